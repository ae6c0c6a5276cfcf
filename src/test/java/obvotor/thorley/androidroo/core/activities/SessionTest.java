/*
 * Exercises what happens around a web call. An unauthorized reply sends the user to sign-in along
 * with the screen to open next, an unreachable endpoint shows the cannot-connect message, and
 * failures that arrive together produce only one dialog. The splash screen's recall check and the
 * retrieve screen's hand-off to home are driven by registering products through register.
 * AccountsTest's helpers supply signed-up users, waiting and started activities. Each test starts
 * WebApiStandIn before emptying the Realm.
 */
package obvotor.thorley.androidroo.core.activities;

import static obvotor.thorley.androidroo.core.activities.AccountsTest.alertMessage;
import static obvotor.thorley.androidroo.core.activities.AccountsTest.await;
import static obvotor.thorley.androidroo.core.activities.AccountsTest.newEmail;
import static obvotor.thorley.androidroo.core.activities.AccountsTest.signedUp;
import static obvotor.thorley.androidroo.core.activities.AccountsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.ConnectionManager;
import io.realm.Realm;
import obvotor.thorley.androidroo.core.activities.splash.FmSplashActivity;
import obvotor.thorley.androidroo.http.apis.ObvoTorInsiderService;
import obvotor.thorley.androidroo.http.interceptors.ObvoTorErrorHandler;
import obvotor.thorley.androidroo.http.requests.ObvoTorRegisterProductRequest;
import obvotor.thorley.androidroo.http.util.CancellableCallback;
import obvotor.thorley.androidroo.products.ics.recalls.ICSProductRecallActivity;
import obvotor.thorley.com.androidroo.R;
import retrofit.client.Response;
import shared.common.data.model.ProductRegistration;
import standin.webapi.WebApiStandIn;

/** The error paths of a call, the recall check and the way home. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
   /**
    * Kept so tests can mark serials as recalled on the server.
    */
   WebApiStandIn server;

   @Before
   public void setUp() {
      server = WebApiStandIn.start();
      Realm.getDefaultInstance().deleteAll();
   }

   /** Registers products through the app's own service, as the signed-up user. */
   static void register(MamaRooPuppetMasterActivity activity, String... idAndSerial) throws InterruptedException {
      ObvoTorInsiderService service = activity.createInsiderService(null);
      List<Boolean> done = new ArrayList<>();
      for (int i = 0; i < idAndSerial.length; i += 2) {
         // Every registration uses the same date code "1712" and model; only the serial and
         // product id come from the pair.
         ProductRegistration registration = new ProductRegistration(null, idAndSerial[i + 1], "1712", "model", "Android App", idAndSerial[i]);
         service.registerProduct(new ObvoTorRegisterProductRequest(registration), new CancellableCallback<HashMap<String, String>>() {
            @Override
            public void success(HashMap<String, String> result, Response response) {
               done.add(true);
            }
         });
      }
      // Each reply adds one entry to done, so the wait ends once every pair has been answered.
      await(() -> done.size() == idAndSerial.length / 2);
   }

   @Test
   public void unauthorizedSendsToSignInWithTheNextScreen() throws Exception {
      ICSProductRecallActivity activity = Robolectric.buildActivity(ICSProductRecallActivity.class).setup().get();
      // A stale session id is stored so the getCurrentUser call is rejected as unauthorized.
      activity.storeCookies(java.util.Collections.singletonList(new retrofit.client.Header("Set-Cookie", "sid=stale")));
      // The handler is built with ObvoTorSignUpActivity as the next screen; sign-in must receive
      // it in nextActivityClass, and the current activity must finish.
      activity.createInsiderService(new ObvoTorErrorHandler.Builder(activity).setNextActivityClass(ObvoTorSignUpActivity.class).build())
            .getCurrentUser(new CancellableCallback<>());
      Intent signIn = started(activity);
      assertEquals(ObvoTorSignInActivity.class.getName(), signIn.getComponent().getClassName());
      assertEquals(ObvoTorSignUpActivity.class, signIn.getSerializableExtra("nextActivityClass"));
      assertTrue(activity.isFinishing());
   }

   @Test
   public void networkFailureShowsCannotConnect() throws Exception {
      ICSProductRecallActivity activity = Robolectric.buildActivity(ICSProductRecallActivity.class).setup().get();
      System.setProperty(WebApiStandIn.ENDPOINT_PROPERTY, "https://127.0.0.1:1");
      ObvoTorInsiderService service = activity.createInsiderService(null);
      // The service was built while the property pointed at a closed port; the test expects it to
      // keep that endpoint, so the call still fails after WebApiStandIn.start runs again.
      WebApiStandIn.start();
      service.getCurrentUser(new CancellableCallback<>());
      String cannotConnect = activity.getString(R.string.cannot_connect_server_error_message);
      await(() -> cannotConnect.equals(alertMessage()));
   }

   @Test
   public void twoFailuresArrivingTogetherShowOneDialog() throws Exception {
      ICSProductRecallActivity activity = Robolectric.buildActivity(ICSProductRecallActivity.class).setup().get();
      ObvoTorErrorHandler handler = new ObvoTorErrorHandler(activity);
      // Two threads report status 500 and status 0 at nearly the same time; once both have
      // finished and the looper has run, exactly one dialog must have been shown.
      Thread first = new Thread(() -> handler.showErrorForStatus(500));
      Thread second = new Thread(() -> handler.showErrorForStatus(0));
      first.start();
      second.start();
      first.join();
      second.join();
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(1, ShadowDialog.getShownDialogs().size());
   }

   @Test
   public void recallCheckRoutesToTheNoticeOrToRegistrations() throws Exception {
      register(signedUp(newEmail()), "16", "CS-1");
      FmSplashActivity splash = Robolectric.buildActivity(FmSplashActivity.class).setup().get();
      // With serial CS-1 not recalled, the splash screen goes straight to the registrations
      // screen.
      assertEquals(ObvoTorRetrieveRegistrationsActivity.class.getName(), started(splash).getComponent().getClassName());

      register(signedUp(newEmail()), "16", "CS-2");
      // Marking CS-2 as recalled on the server makes the next splash screen route to the recall
      // notice, whose continue button then resumes the normal path to registrations.
      server.recall("CS-2");
      splash = Robolectric.buildActivity(FmSplashActivity.class).setup().get();
      Intent notice = started(splash);
      assertEquals(ICSProductRecallActivity.class.getName(), notice.getComponent().getClassName());
      ICSProductRecallActivity recall = Robolectric.buildActivity(ICSProductRecallActivity.class, notice).setup().get();
      recall.findViewById(R.id.recall_continue_button).performClick();
      assertEquals(ObvoTorRetrieveRegistrationsActivity.class.getName(), started(recall).getComponent().getClassName());
   }

   @Test
   public void registrationsAreAddedAndHomeOpens() throws Exception {
      // An id with no product name ("16") comes first; the mamaRoo after it must still be added.
      register(signedUp(newEmail()), "16", "CS-3", "3", "MR-1");
      ObvoTorRetrieveRegistrationsActivity activity = Robolectric.buildActivity(ObvoTorRetrieveRegistrationsActivity.class).setup().get();
      assertEquals(ObvoTorHomeActivity.class.getName(), started(activity).getComponent().getClassName());
      // isRegistered("mamaRoo") being true shows that the pair after the unnamed id "16" was still
      // added, with id "3" taken as mamaRoo.
      assertTrue(ConnectionManager.getInstance().isRegistered("mamaRoo"));
   }
}
