/*
 * Supplies the troubleshooting fragment by calling the dashboard module's provider method on each
 * get() call, so caching is up to the module. It throws when the provider returns null.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class TroubleshootingFragmentFactory implements Factory {
  private final DashboardModule module;

  public TroubleshootingFragmentFactory(DashboardModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    MoxiDashboardTroubleshootingFragment result = module.provideTroubleshootingFragment();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
