/*
 * Supplies the RxJavaCallAdapterFactory from NetworkModule.provideRxJavaCallAdapterFactory. Each
 * get() calls the module again, and a null return makes checkNotNull throw.
 */
package com.example.huanqiu.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public final class NetworkModule_ProvideRxJavaCallAdapterFactoryFactory
    implements Factory<RxJavaCallAdapterFactory> {
  private final NetworkModule module;

  public NetworkModule_ProvideRxJavaCallAdapterFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public RxJavaCallAdapterFactory get() {
    return proxyProvideRxJavaCallAdapterFactory(module);
  }

  public static NetworkModule_ProvideRxJavaCallAdapterFactoryFactory create(NetworkModule module) {
    return new NetworkModule_ProvideRxJavaCallAdapterFactoryFactory(module);
  }

  /**
   * Callers that hold a module but no factory use this to get the same null check.
   */
  public static RxJavaCallAdapterFactory proxyProvideRxJavaCallAdapterFactory(
      NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRxJavaCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
