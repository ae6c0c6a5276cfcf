/*
 * Gson-mapped product registration, with the registrant's InfoCard nested inside it and the server
 * timestamps held as Date fields. The two constructors fill different subsets of fields. Every
 * field a constructor skips stays null until a setter or Gson fills it.
 */
package shared.common.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * One product registration: who registered it (details), the product's codes and where it came from.
 */
public class ProductRegistration implements Serializable {
   /**
    * Serialized under info_card_attributes, so the whole InfoCard is written and read inside the
    * registration's JSON object.
    */
   @SerializedName("info_card_attributes")
   private InfoCard details;
   @SerializedName("qr_code")
   private String qrCode;
   @SerializedName("date_code")
   private String dateCode;
   @SerializedName("serial_number")
   private String serialNumber;
   /**
    * Second code pair; the constructors never set it, only its setters or incoming JSON do.
    */
   @SerializedName("second_date_code")
   private String secondDateCode;
   @SerializedName("second_serial_number")
   private String secondSerialNumber;
   @SerializedName("model_number")
   private String modelNumber;
   @SerializedName("product_id")
   private String productId;
   @SerializedName("product_name")
   private String productName;
   private String source;
   @SerializedName("purchase_date")
   private String purchaseDate;
   /**
    * There are no getters for the timestamps; they are only set, by setters or from JSON.
    */
   @SerializedName("created_at")
   private Date createdAt;
   @SerializedName("updated_at")
   private Date updatedAt;

   public ProductRegistration() {
   }

   /** A registration made in the app's form. */
   public ProductRegistration(InfoCard details, String qrCode, String dateCode, String serialNumber, String source) {
      this.details = details;
      this.qrCode = qrCode;
      this.dateCode = dateCode;
      this.serialNumber = serialNumber;
      this.source = source;
   }

   /** A registration read back from the server. */
   public ProductRegistration(InfoCard details, String serialNumber, String dateCode, String modelNumber, String source, String productId) {
      this.details = details;
      this.serialNumber = serialNumber;
      this.dateCode = dateCode;
      this.modelNumber = modelNumber;
      this.source = source;
      this.productId = productId;
   }

   public InfoCard getDetails() { return details; }
   public void setDetails(InfoCard details) { this.details = details; }
   public String getQrCode() { return qrCode; }
   public String getDateCode() { return dateCode; }
   public String getSerialNumber() { return serialNumber; }
   public String getSecondDateCode() { return secondDateCode; }
   public void setSecondDateCode(String secondDateCode) { this.secondDateCode = secondDateCode; }
   public String getSecondSerialNumber() { return secondSerialNumber; }
   public void setSecondSerialNumber(String secondSerialNumber) { this.secondSerialNumber = secondSerialNumber; }
   public String getModelNumber() { return modelNumber; }
   public String getProductId() { return productId; }
   public void setProductId(String productId) { this.productId = productId; }
   public String getProductName() { return productName; }
   public String getPurchaseDate() { return purchaseDate; }
   public void setPurchaseDate(String purchaseDate) { this.purchaseDate = purchaseDate; }
   public void setCreatedAt(Date createdAt) { this.createdAt = createdAt; }
   public void setUpdatedAt(Date updatedAt) { this.updatedAt = updatedAt; }
}
