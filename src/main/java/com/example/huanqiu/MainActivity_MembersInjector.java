/*
 * Sets MainActivity's mservice field from a Provider of ApiService. create wraps a provider in an
 * injector. Each injectMembers call asks the provider for a service and passes it to
 * injectMservice, which writes the field directly from this class, so that field cannot be
 * private.
 */
package com.example.huanqiu;

import com.example.huanqiu.services.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ApiService> mserviceProvider;

  public MainActivity_MembersInjector(Provider<ApiService> mserviceProvider) {
    this.mserviceProvider = mserviceProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<ApiService> mserviceProvider) {
    return new MainActivity_MembersInjector(mserviceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectMservice(instance, mserviceProvider.get());
  }

  public static void injectMservice(MainActivity instance, ApiService mservice) {
    instance.mservice = mservice;
  }
}
