package obvotor.thorley.androidroo.core.activities.splash;

import app.common.ConnectionManager;

import app.inject.internal.Factory;

public final class FmSplashModule_ProvideDeviceManagerFactory implements Factory<ConnectionManager> {
  private final FmSplashModule module;

  public FmSplashModule_ProvideDeviceManagerFactory(FmSplashModule module) {
    this.module = module;
  }

  @Override
  public ConnectionManager get() {
    ConnectionManager deviceManager = module.createDeviceManager();
    androidx.core.app.b_2.c(deviceManager, "Cannot return null from a non-@Nullable @Provides method");
    return deviceManager;
  }
}
