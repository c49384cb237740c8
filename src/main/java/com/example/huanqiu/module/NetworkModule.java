/*
 * Provides the network parts: a Gson converter, an RxJava call adapter, an interceptor, an OkHttp
 * client that sends every request through that interceptor, and a Retrofit built from the
 * converter, the adapter and the client. Each method is marked @Singleton, so each part is shared
 * within its component.
 */
package com.example.huanqiu.module;

import com.example.huanqiu.data.Constants;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {

    /**
     * One instance per component, so every Retrofit user shares the same converter, adapter and
     * client.
     */
    @Singleton
    @Provides
    GsonConverterFactory provideGsonConverterFactory() {
        return GsonConverterFactory.create();
    }

    @Singleton
    @Provides
    RxJavaCallAdapterFactory provideRxJavaCallAdapterFactory() {
        return RxJavaCallAdapterFactory.create();
    }

    @Singleton
    @Provides
    ServiceApiInterceptor provideServiceApiInterceptor() {
        return new ServiceApiInterceptor();
    }

    /**
     * Every request passes the interceptor, so it follows Constants.MainApi once a line is chosen.
     */
    @Singleton
    @Provides
    OkHttpClient provideOkHttpClient(ServiceApiInterceptor serviceApiInterceptor) {
        return new OkHttpClient.Builder().addInterceptor(serviceApiInterceptor).build();
    }

    @Singleton
    @Provides
    Retrofit provideRetrofit(GsonConverterFactory gsonConverterFactory,
                             RxJavaCallAdapterFactory callAdapterFactory, OkHttpClient okHttpClient) {
        // The base URL is read from Constants.DefaultApi only when this singleton is first built;
        // changing DefaultApi later does not change this Retrofit.
        return new Retrofit.Builder()
                .baseUrl(Constants.DefaultApi)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .client(okHttpClient)
                .build();
    }
}
