/*
 * Sets LobbyAdapter's package-visible mservice field from a Provider. Each injectMembers call asks
 * the provider for an ApiService and hands it to the static injectMservice, which assigns the
 * field directly; LobbyAdapter reaches this through the application component in
 * onCreateViewHolder.
 */
package com.example.huanqiu.adapter;

import com.example.huanqiu.services.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LobbyAdapter_MembersInjector implements MembersInjector<LobbyAdapter> {
  private final Provider<ApiService> mserviceProvider;

  public LobbyAdapter_MembersInjector(Provider<ApiService> mserviceProvider) {
    this.mserviceProvider = mserviceProvider;
  }

  public static MembersInjector<LobbyAdapter> create(Provider<ApiService> mserviceProvider) {
    return new LobbyAdapter_MembersInjector(mserviceProvider);
  }

  @Override
  public void injectMembers(LobbyAdapter instance) {
    injectMservice(instance, mserviceProvider.get());
  }

  public static void injectMservice(LobbyAdapter instance, ApiService mservice) {
    instance.mservice = mservice;
  }
}
