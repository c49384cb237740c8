/*
 * Dagger members injector for Logout. injectMembers takes an ApiService from the provider on each
 * call and writes it straight into the package-visible mservice field. Logout's constructor
 * triggers this through the application component.
 */
package com.example.huanqiu.dialog;

import com.example.huanqiu.services.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Logout_MembersInjector implements MembersInjector<Logout> {
  private final Provider<ApiService> mserviceProvider;

  public Logout_MembersInjector(Provider<ApiService> mserviceProvider) {
    this.mserviceProvider = mserviceProvider;
  }

  public static MembersInjector<Logout> create(Provider<ApiService> mserviceProvider) {
    return new Logout_MembersInjector(mserviceProvider);
  }

  @Override
  public void injectMembers(Logout instance) {
    injectMservice(instance, mserviceProvider.get());
  }

  public static void injectMservice(Logout instance, ApiService mservice) {
    instance.mservice = mservice;
  }
}
