/*
 * Wraps a User so that Gson nests it under the "user" JSON key for a forgotten-password request.
 */
package obvotor.thorley.androidroo.http.requests;

import com.google.gson.annotations.SerializedName;

import shared.common.data.model.User;

public class ObvoTorForgotPasswordRequest {
    @SerializedName("user")
    private User user;

    public ObvoTorForgotPasswordRequest(User user) {
        this.user = user;
    }
}
