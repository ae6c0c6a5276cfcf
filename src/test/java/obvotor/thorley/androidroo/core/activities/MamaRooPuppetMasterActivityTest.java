/*
 * Exercises the shared services of MamaRooPuppetMasterActivity through FmSplashActivity, the
 * launcher screen that extends it. The tests cover the saved user and device id, allowing only one
 * visible alert at a time, the support fragment back stack, and capturing cookies and the CSRF
 * token from response headers. Each test first empties the default Realm and then sets up a new
 * activity, so data saved by one test is never found by the next.
 */
package obvotor.thorley.androidroo.core.activities;

import android.app.DialogFragment;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.ListIterator;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import obvotor.thorley.androidroo.core.activities.splash.FmSplashActivity;
import obvotor.thorley.com.androidroo.R;
import retrofit.client.Header;
import shared.common.data.model.User;
import shared.common.data.model.cookie.Cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The base activity's shared services, on the launcher screen that extends it. */
@RunWith(RobolectricTestRunner.class)
public class MamaRooPuppetMasterActivityTest {

   private MamaRooPuppetMasterActivity activity;

   @Before
   public void launch() {
      // Clearing the Realm first is what makes the first getUserData() return null; without it, a
      // user saved by an earlier test would still be found.
      Realm.getDefaultInstance().deleteAll();
      activity = Robolectric.buildActivity(FmSplashActivity.class).setup().get();
   }

   @Test
   public void userDataAndDeviceIdSurvive() {
      assertNull(activity.getUserData());
      activity.saveUserData(new User("parent@example.com"));
      // A second, separate activity instance reads the same user and device id, which shows both
      // are kept in storage rather than in fields of the first instance.
      MamaRooPuppetMasterActivity again = Robolectric.buildActivity(FmSplashActivity.class).setup().get();
      assertEquals("parent@example.com", again.getUserData().getEmail());
      assertEquals(activity.getFmDeviceId(), again.getFmDeviceId());
   }

   @Test
   public void oneAlertAtATime() {
      activity.showAlert("First", "one", "OK");
      // The second call arrives while the first alert is still pending, so it must be dropped: the
      // fragment tagged "dialog" still carries "one", not "two".
      activity.showAlert("Second", "two", "OK");
      activity.getFragmentManager().executePendingTransactions();
      DialogFragment shown = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
      assertEquals("one", shown.getArguments().getString("message"));

      // button1 is the dialog's positive button; clicking it and idling the looper dismisses the
      // first alert, after which a new alert is accepted again.
      shown.getDialog().findViewById(android.R.id.button1).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      activity.showAlert("Third", "three", "OK");
      activity.getFragmentManager().executePendingTransactions();
      shown = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
      assertEquals("three", shown.getArguments().getString("message"));
   }

   @Test
   public void fragmentsStackAndGoBack() {
      // The launcher layout is swapped for a bare container with the id the replace methods
      // target, so both fragments have somewhere to go.
      FrameLayout container = new FrameLayout(activity);
      container.setId(R.id.main_fragment_container);
      activity.setContentView(container);
      activity.replaceFragment(new Fragment());
      activity.replaceFragmentWithAnimation(new Fragment());
      activity.getSupportFragmentManager().executePendingTransactions();
      // Each replace adds one back stack entry, with or without animation, giving two.
      assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());

      activity.goBack(null);
      activity.getSupportFragmentManager().executePendingTransactions();
      assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
      assertFalse(activity.isFinishing());
      // With a single entry left, goBack finishes the activity instead of popping it; the first
      // call, made at two entries, only popped.
      activity.goBack(null);
      assertTrue(activity.isFinishing());
   }

   @Test
   public void responseCookiesAreSentBackAndTheTokenApart() {
      // Only a Set-Cookie value with a name=value pair becomes a cookie, and its attributes (Path,
      // HttpOnly) are left out of the value sent back. The "broken" value yields no cookie, and
      // the CSRF-Token header is kept apart as the token rather than stored as a cookie.
      activity.storeCookies(Arrays.asList(new Header("Set-Cookie", "sid=abc; Path=/; HttpOnly"),
            new Header("CSRF-Token", "tok"), new Header("Set-Cookie", "broken")));
      assertEquals("tok", activity.getCsrfToken());
      ListIterator<Cookie> cookies = activity.cookieIterator();
      assertEquals("sid=abc", cookies.next().toHeaderValue());
      assertFalse(cookies.hasNext());
   }
}
