/*
 * Wraps a User so that Gson writes it under the JSON key "user" for login.
 */
package obvotor.thorley.androidroo.http.requests;

import com.google.gson.annotations.SerializedName;

import shared.common.data.model.User;

public class ObvoTorLoginRequest {
    @SerializedName("user")
    private User user;

    public ObvoTorLoginRequest(User user) {
        this.user = user;
    }
}
