/*
 * Builds one Retrofit instance for the given base URL with Gson conversion and RxJava call
 * adapters, then creates one service implementation that getService returns on every call.
 */
package com.garteno.framework.net.retrofit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 构建Retrofit并持有接口服务
 */
public class RetrofitManager<S> {
    private final S service;

    public RetrofitManager(String baseUrl, Class<S> serviceClass) {
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }

    public S getService() {
        return service;
    }
}
