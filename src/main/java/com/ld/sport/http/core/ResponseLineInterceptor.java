package com.ld.sport.http.core;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Times the line probes. A successful answer to a URL that is a key of urlMap (API lines) or
 * h5UrlMap (H5 lines) stores its response time there, in whole milliseconds rounded up, so that
 * an answer never reads as the 0 of a probe without one.
 */
public class ResponseLineInterceptor implements Interceptor {

    public static Map<String, Long> urlMap = new ConcurrentHashMap<>();
    public static Map<String, Long> h5UrlMap = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        long start = System.nanoTime();
        Response response = chain.proceed(chain.request());
        long millis = (System.nanoTime() - start + 999_999) / 1_000_000;
        if (response.isSuccessful()) {
            String url = chain.request().url().toString();
            urlMap.replace(url, millis);
            h5UrlMap.replace(url, millis);
        }
        return response;
    }
}
