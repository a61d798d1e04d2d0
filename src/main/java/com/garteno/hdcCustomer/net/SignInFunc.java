/*
 * Binds one HttpRepository into an RxJava Func1 whose call forwards that repository, with the
 * argument cast to Map, to HttpRepository.callSignIn and returns its result.
 */
package com.garteno.hdcCustomer.net;

import java.util.Map;

import rx.functions.Func1;

final class SignInFunc implements Func1 {
    private final HttpRepository repository;

    private SignInFunc(HttpRepository repository) {
        this.repository = repository;
    }

    public static Func1 create(HttpRepository repository) {
        return new SignInFunc(repository);
    }

    @Override
    public Object call(Object obj) {
        return HttpRepository.callSignIn(repository, (Map) obj);
    }
}
