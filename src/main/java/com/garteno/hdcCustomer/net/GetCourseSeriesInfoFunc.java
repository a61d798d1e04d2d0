package com.garteno.hdcCustomer.net;

import java.util.Map;

import rx.functions.Func1;

/**
 * Func1 bound to one HttpRepository; call forwards its argument, cast to Map, to
 * callGetCourseSeriesInfo.
 */
final class GetCourseSeriesInfoFunc implements Func1 {
    private final HttpRepository repository;

    private GetCourseSeriesInfoFunc(HttpRepository repository) {
        this.repository = repository;
    }

    public static Func1 create(HttpRepository repository) {
        return new GetCourseSeriesInfoFunc(repository);
    }

    @Override
    public Object call(Object obj) {
        return HttpRepository.callGetCourseSeriesInfo(repository, (Map) obj);
    }
}
