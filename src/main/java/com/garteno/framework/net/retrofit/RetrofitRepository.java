/*
 * Base for data sources that call one Retrofit service: the constructor builds a RetrofitManager
 * and getService exposes its service. getParamObservable turns a request object into string form
 * parameters by reflection.
 */
package com.garteno.framework.net.retrofit;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 数据仓库基类：请求对象的公开字段作为表单参数
 */
public abstract class RetrofitRepository<S> {
    protected final RetrofitManager<S> mRetrofitManager;

    public RetrofitRepository(String baseUrl, Class<S> serviceClass) {
        mRetrofitManager = new RetrofitManager<>(baseUrl, serviceClass);
    }

    protected S getService() {
        return mRetrofitManager.getService();
    }

    /**
     * 请求对象（含父类）的公开字段转为参数表，值为null的字段不传；子类字段优先于父类的同名字段
     */
    protected Observable<Map<String, String>> getParamObservable(final Object request) {
        // fromCallable defers the reflection until subscription, so it runs on the subscribing
        // scheduler, and an IllegalAccessException arrives as onError instead of being thrown
        // here.
        return Observable.fromCallable(() -> {
            Map<String, String> params = new HashMap<>();
            // Walks from the runtime class up to but not including Object; subclass fields come
            // first, so the containsKey check keeps the subclass value for a repeated name.
            for (Class<?> c = request.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers)) {
                        continue;
                    }
                    Object value = field.get(request);
                    if (value != null && !params.containsKey(field.getName())) {
                        // String.valueOf gives for example 3 for an Integer field and true for a
                        // Boolean.
                        params.put(field.getName(), String.valueOf(value));
                    }
                }
            }
            return params;
        });
    }
}
