/*
 * Gson-mapped account record whose constructors fit different requests: e-mail only, or a new
 * password with its confirmation. The password fields have setters but no getters, so they only
 * travel outward in serialized JSON.
 */
package shared.common.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in account: e-mail, password fields sent when changing them, and the info card.
 */
public class User implements Serializable {
   private String email;
   private String password;
   @SerializedName("password_confirmation")
   private String passwordConfirmation;
   @SerializedName("info_card")
   private InfoCard infoCard;

   public User() {
   }

   public User(String email) {
      this.email = email;
   }

   /**
    * Leaves email and infoCard null.
    */
   public User(String password, String passwordConfirmation) {
      this.password = password;
      this.passwordConfirmation = passwordConfirmation;
   }

   public String getEmail() { return email; }
   public void setEmail(String email) { this.email = email; }
   public void setPassword(String password) { this.password = password; }
   public InfoCard getInfoCard() { return infoCard; }
   public void setInfoCard(InfoCard infoCard) { this.infoCard = infoCard; }
}
