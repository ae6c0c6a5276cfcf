package lib.bluetooth.core.sdk.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Stand-in for the vendor BLE SDK's swing packet model. Layout (14 bytes): [0] kind, 'S' status or
 * 'A' ack; [1] powered; [2] motion type; [3] speed; [4] sound type; [5] motion on; [6] sound on;
 * [7] volume; [8] count-down timer; [9] user timer on; [10-11] remaining timer seconds (big
 * endian); [12] vibration; [13] alert code.
 */
public class AlertPayload implements Serializable, Cloneable {
   public static final int LENGTH = 14;
   private byte[] data;

   public AlertPayload(byte[] packet) {
      data = Arrays.copyOf(packet, LENGTH);
   }

   public boolean isStatus() {
      return data[0] == 'S';
   }

   public boolean isAck() {
      return data[0] == 'A';
   }

   @Override
   public Object clone() {
      return new AlertPayload(data);
   }

   /** Equal when the state bytes match; the kind byte is not compared. */
   @Override
   public boolean equals(Object other) {
      return other instanceof AlertPayload
          && Arrays.equals(Arrays.copyOfRange(data, 1, LENGTH), Arrays.copyOfRange(((AlertPayload) other).data, 1, LENGTH));
   }

   private boolean flag(int index) {
      return data[index] != 0;
   }

   private int value(int index) {
      return data[index] & 0xff;
   }

   private void set(int index, int value) {
      data[index] = (byte) value;
   }

   public int getAlertCode() {
      return value(13);
   }

   public boolean isPoweredOn() {
      return flag(1);
   }

   public void setPoweredOn(boolean on) {
      set(1, on ? 1 : 0);
   }

   public int getMotion() {
      return value(2);
   }

   public void setMotion(int motion) {
      set(2, motion);
   }

   public int getSpeed() {
      return value(3);
   }

   public void setSpeed(int speed) {
      set(3, speed);
   }

   public int getSound() {
      return value(4);
   }

   public void setSound(int sound) {
      set(4, sound);
   }

   public boolean isMotionOn() {
      return flag(5);
   }

   public void setMotionOn(boolean on) {
      set(5, on ? 1 : 0);
   }

   public boolean isSoundOn() {
      return flag(6);
   }

   public void setSoundOn(boolean on) {
      set(6, on ? 1 : 0);
   }

   public int getVolume() {
      return value(7);
   }

   public void setVolume(int volume) {
      set(7, volume);
   }

   public int getCountDownTimer() {
      return value(8);
   }

   public void setCountDownTimer(int timer) {
      set(8, timer);
   }

   public boolean isUserTimerOn() {
      return flag(9);
   }

   public int getTimerSeconds() {
      return value(10) << 8 | value(11);
   }

   public int getVibration() {
      return value(12);
   }

   public void setVibration(int vibration) {
      set(12, vibration);
   }
}
