/*
 * Dependency-graph factory that reads the application context from the module on each get.
 */
package obvotor.thorley.androidroo.core.application;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Provides the application context from the ApplicationModule.
 */
public final class ApplicationModule_ProvideApplicationContextFactory implements Factory<Context> {
   private final ApplicationModule module;

   public ApplicationModule_ProvideApplicationContextFactory(ApplicationModule module) {
      this.module = module;
   }

   @Override
   public Context get() {
      // A null from the module is refused with a NullPointerException, because the providing
      // method is not marked nullable.
      Context result = module.provideApplicationContext();
      if (result == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
      return result;
   }

   /**
    * Static way to make the factory for a module.
    */
   public static Factory<Context> create(ApplicationModule module) {
      return new ApplicationModule_ProvideApplicationContextFactory(module);
   }
}
