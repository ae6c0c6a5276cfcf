/*
 * Sends stroller settings through the publisher: either a status request, or the whole profile
 * from the store after one value in it changes.
 */
package obvotor.thorley.androidroo.products.strollerx.settings;

import obvotor.thorley.com.fmbluetooth.devices.DeviceEventPublisher;
import obvotor.thorley.com.fmbluetooth.devices.Profile;

/**
 * Turns the stroller settings the app changes into packets for the stroller.
 */
public class SettingsController {
   private final SettingsStore store;
   private final DeviceEventPublisher publisher;
   private final SettingsPresenter presenter;

   public SettingsController(SettingsStore store, DeviceEventPublisher publisher, SettingsPresenter presenter) {
      this.store = store;
      this.publisher = publisher;
      this.presenter = presenter;
   }

   public void requestStatus() {
      publisher.sendStatusRequest();
   }

   public void setLightLevel(int lightLevel) {
      // The store hands out its single Profile, so this change stays there, and later sends carry
      // it along with every value set before.
      Profile profile = store.getProfile();
      profile.setLightLevel(lightLevel);
      publisher.sendProfile(profile);
   }
}
