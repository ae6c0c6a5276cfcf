/*
 * Decodes a status packet by byte position into fields, reading each byte as unsigned, and exposes
 * them through getters. Most fields also have setters, so a decoded status can be adjusted
 * afterwards. Short packets yield zeros instead of failing.
 */
package common.lib.device.protocol.messages;

/**
 * A car-seat status packet: [0] type 'T', [1] latch state, [2] level state, [3] tension state
 * (0 = good, else a fault), [4] battery level (percent), [5] mode (see MODE_*), [6] angle (degrees),
 * [7] tension, [8] voltage (tenths of a volt), [9] alert code, [10] battery flag (1 = low).
 * Missing bytes read as 0.
 */
public class DeviceStatus {
   public static final byte TYPE = 'T';
   public static final int MODE_UNINSTALLED = 0;
   public static final int MODE_NO_CARRIER = 1;
   public static final int MODE_INSTALLED = 2;

   private int latchState;
   private int levelState;
   private int tensionState;
   private int batteryLevel;
   private int mode;
   private int angle;
   private int tension;
   private int voltage;
   private byte alertCode;
   private byte batteryFlag;

   /**
    * Byte 0 is never read, so this constructor does not check the packet type.
    */
   public DeviceStatus(byte[] data) {
      latchState = at(data, 1);
      levelState = at(data, 2);
      tensionState = at(data, 3);
      batteryLevel = at(data, 4);
      mode = at(data, 5);
      // Read as unsigned 0 to 255, so this byte cannot carry a negative angle.
      angle = at(data, 6);
      tension = at(data, 7);
      // Kept as the raw count, so 37 means 3.7 V.
      voltage = at(data, 8);
      // Cast back to byte, so a value above 127 comes out of getAlertCode as negative; for
      // example, 0xC8 becomes -56.
      alertCode = (byte) at(data, 9);
      batteryFlag = (byte) at(data, 10);
   }

   private static int at(byte[] data, int index) {
      // Masking with 0xff undoes Java's signed byte, so byte -56 becomes 200; an index past the
      // end gives 0, and a three-byte packet therefore leaves every field from battery onward at
      // 0.
      return index < data.length ? data[index] & 0xff : 0;
   }

   public int getLatchState() { return latchState; }
   public void setLatchState(int latchState) { this.latchState = latchState; }
   public int getLevelState() { return levelState; }
   public void setLevelState(int levelState) { this.levelState = levelState; }
   public int getTensionState() { return tensionState; }
   public void setTensionState(int tensionState) { this.tensionState = tensionState; }
   public int getBatteryLevel() { return batteryLevel; }
   public void setBatteryLevel(int batteryLevel) { this.batteryLevel = batteryLevel; }
   public int getMode() { return mode; }
   public void setMode(int mode) { this.mode = mode; }
   public int getAngle() { return angle; }
   public void setAngle(int angle) { this.angle = angle; }
   public int getTension() { return tension; }
   public void setTension(int tension) { this.tension = tension; }
   public int getVoltage() { return voltage; }
   public void setVoltage(int voltage) { this.voltage = voltage; }
   public byte getAlertCode() { return alertCode; }
   public byte getBatteryFlag() { return batteryFlag; }
}
