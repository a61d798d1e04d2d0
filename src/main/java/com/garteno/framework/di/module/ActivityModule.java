/*
 * Holds one BaseActivity given at construction and offers it as a binding; provideBaseActivity
 * returns that same instance on every call, null included.
 */
package com.garteno.framework.di.module;

import com.garteno.framework.view.activity.BaseActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private final BaseActivity activity;

    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
    }

    @Provides
    public BaseActivity provideBaseActivity() {
        return activity;
    }
}
