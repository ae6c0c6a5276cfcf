package lib.bluetooth.core.sdk.model.packets.types;

import obvotor.thorley.com.fmbluetooth.devices.Schedule;

/**
 * Stand-in for the vendor BLE SDK packet that sends the stroller's light schedule (the hours the
 * lights go on and off).
 */
public class ScheduleEvent extends PacketEvent {
   private final Schedule schedule;

   public ScheduleEvent(Schedule schedule) {
      this.schedule = schedule;
   }

   @Override
   public byte[] toBytes() {
      return new byte[]{SCHEDULE, (byte) schedule.getLightsOnHour(), (byte) schedule.getLightsOffHour()};
   }
}
