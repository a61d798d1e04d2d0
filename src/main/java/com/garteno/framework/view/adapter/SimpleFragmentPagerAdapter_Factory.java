/*
 * Supplies SimpleFragmentPagerAdapter instances for Dagger. Each get() constructs a new adapter
 * from a FragmentManager taken from the provider, then runs the members injector on it, so
 * constructor arguments are in place before any field injection.
 */
package com.garteno.framework.view.adapter;

import android.support.v4.app.FragmentManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SimpleFragmentPagerAdapter_Factory implements Factory<SimpleFragmentPagerAdapter> {
  private final MembersInjector<SimpleFragmentPagerAdapter> simpleFragmentPagerAdapterMembersInjector;
  private final Provider<FragmentManager> fmProvider;

  public SimpleFragmentPagerAdapter_Factory(MembersInjector<SimpleFragmentPagerAdapter> simpleFragmentPagerAdapterMembersInjector, Provider<FragmentManager> fmProvider) {  
    // Both null checks run only when Java assertions are enabled.
    assert simpleFragmentPagerAdapterMembersInjector != null;
    this.simpleFragmentPagerAdapterMembersInjector = simpleFragmentPagerAdapterMembersInjector;
    assert fmProvider != null;
    this.fmProvider = fmProvider;
  }

  @Override
  public SimpleFragmentPagerAdapter get() {  
    // Constructs the adapter first, then injects its members and returns the injected adapter.
    return MembersInjectors.injectMembers(simpleFragmentPagerAdapterMembersInjector, new SimpleFragmentPagerAdapter(fmProvider.get()));
  }

  public static Factory<SimpleFragmentPagerAdapter> create(MembersInjector<SimpleFragmentPagerAdapter> simpleFragmentPagerAdapterMembersInjector, Provider<FragmentManager> fmProvider) {  
      return new SimpleFragmentPagerAdapter_Factory(simpleFragmentPagerAdapterMembersInjector, fmProvider);
  }
}
