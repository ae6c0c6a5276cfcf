/*
 * Launches FmSplashActivity under Robolectric against an emptied Realm and checks what the screen
 * does with the shared preferences it finds. With no stored user it shows the sign-up section.
 * With a stored user it hides that section and leaves a pending runnable. Stored cookies are
 * copied into Realm once. Each test writes its preferences before launching, because the activity
 * reads them during setup.
 */
package obvotor.thorley.androidroo.core.activities.splash;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.HashMap;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.ObjectCipher;
import obvotor.thorley.androidroo.core.activities.ObvoTorSignInActivity;
import obvotor.thorley.com.androidroo.R;
import shared.common.data.model.User;
import shared.common.data.model.cookie.Cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen as the launcher opens it: new user, signed-in user, the one-time cookie copy. */
@RunWith(RobolectricTestRunner.class)
public class FmSplashActivityTest {

   @Before
   public void emptyStore() {
      // Cleared before every test so rows written by an earlier launch can neither satisfy nor
      // break a later assertion.
      Realm.getDefaultInstance().deleteAll();
   }

   private FmSplashActivity launch() {
      FmSplashActivity splash = Robolectric.buildActivity(FmSplashActivity.class).setup().get();
      // One second of looper time lets work the activity posts with a delay during setup run
      // before anything is checked.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
      return splash;
   }

   @Test
   public void newUserGetsSignInAndSignUp() {
      FmSplashActivity splash = launch();
      View section = splash.findViewById(R.id.sign_up_section);
      assertEquals(View.VISIBLE, section.getVisibility());
      // No runnable is queued for a new user, while the signed-in test below expects one.
      assertNull(splash.pendingRunnable);
      splash.findViewById(R.id.splash_sign_in_button).performClick();
      assertEquals(ObvoTorSignInActivity.class.getName(),
            shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
   }

   @Test
   public void signedInUserSkipsSignInAndGetsTheRecallCheck() {
      // The user is stored encrypted with ObjectCipher, and commit is synchronous, so the value is
      // in place before the activity reads it.
      prefs().edit().putString("FOUR_MOMS_USER_DATA", ObjectCipher.encrypt(new User("parent@example.com"))).commit();
      FmSplashActivity splash = launch();
      assertEquals(View.GONE, splash.findViewById(R.id.sign_up_section).getVisibility());
      assertNotNull(splash.pendingRunnable);
   }

   @Test
   public void storedCookiesAreCopiedOnceOnFirstStart() {
      HashMap<String, String> old = new HashMap<>();
      old.put("sid", "sid=abc; Path=/");
      prefs().edit().putString("FOUR_MOMS_INSIDER_COOKIE", ObjectCipher.encrypt(old)).putString("CSRF-Token", "tok").commit();
      launch();
      Realm realm = Realm.getDefaultInstance();
      // Only the name=value pair reaches the header value: the stored "sid=abc; Path=/" yields
      // "sid=abc".
      assertEquals("sid=abc", realm.where(Cookie.class).equalTo("key", "sid").findFirst().toHeaderValue());
      // The CSRF token sits in preferences apart from the cookie map, and it becomes a Cookie of
      // its own keyed CSRF-Token.
      assertEquals("tok", realm.where(Cookie.class).equalTo("key", "CSRF-Token").findFirst().getValue());

      realm.deleteAll();
      // The preferences still hold the old cookies, yet this second launch puts nothing into the
      // cleared Realm, so the copy happens only on the first start.
      launch();
      assertEquals(0, realm.where(Cookie.class).findAll().size());
   }

   private static android.content.SharedPreferences prefs() {
      // Both the stored user and the old cookies are written to this file, so its name has to
      // match the one the activity reads.
      return RuntimeEnvironment.getApplication().getSharedPreferences("MamaRooPuppetMasterActivity", Context.MODE_PRIVATE);
   }
}
