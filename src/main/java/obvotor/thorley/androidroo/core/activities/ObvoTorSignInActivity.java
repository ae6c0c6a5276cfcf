package obvotor.thorley.androidroo.core.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import shared.common.data.model.User;

import obvotor.thorley.androidroo.http.apis.ObvoTorInsiderService;
import obvotor.thorley.androidroo.http.interceptors.ObvoTorErrorHandler;
import obvotor.thorley.androidroo.http.requests.ObvoTorForgotPasswordRequest;
import obvotor.thorley.androidroo.http.requests.ObvoTorLoginRequest;
import obvotor.thorley.androidroo.http.responses.ObvoTorInsiderResponseWithUser;
import obvotor.thorley.androidroo.http.util.CancellableCallback;
import obvotor.thorley.com.androidroo.R;

import java.util.HashMap;

import retrofit.client.Response;

/**
 * Sign-in screen: signs in with e-mail and password, stores the session cookies and CSRF token,
 * saves the user and goes on to the "nextActivityClass" extra, or else to the registrations and
 * home. Also sends the forgot-password request for the typed e-mail.
 */
public class ObvoTorSignInActivity extends MamaRooPuppetMasterActivity {

   protected ObvoTorInsiderService insiderService;
   protected Class nextActivityClass;
   protected EditText emailField;
   protected EditText passwordField;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.obvotor_sign_in_activity);
      showBackTitleBar(getString(R.string.sign_in_title));
      emailField = (EditText) findViewById(R.id.sign_in_email);
      passwordField = (EditText) findViewById(R.id.sign_in_password);
      nextActivityClass = (Class) getIntent().getSerializableExtra("nextActivityClass");
      // A wrong password answers 401, which here is an alert and not another trip to sign-in.
      insiderService = createInsiderService(new ObvoTorErrorHandler.Builder(this)
            .addErrorMessage(401, R.string.sign_in_failed_title, R.string.sign_in_failed_message)
            .suppressSignIn()
            .build());
   }

   public void signIn(View view) {
      final String email = emailField.getText().toString().trim();
      String password = passwordField.getText().toString();
      if (email.isEmpty() || password.isEmpty()) {
         showAlert(getString(R.string.sign_in_title), getString(R.string.sign_in_incomplete_message),
               getString(R.string.four_moms_alert_dialog_close));
         return;
      }
      hideKeyboard();
      User credentials = new User(password, null);
      credentials.setEmail(email);
      insiderService.login(new ObvoTorLoginRequest(credentials), new CancellableCallback<ObvoTorInsiderResponseWithUser>() {
         @Override
         public void success(ObvoTorInsiderResponseWithUser result, Response response) {
            storeCookies(response.getHeaders());
            User user = new User(email);
            user.setInfoCard(result.getInfoCard());
            saveUserData(user);
            Intent next = new Intent(ObvoTorSignInActivity.this,
                  nextActivityClass != null ? nextActivityClass : ObvoTorRetrieveRegistrationsActivity.class);
            startActivity(next);
            finish();
         }
      });
   }

   public void forgotPassword(View view) {
      String email = emailField.getText().toString().trim();
      if (email.isEmpty()) {
         showAlert(getString(R.string.forgot_password_button), getString(R.string.forgot_password_email_missing_message),
               getString(R.string.four_moms_alert_dialog_close));
         return;
      }
      insiderService.forgotPassword(new ObvoTorForgotPasswordRequest(new User(email)), new CancellableCallback<HashMap<String, String>>() {
         @Override
         public void success(HashMap<String, String> result, Response response) {
            showAlert(getString(R.string.forgot_password_sent_title), getString(R.string.forgot_password_sent_message),
                  getString(R.string.four_moms_alert_dialog_close));
         }
      });
   }
}
