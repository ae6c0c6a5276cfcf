package obvotor.thorley.androidroo.products.strollerx.welcome;

import java.util.List;

public final class MoxiWelcomePagesFactory implements d.c.b_2 {
  private final MoxiWelcomeModule module;

  /**
   * Nothing is cached in this class: each call runs providePages, building seven new fragments.
   */
  @Override public Object get() {
    List<WelcomePageFragment> pages = module.providePages();
    androidx.core.app.b_2.c(pages, "Cannot return null from a non-@Nullable @Provides method");
    return pages;
  }

  public MoxiWelcomePagesFactory(MoxiWelcomeModule module) {
    this.module = module;
  }
}
