/*
 * Supplies the application-wide threading pair, each marked @Singleton: a cached thread pool for
 * background work and the Android main-thread scheduler for delivering results.
 */
package com.garteno.framework.di.module;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

@Module
public class ApplicationModule {

    @Provides
    @Singleton
    public Executor provideThreadExecutor() {
        // A cached pool creates threads on demand and reuses idle ones, so concurrent tasks do not
        // queue behind each other.
        return Executors.newCachedThreadPool();
    }

    @Provides
    @Singleton
    public Scheduler providePostExecutionThread() {
        return AndroidSchedulers.mainThread();
    }
}
