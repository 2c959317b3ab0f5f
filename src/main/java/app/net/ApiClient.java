/*
 * Creates one process-wide Retrofit ApiService, lazily, through a holder class. Each call first
 * passes the header interceptor, then the logging interceptor, which logs bodies only when
 * ApiConfig.debugEnabled is set. Next comes OkHttp's 100 MB disk cache, and for calls that reach
 * the network, the CacheInterceptor, which copies each successful response text into CacheManager.
 * Converters are tried in registration order, so the scalars converter hands the Call<String>
 * methods of ApiService the raw body text before Gson is consulted.
 */
package app.net;

import app.log.Logger;

import app.net.api.RequestApi;

import com.seltaza.retrofit_api.common_task.cache.CacheManager;

import com.seltaza.app.PartyBoyApp;

import retrofit2.Retrofit;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {
    public ApiService apiService;

    /**
     * Copies every request with fixed headers added. addHeader appends, so a header the caller
     * already set keeps its value and gains a second one.
     */
    Interceptor headerInterceptor = chain -> {
        Request request = chain.request().newBuilder()
                .addHeader("accept-encoding", "*")
                .addHeader("connection", "close")
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("User-Agent", RequestApi.getUserAgent())
                .build();
        return chain.proceed(request);
    };

    private ApiClient() {
        //日志拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(ApiConfig.debugEnabled
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
        // The disk cache lives in the "cache" subdirectory of the app cache directory, capped at
        // 1024 * 1024 * 100 = 104,857,600 bytes.
        File cacheFile = new File(PartyBoyApp.getInstance().getCacheDir(), "cache");
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100); //100Mb
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .writeTimeout(ApiConfig.writeTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(ApiConfig.readTimeoutMs, TimeUnit.MILLISECONDS)
                .connectTimeout(ApiConfig.connectTimeoutMs, TimeUnit.MILLISECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(new CacheInterceptor())
                .cache(cache)
                .build();
        // The base URL is read once, when the singleton is built. Retrofit requires it to end in
        // '/', and ApiService paths resolve against it.
        String serverAddress = ApiConstants.getApiBaseUrl();
        Logger.logWarn("Server Address -> " + serverAddress);
        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())//解析方法
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                .baseUrl(serverAddress) //主机地址
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Stores each network response text in CacheManager. The key is the URL plus, for POST, the
     * request body text, so POSTs to one URL with different bodies get separate entries. GET
     * parameters are already part of the URL.
     */
    class CacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The request is sent first, and the cache key and copy are built afterwards from the
            // request and response.
            Response response = chain.proceed(request);
            String keyUrl = request.url().toString();
            String cacheKey = null;
            RequestBody requestBody = request.body();
            Charset charset = Charset.forName("UTF-8");
            StringBuilder cacheKeyBuilder = new StringBuilder();
            cacheKeyBuilder.append(keyUrl);


            // For POST, the body is written to a buffer and read back as text in the request
            // charset, which defaults to UTF-8. For example, a POST to .../dynamic/upload with
            // body {"a":1} gets the key ".../dynamic/upload{"a":1}".
            if (request.method().equals("POST")) {
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(Charset.forName("UTF-8"));
                }
                okio.Buffer buffer = new okio.Buffer();
                try {
                    requestBody.writeTo(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String requestBodyString = buffer.readString(charset);
                cacheKeyBuilder.append(requestBodyString);
                buffer.close();
            }
            cacheKey = cacheKeyBuilder.toString();
            Logger.logInfo("EnhancedCacheInterceptor -> key:" + cacheKey);
            ResponseBody responseBody = response.body();
            MediaType contentType = responseBody.contentType();

            okio.BufferedSource source = responseBody.source();
            // Loads the whole body into the source buffer. Reading from a clone leaves that buffer
            // intact, so the caller can still read the body from the returned response.
            source.request(Long.MAX_VALUE);
            okio.Buffer buffer = source.buffer();
            // When the response has no content type, the request charset is reused for decoding.
            Charset charset2;
            if (contentType != null) {
                charset2 = contentType.charset(Charset.forName("UTF-8"));
            } else {
                charset2 = charset;
            }
            String cacheSourceStr = buffer.clone().readString(charset2);
            // Only 2xx responses are stored, and the response is returned unchanged either way.
            if (response.isSuccessful()) {
                CacheManager.getInstance().putCache(cacheKey, cacheSourceStr);
                Logger.logInfo("put cache-> key:" + cacheKey + "-> json:" + cacheSourceStr);
            }
            return response;
        }
    }

    /**
     * The holder defers construction until getInstance first touches this class. JVM class
     * initialization runs that exactly once, even across threads.
     */
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
