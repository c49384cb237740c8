/*
 * Injects LineChoose's mservice field. The injector keeps an ApiService provider, and
 * injectMembers takes one instance from it and hands it to the static injectMservice, which
 * assigns the field.
 */
package com.example.huanqiu.fragment;

import com.example.huanqiu.services.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LineChoose_MembersInjector implements MembersInjector<LineChoose> {
  private final Provider<ApiService> mserviceProvider;

  public LineChoose_MembersInjector(Provider<ApiService> mserviceProvider) {
    this.mserviceProvider = mserviceProvider;
  }

  public static MembersInjector<LineChoose> create(Provider<ApiService> mserviceProvider) {
    return new LineChoose_MembersInjector(mserviceProvider);
  }

  @Override
  public void injectMembers(LineChoose instance) {
    injectMservice(instance, mserviceProvider.get());
  }

  public static void injectMservice(LineChoose instance, ApiService mservice) {
    // Writes the package-private field directly, so this class must stay in LineChoose's package.
    instance.mservice = mservice;
  }
}
