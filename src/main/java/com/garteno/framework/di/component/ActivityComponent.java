/*
 * Declares a component that draws its bindings from ActivityModule plus what ApplicationComponent
 * exposes, and fills in a BaseActivity's injected members.
 */
package com.garteno.framework.di.component;

import com.garteno.framework.di.module.ActivityModule;
import com.garteno.framework.view.activity.BaseActivity;

import dagger.Component;

/**
 * Activity组件，为BaseActivity注入成员
 */
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(BaseActivity baseActivity);
}
