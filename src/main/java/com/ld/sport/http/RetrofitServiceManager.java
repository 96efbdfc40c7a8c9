/*
 * Holds the one Retrofit that API services come from, over a single OkHttp client whose
 * ResponseLineInterceptor times every request. setBaseUrl replaces the Retrofit rather than
 * changing it, and create binds a service to the Retrofit current at that call, so services made
 * before a switch keep the old base URL.
 */
package com.ld.sport.http;

import com.ld.sport.http.core.ResponseLineInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit, over one OkHttp client. Its base URL is the API line that GetBaseUrl picks.
 */
public class RetrofitServiceManager {

    private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ResponseLineInterceptor())
            .build();
    private Retrofit retrofit;

    private RetrofitServiceManager() {
        // Builds the first Retrofit so that getBaseUrl and create work before any line pick.
        setBaseUrl("https://spare-one.example");
    }

    public static RetrofitServiceManager getInstance() {
        return INSTANCE;
    }

    public void setBaseUrl(String url) {
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public String getBaseUrl() {
        return retrofit.baseUrl().toString();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
