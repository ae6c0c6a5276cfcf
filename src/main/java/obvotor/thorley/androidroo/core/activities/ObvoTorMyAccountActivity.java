/*
 * Shows the signed-in account's email and profile and links to the screens that edit them. Each
 * onResume first draws the fields from the saved user and then fetches the current user from the
 * server. The reply's info card is merged into the saved user and saved, and the fields are drawn
 * again from saved data. populateProfile chooses between the completed and not-completed sections
 * and hides each profile row that has no value. The progress shade shows during the fetch and
 * during logout, and pending callbacks are cancelled in onDestroy.
 */
package obvotor.thorley.androidroo.core.activities;

import app.common.UiUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.common.DateUtils;

import shared.common.data.model.InfoCard;
import shared.common.data.model.User;

import obvotor.thorley.androidroo.http.apis.ObvoTorInsiderService;
import obvotor.thorley.androidroo.http.interceptors.ObvoTorErrorHandler;
import obvotor.thorley.androidroo.http.responses.ObvoTorInsiderResponseWithUser;
import obvotor.thorley.androidroo.http.util.CancellableCallback;
import obvotor.thorley.com.androidroo.R;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ObvoTorMyAccountActivity extends ObvoTorAccountMasterActivity {

    /**
     * Shade shown while a fetch or a logout is in progress and hidden when it ends or fails.
     */
    protected RelativeLayout progressIndicator;

    // User info fields
    protected TextView emailField;
    public TextView nameField;

    protected View profileNotCompletedSection;
    public View profileCompletedSection;

    public TextView childBirthdateField;
    public TextView addressField;
    public TextView phoneNumberField;

    protected View phoneParent;
    protected View addressParent;
    protected View nameParent;
    protected View childBirthdayParent;

    /**
     * Created in onCreate with an error handler built with this class as its next activity.
     */
    protected ObvoTorInsiderService userService;

    // Network calls
    private CancellableCallback<HashMap<String, String>> profileCallback;
    private CancellableCallback<ObvoTorInsiderResponseWithUser> userCallback;

    /**
     * With no saved user, the fields keep whatever they already show.
     */
    public void populateFields() {
        User user = getUserData();
        if (user != null) {
            emailField.setText(user.getEmail());
            populateProfile(user);
        }
    }

    @Override
    protected void onLogoutStarted() {
        progressIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLogoutFailed() {
        progressIndicator.setVisibility(View.GONE);
    }

    public void fetchCurrentUser() {
        progressIndicator.setVisibility(View.VISIBLE);
        // A fetch still pending from an earlier resume is dropped; only the newest one acts.
        if (userCallback != null) {
            userCallback.cancel();
        }
        userCallback = new CancellableCallback<ObvoTorInsiderResponseWithUser>() {
            @Override
            public void success(ObvoTorInsiderResponseWithUser responseUser, Response response) {
                if (!isCancelled()) {
                    storeCookies(response.getHeaders());
                    User user = getUserData();
                    InfoCard infoCard = responseUser.getInfoCard();
                    // The birthdate on the response card is passed through DateUtils.reformatDate,
                    // with yyyy-MM-dd as the source pattern and MM-dd-yyyy as the target, before
                    // the merge.
                    infoCard.setBirthdate(DateUtils
                                .reformatDate(infoCard.getBirthdate(), "yyyy-MM-dd",
                                        "MM-dd-yyyy"));
                    // The merged card is saved first. The fields are then redrawn from saved data.
                    // With no saved user there is nothing to merge into.
                    if (user != null) {
                        InfoCard mergedCard =
                                InfoCard.merge(user.getInfoCard(), responseUser.getInfoCard());
                        user.setInfoCard(mergedCard);
                        saveUserData(user);
                    }

                    progressIndicator.setVisibility(View.GONE);
                    // With no saved user, this redraws nothing, and only the shade is hidden.
                    populateFields();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (!isCancelled()) {
                    // On failure, the fields keep the saved data drawn by onResume.
                    progressIndicator.setVisibility(View.GONE);

                }
            }
        };
        userService.getCurrentUser(userCallback);
    }

    /**
     * Null and empty both hide the whole row. For example, a phone of "" hides phoneParent, while
     * a phone of 12345 shows the row with that text.
     */
    protected void setFieldOrHide(String value, TextView field, View parent) {
        if (value == null || value.isEmpty()) {
            parent.setVisibility(View.GONE);
        } else {
            field.setText(value);
            parent.setVisibility(View.VISIBLE);
        }
    }

    public void populateProfile(User user) {
        InfoCard infoCard = user.getInfoCard();
        String address = UiUtils.formatAddress(infoCard);
        // Completed means the info card exists and at least one of the full name, the address or the phone
        // is non-null. A birthdate alone does not count.
        boolean completed = infoCard != null && (UiUtils.fullName(infoCard) != null
                || address != null || infoCard.getPhone() != null);

        // The two sections are always set to opposite states, so exactly one of them is visible.
        profileCompletedSection.setVisibility(completed ? View.VISIBLE : View.GONE);
        profileNotCompletedSection.setVisibility(completed ? View.GONE : View.VISIBLE);

        if (completed) {
            // Inside the completed section, each row still hides on its own, so a card with only a
            // phone shows just the phone row.
            setFieldOrHide(UiUtils.fullName(infoCard), nameField, nameParent);
            setFieldOrHide(address, addressField, addressParent);
            setFieldOrHide(infoCard.getPhone(), phoneNumberField, phoneParent);
            setFieldOrHide(infoCard.getBirthdate(), childBirthdateField, childBirthdayParent);
        }
    }

    /**
     * Go to the About Me activity.
     *
     * @param view The view that was clicked.
     */
    public void editAboutMe(View view) {
        Intent intent = new Intent(this, ObvoTorEditAboutMeActivity.class);
        startActivity(intent);
    }

    /**
     * Go to the Edit Email activity.
     *
     * @param view The view that was clicked.
     */
    public void editEmail(View view) {
        Intent intent = new Intent(this, ObvoTorEditEmailActivity.class);
        startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_moms_my_account_layout);
        ButterKnife.bind(this);

        // Setup the title bar
        showBackTitleBar(getString(R.string.my_account_title));

        // Setup the session error handler
        ObvoTorErrorHandler errorHandler =
                new ObvoTorErrorHandler.Builder(this).setClearTaskOnSignIn()
                        .setNextActivityClass(ObvoTorMyAccountActivity.class).build();

        // Create the endpoint
        userService = createInsiderService(errorHandler);
    }

    @Override
    protected void onDestroy() {
        if (profileCallback != null) {
            profileCallback.cancel();
        }
        if (userCallback != null) {
            // Cancelling makes a late reply skip its work through the isCancelled checks.
            userCallback.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Saved data is drawn first so the screen is filled before the fetch returns. This also
        // picks up changes saved by the edit screens, such as the email that
        // ObvoTorEditEmailActivity saves before it finishes.
        populateFields();
        fetchCurrentUser();
        super.onResume();
    }

    /**
     * Go to the Reset Password activity.
     *
     * @param view The view that was clicked.
     */
    public void resetPassword(View view) {
        Intent intent = new Intent(this, ObvoTorEditPasswordActivity.class);
        startActivity(intent);
    }


}
