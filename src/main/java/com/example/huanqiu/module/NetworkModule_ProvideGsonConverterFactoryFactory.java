/*
 * Supplies the Gson converter by calling NetworkModule.provideGsonConverterFactory each time get
 * is called; the factory keeps no converter of its own. create and the constructor only store the
 * module.
 */
package com.example.huanqiu.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Supplies the Gson converter that Retrofit is built with.
 */
public final class NetworkModule_ProvideGsonConverterFactoryFactory
    implements Factory<GsonConverterFactory> {
  private final NetworkModule module;

  public NetworkModule_ProvideGsonConverterFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    return proxyProvideGsonConverterFactory(module);
  }

  public static NetworkModule_ProvideGsonConverterFactoryFactory create(NetworkModule module) {
    return new NetworkModule_ProvideGsonConverterFactoryFactory(module);
  }

  public static GsonConverterFactory proxyProvideGsonConverterFactory(NetworkModule instance) {
    // If the module method returns null, this throws with the given message instead of returning
    // null.
    return Preconditions.checkNotNull(
        instance.provideGsonConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
