/*
 * Exposes the application-wide threading pair: the Executor that background work runs on and the
 * rx Scheduler that results are delivered on, for components that depend on this one.
 */
package com.garteno.framework.di.component;

import com.garteno.framework.di.module.ApplicationModule;

import java.util.concurrent.Executor;

import javax.inject.Singleton;

import dagger.Component;
import rx.Scheduler;

/**
 * 应用组件：异步任务的执行线程与结果回调线程
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    Executor threadExecutor();

    Scheduler postExecutionThread();
}
