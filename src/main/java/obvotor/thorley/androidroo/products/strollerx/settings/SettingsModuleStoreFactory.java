/*
 * Serves the module's SettingsStore through the Factory interface, and fails fast in checkNotNull
 * if the module returns null, so null is never passed on.
 */
package obvotor.thorley.androidroo.products.strollerx.settings;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class SettingsModuleStoreFactory implements Factory {
  private final SettingsModule module;

  @Override public Object get() {
    SettingsStore store = module.provideSettings();
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }

  public SettingsModuleStoreFactory(SettingsModule module) {
    this.module = module;
  }
}
