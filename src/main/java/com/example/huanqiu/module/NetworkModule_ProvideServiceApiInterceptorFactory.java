/*
 * Supplies the ServiceApiInterceptor from NetworkModule.provideServiceApiInterceptor. get() calls
 * the module on each use and keeps no instance of its own, and a null return makes checkNotNull
 * throw.
 */
package com.example.huanqiu.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideServiceApiInterceptorFactory
    implements Factory<ServiceApiInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideServiceApiInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public ServiceApiInterceptor get() {
    return proxyProvideServiceApiInterceptor(module);
  }

  public static NetworkModule_ProvideServiceApiInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvideServiceApiInterceptorFactory(module);
  }

  public static ServiceApiInterceptor proxyProvideServiceApiInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideServiceApiInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
