/*
 * Covers product registration end to end. ObvoTorProductRegistrationActivity is opened with a
 * product name and a connect flag in its intent, filled in and submitted, and the tests then
 * follow the screens it starts. RegTests.restart drops the in-process ConnectionManager, so
 * ObvoTorRetrieveRegistrationsActivity has to rebuild the known devices from the server. Field
 * checks cover the date code and serial formats for each product, zip and postal codes that depend
 * on the country, choosing a breeze model, and the car seat's second codes. The last test covers
 * the success screen's timed hand-off to FmConnectActivity.
 */
package obvotor.thorley.androidroo.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.common.ConnectionManager;
import app.common.ProductBase;
import obvotor.thorley.androidroo.products.mamaroo.activities.MamaRooDateCodeAndSerialNumberDiagramActivity;
import obvotor.thorley.com.androidroo.R;
import shared.common.data.model.InfoCard;
import shared.common.data.model.User;

@RunWith(RobolectricTestRunner.class)
public class ProductRegistrationTest {

   @Before
   public void setUp() {
      RegTests.start();
   }

   /**
    * Signs up a user with the given card and then opens the screen for that saved user.
    */
   private ObvoTorProductRegistrationActivity open(String product, InfoCard card, boolean connect) {
      RegTests.signUp(card);
      return open(product, connect);
   }

   /**
    * Opens without signing up, reusing whichever user is already saved; the extras are the keys
    * the screen reads for the product and for whether to pair after registering.
    */
   private ObvoTorProductRegistrationActivity open(String product, boolean connect) {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObvoTorProductRegistrationActivity.class)
            .putExtra("productName", product).putExtra("SHOULD_CONNECT_AFTER_REGISTRATION", connect);
      final ObvoTorProductRegistrationActivity activity =
            Robolectric.buildActivity(ObvoTorProductRegistrationActivity.class, intent).setup().visible().get();
      // Waiting on userLoaded makes sure the form has been filled from the saved user before a
      // test touches any field.
      RegTests.await(() -> activity.userLoaded);
      return activity;
   }

   @Test
   public void registersWithTheSavedDetailsAndFindsItAgainAfterARestart() throws Exception {
      ObvoTorProductRegistrationActivity activity = open("mamaRoo", RegTests.fullCard(), false);
      assertEquals(View.VISIBLE, activity.formView.getVisibility());
      assertEquals("Ann Lee", activity.nameTextView.getText().toString());
      // With a full card, the name is shown as text and the first-name input is hidden, so only
      // the product codes need to be entered.
      assertEquals(View.GONE, activity.findViewById(R.id.register_first_name_container).getVisibility());

      activity.dateCodeInput.setValue("1234");
      activity.serialNumberInput.setValue("AB12CD");
      activity.registerButton.performClick();
      // Registering moves to the success screen, which carries the product name on for the next
      // step.
      Intent success = RegTests.awaitStarted(activity);
      assertEquals(FmProductRegistrationSuccessActivity.class.getName(), success.getComponent().getClassName());
      assertEquals("mamaRoo", success.getStringExtra("productName"));

      // restart clears the ConnectionManager singleton, so the product is unknown until the
      // retrieve screen fetches the registrations again; reading back "1234" shows the data came
      // from the server.
      RegTests.restart();
      assertFalse(ConnectionManager.getInstance().isRegistered("mamaRoo"));
      Robolectric.buildActivity(ObvoTorRetrieveRegistrationsActivity.class).setup();
      RegTests.await(() -> ConnectionManager.getInstance().isRegistered("mamaRoo"));
      assertEquals("1234", ConnectionManager.getInstance().getKnownDevice("mamaRoo").getRegistration().getDateCode());
   }

   @Test
   public void aBreezeGoAndAStrollerRegisteredInTheAppLeaveTheNextLaunchGoingHome() throws Exception {
      ObvoTorProductRegistrationActivity breeze = open("breeze GO", RegTests.fullCard(), false);
      // For breeze GO the model spinner is visible, and a model is picked from it before
      // submitting.
      assertEquals(View.VISIBLE, breeze.modelNumberSpinnerContainer.getVisibility());
      breeze.modelNumberSpinner.setSelection(1);
      breeze.dateCodeInput.setValue("1234");
      breeze.registerButton.performClick();
      assertNotNull(RegTests.awaitStarted(breeze));
      // The second open reuses the same saved user, so both registrations belong to one account.
      ObvoTorProductRegistrationActivity stroller = open("Moxi", false);
      stroller.dateCodeInput.setValue("1234");
      stroller.serialNumberInput.setValue("AB12CD");
      stroller.registerButton.performClick();
      assertNotNull(RegTests.awaitStarted(stroller));

      RegTests.restart();
      // With registrations on the server, the retrieve screen goes on to ObvoTorHomeActivity after
      // the restart.
      Intent home = RegTests.awaitStarted(Robolectric.buildActivity(ObvoTorRetrieveRegistrationsActivity.class).setup().get());
      assertEquals(ObvoTorHomeActivity.class.getName(), home.getComponent().getClassName());
   }

   @Test
   public void aBreezeModelPickedFromTheListRegistersUnderItsOwnProduct() {
      ObvoTorProductRegistrationActivity breeze = open("breeze", RegTests.fullCard(), false);
      breeze.modelNumberSpinner.setSelection(2);
      // The looper is idled so the selection listener runs before getModelNumber is read; the test
      // expects entry 2 to give "35" and entry 6 to give "36".
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals("35", breeze.getModelNumber());
      breeze.modelNumberSpinner.setSelection(6);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals("36", breeze.getModelNumber());
   }

   @Test
   public void aCarSeatRegistrationKeepsItsSecondDateCodeAndSerial() {
      ObvoTorProductRegistrationActivity seat = open("car seat", RegTests.fullCard(), false);
      seat.dateCodeInput.setValue("1234");
      seat.serialNumberInput.setValue("AB12");
      seat.secondDateCodeInput.setValue("5678");
      seat.secondSerialInput.setValue("CD34");
      seat.registerButton.performClick();
      assertNotNull(RegTests.awaitStarted(seat));
      // The second date code and serial must reach the productRegistration the screen built, not
      // just stay in the inputs.
      assertEquals("5678", seat.productRegistration.getSecondDateCode());
      assertEquals("CD34", seat.productRegistration.getSecondSerialNumber());
   }

   @Test
   public void opensForASavedUserWithoutACard() {
      User user = RegTests.signUp(new InfoCard());
      // Removing the card from the saved user checks that the form still opens when no personal
      // details are stored.
      user.setInfoCard(null);
      Robolectric.buildActivity(MamaRooPuppetMasterActivity.class).create().get().saveUserData(user);
      assertEquals(View.VISIBLE, open("mamaRoo", false).formView.getVisibility());
   }

   @Test
   public void refusesAWrongOrMissingFieldAndSendsNothing() {
      ObvoTorProductRegistrationActivity activity = open("mamaRoo", new InfoCard(), false);
      // Live check of the mamaRoo date code and serial formats.
      activity.dateCodeLabel.setText("12a4");
      // Text is set on the label views; the border images turning visible show that the live
      // format check reacts to them, and register then only shows an alert.
      activity.serialNumberLabel.setText("AB-12");
      assertEquals(View.VISIBLE, activity.imageViewDateCodeBorder.getVisibility());
      assertEquals(View.VISIBLE, activity.imageViewSerialNumberBorder.getVisibility());
      activity.registerButton.performClick();
      assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

      // Right formats, but no address: the country is missing, so nothing is sent.
      activity.dateCodeLabel.setText("1234");
      activity.serialNumberLabel.setText("AB12");
      // With both codes in the accepted format, the date code border hides again.
      assertEquals(View.GONE, activity.imageViewDateCodeBorder.getVisibility());
      activity.registerButton.performClick();
      // Idling for a second lets any delayed work run; the screen neither finishes nor waits on a
      // reply, because the empty card leaves the country unset.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      assertFalse(activity.isFinishing());
      assertFalse(activity.awaitingResult);
   }

   @Test
   public void checksZipOrPostalCodeByCountryAndTheProductsCodes() {
      ObvoTorProductRegistrationActivity activity = open("rockaRoo", new InfoCard(), false);
      // Choosing a country changes which region spinner and code input apply, so the looper runs
      // before the region is picked.
      activity.countrySpinner.setSelection(1);
      shadowOf(Looper.getMainLooper()).idle();
      activity.stateSpinner.setSelection(3);
      shadowOf(Looper.getMainLooper()).idle();
      activity.zipCodeInput.setValue("1234");
      // For this country, the four-digit value fails and the extended form 12345-6789 passes.
      assertFalse(activity.validateCountryStep(false));
      activity.zipCodeInput.setValue("12345-6789");
      assertTrue(activity.validateCountryStep(false));

      activity.countrySpinner.setSelection(2);
      shadowOf(Looper.getMainLooper()).idle();
      activity.provinceSpinner.setSelection(9);
      shadowOf(Looper.getMainLooper()).idle();
      activity.postalCodeInput.setValue("12345");
      // For the country at index 2, a five-digit value fails and the letter-digit form "K1A 0B1"
      // passes.
      assertFalse(activity.validateCountryStep(true));
      activity.postalCodeInput.setValue("K1A 0B1");
      assertTrue(activity.validateCountryStep(true));

      activity.phoneInput.setValue("555-1234");
      // The seven-digit number with a hyphen is refused by the phone input.
      assertFalse(activity.phoneInput.isValid());
      // rockaRoo needs both a date code and a serial number.
      activity.dateCodeInput.setValue("1234");
      // checkAllFieldsValid marks every input; with only the date code filled in, rockaRoo still
      // flags the empty serial.
      activity.checkAllFieldsValid();
      assertFalse(activity.serialNumberInput.isValid());
   }

   @Test
   public void skipGoesToTheNextScreenAndTheHelpImageOpensTheDiagram() {
      ObvoTorProductRegistrationActivity activity = open("mamaRoo", RegTests.fullCard(), true);
      // The help image opens the diagram with the flag that asks for the serial-number view; the
      // diagram is then built from that intent to check that it launches.
      activity.registerHelpSerialNumber.performClick();
      Intent diagram = shadowOf(activity).getNextStartedActivity();
      assertEquals(MamaRooDateCodeAndSerialNumberDiagramActivity.class.getName(), diagram.getComponent().getClassName());
      assertTrue(diagram.getBooleanExtra("SHOW_SERIAL_NUMBER_BOOL_KEY", false));
      Robolectric.buildActivity(MamaRooDateCodeAndSerialNumberDiagramActivity.class, diagram).setup();

      // Skip opens the screen ProductBase names as next for the product and finishes, so Back does
      // not return to the form.
      activity.skipButton.performClick();
      Intent next = shadowOf(activity).getNextStartedActivity();
      assertEquals(ProductBase.fromName("mamaRoo").getNextActivityClass().getName(), next.getComponent().getClassName());
      assertTrue(activity.isFinishing());
   }

   @Test
   public void successScreenGoesOnToConnectTheProductAfterTwoSeconds() {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), FmProductRegistrationSuccessActivity.class)
            .putExtra("productName", "mamaRoo").putExtra("SHOULD_CONNECT_AFTER_REGISTRATION", true);
      FmProductRegistrationSuccessActivity activity =
            Robolectric.buildActivity(FmProductRegistrationSuccessActivity.class, intent).setup().get();
      // At 1.9 s the success screen has not moved on; 0.2 s more passes the two-second mark, and
      // because SHOULD_CONNECT_AFTER_REGISTRATION was true it starts FmConnectActivity with
      // startPairingFlow.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
      assertFalse(activity.isFinishing());
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
      Intent next = shadowOf(activity).getNextStartedActivity();
      assertEquals(FmConnectActivity.class.getName(), next.getComponent().getClassName());
      assertTrue(next.getBooleanExtra("startPairingFlow", false));
      assertTrue(activity.isFinishing());
   }
}
