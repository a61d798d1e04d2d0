/*
 * Turns HttpRepository.callModifyPassword into an RxJava Func1 over a fixed repository; call casts
 * its argument to Map, throwing ClassCastException for any other non-null type.
 */
package com.garteno.hdcCustomer.net;

import java.util.Map;

import rx.functions.Func1;

final class ModifyPasswordFunc implements Func1 {
    private final HttpRepository repository;

    private ModifyPasswordFunc(HttpRepository repository) {
        this.repository = repository;
    }

    public static Func1 create(HttpRepository repository) {
        return new ModifyPasswordFunc(repository);
    }

    @Override
    public Object call(Object obj) {
        return HttpRepository.callModifyPassword(repository, (Map) obj);
    }
}
