/*
 * Implements NetworkComponent by chaining NetworkModule factories: a ServiceApiInterceptor feeds
 * the OkHttpClient, and that client, together with the Gson converter and RxJava call adapter
 * factories, feeds the Retrofit instance. Each step is wrapped in DoubleCheck, so one component
 * instance creates each object at most once and returns the same Retrofit on every getRetrofit
 * call. Objects are created lazily, on the first getRetrofit.
 */
package com.example.huanqiu.component;

import com.example.huanqiu.module.NetworkModule;
import com.example.huanqiu.module.NetworkModule_ProvideGsonConverterFactoryFactory;
import com.example.huanqiu.module.NetworkModule_ProvideOkHttpClientFactory;
import com.example.huanqiu.module.NetworkModule_ProvideRetrofitFactory;
import com.example.huanqiu.module.NetworkModule_ProvideRxJavaCallAdapterFactoryFactory;
import com.example.huanqiu.module.NetworkModule_ProvideServiceApiInterceptorFactory;
import com.example.huanqiu.module.ServiceApiInterceptor;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class DaggerNetworkComponent implements NetworkComponent {
  private Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;

  private Provider<RxJavaCallAdapterFactory> provideRxJavaCallAdapterFactoryProvider;

  private Provider<ServiceApiInterceptor> provideServiceApiInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private DaggerNetworkComponent(NetworkModule networkModuleParam) {
    initialize(networkModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Equivalent to builder().build() with no module set, so a default NetworkModule is used.
   */
  public static NetworkComponent create() {
    return new Builder().build();
  }

  /**
   * The order matters: the OkHttpClient factory captures the interceptor provider, and the
   * Retrofit factory captures three earlier providers. Any of them assigned later would be
   * captured as null.
   */
  private void initialize(final NetworkModule networkModuleParam) {
    this.provideGsonConverterFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideGsonConverterFactoryFactory.create(networkModuleParam));
    this.provideRxJavaCallAdapterFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideRxJavaCallAdapterFactoryFactory.create(networkModuleParam));
    this.provideServiceApiInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideServiceApiInterceptorFactory.create(networkModuleParam));
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam, provideServiceApiInterceptorProvider));
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, provideGsonConverterFactoryProvider, provideRxJavaCallAdapterFactoryProvider, provideOkHttpClientProvider));
  }

  @Override
  public Retrofit getRetrofit() {
    // The first call builds the interceptor, client, converter and adapter factories and then
    // Retrofit. Later calls return the cached Retrofit.
    return provideRetrofitProvider.get();
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private Builder() {
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public NetworkComponent build() {
      // Falls back to a default-constructed NetworkModule when none was supplied.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerNetworkComponent(networkModule);
    }
  }
}
