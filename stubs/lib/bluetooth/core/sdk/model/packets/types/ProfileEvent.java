package lib.bluetooth.core.sdk.model.packets.types;

import obvotor.thorley.com.fmbluetooth.devices.Profile;

/**
 * Stand-in for the vendor BLE SDK packet that sends the stroller's profile (its light level).
 */
public class ProfileEvent extends PacketEvent {
   private final Profile profile;

   public ProfileEvent(Profile profile) {
      this.profile = profile;
   }

   @Override
   public byte[] toBytes() {
      return new byte[]{PROFILE, (byte) profile.getLightLevel()};
   }
}
