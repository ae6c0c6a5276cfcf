package obvotor.thorley.androidroo.products.strollerx.settings;

public final class SettingsModuleStoreFactory implements d.c.b_2 {
  private final SettingsModule module;

  /**
   * Every call returns the module's one SettingsStore, the object passed to SettingsModule's
   * constructor.
   */
  @Override public Object get() {
    SettingsStore store = module.provideSettings();
    androidx.core.app.b_2.c(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }

  public SettingsModuleStoreFactory(SettingsModule module) {
    this.module = module;
  }
}
