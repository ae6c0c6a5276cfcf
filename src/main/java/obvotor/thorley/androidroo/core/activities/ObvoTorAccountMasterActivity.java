/*
 * Base for account screens that offer sign-out. A logout request goes to the insider service with
 * a cancellable callback. On success, or on failure when logoutOnFailure is set, it clears the
 * stored user data and session and restarts the app at the splash screen in a fresh task.
 * Destroying the activity cancels the callback, so a late reply does nothing.
 */
package obvotor.thorley.androidroo.core.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.common.Analytics;

import obvotor.thorley.androidroo.core.activities.splash.FmSplashActivity;
import obvotor.thorley.androidroo.http.apis.ObvoTorInsiderService;
import obvotor.thorley.androidroo.http.interceptors.ObvoTorErrorHandler;
import obvotor.thorley.androidroo.http.requests.ObvoTorLogoutRequest;
import obvotor.thorley.androidroo.http.util.CancellableCallback;
import obvotor.thorley.com.androidroo.R;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ObvoTorAccountMasterActivity extends MamaRooPuppetMasterActivity {

  /**
   * Kept so onDestroy can cancel it; its handlers check isCancelled before acting.
   */
  private CancellableCallback<HashMap<String, String>> logoutCallback;
  /**
   * When true, a failed logout still clears the local session as if it had succeeded.
   */
  protected boolean logoutOnFailure;
  protected ObvoTorInsiderService insiderService;

  protected void clearSession() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ObvoTorErrorHandler handler = new ObvoTorErrorHandler.Builder(this)
        .setClearTaskOnSignIn()
        .setNextActivityClass(ObvoTorMyAccountActivity.class)
        .build();
    // The error handler sends the user to ObvoTorMyAccountActivity in a cleared task after
    // signing in.
    insiderService = createInsiderService(handler);
  }

  @Override
  protected void onDestroy() {
    if (logoutCallback != null) {
      logoutCallback.cancel();
    }
    super.onDestroy();
  }

  /**
   * Returns quietly with no network; the awaitingResult flag stops repeated taps from sending more
   * logout requests while one is pending.
   */
  public void signOut(View view) {
    if (!ObvoTorErrorHandler.isNetworkAvailable(this)) {
      return;
    }
    if (!awaitingResult) {
      awaitingResult = true;
      onLogoutStarted();
      Analytics.getInstance().logEvent("Logging Out");

      logoutCallback = new CancellableCallback<HashMap<String, String>>() {
        public void handleResponse(Response response) {
          if (!isCancelled()) {
            onLogoutComplete(response);
          }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
          if (!isCancelled()) {
            onLogoutFailed();
            if (logoutOnFailure) {
              // A null response means no cookies are stored, but user data and the session are
              // still cleared.
              onLogoutComplete(null);
            }
          }
        }

        @Override
        public void success(HashMap<String, String> result, Response response) {
          handleResponse(response);
        }
      };

      insiderService.logout(new ObvoTorLogoutRequest(), logoutCallback);
    }
  }

  protected void onLogoutStarted() {
    // Override me to react to the start of a logout
  }

  protected void onLogoutFailed() {
    // Override me to handle failure case
  }

  private void onLogoutComplete(Response response) {
    if (response != null) {
      // Stores the cookies from the logout response before the user data is cleared.
      storeCookies(response.getHeaders());
    }

    saveUserData(null);
    clearSession();
    Intent intent = new Intent(ObvoTorAccountMasterActivity.this, FmSplashActivity.class);
    // Clearing the task removes every account screen from the back stack, so Back cannot return to
    // a signed-in screen.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
    finish();
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }
}
