/*
 * Builds one OkHttp client and one Retrofit instance, and exposes the APIService implementation
 * made from them on the first getInstance call. Each request passes the header interceptor, then
 * the logging interceptor, then the network-level EnhancedCacheInterceptor. That last step stores
 * each successful response body in CacheManager, keyed by URL plus any POST body. OkHttp's own 100
 * MiB disk cache sits alongside it, and the base URL is read only once, when the instance is
 * built.
 */
package com.seltaza.retrofit_api;

import com.seltaza.app.PartyBoyApp;
import com.seltaza.debug.Console;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.retrofit_api.common_task.cache.CacheManager;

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

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * rxjava  框架跟retrofit 的结合
 */
public class AppClient {
    /**
     * addHeader appends rather than replaces, so a header the request already carries is sent
     * twice.
     */
    Interceptor mInterceptor = chain -> {

        Request original = chain.request();
        Request.Builder request = original.newBuilder()
                .addHeader("accept-encoding", "*")
                .addHeader("connection", "close")
                .addHeader("Content-Type", "application/json;charset=UTF-8")//JSON_TYPE
                .addHeader("User-Agent", API_Tools.getUserAgent());

        return chain.proceed(request.build());//返回链式调用 处理后的数据
    };
    public APIService service; // 这个就是用来描述网络请求的接口

    /**
     * Field initializers such as mInterceptor run before this body, so the interceptor is non-null
     * when it is added to the builder.
     */
    private AppClient() { //内部类SingletonHolder 单例初始化

        //日志拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(); //日志拦截器
        // With NONE the logging interceptor passes requests through without writing anything.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);//NONE  不打印请求内容

        // this 缓存文件夹（缓存根目录）+ "cache"（文件夹）
        File cacheFile = new File(PartyBoyApp.getInstance().getCacheDir(), "cache");
        final int cacheSize = 100 * 1024 * 1024; // 100 MiB
        Cache cache = new Cache(cacheFile, cacheSize);  // 创建 缓存配置 = 缓存文件路径 + 缓存大小

        // 1. 设置OkHttpClient ，并设置超时时间
        OkHttpClient okClient = new OkHttpClient.Builder()
                .writeTimeout(HTTP_Parameter.WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(HTTP_Parameter.READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(HTTP_Parameter.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(mInterceptor)
                .addInterceptor(httpLoggingInterceptor)//日志拦截
                .addNetworkInterceptor(new EnhancedCacheInterceptor())//缓存拦截器
                .cache(cache)
                .build();

        // 2. 配置Retrofit
        String baseUrl_api = URL.getBaseUrlAPI(); //动态获取服务器连接地址
        Console.print_http("Server Address -> " + baseUrl_api);
        // Converters are tried in order, so String bodies and results go to the scalars converter
        // before Gson. A base URL that does not end in a slash makes Retrofit throw
        // IllegalArgumentException.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okClient)
                .addConverterFactory(ScalarsConverterFactory.create())//解决字符串格式出错
                .addConverterFactory(GsonConverterFactory.create()) // 实体对象转换器，不同entity，就这个entity不同
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//rxjava回调 ,便于点击后 调用实体里方法
                .baseUrl(baseUrl_api)
                .build();

        //3.  创建 网络请求接口 的实例  注解 转化
        service = retrofit.create(APIService.class);
    }

    /**
     * 获取单例
     */
    public static AppClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 通过 内部类SingletonHolder 创建 单例模式
     */
    private static class SingletonHolder {
        /**
         * The JVM initializes SingletonHolder once, on first access from getInstance. An exception
         * in the constructor therefore surfaces as ExceptionInInitializerError.
         */
        private static final AppClient INSTANCE = new AppClient();
    }

    /**
     * Registered as a network interceptor, so it sees the headers added by mInterceptor. It is
     * skipped when OkHttp serves a response entirely from its disk cache.
     */
    class EnhancedCacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request(); //请求

            Response response = chain.proceed(request);  //请求-应答

            String key = request.url().toString();      // 请求的 URL
            RequestBody requestBody = request.body();   // 请求 post 数据
            Charset charsetRQ = Charset.forName("UTF-8");
            StringBuilder logInfo = new StringBuilder();
            logInfo.append(key);
            // For POST the body text is appended right after the URL with no separator; for
            // example, body {"id":5} gives the URL immediately followed by {"id":5}. Other methods
            // use just the URL.
            if (request.method().equals("POST")) {
                MediaType contentType = requestBody.contentType();//获取编码
                // 请求 post 数据 是否有编码
                if (contentType != null) {
                    charsetRQ = contentType.charset(Charset.forName("UTF-8"));//保存编码
                }
                // 获取 请求 post 数据（json,http）
                Buffer buffer = new Buffer();//缓冲区
                try {
                    requestBody.writeTo(buffer);//加入缓冲区
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String RQParam = buffer.readString(charsetRQ);
                logInfo.append(RQParam);
                buffer.close();//关闭缓冲区
            }
            Console.print_cache("EnhancedCacheInterceptor -> key:" + logInfo.toString());//打印 请求數據
            //得到服務器應答數據
            ResponseBody responseBody = response.body();//原数据
            MediaType contentType = responseBody.contentType();//获取编码
            BufferedSource source = responseBody.source();
            // Loads the whole body into memory. clone() below reads a copy, so the original buffer
            // stays unread for whoever consumes the returned response.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            // Without a response content type the request's charset is reused; with one, its
            // charset parameter is used, or UTF-8 if it has none.
            Charset charset = charsetRQ;
            if (contentType != null) {
                charset = contentType.charset(Charset.forName("UTF-8"));//解析数据保存编码
            }
            String key2 = logInfo.toString();
            String json = buffer.clone().readString(charset);   // 响应数据

            // 缓存-保存应答数据
            if (response.isSuccessful()) {
                // Only responses with status 200 to 299 are stored.
                CacheManager.getInstance().putCache(key2, json);
                Console.print_cache("put cache-> key:" + key2 + "-> json:" + json);
            }

            return response;


        }
    }


}
