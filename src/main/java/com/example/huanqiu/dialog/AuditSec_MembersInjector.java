/*
 * Copies an ApiService from the given Provider into AuditSec.mservice: injectMembers asks the
 * Provider for an instance on each call, and injectMservice writes the field directly, which
 * compiles only because that field is package-private in this package.
 */
package com.example.huanqiu.dialog;

import com.example.huanqiu.services.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuditSec_MembersInjector implements MembersInjector<AuditSec> {
    private final Provider<ApiService> mserviceProvider;

    public AuditSec_MembersInjector(Provider<ApiService> mserviceProvider) {
        this.mserviceProvider = mserviceProvider;
    }

    public static MembersInjector<AuditSec> create(Provider<ApiService> mserviceProvider) {
        return new AuditSec_MembersInjector(mserviceProvider);
    }

    @Override
    public void injectMembers(AuditSec instance) {
        injectMservice(instance, mserviceProvider.get());
    }

    public static void injectMservice(AuditSec instance, ApiService mservice) {
        instance.mservice = mservice;
    }
}
