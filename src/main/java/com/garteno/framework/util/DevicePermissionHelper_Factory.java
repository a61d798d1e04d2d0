/*
 * A Dagger factory that builds a new DevicePermissionHelper on each get(), using the BaseActivity
 * the provider returns at that moment.
 */
package com.garteno.framework.util;

import com.garteno.framework.view.activity.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DevicePermissionHelper_Factory implements Factory<DevicePermissionHelper> {
    private final Provider<BaseActivity> baseActivityProvider;

    public DevicePermissionHelper_Factory(Provider<BaseActivity> baseActivityProvider) {
        // The assert only runs when assertions are enabled; otherwise a null provider fails later,
        // inside get().
        assert baseActivityProvider != null;
        this.baseActivityProvider = baseActivityProvider;
    }

    @Override
    public DevicePermissionHelper get() {
        return new DevicePermissionHelper(baseActivityProvider.get());
    }

    public static Factory<DevicePermissionHelper> create(Provider<BaseActivity> baseActivityProvider) {
        return new DevicePermissionHelper_Factory(baseActivityProvider);
    }
}
