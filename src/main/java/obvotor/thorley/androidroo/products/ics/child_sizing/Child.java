package obvotor.thorley.androidroo.products.ics.child_sizing;

import com.google.gson.annotations.SerializedName;

/**
 * A child on the account, as the web API returns it (getChildren / getChild).
 */
public class Child {

   private String id;

   private String name;

   /** yyyy-MM-dd */
   @SerializedName("birthdate")
   private String birthdate;

   /** Pounds and inches; 0 when not given. */
   private double weight;
   private double height;

   /** When the child's data last changed, in milliseconds. */
   @SerializedName("updated_at")
   private long updatedAt;

   public String getId() {
      return id;
   }

   public String getName() {
      return name;
   }

   public String getBirthdate() {
      return birthdate;
   }

   public double getWeight() {
      return weight;
   }

   public double getHeight() {
      return height;
   }

   public long getUpdatedAt() {
      return updatedAt;
   }
}
