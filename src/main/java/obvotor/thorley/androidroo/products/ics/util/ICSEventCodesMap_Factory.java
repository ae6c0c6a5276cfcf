/*
 * Singleton factory whose every get returns a new ICSEventCodesMap, so any caching is left to the
 * graph.
 */
package obvotor.thorley.androidroo.products.ics.util;

import dagger.internal.Factory;

/**
 * Makes the ICSEventCodesMap for the dependency graph.
 */
public enum ICSEventCodesMap_Factory implements Factory<ICSEventCodesMap> {
   INSTANCE;

   @Override
   public ICSEventCodesMap get() {
      return new ICSEventCodesMap();
   }

   public static Factory<ICSEventCodesMap> create() {
      return INSTANCE;
   }
}
