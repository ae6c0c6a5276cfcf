/*
 * Retrofit error handler tied to one activity that turns failed calls into something the user
 * sees. A 401 or 403 response opens the sign-in activity and finishes the current one, unless
 * sign-in is suppressed. Any other HTTP status shows a dialog whose text is looked up in a
 * status-to-string-resource map. Network errors and missing responses use the entry for status 0.
 * The nested Builder sets the map, the retry action, the next activity and the sign-in flags. At
 * most one error dialog shows at a time, and handleError returns the original error to Retrofit on
 * every path.
 */
package obvotor.thorley.androidroo.http.interceptors;

import android.content.Intent;
import android.view.View;

import obvotor.thorley.androidroo.core.activities.ObvoTorSignInActivity;
import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.androidroo.fragments.AlertDialogFragment;
import obvotor.thorley.com.androidroo.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ObvoTorErrorHandler implements ErrorHandler {

    // Status codes indicating unauthorized access
    private static final List<Integer> unauthorizedStatusCodes = Arrays.asList(401, 403);
    /**
     * Maps an HTTP status to a two-element array of string resource ids, title first and message
     * second; key 0 is the fallback that every unmapped status uses.
     */
    protected Map<Integer, Integer[]> errorMessages;
    /**
     * Non-null while a dialog is showing, and cleared only when its button is clicked, so further
     * errors are dropped until then.
     */
    protected AlertDialogFragment errorDialog;
    protected boolean clearTaskOnSignIn;
    protected boolean suppressSignIn;
    /**
     * Shared by every dialog this handler shows, and run before that dialog's own action when its
     * button is clicked.
     */
    protected Runnable retryAction;
    /**
     * Handed to the sign-in activity as the "nextActivityClass" extra when set.
     */
    protected Class nextActivityClass;
    /**
     * Once set by disableErrorHandling, handleError neither navigates nor shows anything and only
     * returns the error.
     */
    protected boolean disabled;
    private MamaRooPuppetMasterActivity activity;
    private static final String TAG = ObvoTorErrorHandler.class.getSimpleName();

    @Override
    public Throwable handleError(RetrofitError fmError) {

        if (!disabled) {

            Response response = fmError.getResponse();

            // Both a network error and an error with no response end up on status 0, the
            // cannot-connect message.
            if (!fmError.isNetworkError() && response != null) {
                // check for unauthorized status code
                int statusCode = response.getStatus();
                // A 401 or 403 with sign-in suppressed falls through to showErrorForStatus, which
                // shows the fallback text unless the Builder mapped that code.
                if (unauthorizedStatusCodes.contains(statusCode) && !suppressSignIn) {
                    Intent signIn = new Intent(activity, ObvoTorSignInActivity.class);
                    if (clearTaskOnSignIn) {
                        // CLEAR_TOP with NEW_TASK closes activities above an existing sign-in
                        // instance in its task.
                        signIn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    if (nextActivityClass != null) {
                        signIn.putExtra("nextActivityClass", nextActivityClass);
                    }
                    activity.startActivity(signIn);
                    activity.finish();
                } else {
                    showErrorForStatus(statusCode);
                }
            } else {
                // this might be a connectivity problem, assume 0
                showErrorForStatus(0);
            }
        }
        return fmError;
    }

    /* Public */

    public static boolean isNetworkAvailable(MamaRooPuppetMasterActivity activity) {
        // Passes a null message, so the no-connection alert shows only its title and close button.
        return checkNetworkAndAlert(activity, null);
    }

    /**
     * Returns the activity's own network check and, when offline, also shows the no-connection
     * alert with the given message.
     */
    public static boolean checkNetworkAndAlert(MamaRooPuppetMasterActivity activity, String message) {
        boolean result = activity.isNetworkAvailable();
        if (!result) {
            activity.showAlert(activity.getString(R.string.no_internet_connection_title),
                    message, activity.getString(R.string.four_moms_alert_dialog_close));
        }
        return result;
    }

    public ObvoTorErrorHandler(MamaRooPuppetMasterActivity activity) {
        this.activity = activity;
        // The map is built here so that Builder.addErrorMessage can add entries to it or override
        // the defaults.
        initErrorMessages();
    }

    protected AlertDialogFragment.Builder createDialogBuilder() {
        return new AlertDialogFragment.Builder(activity);
    }

    /**
     * Replaces the whole map with one holding only the 409 and 0 entries, so calling it after
     * Builder.addErrorMessage discards the added codes.
     */
    public Map<Integer, Integer[]> initErrorMessages() {
        errorMessages = new HashMap<>();
        errorMessages.put(409,
                new Integer[]{R.string.four_moms_account_already_in_use_title,
                        R.string.four_moms_account_already_in_use_message});
        errorMessages.put(0,
                new Integer[]{R.string.oops_error_title,
                        R.string.cannot_connect_server_error_message});
        return errorMessages;
    }

    public void showErrorForStatus(int statusCode) {
        // Unknown codes fall back to key 0: a 500 with no entry shows the cannot-connect pair,
        // while 409 shows the account-in-use pair.
        Integer[] values = errorMessages.containsKey(statusCode) ?
                errorMessages.get(statusCode) : errorMessages.get(0);
        showErrorDialog(activity.getString(values[0]),
                activity.getString(values[1]),
                activity.getString(R.string.four_moms_alert_dialog_close));
    }

    public void showErrorDialog(final String title, final String message, final String buttonText) {
        showErrorDialogWithAction(title, message, buttonText, null);
    }

    public void showErrorDialogWithAction(final String title, final String message, final String buttonText,
                                          final Runnable onAction) {
        // Only one dialog at a time. While errorDialog is set, later errors are dropped, not
        // queued. It is checked again on the UI thread, where it is set, so two errors that arrive
        // together on network threads still show one dialog.
        if (errorDialog != null) {
            // A dialog is already showing; this error is not shown
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errorDialog != null) {
                    return;
                }
                AlertDialogFragment.Builder builder = createDialogBuilder();
                builder.setTitle(title);
                builder.setMessage(message);
                // The click runs the shared retry, then this call's action, then resets the
                // activity's waiting state, and only then dismisses and clears errorDialog so the
                // next error can show.
                builder.setButton(buttonText, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (retryAction != null) {
                            retryAction.run();
                        }
                        if (onAction != null) {
                            onAction.run();
                        }
                        activity.resetAwaitingResult();
                        errorDialog.dismiss();
                        errorDialog = null;
                    }
                });
                errorDialog = builder.build();
                errorDialog.show(activity.getFragmentManager(), "dialog");
            }
        });
    }

    public void disableErrorHandling() {
        disabled = true;
    }

    /* Builder */

    public static class Builder {
        /**
         * build returns this same instance, so Builder calls made after build still change the
         * handler in use.
         */
        private ObvoTorErrorHandler handler;

        public Builder(MamaRooPuppetMasterActivity activity) {
            handler = new ObvoTorErrorHandler(activity);
        }

        /**
         * Can also override a default; for example, mapping 0 changes the message for every
         * unmapped status and for network failures.
         */
        public Builder addErrorMessage(int statusCode, int titleRes, int messageRes) {
            handler.errorMessages.put(statusCode, new Integer[]{titleRes, messageRes});
            return this;
        }

        public Builder setNextActivityClass(Class nextActivityClass) {
            handler.nextActivityClass = nextActivityClass;
            return this;
        }

        public Builder setRetryAction(Runnable retryAction) {
            handler.retryAction = retryAction;
            return this;
        }

        public Builder setClearTaskOnSignIn() {
            handler.clearTaskOnSignIn = true;
            return this;
        }

        public Builder suppressSignIn() {
            handler.suppressSignIn = true;
            return this;
        }

        public ObvoTorErrorHandler build() {
            return handler;
        }
    }
}
