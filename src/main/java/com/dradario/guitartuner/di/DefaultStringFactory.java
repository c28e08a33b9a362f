/*
 * Yields the String returned by StModule.provideConfigUrl. That method takes no arguments, so this
 * factory holds no providers and depends only on the module instance.
 */
package com.dradario.guitartuner.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DefaultStringFactory implements Factory<String> {
  private final StModule module;

  public DefaultStringFactory(StModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideDefaultString(module);
  }

  public static DefaultStringFactory create(StModule module) {
    return new DefaultStringFactory(module);
  }

  /**
   * A null from provideConfigUrl fails at checkNotNull with a NullPointerException and never
   * reaches the caller.
   */
  public static String provideDefaultString(StModule instance) {
    return Preconditions.checkNotNull(instance.provideConfigUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
