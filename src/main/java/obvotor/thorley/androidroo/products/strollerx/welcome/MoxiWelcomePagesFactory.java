/*
 * Serves the module's page list through Factory, throwing from checkNotNull on a null list. The
 * welcome component wraps this factory in DoubleCheck, so the list is built once.
 */
package obvotor.thorley.androidroo.products.strollerx.welcome;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import java.util.List;

public final class MoxiWelcomePagesFactory implements Factory {
  private final MoxiWelcomeModule module;

  @Override public Object get() {
    List<WelcomePageFragment> pages = module.providePages();
    Preconditions.checkNotNull(pages, "Cannot return null from a non-@Nullable @Provides method");
    return pages;
  }

  public MoxiWelcomePagesFactory(MoxiWelcomeModule module) {
    this.module = module;
  }
}
