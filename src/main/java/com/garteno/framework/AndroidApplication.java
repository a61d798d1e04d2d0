/*
 * Sets up process-wide state when the app starts: onCreate publishes this Application as a static
 * Context and builds the application component that getApplicationComponent returns.
 */
package com.garteno.framework;

import android.app.Application;
import android.content.Context;

import com.garteno.framework.di.component.ApplicationComponent;
import com.garteno.framework.di.component.DaggerApplicationComponent;
import com.garteno.framework.di.module.ApplicationModule;

/**
 * 基础Application，持有全局Context与应用组件
 */
public class AndroidApplication extends Application {

    /**
     * Stays null until onCreate has run, so code that reads it earlier sees null.
     */
    public static Context context;

    private ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule())
                .build();
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }
}
