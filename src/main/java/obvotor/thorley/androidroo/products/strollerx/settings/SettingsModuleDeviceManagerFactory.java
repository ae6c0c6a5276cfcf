package obvotor.thorley.androidroo.products.strollerx.settings;

public final class SettingsModuleDeviceManagerFactory implements d.c.b_2 {
  private final SettingsModule module;

  /**
   * Nothing is cached here: each call asks the module again, so each call yields a new
   * SettingsPresenter.
   */
  @Override public Object get() {
    SettingsPresenter presenter = module.provideDeviceManager();
    androidx.core.app.b_2.c(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }

  public SettingsModuleDeviceManagerFactory(SettingsModule module) {
    this.module = module;
  }
}
