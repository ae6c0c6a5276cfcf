/*
 * Holds one owned device's product key and registration, both fixed at construction, together with
 * details learned over Bluetooth. ConnectionManager groups these objects by getProductName and
 * treats a non-null getRegistration as registered. Only the name can change afterwards, through
 * setName.
 */
package app.common.core.model;

import java.io.Serializable;

import shared.common.data.model.ProductRegistration;

/**
 * A device the user owns: its product key ("mamaRoo", "car seat", ...), its registration, and,
 * once seen over Bluetooth, its name, firmware version and address.
 */
public class DeviceInfo implements Serializable {
   /**
    * Final and used as the grouping key, so a device never moves between product lists.
    */
   private final String productName;
   private final ProductRegistration registration;
   private String name;
   private String firmwareVersion;
   private String address;

   public DeviceInfo(String productName, ProductRegistration registration, String name, String firmwareVersion, String address) {
      this.productName = productName;
      this.registration = registration;
      this.name = name;
      this.firmwareVersion = firmwareVersion;
      this.address = address;
   }

   public String getProductName() { return productName; }
   /** The registration behind the device, null when it was never registered. */
   public ProductRegistration getRegistration() { return registration; }
   public String getName() { return name; }
   public void setName(String name) { this.name = name; }
   public String getFirmwareVersion() { return firmwareVersion; }
   public String getAddress() { return address; }
}
