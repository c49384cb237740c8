/*
 * Copies an ApiService from the given Provider into Audit.mservice: injectMembers asks the
 * Provider for an instance on each call, and injectMservice writes the field directly, which
 * compiles only because that field is package-private in this package.
 */
package com.example.huanqiu.dialog;

import com.example.huanqiu.services.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Audit_MembersInjector implements MembersInjector<Audit> {
    private final Provider<ApiService> mserviceProvider;

    public Audit_MembersInjector(Provider<ApiService> mserviceProvider) {
        this.mserviceProvider = mserviceProvider;
    }

    public static MembersInjector<Audit> create(Provider<ApiService> mserviceProvider) {
        return new Audit_MembersInjector(mserviceProvider);
    }

    @Override
    public void injectMembers(Audit instance) {
        injectMservice(instance, mserviceProvider.get());
    }

    public static void injectMservice(Audit instance, ApiService mservice) {
        instance.mservice = mservice;
    }
}
