/*
 * Wraps a User so that Gson serializes it under the JSON key "user" for account creation.
 */
package obvotor.thorley.androidroo.http.requests;

import com.google.gson.annotations.SerializedName;

import shared.common.data.model.User;

public class ObvoTorCreateAccountRequest {
    @SerializedName("user")
    private User user;

    public ObvoTorCreateAccountRequest(User user) {
        this.user = user;
    }
}
