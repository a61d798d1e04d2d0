/*
 * Adapts HttpRepository.callBuyCourse to an RxJava Func1: create binds one repository, and call
 * passes that repository along with the argument cast to Map.
 */
package com.garteno.hdcCustomer.net;

import java.util.Map;

import rx.functions.Func1;

final class BuyCourseFunc implements Func1 {
    private final HttpRepository repository;

    private BuyCourseFunc(HttpRepository repository) {
        this.repository = repository;
    }

    public static Func1 create(HttpRepository repository) {
        return new BuyCourseFunc(repository);
    }

    @Override
    public Object call(Object obj) {
        return HttpRepository.callBuyCourse(repository, (Map) obj);
    }
}
