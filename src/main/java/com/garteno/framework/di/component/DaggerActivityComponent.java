/*
 * Implements ActivityComponent by hand. The Builder collects an ActivityModule and an
 * ApplicationComponent, and build refuses to continue unless both were given. initialize then
 * wires a chain of providers: the module's BaseActivity feeds a DevicePermissionHelper factory,
 * and that factory feeds the members injector that inject uses. None of these providers is wrapped
 * in DoubleCheck, so every get on the activity provider calls the module again.
 */
package com.garteno.framework.di.component;

import com.garteno.framework.di.module.ActivityModule;
import com.garteno.framework.util.DevicePermissionHelper;
import com.garteno.framework.util.DevicePermissionHelper_Factory;
import com.garteno.framework.view.activity.BaseActivity;
import com.garteno.framework.view.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand in the style of dagger 2.11's generated component.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  private Provider<BaseActivity> provideBaseActivityProvider;

  private Provider<DevicePermissionHelper> devicePermissionHelperProvider;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final ActivityModule module = builder.activityModule;
    // Calls the module on each get and throws a NullPointerException with this message if it
    // returns null, so an ActivityModule built with a null activity fails here.
    this.provideBaseActivityProvider = () -> Preconditions.checkNotNull(
        module.provideBaseActivity(), "Cannot return null from a non-@Nullable @Provides method");
    // The order of these assignments matters because each factory captures the provider assigned
    // just before it. Swapping the lines would hand a null provider to the helper factory or the
    // injector.
    this.devicePermissionHelperProvider = DevicePermissionHelper_Factory.create(provideBaseActivityProvider);
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(devicePermissionHelperProvider);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    // Delegates to the injector built in initialize. The activity passed here need not be the one
    // the module holds.
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Both setters must have been called. build throws IllegalStateException naming the first
     * missing piece, and it checks the module before the component.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Null is rejected when it is set, so build's null checks only catch a setter that was never
      // called.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
