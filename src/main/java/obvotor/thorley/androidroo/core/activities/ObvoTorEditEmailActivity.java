/*
 * Lets the user change the saved account email. onCreate builds the service with a session error
 * handler, creates the validated email field and fills it from the saved account. A save click
 * checks the field and, if it is valid, sends one request. The success callback copies the email
 * the server returns onto the saved account, stores the response cookies and closes the screen.
 * The pending callback is cancelled in onDestroy so that a late reply does nothing.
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
import obvotor.thorley.androidroo.views.generic.NameInputField;
import obvotor.thorley.com.androidroo.R;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ObvoTorEditEmailActivity extends MamaRooPuppetMasterActivity {
    /**
     * Saved account loaded by loadEmailFromAccount; the success callback writes the returned email
     * into it and saves it.
     */
    public User account;
    public NameInputField emailEditField;
    protected ObvoTorInsiderService insiderService;

    // Network calls
    private CancellableCallback<ObvoTorInsiderResponseWithUser> resetCallback;

    protected void updateEmail() {
        // Nothing is sent while offline or while awaitingResult is already set. Setting it here
        // keeps repeated save taps from sending a second request while it stays set.
        if (ObvoTorErrorHandler.isNetworkAvailable(this) && !awaitingResult) {
            awaitingResult = true;
            resetCallback = new CancellableCallback<ObvoTorInsiderResponseWithUser>() {
                @Override
                public void success(ObvoTorInsiderResponseWithUser updateResponse,
                        Response response) {
                    if (!isCancelled()) {
                        Analytics.getInstance().logEventWithPairs("Email Update", "Successful?", "YES");
                        // Without an info card in the reply, the account keeps its old email, but
                        // it is still saved and the screen still closes.
                        if (updateResponse.getInfoCard() != null) {
                            account.setEmail(updateResponse.getInfoCard().getEmail());
                        }
                        saveUserData(account);
                        storeCookies(response.getHeaders());
                        hideKeyboard();
                        finish();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (!isCancelled()) {
                        Analytics.getInstance().logEventWithPairs("Email Update", "Successful?", "NO");
                    }
                }
            };
            // The request goes through the service's resetPassword call, with a User built from
            // the field's current text.
            insiderService.resetPassword(new ObvoTorResetPasswordRequest(new User(emailEditField.getValue())), resetCallback);
        }
    }

    protected void loadEmailFromAccount() {
        // Get the saved account.
        account = getUserData();
        if (account != null) {
            String value = account.getEmail();
            // A null saved email is shown as an empty field.
            emailEditField.setValue((value == null) ? "" : value);
        }
    }

    public void createEmailField() {
        // Set up the email edit field
        emailEditField = new NameInputField(this, R.id.email_edit_field,
                "^[a-zA-Z0-9_\\.%\\+\\-\\']+@(?:[a-zA-Z0-9\\-]+\\.)+(?:[a-zA-Z]{2,13})$", true, null, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obvotor_edit_email_activity);

        // Setup the title bar
        showBackTitleBar(getString(R.string.edit_email_title));

        // Setup the session error handler
        ObvoTorErrorHandler errorHandler =
                new ObvoTorErrorHandler.Builder(this).setClearTaskOnSignIn()
                        .setNextActivityClass(ObvoTorEditEmailActivity.class).build();

        // Create the endpoint
        insiderService = createInsiderService(errorHandler);

        // The field must exist before loadEmailFromAccount writes into it; swapping these two
        // calls would call setValue on a null field.
        createEmailField();
        loadEmailFromAccount();

    }

    @Override
    protected void onDestroy() {
        if (resetCallback != null) {
            // Cancelling makes the isCancelled checks in both callbacks skip their work if the
            // reply arrives after the screen is gone.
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
     * Click handler for the save button; an invalid email sends nothing.
     */
    public void saveEmail(View view) {
        if (emailEditField.isValid()) {
            updateEmail();
        }
    }
}
