/*
 * Subscriber whose three callbacks do nothing, so an error is dropped unless a subclass overrides
 * onError.
 */
package com.garteno.framework.rx.subscriber;

import rx.Subscriber;

/**
 * 默认订阅者，子类按需覆写回调
 */
public class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
