/*
 * Shows the splash screen, migrates stored cookies into Realm once, injects the recall service and
 * animates the branding in. onCreate binds views, reads the sign-in state, runs the one-time
 * migration, builds the splash component with this activity as the recall callback, and cancels
 * the vehicle alarm. onResume refreshes the sign-in state and starts the animation. For a
 * signed-in user, the animation hides the sign-in section and posts a recall check. The result
 * comes back through onRecallChecked, which opens either the registrations screen or the recall
 * screen. Any RESULT_OK result then finishes the splash.
 */
package obvotor.thorley.androidroo.core.activities.splash;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import shared.common.data.model.cookie.Cookie;

import butterknife.ButterKnife;

import obvotor.thorley.androidroo.core.activities.ObvoTorRetrieveRegistrationsActivity;
import obvotor.thorley.androidroo.core.activities.ObvoTorSignInActivity;
import obvotor.thorley.androidroo.core.activities.ObvoTorSignUpActivity;
import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.androidroo.products.ics.recalls.ICSProductRecallActivity;
import obvotor.thorley.androidroo.products.ics.recalls.ICSRecallService;
import obvotor.thorley.androidroo.products.ics.recalls.ICSRecallServiceContract;
import obvotor.thorley.androidroo.products.ics.recalls.ICSSerialNumberCheckerResponse;
import obvotor.thorley.com.androidroo.R;
import obvotor.thorley.com.fmbluetooth.services.ICSChildLeftInVehicleService;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class FmSplashActivity extends MamaRooPuppetMasterActivity implements ICSRecallServiceContract {

   /**
    * Also serves as the SharedPreferences file name that holds the migration flag.
    */
   private static final String tag = FmSplashActivity.class.getSimpleName();

   @Inject
   protected ICSRecallService recallService;

   protected ImageView obvoTorImageView;
   protected View believeInBetterImageView;
   protected View signInOrUpSection;

   /**
    * True when getUserData returns non-null; startEntranceAnimation reads it to choose between
    * showing the sign-in section and checking for recalls.
    */
   protected boolean signedIn;
   protected Handler handler;
   /**
    * Holds the last recall check posted to handler; onPause removes it together with everything
    * else queued on the handler.
    */
   protected Runnable pendingRunnable;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.splash_activity);
      // Views must be bound before updateLogoImage sets the image on obvoTorImageView.
      ButterKnife.bind(this);

      handler = new Handler();

      // onResume recomputes this anyway, so a sign-in completed on another screen is picked up
      // when the user returns.
      signedIn = getUserData() != null;

      updateLogoImage();

      Realm realm = Realm.getDefaultInstance();
      // The flag defaults to false, so a fresh install runs the migration once. It becomes true
      // only after both transactions commit.
      boolean initialRealmMigration = getSharedPreferences(tag, Context.MODE_PRIVATE).getBoolean("INITIAL_REALM_MIGRATION", false);
      // One-time copy of the stored cookies and CSRF token into Realm
      if (!initialRealmMigration) {
         HashMap<String, String> oldCookieStore = getInsiderCookies();

         // When there are no stored cookies, only the CSRF token is written.
         if (oldCookieStore != null) {
            realm.beginTransaction();
            for (Map.Entry<String, String> entry : oldCookieStore.entrySet()) {
               // copyToRealmOrUpdate updates an existing entry with the same key instead of adding
               // a second one, so repeating the migration does not duplicate cookies.
               realm.copyToRealmOrUpdate(new Cookie(entry.getKey(), entry.getValue()));
            }
            realm.commitTransaction();
         }
         realm.beginTransaction();
         String savedCsrfToken = getSavedCsrfToken();
         realm.copyToRealmOrUpdate(new Cookie("CSRF-Token", savedCsrfToken));
         realm.commitTransaction();

         // commit() writes synchronously, so the flag is stored before onCreate moves on.
         getSharedPreferences(tag, Context.MODE_PRIVATE).edit().putBoolean("INITIAL_REALM_MIGRATION", true).commit();
      }
      // Closes the instance opened above on both paths, whether or not the migration ran.
      realm.close();

      // This must finish before onResume, because scheduleRecallCheck's runnable reads
      // recallService. The module receives this activity as the contract, which is how
      // onRecallChecked gets the results.
      new DaggerFmSplashComponent.Builder()
            .setNetComponent(getNetComponent())
            .setModule(new FmSplashModule(this, this))
            .build()
            .inject(this);

      // Cancel any pending child-left-in-vehicle alarm
      Intent cancelAlarmIntent = new Intent(this, ICSChildLeftInVehicleService.class);
      // AlarmManager.cancel matches pending intents by Intent.filterEquals, so this targets alarms
      // set with an intent for the same service component.
      PendingIntent cancelDriveAlarmPending = PendingIntent.getService(getApplicationContext(), 0, cancelAlarmIntent, 0);
      AlarmManager cancelAlarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
      try {
         cancelAlarmManager.cancel(cancelDriveAlarmPending);
      } catch (Exception e) {
      }

   }

   /**
    * Timeline in ms: the logo fades in from 300 to 1300 while it drops in, and the tagline from
    * 500 to 1500. The sign-in section fades in from 1500 to 2500; for a signed-in user it is
    * hidden instead and the recall check runs at 1800.
    */
   protected void startEntranceAnimation() {
      Animation dropIn = AnimationUtils.loadAnimation(obvoTorImageView.getContext(), R.anim.drop_from_top_animation);

      obvoTorImageView.animate().setStartDelay(300).setDuration(1000).alpha(1).start();
      obvoTorImageView.startAnimation(dropIn);

      believeInBetterImageView.animate().setStartDelay(500).setDuration(1000).alpha(1).start();

      if (!signedIn) {
         signInOrUpSection.animate().setStartDelay(1500).setDuration(1000).alpha(1).start();
      } else {
         signInOrUpSection.setVisibility(View.GONE);

         scheduleRecallCheck();
      }
   }

   protected void scheduleRecallCheck() {
      pendingRunnable = new Runnable() {
         @Override
         public void run() {
            recallService.checkForRecalls();
         }
      };
      // Runs 1800 ms after posting, unless onPause clears the handler first.
      handler.postDelayed(pendingRunnable, 1800);
   }

   protected void updateLogoImage() {
      // isCountryLocale picks between the regular and the international full-screen logo.
      if (isCountryLocale()) {
         obvoTorImageView.setImageResource(R.drawable.obvotor_full_screen_logo);
      } else {
         obvoTorImageView.setImageResource(R.drawable.obvotor_full_screen_logo_international);
      }
   }

   public void launchSignIn(View view) {
      Intent signIn = new Intent(this, ObvoTorSignInActivity.class);

      startActivity(signIn);
   }

   public void launchSignUp(View view) {
      Intent signUp = new Intent(this, ObvoTorSignUpActivity.class);

      startActivity(signUp);
   }



   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // requestCode is not checked, so any OK result finishes the splash, including one from
      // openRegistrations (code 200).
      if (resultCode == RESULT_OK) {
         finish();
      }
   }

   @Override
   protected void onPause() {
      super.onPause();
      // A null token removes every queued runnable and message, including a pending recall check.
      handler.removeCallbacksAndMessages(null);
   }

   @Override
   protected void onResume() {
      super.onResume();
      signedIn = getUserData() != null;
      // A fresh handler on each resume, so startEntranceAnimation can post a new check after a
      // pause.
      handler = new Handler();
      startEntranceAnimation();
   }

   public void openRegistrations() {
      startActivityForResult(new Intent(this, ObvoTorRetrieveRegistrationsActivity.class), 200);
   }

   @Override
   public void onRecallChecked(String message, ICSSerialNumberCheckerResponse response) {
      // Constant-first equals treats a null message like any other non-matching one, so it goes to
      // the recall screen.
      if ("RECALL_NOTICE_VERIFIED".equals(message)) {
         openRegistrations();
      } else {
         Intent recallIntent = new Intent(this, ICSProductRecallActivity.class);
         // The Class object goes in as a Serializable extra, naming the screen the recall activity
         // should open next.
         recallIntent.putExtra("NEXT_ACTIVITY_EXTRA", ObvoTorRetrieveRegistrationsActivity.class);
         startActivity(recallIntent);
      }
   }
}
