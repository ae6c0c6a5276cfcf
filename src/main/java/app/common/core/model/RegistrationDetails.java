/*
 * Fills the contact fields inherited from InfoCard in a single constructor call; the no-argument
 * form leaves them at their defaults.
 */
package app.common.core.model;

import shared.common.data.model.InfoCard;

/**
 * The contact details entered on the registration form, sent with a product registration and
 * merged into the user's info card.
 */
public class RegistrationDetails extends InfoCard {
   public RegistrationDetails() {
   }

   /**
    * The parameter order differs from the usual field order: email and phone come before city and
    * country, and middleInitial comes last, so positional calls must follow this signature
    * exactly.
    */
   public RegistrationDetails(String firstName, String lastName, String address1, String address2, String state,
                              String postalCode, String email, String phone, String city, String country,
                              String middleInitial) {
      this.firstName = firstName;
      this.lastName = lastName;
      this.address1 = address1;
      this.address2 = address2;
      this.state = state;
      this.postalCode = postalCode;
      this.email = email;
      this.phone = phone;
      this.city = city;
      this.country = country;
      this.middleInitial = middleInitial;
   }
}
