/*
 * Wraps a Retrofit call so that a failed request can fall back to a locally cached body instead of
 * only reporting an error. Successful responses pass straight through. On failure with caching
 * enabled, a key is built from the request URL plus, for POST, the body text, and CacheManager is
 * asked for a stored string. A non-empty hit goes to onGetCache and ends the failure path.
 * Otherwise callCachBack splits the failure by whether the device reports a network connection.
 * mUseCache is read when the failure arrives, not when enqueue is called.
 */
package com.seltaza.retrofit_api.common_task.cache;

import android.text.TextUtils;

import app.net.callback.ApiCallback;

import com.seltaza.app.PartyBoyApp;
import com.seltaza.debug.Console;
import com.seltaza.retrofit_api.NetWorkUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnhancedCall<T> {
    /**
     * The wrapped call; Retrofit calls can be executed only once, so each EnhancedCall supports a
     * single enqueue.
     */
    private Call<T> mCall;
    /**
     * 默认使用缓存
     */
    private boolean mUseCache = true;


    public EnhancedCall(Call<T> theCall) {
        this.mCall = theCall;


    }

    /**
     * Returns this so it can be chained, e.g. new EnhancedCall<>(call).useCache(false).enqueue(cb)
     * skips the cache lookup and reports failures directly.
     */
    public EnhancedCall<T> useCache(boolean useCache) {
        this.mUseCache = useCache;
        return this;
    }

    public void enqueue(final EnhancedCallback<T> enhancedCallback) {
        this.mCall.enqueue(new Callback<T>() {
            // Retrofit delivers non-2xx HTTP codes here too, so those count as success and never
            // consult the cache.
            public void onResponse(Call<T> call, Response<T> response) {
                enhancedCallback.onResponse(call, response);


                Console.print_cache("Callback onResponse(call, response)");
            }

            public void onFailure(Call<T> call, Throwable t) {
                if (mUseCache) {
                    Request request = call.request();
                    String url = request.url().toString();
                    RequestBody requestBody = request.body();
                    Charset charset = Charset.forName("UTF-8");

                    // The key is the URL string with a POST body appended without a separator, so
                    // GET requests are keyed by URL alone.
                    StringBuilder builder = new StringBuilder();
                    builder.append(url);
                    if (request.method().equals("POST")) {
                        MediaType contentType = requestBody.contentType();
                        if (contentType != null) {
                            // The body is decoded with the charset declared in its content type,
                            // falling back to UTF-8 when the type names none.
                            charset = contentType.charset(Charset.forName("UTF-8"));
                        }
                        // The body is serialized into a memory buffer only to read it back as
                        // text; nothing is resent.
                        Buffer requestbuffer = new Buffer();
                        try {
                            requestBody.writeTo(requestbuffer);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        builder.append(requestbuffer.readString(charset));
                        requestbuffer.close();
                    }

                    String getCache = CacheManager.getInstance().getCache(builder.toString());

                    Console.print_cache("get cache->" + getCache);

                    // TextUtils.isEmpty treats both null and an empty string as a cache miss.
                    if (!TextUtils.isEmpty(getCache)) {
                        enhancedCallback.onGetCache(getCache);
                        // Returning here means a cache hit suppresses both failure callbacks.
                        return;
                    } else {
                        Console.print_cache("mUseCache = true ; cache-> null");
                    }
                    Console.print_cache("onFailure->" + t.getMessage());
                    callCachBack(enhancedCallback, call, t);
                } else {
                    Console.print_cache("mUseCache = false");
                    callCachBack(enhancedCallback, call, t);
                }
            }
        });
    }

    /**
     * The same call for the app.network request helpers: a cached body arrives as onError(cache),
     * no signal as onFailure and no network as onUnexpectedFailure.
     */
    public void enqueue(final ApiCallback<T> apiCallback) {
        enqueue(new EnhancedCallback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                apiCallback.onResponse(call, response);
            }

            @Override
            public void onGetCache(String cache) {
                apiCallback.onError(cache);
            }

            @Override
            public void onFailure_NoNetwork(Call<T> call, Throwable t) {
                apiCallback.onUnexpectedFailure(call, t);
            }

            @Override
            public void onFailure_NoSignal(Call<T> call, Throwable t) {
                apiCallback.onFailure(call, t);
            }
        });
    }

    /**
     * Connectivity is checked when the failure arrives: a connected device yields
     * onFailure_NoSignal, otherwise onFailure_NoNetwork.
     */
    private void callCachBack(EnhancedCallback<T> enhancedCallback, Call<T> call, Throwable t) {
        if (NetWorkUtil.isNetConnected(PartyBoyApp.getInstance())) {
            enhancedCallback.onFailure_NoSignal(call, t);
        } else {
            enhancedCallback.onFailure_NoNetwork(call, t);
        }
    }

}
