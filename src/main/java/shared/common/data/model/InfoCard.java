/*
 * Gson-mapped contact record, with @SerializedName supplying the snake_case JSON keys. merge
 * builds a new card by walking this class's own fields through reflection, so a field added here
 * is merged without any change to merge.
 */
package shared.common.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The account holder's contact card: name, address, phone, e-mail and the child's birth date.
 */
public class InfoCard implements Serializable {
   @SerializedName("first_name")
   protected String firstName;
   @SerializedName("middle_initial")
   protected String middleInitial;
   @SerializedName("last_name")
   protected String lastName;
   protected String email;
   protected String phone;
   protected String address1;
   protected String address2;
   protected String city;
   protected String state;
   @SerializedName("postal_code")
   protected String postalCode;
   protected String country;
   protected String birthdate;

   public InfoCard() {
   }

   /**
    * The base card with every non-empty field of the update laid over it. A null base gives the
    * update; a null update gives the base.
    */
   public static InfoCard merge(InfoCard base, InfoCard update) {
      // When one side is null, the other argument itself is returned, not a copy.
      if (base == null) {
         return update;
      }
      if (update == null) {
         return base;
      }
      InfoCard merged = new InfoCard();
      // getDeclaredFields covers only InfoCard's own fields, and the result is always a plain
      // InfoCard, so a subclass's extra fields are not carried into it.
      for (Field f : InfoCard.class.getDeclaredFields()) {
         if (Modifier.isStatic(f.getModifiers())) {
            continue;
         }
         try {
            Object value = f.get(update);
            // Only a null or empty string in the update falls back to the base: with base city
            // "A", an update city "" keeps "A", while an update city " " replaces it.
            f.set(merged, value == null || "".equals(value) ? f.get(base) : value);
         } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
         }
      }
      return merged;
   }

   public String getFirstName() { return firstName; }
   public String getMiddleInitial() { return middleInitial; }
   public void setMiddleInitial(String middleInitial) { this.middleInitial = middleInitial; }
   public String getLastName() { return lastName; }
   public String getEmail() { return email; }
   public void setEmail(String email) { this.email = email; }
   public String getPhone() { return phone; }
   public String getAddress1() { return address1; }
   public String getAddress2() { return address2; }
   public String getCity() { return city; }
   public String getState() { return state; }
   public void setState(String state) { this.state = state; }
   public String getPostalCode() { return postalCode; }
   public String getCountry() { return country; }
   public String getBirthdate() { return birthdate; }
   public void setBirthdate(String birthdate) { this.birthdate = birthdate; }

   /** The birth date, under the name the registration form uses. */
   public String getDate() { return getBirthdate(); }
   public void setDate(String date) { setBirthdate(date); }
}
