/*
 * Exposes the Retrofit built from NetworkModule so dependent components, such as ApiComponent, can
 * obtain it.
 */
package com.example.huanqiu.component;

import com.example.huanqiu.module.NetworkModule;

import dagger.Component;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Component(modules = {NetworkModule.class})
@Singleton
public interface NetworkComponent {

    Retrofit getRetrofit();
}
