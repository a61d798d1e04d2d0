/*
 * Makes HttpRepository.callGetMessageList usable as an RxJava Func1: the private constructor
 * leaves create as the only way to build one, and it fixes the repository for the object's
 * lifetime, which every call then forwards with its argument.
 */
package com.garteno.hdcCustomer.net;

import java.util.Map;

import rx.functions.Func1;

final class GetMessageListFunc implements Func1 {
    private final HttpRepository repository;

    private GetMessageListFunc(HttpRepository repository) {
        this.repository = repository;
    }

    public static Func1 create(HttpRepository repository) {
        return new GetMessageListFunc(repository);
    }

    @Override
    public Object call(Object obj) {
        // A non-Map argument throws ClassCastException here, before
        // HttpRepository.callGetMessageList is reached.
        return HttpRepository.callGetMessageList(repository, (Map) obj);
    }
}
