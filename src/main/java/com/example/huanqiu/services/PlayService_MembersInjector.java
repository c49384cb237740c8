/*
 * Fills PlayService's injected ApiService field for Dagger. The instance keeps a Provider, and
 * injectMembers takes one ApiService from it per call and assigns it to mservice. The static
 * injectMservice does the same assignment for a caller that already holds an ApiService.
 */
package com.example.huanqiu.services;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayService_MembersInjector implements MembersInjector<PlayService> {
  private final Provider<ApiService> mserviceProvider;

  public PlayService_MembersInjector(Provider<ApiService> mserviceProvider) {
    this.mserviceProvider = mserviceProvider;
  }

  public static MembersInjector<PlayService> create(Provider<ApiService> mserviceProvider) {
    return new PlayService_MembersInjector(mserviceProvider);
  }

  @Override
  public void injectMembers(PlayService instance) {
    injectMservice(instance, mserviceProvider.get());
  }

  public static void injectMservice(PlayService instance, ApiService mservice) {
    instance.mservice = mservice;
  }
}
