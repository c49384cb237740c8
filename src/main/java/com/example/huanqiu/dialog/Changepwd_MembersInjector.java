/*
 * Copies an ApiService from the given Provider into Changepwd.mservice: injectMembers asks the
 * Provider for an instance on each call, and injectMservice writes the field directly, which
 * compiles only because that field is package-private in this package.
 */
package com.example.huanqiu.dialog;

import com.example.huanqiu.services.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Changepwd_MembersInjector implements MembersInjector<Changepwd> {
    private final Provider<ApiService> mserviceProvider;

    public Changepwd_MembersInjector(Provider<ApiService> mserviceProvider) {
        this.mserviceProvider = mserviceProvider;
    }

    public static MembersInjector<Changepwd> create(Provider<ApiService> mserviceProvider) {
        return new Changepwd_MembersInjector(mserviceProvider);
    }

    @Override
    public void injectMembers(Changepwd instance) {
        injectMservice(instance, mserviceProvider.get());
    }

    public static void injectMservice(Changepwd instance, ApiService mservice) {
        instance.mservice = mservice;
    }
}
