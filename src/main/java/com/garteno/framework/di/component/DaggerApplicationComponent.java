/*
 * Implements ApplicationComponent over an ApplicationModule. The Builder requires the module,
 * initialize wraps each of the module's two provide methods in DoubleCheck, and the accessors read
 * through those providers. DoubleCheck makes each provide method run at most once per component,
 * on first access, so later calls return the same Executor or Scheduler.
 */
package com.garteno.framework.di.component;

import com.garteno.framework.di.module.ApplicationModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Written by hand in the style of dagger 2.11's generated component.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Executor> provideThreadExecutorProvider;

  private Provider<Scheduler> providePostExecutionThreadProvider;

  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final ApplicationModule module = builder.applicationModule;
    // Lazy: the module method is not called until threadExecutor is first invoked.
    this.provideThreadExecutorProvider = DoubleCheck.provider(() -> module.provideThreadExecutor());
    this.providePostExecutionThreadProvider = DoubleCheck.provider(() -> module.providePostExecutionThread());
  }

  @Override
  public Executor threadExecutor() {
    return provideThreadExecutorProvider.get();
  }

  @Override
  public Scheduler postExecutionThread() {
    return providePostExecutionThreadProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
      // Throws IllegalStateException if applicationModule was never set; the setter itself rejects
      // null.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
