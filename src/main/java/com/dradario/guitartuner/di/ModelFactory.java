/*
 * Provides a SessionIdProvider by passing the UserSessionManager from settingsSource to
 * AdvtModule.provideSessionNumberProvider. SessionIdProvider is the type FlowRouterFactory takes
 * as its second input. Each get() calls the module anew.
 */
package com.dradario.guitartuner.di;

import app.ads.core.SessionIdProvider;
import app.user.session.UserSessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelFactory implements Factory<SessionIdProvider> {
  private final AdvtModule module;

  /**
   * Despite its name, this holds the UserSessionManager provider, which is resolved on each get().
   */
  private final Provider<UserSessionManager> settingsSource;

  public ModelFactory(AdvtModule module, Provider<UserSessionManager> settingsSource) {
    this.module = module;
    this.settingsSource = settingsSource;
  }

  @Override
  public SessionIdProvider get() {
    return provideModel(module, settingsSource.get());
  }

  public static ModelFactory create(AdvtModule module, Provider<UserSessionManager> settingsSource) {
    return new ModelFactory(module, settingsSource);
  }

  /**
   * A null SessionIdProvider from the module raises a NullPointerException with the message.
   */
  public static SessionIdProvider provideModel(AdvtModule instance, UserSessionManager settingsSource) {
    return Preconditions.checkNotNull(instance.provideSessionNumberProvider(settingsSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
