/*
 * Keeps one shared, lazily created registry of the user's devices and the screens that listen for
 * device events. Known devices arrive through addDevice, either directly or through post with a
 * DeviceInfo event, and are grouped into per-product lists in the order they were added.
 * getDevices, getKnownDevice and isRegistered read those lists under the same lock. The current
 * device and the connectable list are separate state: setCurrentDevice drives
 * findDeviceByProductId and setDeviceName, and addConnectableDevice fills the list that
 * getConnectableDevices hands out.
 */
package app.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.common.core.model.DeviceInfo;

/**
 * The app's device registry and event hub: the user's known (registered) devices by product key,
 * the devices in reach, the one currently connected, and the screens registered for its events.
 */
public class ConnectionManager {
   /**
    * Created by the first getInstance call and kept for the life of the process.
    */
   private static ConnectionManager instance;

   /**
    * A LinkedHashSet, so a screen registered twice is held once, and screens keep the order they
    * registered in.
    */
   private final Set<Object> subscribers = new LinkedHashSet<Object>();
   /**
    * Maps a product key to that product's devices in the order they were added; LinkedHashMap
    * keeps keys in first-seen order, and getDevices follows that order.
    */
   private final Map<String, List<DeviceInfo>> knownDevices = new LinkedHashMap<String, List<DeviceInfo>>();
   private final ArrayList<DeviceInfo> connectableDevices = new ArrayList<DeviceInfo>();
   private DeviceInfo currentDevice;

   /**
    * Synchronized so that two threads making the first call at the same moment still end up with
    * one shared instance.
    */
   public static synchronized ConnectionManager getInstance() {
      if (instance == null) {
         instance = new ConnectionManager();
      }
      return instance;
   }

   /** The same registry as getInstance(). */
   public static ConnectionManager getConnectionState() {
      return getInstance();
   }

   /** Registers a screen for events; registering it again changes nothing. */
   public synchronized void register(Object subscriber) {
      subscribers.add(subscriber);
   }

   /** Handles an event: a DeviceInfo (a device just registered) joins the known devices. */
   public void post(Object event) {
      // Events of any other type are ignored.
      if (event instanceof DeviceInfo) {
         addDevice((DeviceInfo) event);
      }
   }

   public synchronized void addDevice(DeviceInfo device) {
      // Groups by getProductName, which may be null; LinkedHashMap accepts a null key, so all such
      // devices share one list.
      List<DeviceInfo> devices = knownDevices.get(device.getProductName());
      if (devices == null) {
         devices = new ArrayList<DeviceInfo>();
         knownDevices.put(device.getProductName(), devices);
      }
      // Nothing checks for duplicates, so the same device added twice appears twice in its list.
      devices.add(device);
   }

   /** Every known device, of every product. */
   public synchronized Collection<DeviceInfo> getDevices() {
      // Builds a fresh list, so callers can change it without touching the registry; for example,
      // products with two devices and one device give three entries, starting with the first
      // product's devices.
      List<DeviceInfo> all = new ArrayList<DeviceInfo>();
      for (List<DeviceInfo> devices : knownDevices.values()) {
         all.addAll(devices);
      }
      return all;
   }

   /** Known devices keyed by product key ("mamaRoo", "car seat", ...). */
   public Map<String, List<DeviceInfo>> getKnownDevices() {
      return knownDevices;
   }

   /** The first known device of the product, or null. */
   public synchronized DeviceInfo getKnownDevice(String productName) {
      List<DeviceInfo> devices = knownDevices.get(productName);
      // A missing key and an empty list both give null; otherwise the result is the earliest-added
      // device of that product.
      return devices == null || devices.isEmpty() ? null : devices.get(0);
   }

   /** True when a device of the product has a registration. */
   public synchronized boolean isRegistered(String productName) {
      List<DeviceInfo> devices = knownDevices.get(productName);
      if (devices != null) {
         for (DeviceInfo device : devices) {
            // One registered device is enough: for the list [unregistered, registered] the loop
            // returns true at the second entry.
            if (device.getRegistration() != null) {
               return true;
            }
         }
      }
      return false;
   }

   /** The connected device when it is of the product, or null. */
   public DeviceInfo findDeviceByProductId(String productName) {
      // Read into a local once, so the null check and the product comparison see the same device
      // even if another thread swaps it in between.
      DeviceInfo device = currentDevice;
      // Matches by product key; a null productName never matches.
      return device != null && productName != null && productName.equals(device.getProductName()) ? device : null;
   }

   public DeviceInfo getCurrentDevice() {
      return currentDevice;
   }

   public void setCurrentDevice(DeviceInfo device) {
      currentDevice = device;
   }

   /** Names the connected device; done (may be null) runs after. */
   public void setDeviceName(String name, Runnable done) {
      // With no connected device the name is dropped, but done still runs.
      if (currentDevice != null) {
         currentDevice.setName(name);
      }
      if (done != null) {
         done.run();
      }
   }

   /** The devices in reach that the user may switch to. */
   public ArrayList<DeviceInfo> getConnectableDevices() {
      return connectableDevices;
   }

   public synchronized void addConnectableDevice(DeviceInfo device) {
      // contains relies on DeviceInfo.equals, which DeviceInfo does not override, so only the very
      // same object counts as already present.
      if (!connectableDevices.contains(device)) {
         connectableDevices.add(device);
      }
   }
}
