/*
 * The child record that Gson fills by reflection from the children endpoints and stores in
 * preferences. It has no setters.
 */
package obvotor.thorley.androidroo.products.ics.child_sizing;

import com.google.gson.annotations.SerializedName;

/**
 * A child on the account, as the web API returns it (getChildren / getChild).
 */
public class Child {

   /**
    * Filled from the JSON key id, which matches the field name.
    */
   private String id;

   /** yyyy-MM-dd */
   @SerializedName("birthdate")
   private String birthdate;

   public String getId() {
      return id;
   }

   public String getBirthdate() {
      return birthdate;
   }
}
