/*
 * Adds a loading indicator on a CommonTaskView to UseCaseExecutor. When showLoading is set,
 * execute posts a counter increment and showLoading to the result scheduler. It then wraps the
 * subscriber so that completion or error decrements the counter, and the indicator closes when the
 * counter reaches zero. A RepositoryException also shows its message before reaching the caller's
 * subscriber. Cancelling from the indicator calls unsubscribe, which resets the counter.
 */
package com.garteno.framework.executor;

import com.garteno.framework.exception.RepositoryException;
import com.garteno.framework.view.contract.CommonTaskView;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.Subscriber;

/**
 * 带加载框的执行器：任务执行期间显示加载框，接口失败时提示服务端消息
 */
public class LoadingUseCaseExecutor extends UseCaseExecutor {
    private final CommonTaskView taskView;
    private boolean showLoading;
    private boolean cancelable;
    private int running;

    public LoadingUseCaseExecutor(CommonTaskView taskView, Executor threadExecutor, Scheduler postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.taskView = taskView;
    }

    public LoadingUseCaseExecutor setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public LoadingUseCaseExecutor setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public void execute(Subscriber subscriber) {
        // Captured for this call so that changing showLoading later cannot unbalance this task's
        // increment and decrement.
        final boolean loading = showLoading;
        if (loading) {
            // Posted to the result scheduler, the same one the callbacks below arrive on through
            // observeOn, so the increment and finish's decrement happen on that scheduler.
            onMainThread(() -> {
                running++;
                taskView.showLoading(cancelable, null, this::unsubscribe);
            });
        }
        // Passing subscriber to the Subscriber constructor shares its subscription list, so
        // unsubscribing the wrapper also unsubscribes the caller's subscriber.
        super.execute(new Subscriber<Object>(subscriber) {
            @Override
            public void onCompleted() {
                finish(loading);
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                finish(loading);
                // Only server-reported failures are shown to the user; other errors reach the
                // subscriber without a message.
                if (e instanceof RepositoryException) {
                    taskView.showMessage(e.getMessage());
                }
                subscriber.onError(e);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onNext(Object o) {
                subscriber.onNext(o);
            }
        });
    }

    @Override
    public void unsubscribe() {
        // Clearing the subscriptions stops pending callbacks, so finish will not run for those
        // tasks. Resetting the count keeps the next execute starting from one.
        running = 0;
        super.unsubscribe();
    }

    private void finish(boolean loading) {
        // Example: two loading tasks make running 2; the first finish leaves 1 and keeps the
        // indicator, and the second reaches 0 and closes it. Clamping to 0 handles a count that
        // unsubscribe already reset, where the decrement gives -1.
        if (loading && --running <= 0) {
            running = 0;
            taskView.closeLoading();
        }
    }

    private void onMainThread(Runnable action) {
        // A fresh worker schedules the action once on the result scheduler.
        postExecutionThread.createWorker().schedule(action::run);
    }
}
