package obvotor.thorley.androidroo.products.ics.recalls;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The web API's answer to the recall check: a message ("RECALL_NOTICE_VERIFIED" when no
 * registered car seat is affected), whether one is, and the serial numbers affected.
 */
public class ICSSerialNumberCheckerResponse {

   private String message;

   private boolean recalled;

   @SerializedName("serial_numbers")
   private List<String> serialNumbers;

   public String getMessage() {
      return message;
   }

   public boolean isRecalled() {
      return recalled;
   }

   public List<String> getSerialNumbers() {
      return serialNumbers;
   }
}
