/*
 * Drives the account screens end to end against WebApiStandIn. Each test signs up a new user
 * through RegTests, opens a screen and waits for the asynchronous calls by polling with
 * RegTests.await while the main looper runs. Reads are checked on ObvoTorMyAccountActivity. Edits
 * are checked on the About Me, email and password screens, and sign-out is checked both online and
 * with the endpoint unreachable. progressIndicator turning GONE is used throughout as the sign
 * that the refresh call has returned.
 */
package obvotor.thorley.androidroo.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.core.model.RegistrationDetails;
import obvotor.thorley.androidroo.core.activities.splash.FmSplashActivity;
import obvotor.thorley.com.androidroo.R;
import shared.common.data.model.InfoCard;
import standin.webapi.WebApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
   private WebApiStandIn server;

   @Before
   public void setUp() {
      // RegTests.start empties the Realm before starting WebApiStandIn; the handle it returns lets
      // tests ask whether an account exists.
      server = RegTests.start();
   }

   /**
    * Signs up first so the screen finds a saved user and session cookies; idling the main looper
    * afterwards runs work posted during setup before the caller reads any view.
    */
   private <T extends MamaRooPuppetMasterActivity> T open(Class<T> type, InfoCard card) {
      RegTests.signUp(card);
      T activity = Robolectric.buildActivity(type).setup().visible().get();
      shadowOf(Looper.getMainLooper()).idle();
      return activity;
   }

   @Test
   public void showsTheAccountRefreshedFromTheServer() {
      final ObvoTorMyAccountActivity activity = open(ObvoTorMyAccountActivity.class, RegTests.fullCard());
      RegTests.await(() -> activity.progressIndicator.getVisibility() == View.GONE);
      assertEquals(activity.getUserData().getEmail(), activity.emailField.getText().toString());
      assertEquals("Ann Lee", activity.nameField.getText().toString());
      // The card's birthdate was set as "2015-03-09" in RegTests.fullCard; the screen shows it
      // reordered as month-day-year, 03-09-2015.
      assertEquals("03-09-2015", activity.childBirthdateField.getText().toString());
      assertEquals("5551234567", activity.phoneNumberField.getText().toString());
      assertEquals(View.GONE, activity.profileNotCompletedSection.getVisibility());

      // An empty InfoCard leaves the profile incomplete, so once the refresh finishes the
      // incomplete-profile section must be visible.
      final ObvoTorMyAccountActivity empty = open(ObvoTorMyAccountActivity.class, new InfoCard());
      RegTests.await(() -> empty.progressIndicator.getVisibility() == View.GONE);
      assertEquals(View.VISIBLE, empty.profileNotCompletedSection.getVisibility());
   }

   @Test
   public void refreshesWithNoSavedUser() {
      RegTests.signUp(new InfoCard());
      // A bare base activity, only created, is enough to clear the saved user; the account screen
      // must then finish its refresh and leave no user stored.
      Robolectric.buildActivity(MamaRooPuppetMasterActivity.class).create().get().saveUserData(null);
      final ObvoTorMyAccountActivity activity = Robolectric.buildActivity(ObvoTorMyAccountActivity.class).setup().get();
      RegTests.await(() -> activity.progressIndicator.getVisibility() == View.GONE);
      assertNull(activity.getUserData());
   }

   @Test
   public void editsAboutMeAndSavesItToTheServer() {
      final ObvoTorEditAboutMeActivity activity = open(ObvoTorEditAboutMeActivity.class, new InfoCard());
      activity.firstNameInput.setValue("Bo");
      activity.lastNameInput.setValue("Ray");
      activity.address1Input.setValue("2 Elm St");
      activity.cityInput.setValue("Toronto");
      // Picking a country changes the region list, so the looper is idled before the province
      // spinner is looked up and set; the test expects index 9 of that list to be saved as "ON".
      activity.countrySpinner.setSelection(2);
      shadowOf(Looper.getMainLooper()).idle();
      ((Spinner) activity.findViewById(R.id.register_province)).setSelection(9);
      activity.postalCodeInput.setValue("M5V 2T6");
      activity.phoneInput.setValue("4165550100");
      activity.showDatePicker(null);
      // The date picker counts months from 0, so (2016, 0, 31) is January 31 and shows as
      // 01-31-2016.
      activity.datePickerDialog.updateDate(2016, 0, 31);
      activity.datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals("01-31-2016", activity.birthdateInput.getValue());

      activity.findViewById(R.id.about_me_save_button).performClick();
      // The screen finishes only after the server replies; RESULT_OK and the updated card in the
      // saved user show that the reply was also stored on the device.
      RegTests.await(activity::isFinishing);
      assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
      InfoCard saved = activity.getUserData().getInfoCard();
      assertEquals("Bo", saved.getFirstName());
      assertEquals("ON", saved.getState());
      assertEquals("01-31-2016", saved.getBirthdate());
   }

   @Test
   public void clearingAddressLineTwoInAboutMeClearsItOnTheServerAndOnMyAccount() {
      InfoCard card = new RegistrationDetails("Ann", "Lee", "1 Main St", "Apt 3", "NY", "10001", null,
            "5551234567", "Albany", "US", null);
      final ObvoTorEditAboutMeActivity aboutMe = open(ObvoTorEditAboutMeActivity.class, card);
      assertEquals("Apt 3", aboutMe.address2Input.getValue());
      // An emptied second address line must reach the server as cleared, not be skipped as
      // unchanged.
      aboutMe.address2Input.setValue("");
      aboutMe.findViewById(R.id.about_me_save_button).performClick();
      RegTests.await(aboutMe::isFinishing);

      final ObvoTorMyAccountActivity account = Robolectric.buildActivity(ObvoTorMyAccountActivity.class).setup().get();
      RegTests.await(() -> account.progressIndicator.getVisibility() == View.GONE);
      // Traced layout: line one, then "city, state zip", then country, each on its own line, with
      // no line for the cleared "Apt 3".
      assertEquals("1 Main St\nAlbany, NY 10001\nUS", account.addressField.getText().toString());
   }

   @Test
   public void savesAValidEmailAndRefusesAnInvalidOne() {
      final ObvoTorEditEmailActivity activity = open(ObvoTorEditEmailActivity.class, new InfoCard());
      // A malformed address is refused before any call is made, so awaitingResult stays false.
      activity.emailEditField.setValue("not-an-address@");
      activity.saveEmail(null);
      assertFalse(activity.awaitingResult);

      // nanoTime makes the address unique, so it cannot collide with an account created earlier in
      // the run.
      String email = "new" + System.nanoTime() + "@example.com";
      activity.emailEditField.setValue(email);
      activity.saveEmail(null);
      RegTests.await(activity::isFinishing);
      assertTrue(server.hasAccount(email));
      assertEquals(email, activity.getUserData().getEmail());
   }

   @Test
   public void savesAPasswordOfSevenCharactersAndRefusesAShorterOne() {
      final ObvoTorEditPasswordActivity activity = open(ObvoTorEditPasswordActivity.class, new InfoCard());
      // Six characters are refused locally and seven are accepted, which pins the minimum password
      // length at seven.
      activity.passwordField.setValue("abc123");
      activity.savePassword(null);
      assertFalse(activity.awaitingResult);

      activity.passwordField.setValue("abc1234");
      activity.savePassword(null);
      RegTests.await(activity::isFinishing);
      assertTrue(activity.isFinishing());
   }

   @Test
   public void signOutEndsTheSessionAndOpensTheSplashScreen() {
      final ObvoTorMyAccountActivity activity = open(ObvoTorMyAccountActivity.class, new InfoCard());
      activity.signOut(null);
      Intent splash = RegTests.awaitStarted(activity);
      assertEquals(FmSplashActivity.class.getName(), splash.getComponent().getClassName());
      // FLAG_ACTIVITY_CLEAR_TASK leaves the splash screen as the only activity after sign-out.
      assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
      assertNull(activity.getUserData());

      // With the server out of reach the sign-out fails and says so.
      RegTests.signUp(new InfoCard());
      // Nothing listens on port 1, so the sign-out call fails; the property is set only after
      // signUp so that sign-up still reaches the server.
      System.setProperty(WebApiStandIn.ENDPOINT_PROPERTY, "https://127.0.0.1:1");
      // The activity is only created and started, yet the failure must still show a dialog, hide
      // the progress indicator and keep the saved user.
      final ObvoTorMyAccountActivity offline = Robolectric.buildActivity(ObvoTorMyAccountActivity.class).create().start().get();
      offline.signOut(null);
      RegTests.await(() -> ShadowDialog.getLatestDialog() != null);
      assertNotNull(ShadowDialog.getLatestDialog());
      assertEquals(View.GONE, offline.progressIndicator.getVisibility());
      assertNotNull(offline.getUserData());
   }
}
