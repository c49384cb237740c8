/*
 * Supplies the ApiService built by Retrofit from its interface, one instance per CustomScope
 * component.
 */
package com.example.huanqiu.module;

import com.example.huanqiu.services.ApiService;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class ApiModule {

    @CustomScope
    @Provides
    ApiService provideApiService(Retrofit retrofit){
        return retrofit.create(ApiService.class);
    }

}
