/*
 * A Dagger-style factory that asks the module for the settings presenter on every get and refuses
 * a null result.
 */
package obvotor.thorley.androidroo.products.strollerx.settings;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class SettingsModulePresenterFactory implements Factory {
  private final SettingsModule module;

  /**
   * Nothing is cached here: each call asks the module again, so each call yields a new
   * SettingsPresenter.
   */
  @Override public Object get() {
    SettingsPresenter presenter = module.providePresenter();
    // A null from providePresenter fails here with this message, not later where the presenter is
    // used.
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }

  public SettingsModulePresenterFactory(SettingsModule module) {
    this.module = module;
  }
}
