/*
 * Builds the OkHttpClient through NetworkModule.provideOkHttpClient, passing it a
 * ServiceApiInterceptor taken from its provider. Each get() resolves the interceptor and calls the
 * module again, with no caching in this class, and a null result makes checkNotNull throw with the
 * message shown.
 */
package com.example.huanqiu.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * A Provider rather than an instance, so the interceptor is looked up only when get() runs.
   */
  private final Provider<ServiceApiInterceptor> serviceApiInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      NetworkModule module,
      Provider<ServiceApiInterceptor> serviceApiInterceptorProvider) {
    this.module = module;
    this.serviceApiInterceptorProvider = serviceApiInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideOkHttpClient(module, serviceApiInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      NetworkModule module,
      Provider<ServiceApiInterceptor> serviceApiInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, serviceApiInterceptorProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(
      NetworkModule instance,
      ServiceApiInterceptor serviceApiInterceptor) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(serviceApiInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
