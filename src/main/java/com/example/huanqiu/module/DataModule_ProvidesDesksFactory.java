/*
 * Adapts DataModule.providesDesks to Dagger's Factory: get() calls the module on each use, and
 * Preconditions.checkNotNull throws if it returns null. The static create and proxy methods let
 * callers build the factory or call the module without an existing factory.
 */
package com.example.huanqiu.module;

import com.example.huanqiu.data.Desk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataModule_ProvidesDesksFactory implements Factory<List<Desk>> {
  private final DataModule module;

  public DataModule_ProvidesDesksFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public List<Desk> get() {
    return proxyProvidesDesks(module);
  }

  public static DataModule_ProvidesDesksFactory create(DataModule module) {
    return new DataModule_ProvidesDesksFactory(module);
  }

  public static List<Desk> proxyProvidesDesks(DataModule instance) {
    return Preconditions.checkNotNull(
        instance.providesDesks(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
