/*
 * Fills the mservice field of a Bet with an ApiService. injectMembers takes a value from the
 * provider on each call, while the static injectMservice accepts one directly, which
 * DaggerApiComponent uses.
 */
package com.example.huanqiu.bet;

import com.example.huanqiu.services.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Bet_MembersInjector implements MembersInjector<Bet> {
  private final Provider<ApiService> mserviceProvider;

  public Bet_MembersInjector(Provider<ApiService> mserviceProvider) {
    this.mserviceProvider = mserviceProvider;
  }

  public static MembersInjector<Bet> create(Provider<ApiService> mserviceProvider) {
    return new Bet_MembersInjector(mserviceProvider);
  }

  @Override
  public void injectMembers(Bet instance) {
    injectMservice(instance, mserviceProvider.get());
  }

  public static void injectMservice(Bet instance, ApiService mservice) {
    // Writes the field directly, so mservice must stay visible to this package and not be private.
    instance.mservice = mservice;
  }
}
