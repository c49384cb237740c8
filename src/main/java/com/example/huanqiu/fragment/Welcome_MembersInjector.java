/*
 * Sets Welcome's injected mservice field: injectMembers asks the provider for an ApiService on
 * each call, and the static injectMservice writes the field directly from this package, which is
 * why that field cannot be private.
 */
package com.example.huanqiu.fragment;

import com.example.huanqiu.services.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Welcome_MembersInjector implements MembersInjector<Welcome> {
  private final Provider<ApiService> mserviceProvider;

  public Welcome_MembersInjector(Provider<ApiService> mserviceProvider) {
    this.mserviceProvider = mserviceProvider;
  }

  public static MembersInjector<Welcome> create(Provider<ApiService> mserviceProvider) {
    return new Welcome_MembersInjector(mserviceProvider);
  }

  @Override
  public void injectMembers(Welcome instance) {
    injectMservice(instance, mserviceProvider.get());
  }

  public static void injectMservice(Welcome instance, ApiService mservice) {
    instance.mservice = mservice;
  }
}
