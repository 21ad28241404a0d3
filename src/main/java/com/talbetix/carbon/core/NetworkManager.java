/*
 * Provides a single Retrofit-backed factory for API service interfaces, with 10-second connect,
 * read and write timeouts, Gson conversion and RxJava2 call adapters. The base URL comes from the
 * system property "carbon.api_url" when it is set, and from `Utils.API_URL` otherwise.
 * `instance()` compares it on every call, so a changed property produces a fresh client.
 */
package com.talbetix.carbon.core;

import com.talbetix.carbon.data.utils.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the API server. The system property "carbon.api_url" points it elsewhere (the
 * stand-in server in tests and local runs); otherwise Utils.API_URL is used.
 */
public class NetworkManager {

    private static NetworkManager instance;
    private final Retrofit retrofit;

    private NetworkManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("carbon.api_url", Utils.API_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * The instance is rebuilt when there is none yet or when its base URL does not start with the
     * current configured value. For example, if the property changes from one host to another, the
     * next call builds a new Retrofit, while repeated calls with the same value reuse the old one.
     * The method is synchronized so that concurrent callers do not build two clients.
     */
    public static synchronized NetworkManager instance() {
        if (instance == null || !instance.retrofit.baseUrl().toString()
                .startsWith(System.getProperty("carbon.api_url", Utils.API_URL))) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
