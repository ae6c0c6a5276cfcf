/*
 * signUp, the layout's click handler, checks the e-mail, the password and the confirmation locally
 * before any request, and one alert covers every failed check. A form that passes is sent with
 * createAccount. On success the cookies are stored and a user holding the e-mail and the returned
 * info card is saved. ObvoTorRetrieveRegistrationsActivity then starts and this screen finishes.
 * The service uses the default error handler.
 */
package obvotor.thorley.androidroo.core.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import shared.common.data.model.User;

import obvotor.thorley.androidroo.http.apis.ObvoTorInsiderService;
import obvotor.thorley.androidroo.http.interceptors.ObvoTorErrorHandler;
import obvotor.thorley.androidroo.http.requests.ObvoTorCreateAccountRequest;
import obvotor.thorley.androidroo.http.responses.ObvoTorInsiderResponseWithUser;
import obvotor.thorley.androidroo.http.util.CancellableCallback;
import obvotor.thorley.com.androidroo.R;

import retrofit.client.Response;

/**
 * Sign-up screen: checks the form, makes the account, stores the new session, saves the user and
 * goes on to the registrations and home. An e-mail already in use answers 409, which the error
 * handler shows as the "account already in use" alert.
 */
public class ObvoTorSignUpActivity extends MamaRooPuppetMasterActivity {

   // The same rules as the e-mail and password edit screens.
   private static final String EMAIL_PATTERN = "^[a-zA-Z0-9_\\.%\\+\\-\\']+@(?:[a-zA-Z0-9\\-]+\\.)+(?:[a-zA-Z]{2,13})$";
   /**
    * Seven to one hundred characters of anything but a line break: "abc1234" passes, "abc123"
    * fails.
    */
   private static final String PASSWORD_PATTERN = "^.{7,100}$";

   protected ObvoTorInsiderService insiderService;
   protected EditText emailField;
   protected EditText passwordField;
   protected EditText confirmationField;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.obvotor_sign_up_activity);
      showBackTitleBar(getString(R.string.sign_up_title));
      emailField = (EditText) findViewById(R.id.sign_up_email);
      passwordField = (EditText) findViewById(R.id.sign_up_password);
      confirmationField = (EditText) findViewById(R.id.sign_up_password_confirmation);
      insiderService = createInsiderService(new ObvoTorErrorHandler.Builder(this).build());
   }

   public void signUp(View view) {
      final String email = emailField.getText().toString().trim();
      String password = passwordField.getText().toString();
      String confirmation = confirmationField.getText().toString();
      if (!email.matches(EMAIL_PATTERN) || !password.matches(PASSWORD_PATTERN) || !password.equals(confirmation)) {
         showAlert(getString(R.string.sign_up_incomplete_title), getString(R.string.sign_up_incomplete_message),
               getString(R.string.four_moms_alert_dialog_close));
         return;
      }
      hideKeyboard();
      // The account is built from the password and the confirmation, and the trimmed e-mail is set
      // afterwards.
      User account = new User(password, confirmation);
      account.setEmail(email);
      insiderService.createAccount(new ObvoTorCreateAccountRequest(account), new CancellableCallback<ObvoTorInsiderResponseWithUser>() {
         @Override
         public void success(ObvoTorInsiderResponseWithUser result, Response response) {
            storeCookies(response.getHeaders());
            // Only the e-mail and the info card are saved, not the password.
            User user = new User(email);
            user.setInfoCard(result.getInfoCard());
            saveUserData(user);
            startActivity(new Intent(ObvoTorSignUpActivity.this, ObvoTorRetrieveRegistrationsActivity.class));
            finish();
         }
      });
   }
}
