/*
 * Response body filled by Gson; its only field is the message, which is read-only through its
 * getter.
 */
package obvotor.thorley.androidroo.products.ics.recalls;

/**
 * The web API's answer to the recall check: a message ("RECALL_NOTICE_VERIFIED" when no
 * registered car seat is affected).
 */
public class ICSSerialNumberCheckerResponse {

   private String message;

   public String getMessage() {
      return message;
   }
}
