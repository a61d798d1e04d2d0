/*
 * Sets BaseActivity's mDevicePermissionHelper from a Provider, fetching a value on each injection.
 * The instance method rejects a null activity with NullPointerException, while the static helper
 * sets the field on the given activity without that check.
 */
package com.garteno.framework.view.activity;

import com.garteno.framework.util.DevicePermissionHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<DevicePermissionHelper> mDevicePermissionHelperProvider;

  public BaseActivity_MembersInjector(Provider<DevicePermissionHelper> mDevicePermissionHelperProvider) {  
    assert mDevicePermissionHelperProvider != null;
    this.mDevicePermissionHelperProvider = mDevicePermissionHelperProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<DevicePermissionHelper> mDevicePermissionHelperProvider) {  
      return new BaseActivity_MembersInjector(mDevicePermissionHelperProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // get() is called once per injection, so whether activities share one helper depends on the
    // provider.
    instance.mDevicePermissionHelper = mDevicePermissionHelperProvider.get();
  }
  
  public static void injectMDevicePermissionHelper(BaseActivity instance, Provider<DevicePermissionHelper> mDevicePermissionHelperProvider) {
    instance.mDevicePermissionHelper = mDevicePermissionHelperProvider.get();
  }
}
