/*
 * Gets a ConnectionManager from the module on every get(). A null return becomes a
 * NullPointerException carrying the stated message.
 */
package obvotor.thorley.androidroo.core.activities.splash;

import dagger.internal.Preconditions;

import app.common.ConnectionManager;

import dagger.internal.Factory;

public final class FmSplashModule_ProvideDeviceManagerFactory implements Factory<ConnectionManager> {
  private final FmSplashModule module;

  public FmSplashModule_ProvideDeviceManagerFactory(FmSplashModule module) {
    this.module = module;
  }

  @Override
  public ConnectionManager get() {
    ConnectionManager deviceManager = module.provideDeviceManager();
    Preconditions.checkNotNull(deviceManager, "Cannot return null from a non-@Nullable @Provides method");
    return deviceManager;
  }
}
