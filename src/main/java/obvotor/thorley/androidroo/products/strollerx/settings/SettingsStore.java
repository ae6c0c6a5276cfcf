/*
 * Keeps one Profile, built once with 0, that every caller of getProfile shares and edits in place.
 */
package obvotor.thorley.androidroo.products.strollerx.settings;

import obvotor.thorley.com.fmbluetooth.devices.Profile;

/**
 * The stroller settings the app last sent: the profile that a change of one value is sent in.
 */
public class SettingsStore {
   private final Profile profile = new Profile(0);

   public Profile getProfile() {
      return profile;
   }
}
