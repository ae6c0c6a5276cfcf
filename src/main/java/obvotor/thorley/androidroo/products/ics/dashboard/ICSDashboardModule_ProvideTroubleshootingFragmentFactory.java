/*
 * Supplies the dashboard troubleshooting fragment for injection by passing each get() call to the
 * module, which needs no other dependencies.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import dagger.internal.Preconditions;


import dagger.internal.Factory;

public final class ICSDashboardModule_ProvideTroubleshootingFragmentFactory implements Factory<ICSDashboardTroubleshootingFragment> {
  private final ICSDashboardModule module;
  
  public ICSDashboardModule_ProvideTroubleshootingFragmentFactory(ICSDashboardModule module) {
    this.module = module;
  }
  
  @Override
  public ICSDashboardTroubleshootingFragment get() {
    ICSDashboardTroubleshootingFragment fragment = this.module.provideTroubleshootingFragment();
    // Rejects a null fragment with a NullPointerException instead of handing it to the caller.
    Preconditions.checkNotNull(fragment, "Cannot return null from a non-@Nullable @Provides method");
    return fragment;
  }
}
