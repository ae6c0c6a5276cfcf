/*
 * Shared setup for the registration and account tests. start resets storage and the web API, and
 * signUp creates a unique account through the app's own service and saves it with its cookies as
 * the signed-in user. await polls a condition while running the main looper. awaitStarted uses
 * await to observe screen changes, and restart forgets the device state held in the process.
 */
package obvotor.thorley.androidroo.core.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import app.common.ConnectionManager;
import app.common.core.model.RegistrationDetails;
import io.realm.Realm;
import org.robolectric.Robolectric;
import obvotor.thorley.androidroo.http.requests.ObvoTorCreateAccountRequest;
import obvotor.thorley.androidroo.http.responses.ObvoTorInsiderResponseWithUser;
import obvotor.thorley.androidroo.http.util.CancellableCallback;
import retrofit.client.Response;
import shared.common.data.model.InfoCard;
import shared.common.data.model.User;
import standin.webapi.WebApiStandIn;

/** Support for the registration and account tests: a signed-up user and waiting on the web calls. */
final class RegTests {
   static WebApiStandIn start() {
      Realm.getDefaultInstance().deleteAll();
      return WebApiStandIn.start();
   }

   static InfoCard fullCard() {
      // Address line two and the trailing fields are null, so the screens must cope with missing
      // parts; the birthdate is written year-month-day.
      InfoCard card = new RegistrationDetails("Ann", "Lee", "1 Main St", null, "NY", "10001", null,
            "5551234567", "Albany", "US", null);
      card.setBirthdate("2015-03-09");
      return card;
   }

   /** Signs a new account up through the app's own service and saves it as signing in does. */
   static User signUp(InfoCard card) {
      final MamaRooPuppetMasterActivity activity =
            Robolectric.buildActivity(MamaRooPuppetMasterActivity.class).create().get();
      final User user = new User("u" + System.nanoTime() + "@example.com");
      user.setPassword("secret12");
      user.setInfoCard(card);
      // A one-element array lets the callback, which runs later, record that it finished from
      // inside the anonymous class.
      final boolean[] done = {false};
      activity.createInsiderService(null).createAccount(new ObvoTorCreateAccountRequest(user),
            new CancellableCallback<ObvoTorInsiderResponseWithUser>() {
               @Override public void success(ObvoTorInsiderResponseWithUser reply, Response response) {
                  // The sign-up response's cookies become the session for later calls from any
                  // activity, and the card the server returns replaces the one sent.
                  activity.storeCookies(response.getHeaders());
                  user.setInfoCard(reply.getInfoCard());
                  done[0] = true;
               }
            });
      await(() -> done[0]);
      // The password is cleared before saving, so the stored user carries none.
      user.setPassword(null);
      activity.saveUserData(user);
      return user;
   }

   /** Lets the HTTP thread and the main looper run until the condition holds (at most 10 s). */
   static void await(BooleanSupplier condition) {
      // 400 rounds of 25 ms make up the limit; on timeout the loop just returns, and the caller's
      // next assertion reports the failure.
      for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
         try {
            Thread.sleep(25);
         } catch (InterruptedException e) {
            throw new IllegalStateException(e);
         }
         // Idling after each sleep runs callbacks the HTTP thread posted to the main thread;
         // without it, success handlers would never run.
         shadowOf(Looper.getMainLooper()).idle();
      }
   }

   /** The next activity the given one starts by class (a permission request has none). */
   static Intent awaitStarted(final android.app.Activity activity) {
      final Intent[] started = {null};
      await(() -> {
         Intent next = shadowOf(activity).getNextStartedActivity();
         // Intents with no component are taken from the queue and skipped, so polling goes on to
         // the next one.
         if (next != null && next.getComponent() != null) {
            started[0] = next;
         }
         return started[0] != null;
      });
      return started[0];
   }

   /** Forgets the devices known in this process, as a restart of the app does. */
   static void restart() throws Exception {
      // Setting the static instance field to null through reflection means the next
      // ConnectionManager.getInstance() call no longer sees devices known before.
      java.lang.reflect.Field instance = ConnectionManager.class.getDeclaredField("instance");
      instance.setAccessible(true);
      instance.set(null, null);
   }
}
