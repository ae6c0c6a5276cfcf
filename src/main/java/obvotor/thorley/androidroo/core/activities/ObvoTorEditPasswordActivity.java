/*
 * Lets the user set a new account password. onCreate builds the service with a session error
 * handler and a single password field checked against a length rule. savePassword runs every
 * validator and calls updatePassword only if all pass. The request is guarded by awaitingResult,
 * and its success path stores the response cookies, hides the keyboard and closes the screen
 * without reading the response body. onDestroy cancels the callback so that a late reply is
 * ignored.
 */
package obvotor.thorley.androidroo.core.activities;

import android.os.Bundle;
import android.view.View;

import shared.common.data.model.User;
import app.common.Analytics;

import obvotor.thorley.androidroo.http.apis.ObvoTorInsiderService;
import obvotor.thorley.androidroo.http.interceptors.ObvoTorErrorHandler;
import obvotor.thorley.androidroo.http.requests.ObvoTorResetPasswordRequest;
import obvotor.thorley.androidroo.http.responses.ObvoTorInsiderResponseWithUser;
import obvotor.thorley.androidroo.http.util.CancellableCallback;
import obvotor.thorley.androidroo.views.Validator;
import obvotor.thorley.androidroo.views.generic.NameInputField;
import obvotor.thorley.com.androidroo.R;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ObvoTorEditPasswordActivity extends MamaRooPuppetMasterActivity {
    protected ObvoTorInsiderService insiderService;

    /**
     * Its pattern ^.{7,100}$ accepts 7 to 100 characters other than line breaks: abc1234 (7
     * characters) passes, abc123 (6) fails.
     */
    protected NameInputField passwordField;
    /**
     * Every entry is checked by validateFields; onCreate fills it with only the password field.
     */
    protected Validator[] validators;
    private CancellableCallback<ObvoTorInsiderResponseWithUser> resetCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obvotor_edit_password_activity);

        // Set up the title bar
        showBackTitleBar(getString(R.string.edit_password_title));

        // Setup the session error handler
        ObvoTorErrorHandler errorHandler =
                new ObvoTorErrorHandler.Builder(this).setClearTaskOnSignIn()
                        .setNextActivityClass(ObvoTorEditPasswordActivity.class).build();

        // Create the endpoint
        insiderService = createInsiderService(errorHandler);

        // Set up the password fields
        passwordField = new NameInputField(this, R.id.new_password, "^.{7,100}$", null, false);
        validators = new Validator[] {passwordField};
    }

    protected void updatePassword() {
        // Nothing is sent while offline or while awaitingResult is already set, so repeated taps
        // send no second request while it stays set.
        if (ObvoTorErrorHandler.isNetworkAvailable(this) && !awaitingResult) {
            awaitingResult = true;
            resetCallback = new CancellableCallback<ObvoTorInsiderResponseWithUser>() {
                // Shared success path; only the response headers are used, for the cookies.
                public void handleResponse(Response response) {
                    if (!isCancelled()) {
                        Analytics.getInstance().logEventWithPairs("Password Update", "Successful?", "YES");
                        storeCookies(response.getHeaders());
                        hideKeyboard();
                        finish();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (!isCancelled()) {
                        Analytics.getInstance().logEventWithPairs("Password Update", "Successful?", "NO");
                    }
                }

                @Override
                public void success(ObvoTorInsiderResponseWithUser responseUser, Response response) {
                    handleResponse(response);
                }
            };
            // The new password text is passed as both User constructor arguments.
            insiderService.resetPassword(new ObvoTorResetPasswordRequest(new User(passwordField.getValue(), passwordField.getValue())), resetCallback);
        }
    }

    protected boolean validateFields() {
        boolean validData = true;
        // There is no early exit: every validator's isValid runs even after one has failed, and
        // the result is false if any failed.
        for (Validator validator : validators) {
            if (!validator.isValid()) {
                validData = false;
            }
        }
        return validData;
    }

    @Override
    protected void onDestroy() {
        if (resetCallback != null) {
            // Cancelling makes the isCancelled checks skip their work if the reply arrives after
            // the screen is gone.
            resetCallback.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideKeyboard();
    }

    /**
     * Password changed on account screen.
     *
     * @param view  The view that was clicked.
     */
    public void savePassword(View view) {
        if (validateFields()) {
            updatePassword();
        }
    }

}
