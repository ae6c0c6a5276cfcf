/*
 * Wraps a User so that Gson serializes it under the "user" JSON key for a password reset.
 */
package obvotor.thorley.androidroo.http.requests;

import com.google.gson.annotations.SerializedName;

import shared.common.data.model.User;

public class ObvoTorResetPasswordRequest {
    @SerializedName("user")
    private User user;

    public ObvoTorResetPasswordRequest(User user) {
        this.user = user;
    }
}
