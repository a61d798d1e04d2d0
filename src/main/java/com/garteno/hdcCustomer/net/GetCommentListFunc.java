/*
 * Wraps HttpRepository.callGetCommentList as an RxJava Func1 bound to one repository; call casts
 * its argument to Map and returns whatever that static method returns.
 */
package com.garteno.hdcCustomer.net;

import java.util.Map;

import rx.functions.Func1;

final class GetCommentListFunc implements Func1 {
    private final HttpRepository repository;

    private GetCommentListFunc(HttpRepository repository) {
        this.repository = repository;
    }

    public static Func1 create(HttpRepository repository) {
        return new GetCommentListFunc(repository);
    }

    @Override
    public Object call(Object obj) {
        return HttpRepository.callGetCommentList(repository, (Map) obj);
    }
}
