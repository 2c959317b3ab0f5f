package com.seltaza.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own backend (the server behind app.net.ApiConstants: the api/ paths,
 * the web pages under the site root and the OSS object storage the upload token names). It runs
 * on this machine only, bound to 127.0.0.1 on a free port, and keeps everything in memory.
 *
 * This class is the HTTP plumbing: reading query, form, JSON and multipart parameters, answering
 * the code/msg/data wrapper, storing uploaded objects and serving the web pages. The rules of
 * each api path live in {@link BackendApi}.
 *
 * Tests start it, point the app at {@link #baseUrl()} (system property {@link #BASE_URL_PROPERTY})
 * and may use the test hooks of {@link BackendApi} (give coins, mark an order paid ...). SMS codes
 * are written to the server log (System.out and {@link #log()}), where a test reads them.
 */
public class FakeServer {

    /** The system property the app reads for its server root, e.g. http://127.0.0.1:PORT/ */
    public static final String BASE_URL_PROPERTY = "partyboy.api.base";
    /** Path prefix of the object storage; the bucket name follows it. */
    public static final String OSS_BUCKET = "partyboy-oss";

    private HttpServer server;
    private final BackendApi api = new BackendApi(this);
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> objectTypes = new ConcurrentHashMap<>();
    private final List<String> logLines = Collections.synchronizedList(new ArrayList<>());
    /** Upload credentials handed out by common/getOssToken: access key id to {security token, expiry}. */
    private final Map<String, String[]> ossKeys = new ConcurrentHashMap<>();

    /**
     * The port of the last server in this process: the app builds its API client once per
     * process, so each new server takes the same port again when it is free.
     */
    private static int lastPort;

    public synchronized void start() throws IOException {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", lastPort), 0);
        } catch (IOException busy) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        lastPort = server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "fake-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        log("started on " + baseUrl());
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Server root with a trailing slash; the api lives under baseUrl() + "api/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Sets the system property the app reads, so the app talks to this server. */
    public void pointAppHere() {
        System.setProperty(BASE_URL_PROPERTY, baseUrl());
    }

    public BackendApi api() {
        return api;
    }

    /** Lines the server wrote to its log, oldest first. */
    public List<String> log() {
        synchronized (logLines) {
            return new ArrayList<>(logLines);
        }
    }

    /** The last SMS code the server logged for a mobile number, or null. */
    public String smsCodeFromLog(String mobile) {
        String prefix = "[backend] sms code for " + mobile + ": ";
        String code = null;
        for (String line : log()) if (line.startsWith(prefix)) code = line.substring(prefix.length());
        return code;
    }

    void log(String line) {
        String text = "[backend] " + line;
        logLines.add(text);
        System.out.println(text);
    }

    /**
     * Issues short-lived upload credentials (as an STS service would) for the storage on this
     * server: accessKeyId, accessKeySecret, securityToken, bucketName, endPoint, expiration (ms).
     */
    JSONObject issueOssCredentials(String userId) {
        long expiration = System.currentTimeMillis() + 60 * 60 * 1000L;
        String keyId = "STS." + java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        ossKeys.put(keyId, new String[]{token, String.valueOf(expiration), userId});
        JSONObject o = new JSONObject(true);
        o.put("accessKeyId", keyId);
        o.put("accessKeySecret", java.util.UUID.randomUUID().toString().replace("-", ""));
        o.put("securityToken", token);
        o.put("bucketName", OSS_BUCKET);
        // with its scheme: the SDK would put "https://" before a bare host, which it refuses for an IP
        o.put("endPoint", "http://127.0.0.1:" + port());
        o.put("expiration", expiration);
        return o;
    }

    /** An upload must carry an issued, unexpired access key id and its security token. */
    private boolean uploadAllowed(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) return false;
        String[] key = ossKeys.get(auth.substring(4, auth.indexOf(':')));
        return key != null && key[0].equals(token) && Long.parseLong(key[1]) > System.currentTimeMillis();
    }

    /** Bytes of a stored object by its key (path under the bucket), or null. */
    public byte[] object(String key) {
        return objects.get(key.startsWith("/") ? key.substring(1) : key);
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host != null && host.startsWith(OSS_BUCKET + ".")) {
                // virtual-host style object request: the bucket is in the host name
                path = "/" + OSS_BUCKET + path;
            }
            if (path.startsWith("/" + OSS_BUCKET + "/")) {
                handleObject(ex, method, path);
            } else if (path.startsWith("/api/")) {
                handleApi(ex, path.substring("/api/".length()));
            } else if (path.startsWith("/static/")) {
                send(ex, 200, "image/png", tinyPng(), null);
            } else if (path.startsWith("/download/")) {
                // the update package that the config announces
                send(ex, 200, "application/vnd.android.package-archive", "PartyBoy update package".getBytes(StandardCharsets.UTF_8), null);
            } else {
                String page = WebPages.page(path, query(ex));
                if (page == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), null);
                } else {
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
                }
            }
        } catch (Exception e) {
            log("error " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private void handleApi(HttpExchange ex, String apiPath) throws IOException {
        Map<String, String> params = query(ex);
        byte[] body = readAll(ex.getRequestBody());
        JSONObject jsonBody = null;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            params.putAll(multipart(body, type));
        } else if (text.startsWith("{")) {
            jsonBody = JSON.parseObject(text);
            for (String key : jsonBody.keySet()) {
                Object v = jsonBody.get(key);
                if (v != null && !(v instanceof Map) && !(v instanceof List)) params.put(key, String.valueOf(v));
            }
        } else if (!text.isEmpty()) {
            params.putAll(form(text));
        }
        JSONObject answer = api.call(apiPath, params, jsonBody);
        byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "application/json;charset=UTF-8", out, null);
    }

    private void handleObject(HttpExchange ex, String method, String path) throws IOException {
        String key = URLDecoder.decode(path, "UTF-8");
        if (key.startsWith("/" + OSS_BUCKET + "/")) key = key.substring(OSS_BUCKET.length() + 2);
        else if (key.startsWith("/")) key = key.substring(1);
        Map<String, String> extra = new HashMap<>();
        extra.put("x-oss-request-id", Long.toHexString(System.nanoTime()).toUpperCase());
        if ("PUT".equals(method) || "POST".equals(method)) {
            if (!uploadAllowed(ex)) {
                send(ex, 403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code>"
                        + "<Message>Invalid or expired access key.</Message></Error>").getBytes(StandardCharsets.UTF_8), extra);
                return;
            }
            byte[] data = readAll(ex.getRequestBody());
            objects.put(key, data);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            objectTypes.put(key, type == null ? "application/octet-stream" : type);
            extra.put("ETag", "\"" + md5Hex(data) + "\"");
            log("stored object " + key + " (" + data.length + " bytes)");
            send(ex, 200, null, new byte[0], extra);
        } else if ("GET".equals(method) || "HEAD".equals(method)) {
            byte[] data = objects.get(key);
            if (data == null) {
                send(ex, 404, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                        + "<Message>The specified key does not exist.</Message></Error>").getBytes(StandardCharsets.UTF_8), extra);
                return;
            }
            extra.put("ETag", "\"" + md5Hex(data) + "\"");
            send(ex, 200, objectTypes.get(key), "HEAD".equals(method) ? null : data, extra);
        } else if ("DELETE".equals(method)) {
            objects.remove(key);
            send(ex, 204, null, null, extra);
        } else {
            send(ex, 405, null, null, extra);
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] data, Map<String, String> extra) throws IOException {
        Headers h = ex.getResponseHeaders();
        if (type != null) h.set("Content-Type", type);
        if (extra != null) for (Map.Entry<String, String> e : extra.entrySet()) h.set(e.getKey(), e.getValue());
        if (data == null || data.length == 0) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, data.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }

    // ---------------------------------------------------------------- parameters

    private static Map<String, String> query(HttpExchange ex) {
        String q = ex.getRequestURI().getRawQuery();
        return q == null ? new HashMap<>() : form(q);
    }

    static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                map.put(k, v);
            } catch (Exception ignored) {
            }
        }
        return map;
    }

    /** Text parts of a multipart body (file parts are kept as their text). */
    private static Map<String, String> multipart(byte[] body, String type) {
        Map<String, String> map = new HashMap<>();
        int b = type.indexOf("boundary=");
        if (b < 0) return map;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            map.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 1x1 PNG for the catalogue pictures (gifts, topics, launch image). */
    private static byte[] tinyPng() {
        return java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    }
}
