/*
 * Dagger members injector that fills Play's mservice field from a Provider given at creation.
 */
package com.example.huanqiu.fragment;

import com.example.huanqiu.services.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Play_MembersInjector implements MembersInjector<Play> {
  private final Provider<ApiService> mserviceProvider;

  public Play_MembersInjector(Provider<ApiService> mserviceProvider) {
    this.mserviceProvider = mserviceProvider;
  }

  public static MembersInjector<Play> create(Provider<ApiService> mserviceProvider) {
    return new Play_MembersInjector(mserviceProvider);
  }

  @Override
  public void injectMembers(Play instance) {
    // Each injection calls get() on the provider; whether that yields a new instance depends on
    // the provider.
    injectMservice(instance, mserviceProvider.get());
  }

  public static void injectMservice(Play instance, ApiService mservice) {
    // Assigns the field directly, which works only because mservice in Play is not private and
    // both classes share a package.
    instance.mservice = mservice;
  }
}
