/*
 * Enum singleton factory for Dagger: the one constant keeps no state, and get builds a new
 * DeviceService on every call.
 */
package shared.common.data.services;

import dagger.internal.Factory;

/**
 * Makes the DeviceService for the dependency graph.
 */
public enum DeviceService_Factory implements Factory<DeviceService> {
   INSTANCE;

   @Override
   public DeviceService get() {
      return new DeviceService();
   }

   public static Factory<DeviceService> create() {
      return INSTANCE;
   }
}
