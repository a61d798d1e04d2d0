/*
 * Exposes HttpRepository.callGetRechargeInfo as an RxJava Func1 holding one repository; call casts
 * its argument to Map, so a null argument reaches the static method as null.
 */
package com.garteno.hdcCustomer.net;

import java.util.Map;

import rx.functions.Func1;

final class GetRechargeInfoFunc implements Func1 {
    private final HttpRepository repository;

    private GetRechargeInfoFunc(HttpRepository repository) {
        this.repository = repository;
    }

    public static Func1 create(HttpRepository repository) {
        return new GetRechargeInfoFunc(repository);
    }

    @Override
    public Object call(Object obj) {
        return HttpRepository.callGetRechargeInfo(repository, (Map) obj);
    }
}
