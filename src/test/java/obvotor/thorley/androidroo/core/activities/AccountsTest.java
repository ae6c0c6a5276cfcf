/*
 * Robolectric tests of the sign-up, sign-in and forgot-password screens: each types into the real
 * fields and clicks the real buttons against WebApiStandIn. Replies arrive asynchronously. The
 * helpers therefore poll with await, advancing the main looper until a screen starts or the
 * expected alert shows. Each test starts the server, clears Realm and uses a fresh e-mail, so
 * earlier accounts and stored sessions do not interfere.
 */
package obvotor.thorley.androidroo.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;
import java.util.ListIterator;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import io.realm.Realm;
import obvotor.thorley.androidroo.products.ics.recalls.ICSProductRecallActivity;
import obvotor.thorley.com.androidroo.R;
import shared.common.data.model.cookie.Cookie;
import standin.webapi.WebApiStandIn;

/** Sign up, sign in and forgot password through their screens against the web API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
   /**
    * Static so the helpers and the tests share the server started for the current test.
    */
   static WebApiStandIn server;

   @Before
   public void setUp() {
      server = WebApiStandIn.start();
      // Deletes every stored object, saved cookies included, so no session carries over from an
      // earlier test.
      Realm.getDefaultInstance().deleteAll();
   }

   static String newEmail() {
      // nanoTime differs on each call, so sign-up finds the address free unless the same test
      // registered it first.
      return "parent" + System.nanoTime() + "@example.com";
   }

   /** Runs the main looper (where Retrofit answers) until done holds. */
   static void await(BooleanSupplier done) throws InterruptedException {
      // Up to 500 rounds of about 10 ms each, roughly five seconds, before the test fails.
      for (int i = 0; i < 500; i++) {
         if (done.getAsBoolean()) {
            return;
         }
         // The real sleep gives the network thread time to answer; the looper then runs for 10 ms
         // of fake time so a posted reply gets handled.
         Thread.sleep(10);
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      }
      fail("timed out");
   }

   static String alertMessage() {
      // Idles first so a dialog posted by the last callback is showing before it is read; null
      // means no alert has appeared yet.
      shadowOf(Looper.getMainLooper()).idle();
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      return dialog == null ? null : shadowOf(dialog).getMessage().toString();
   }

   /** The next screen started, past the permission requests the base activity makes. */
   static Intent nextScreen(MamaRooPuppetMasterActivity activity) {
      Intent intent;
      do {
         // Each call removes one intent, so the loop keeps pulling until one names a component or
         // the queue is empty.
         intent = shadowOf(activity).getNextStartedActivity();
      } while (intent != null && intent.getComponent() == null);
      return intent;
   }

   static Intent started(MamaRooPuppetMasterActivity activity) throws InterruptedException {
      Intent[] found = new Intent[1];
      // A lambda can't assign a local variable, so the intent is kept in a one-element array; the
      // condition both pulls the next screen and records it.
      await(() -> (found[0] = nextScreen(activity)) != null);
      return found[0];
   }

   static void type(MamaRooPuppetMasterActivity activity, int id, String text) {
      ((EditText) activity.findViewById(id)).setText(text);
   }

   static ObvoTorSignUpActivity signUp(String email, String password, String confirmation) {
      ObvoTorSignUpActivity activity = Robolectric.buildActivity(ObvoTorSignUpActivity.class).setup().get();
      type(activity, R.id.sign_up_email, email);
      type(activity, R.id.sign_up_password, password);
      type(activity, R.id.sign_up_password_confirmation, confirmation);
      // The click starts validation and, when that passes, the request; nothing waits for the
      // reply here.
      activity.findViewById(R.id.sign_up_button).performClick();
      return activity;
   }

   /** A signed-up account, with the user and session the screen stored. */
   static ObvoTorSignUpActivity signedUp(String email) throws InterruptedException {
      ObvoTorSignUpActivity activity = signUp(email, "secret12", "secret12");
      // Waiting for the next screen makes sure the account exists and the session is stored before
      // the caller goes on.
      started(activity);
      return activity;
   }

   static ObvoTorSignInActivity signIn(Intent intent, String email, String password) {
      ObvoTorSignInActivity activity = Robolectric.buildActivity(ObvoTorSignInActivity.class, intent).setup().get();
      type(activity, R.id.sign_in_email, email);
      type(activity, R.id.sign_in_password, password);
      activity.findViewById(R.id.sign_in_button).performClick();
      return activity;
   }

   /**
    * A successful sign-up goes to ObvoTorRetrieveRegistrationsActivity, with the server account,
    * the stored user and a non-empty CSRF token all present.
    */
   @Test
   public void signUpMakesTheAccountSavesTheUserAndGoesOn() throws Exception {
      String email = newEmail();
      ObvoTorSignUpActivity activity = signUp(email, "secret12", "secret12");
      assertEquals(ObvoTorRetrieveRegistrationsActivity.class.getName(), started(activity).getComponent().getClassName());
      assertTrue(server.hasAccount(email));
      assertEquals(email, activity.getUserData().getEmail());
      assertFalse(activity.getCsrfToken().isEmpty());
   }

   /**
    * A taken address is refused by the server and shown as the in-use alert once the reply
    * arrives; mismatched passwords are refused on the phone straight away.
    */
   @Test
   public void signUpRefusesAnEmailInUseAndAnIncompleteForm() throws Exception {
      String email = newEmail();
      signedUp(email);
      ObvoTorSignUpActivity again = signUp(email, "secret12", "secret12");
      String inUse = again.getString(R.string.four_moms_account_already_in_use_message);
      await(() -> inUse.equals(alertMessage()));

      String other = newEmail();
      ObvoTorSignUpActivity mismatch = signUp(other, "secret12", "secret13");
      // No await is needed: the incomplete-form alert shows after a single idle, and the server
      // never receives the account.
      assertEquals(mismatch.getString(R.string.sign_up_incomplete_message), alertMessage());
      assertFalse(server.hasAccount(other));
   }

   /**
    * Sign-in must rebuild the stored session from scratch and then follow the nextActivityClass
    * extra.
    */
   @Test
   public void signInStoresTheSessionAndGoesToTheNextScreen() throws Exception {
      String email = newEmail();
      // saveUserData(null) and deleteAll drop the user and cookies saved by sign-up, so everything
      // checked below was stored by sign-in.
      signedUp(email).saveUserData(null);
      Realm.getDefaultInstance().deleteAll();
      Intent intent = new Intent().putExtra("nextActivityClass", ICSProductRecallActivity.class);
      ObvoTorSignInActivity activity = signIn(intent, email, "secret12");
      assertEquals(ICSProductRecallActivity.class.getName(), started(activity).getComponent().getClassName());
      assertEquals(email, activity.getUserData().getEmail());
      assertFalse(activity.getCsrfToken().isEmpty());
      ListIterator<Cookie> cookies = activity.cookieIterator();
      // toHeaderValue strips the cookie attributes and leaves name=value; the first stored cookie
      // must be the session cookie.
      assertTrue(cookies.next().toHeaderValue().startsWith("sid="));
   }

   @Test
   public void wrongPasswordShowsTheErrorAlert() throws Exception {
      String email = newEmail();
      signedUp(email);
      ObvoTorSignInActivity activity = signIn(new Intent(), email, "wrong-password");
      String failed = activity.getString(R.string.sign_in_failed_message);
      // Waits for the failure alert; after it appears, no screen has been started.
      await(() -> failed.equals(alertMessage()));
      assertNull(nextScreen(activity));
   }

   /**
    * Only the e-mail is typed, since a reset request needs no password; the server records each
    * address it is asked to mail.
    */
   @Test
   public void forgotPasswordSendsTheRequestAndTellsTheUser() throws Exception {
      String email = newEmail();
      signedUp(email);
      ObvoTorSignInActivity activity = Robolectric.buildActivity(ObvoTorSignInActivity.class).setup().get();
      type(activity, R.id.sign_in_email, email);
      activity.findViewById(R.id.forgot_password_button).performClick();
      String sent = activity.getString(R.string.forgot_password_sent_message);
      await(() -> sent.equals(alertMessage()));
      assertTrue(server.resetMailsSent.contains(email));
   }
}
