/*
 * Edits and saves the signed-in user's info card. getActionButton and getDateField give the form
 * base class the save button and the birth date field. refreshData rebuilds formFields and fills
 * the inputs from the saved card. submitForm builds a new card from the inputs, sends it with
 * updateUser and holds awaitingResult until the callback answers. onDestroy cancels a pending
 * callback so that it does nothing once the screen is gone.
 */
package obvotor.thorley.androidroo.core.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;

import app.common.DateUtils;
import shared.common.data.model.InfoCard;
import app.common.core.model.RegistrationDetails;
import shared.common.data.model.User;
import app.ui.adapter.SpinnerItemAdapter;

import obvotor.thorley.androidroo.http.apis.ObvoTorInsiderService;
import obvotor.thorley.androidroo.http.interceptors.ObvoTorErrorHandler;
import obvotor.thorley.androidroo.http.requests.ObvoTorUpdateInfoCardRequest;
import obvotor.thorley.androidroo.http.responses.ObvoTorInsiderResponseWithUser;
import obvotor.thorley.androidroo.http.util.CancellableCallback;
import obvotor.thorley.androidroo.views.FormField;
import obvotor.thorley.androidroo.views.generic.FmButton;
import obvotor.thorley.androidroo.views.generic.NameInputField;
import obvotor.thorley.androidroo.views.generic.PostalCodeInputField;
import obvotor.thorley.androidroo.views.generic.ZipCodeInputField;
import obvotor.thorley.com.androidroo.R;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * About Me: edits the saved user's info card (name, address, phone, child's birth date), saves it
 * to the server with updateUser and returns RESULT_OK once the saved user holds the new values.
 */
public class ObvoTorEditAboutMeActivity extends FmFormActivity {
   /**
    * Built with an error handler that clears the task on sign-in and names
    * ObvoTorMyAccountActivity as the screen to go to next.
    */
   protected ObvoTorInsiderService insiderService;
   protected FmButton saveButton;
   protected NameInputField firstNameInput, lastNameInput, address1Input, address2Input, cityInput,
         zipCodeInput, postalCodeInput, phoneInput, birthdateInput;
   protected SpinnerItemAdapter countryAdapter, stateAdapter, provinceAdapter;
   protected Spinner countrySpinner;
   /**
    * Kept so onDestroy can cancel a request still in flight; null until the first submit.
    */
   private CancellableCallback<ObvoTorInsiderResponseWithUser> updateCallback;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.obvotor_edit_about_me_activity);
      showBackTitleBar(getString(R.string.edit_about_me_title));
      insiderService = createInsiderService(new ObvoTorErrorHandler.Builder(this).setClearTaskOnSignIn()
            .setNextActivityClass(ObvoTorMyAccountActivity.class).build());
      saveButton = (FmButton) findViewById(R.id.about_me_save_button);
      firstNameInput = new NameInputField(this, R.id.register_first_name_container, false, this);
      lastNameInput = new NameInputField(this, R.id.register_last_name_container, false, this);
      address1Input = new NameInputField(this, R.id.register_address1_container, false, this);
      address2Input = new NameInputField(this, R.id.register_address2_container, true, this);
      cityInput = new NameInputField(this, R.id.register_city_container, false, this);
      zipCodeInput = new ZipCodeInputField(this, R.id.register_zip_container, false, this);
      postalCodeInput = new PostalCodeInputField(this, R.id.register_postal1_code_container, false, this);
      // The phone pattern accepts nine or more digits and nothing else: "5551234567" matches,
      // while "555-123-4567" does not.
      phoneInput = new NameInputField(this, R.id.register_phone_container, "^[0-9]{9,}$", false, this, false);
      birthdateInput = new NameInputField(this, R.id.child_birthdate_field, true, this);
      stateAdapter = new SpinnerItemAdapter(this, android.R.layout.simple_list_item_1,
            getResources().getStringArray(R.array.registration_states),
            getResources().getStringArray(R.array.registration_states_abrev),
            findViewById(R.id.register_state_container), null, null, R.id.register_state, this);
      provinceAdapter = new SpinnerItemAdapter(this, android.R.layout.simple_list_item_1,
            getResources().getStringArray(R.array.registration_provinces),
            getResources().getStringArray(R.array.registration_provinces_abrev),
            findViewById(R.id.register_province_container), null, null, R.id.register_province, this);
      // The container views and the field groups pair up by index: the state-and-ZIP container
      // goes with the ZIP and state fields, and the province-and-postal container goes with the
      // postal code and province fields.
      countryAdapter = new SpinnerItemAdapter(this, android.R.layout.simple_list_item_1,
            getResources().getStringArray(R.array.registration_countries),
            getResources().getStringArray(R.array.registration_countries_abrev),
            findViewById(R.id.country_spinner_container),
            new View[] { findViewById(R.id.register_state_and_zip_container),
                  findViewById(R.id.register_province_and_postal_container) },
            new FormField[][] { { zipCodeInput, stateAdapter }, { postalCodeInput, provinceAdapter } },
            R.id.country_spinner, this);
      ((Spinner) findViewById(R.id.register_state)).setAdapter(stateAdapter);
      ((Spinner) findViewById(R.id.register_province)).setAdapter(provinceAdapter);
      // Kept as a field because submitForm reads its selected position to pick the US or the
      // Canadian fields.
      countrySpinner = (Spinner) findViewById(R.id.country_spinner);
      countrySpinner.setAdapter(countryAdapter);
   }

   @Override
   protected FmButton getActionButton() {
      return saveButton;
   }

   @Override
   protected FormField getDateField() {
      return birthdateInput;
   }

   @Override
   protected void refreshData() {
      // Rebuilt on every refresh and before the card check, so formFields lists all the inputs
      // even when there is no saved card. Both address variants are listed.
      formFields = new ArrayList<FormField>(Arrays.asList(firstNameInput, lastNameInput, address1Input,
            address2Input, cityInput, countryAdapter, zipCodeInput, stateAdapter, postalCodeInput,
            provinceAdapter, phoneInput, birthdateInput));
      User user = getUserData();
      InfoCard card = (user == null) ? null : user.getInfoCard();
      // No saved user, or a user without a card, leaves every input as it was.
      if (card == null) {
         return;
      }
      firstNameInput.setValue(card.getFirstName());
      lastNameInput.setValue(card.getLastName());
      address1Input.setValue(card.getAddress1());
      address2Input.setValue(card.getAddress2());
      cityInput.setValue(card.getCity());
      phoneInput.setValue(card.getPhone());
      birthdateInput.setValue(card.getBirthdate());
      countryAdapter.setValue(card.getCountry());
      // The card holds one state and one postal code, so each goes into both the US and the
      // Canadian inputs; whichever pair the country shows holds the saved value.
      stateAdapter.setValue(card.getState());
      provinceAdapter.setValue(card.getState());
      zipCodeInput.setValue(card.getPostalCode());
      postalCodeInput.setValue(card.getPostalCode());
   }

   @Override
   protected void submitForm(boolean submit) {
      // When submit is false, or a request is already waiting, nothing happens; this check stops a
      // second save while the first is in flight.
      if (!submit || awaitingResult) {
         return;
      }
      User user = getUserData();
      // Position 1 is the United States (state and ZIP code), 2 is Canada (province and postal code).
      boolean us = countrySpinner.getSelectedItemPosition() == 1;
      // The form's values as they are, so that an emptied field clears; the rest from the saved card.
      InfoCard savedCard = user.getInfoCard();
      // Any position other than 1 takes the province and the postal code: position 2 and position
      // 0 alike read provinceAdapter and postalCodeInput. The e-mail comes from the saved user.
      // The middle initial comes from the saved card, or is null when there is no card, since the
      // form has no input for either.
      InfoCard card = new RegistrationDetails(firstNameInput.getValue(),
            lastNameInput.getValue(), address1Input.getValue(), address2Input.getValue(),
            (us ? stateAdapter : provinceAdapter).getValue(), (us ? zipCodeInput : postalCodeInput).getValue(),
            user.getEmail(), phoneInput.getValue(), cityInput.getValue(), countryAdapter.getValue(),
            savedCard == null ? null : savedCard.getMiddleInitial());
      // The server keeps dates as "yyyy-MM-dd".
      card.setBirthdate(DateUtils.reformatDate(birthdateInput.getValue(), "MM-dd-yyyy", "yyyy-MM-dd"));
      // Set before the call, so a submit during the request returns at the check above; both
      // callback paths clear it with resetAwaitingResult.
      awaitingResult = true;
      updateCallback = new CancellableCallback<ObvoTorInsiderResponseWithUser>() {
         @Override
         public void success(ObvoTorInsiderResponseWithUser response, Response raw) {
            // After onDestroy has cancelled the callback, the response is ignored, so nothing is
            // saved or finished on a destroyed screen.
            if (isCancelled()) {
               return;
            }
            // Stores the response's cookies before the user data is written.
            storeCookies(raw.getHeaders());
            User saved = getUserData();
            InfoCard card = response.getInfoCard();
            // Turns the server's date back into the form's format, for example "2015-03-07" into
            // "03-07-2015", so that refreshData later shows it the way it was typed.
            card.setBirthdate(DateUtils.reformatDate(card.getBirthdate(), "yyyy-MM-dd", "MM-dd-yyyy"));
            // The card saved is the server's answer, not the one sent; the rest of the saved user,
            // its e-mail included, is kept.
            saved.setInfoCard(card);
            saveUserData(saved);
            resetAwaitingResult();
            hideKeyboard();
            setResult(RESULT_OK);
            finish();
         }

         @Override
         public void failure(RetrofitError error) {
            // Failure only clears the waiting flag: the screen stays open with the typed values,
            // and the user can save again.
            resetAwaitingResult();
         }
      };
      insiderService.updateUser(new ObvoTorUpdateInfoCardRequest(card), updateCallback);
   }

   @Override
   protected void onDestroy() {
      // Null when nothing was submitted; cancelling makes a late answer stop at the isCancelled
      // check.
      if (updateCallback != null) {
         updateCallback.cancel();
      }
      super.onDestroy();
   }
}
