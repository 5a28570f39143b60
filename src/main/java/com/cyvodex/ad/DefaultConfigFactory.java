/*
 * Dagger factory that builds a new DefaultConfig on every get(), while create() always hands out
 * one shared factory.
 */
package com.cyvodex.ad;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultConfigFactory implements Factory<DefaultConfig> {
  @Override
  public DefaultConfig get() {
    return newInstance();
  }

  public static DefaultConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultConfig newInstance() {
    return new DefaultConfig();
  }

  /**
   * The holder class is initialized only on first access, so the JVM creates the shared factory
   * lazily.
   */
  private static final class InstanceHolder {
    private static final DefaultConfigFactory INSTANCE = new DefaultConfigFactory();
  }
}
