/*
 * Runs an rx Observable with subscription on a thread pool and delivery on a given scheduler.
 * Every subscription is collected in one CompositeSubscription so that unsubscribe cancels them
 * together. setObservable must be called before execute, and each execute subscribes to whatever
 * observable was set last.
 */
package com.garteno.framework.executor;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 异步任务执行器：任务在线程池中执行，结果回调在主线程；同一执行器可同时执行多个任务
 */
public class UseCaseExecutor {
    private final Executor threadExecutor;
    protected final Scheduler postExecutionThread;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Observable observable;

    public UseCaseExecutor(Executor threadExecutor, Scheduler postExecutionThread) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    public UseCaseExecutor setObservable(Observable observable) {
        this.observable = observable;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void execute(Subscriber subscriber) {
        subscriptions.add(observable
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread)
                .subscribe(subscriber));
    }

    /**
     * 取消所有未完成的任务
     */
    public void unsubscribe() {
        // clear, unlike unsubscribe, leaves the composite open, so later execute calls are still
        // tracked and cancellable.
        subscriptions.clear();
    }
}
