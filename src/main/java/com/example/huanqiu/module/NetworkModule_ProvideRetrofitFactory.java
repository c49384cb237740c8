/*
 * Builds the Retrofit instance through NetworkModule.provideRetrofit from three parts, each taken
 * from its own provider: the Gson converter factory, the RxJava call adapter factory and the
 * OkHttpClient. This class keeps no Retrofit of its own, so each get() resolves all three again
 * and calls the module anew. A null result from the module makes checkNotNull throw with the
 * message shown instead of passing null on.
 */
package com.example.huanqiu.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private final Provider<RxJavaCallAdapterFactory> callAdapterFactoryProvider;

  /**
   * The client comes from another factory, so whatever that factory builds, including its
   * interceptor, is what Retrofit receives.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRetrofitFactory(
      NetworkModule module,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<RxJavaCallAdapterFactory> callAdapterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The providers are resolved in argument order: converter, adapter, then client.
    return proxyProvideRetrofit(module, gsonConverterFactoryProvider.get(), callAdapterFactoryProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      NetworkModule module,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<RxJavaCallAdapterFactory> callAdapterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, gsonConverterFactoryProvider, callAdapterFactoryProvider, okHttpClientProvider);
  }

  /**
   * Lets a caller that already holds the three parts build Retrofit without going through
   * providers, with the same null check.
   */
  public static Retrofit proxyProvideRetrofit(
      NetworkModule instance,
      GsonConverterFactory gsonConverterFactory,
      RxJavaCallAdapterFactory callAdapterFactory,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(gsonConverterFactory, callAdapterFactory, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
