/*
 * Injects Login's mservice field. injectMembers takes one ApiService from the stored provider and
 * passes it to the static injectMservice, which assigns the package-private field directly.
 */
package com.example.huanqiu.fragment;

import com.example.huanqiu.services.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Login_MembersInjector implements MembersInjector<Login> {
  private final Provider<ApiService> mserviceProvider;

  public Login_MembersInjector(Provider<ApiService> mserviceProvider) {
    this.mserviceProvider = mserviceProvider;
  }

  public static MembersInjector<Login> create(Provider<ApiService> mserviceProvider) {
    return new Login_MembersInjector(mserviceProvider);
  }

  @Override
  public void injectMembers(Login instance) {
    injectMservice(instance, mserviceProvider.get());
  }

  public static void injectMservice(Login instance, ApiService mservice) {
    instance.mservice = mservice;
  }
}
