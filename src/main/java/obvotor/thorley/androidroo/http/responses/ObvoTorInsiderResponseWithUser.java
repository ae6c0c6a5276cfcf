/*
 * Gson reads the response's JSON "user" object into an InfoCard, which the getter then returns
 * unchanged.
 */
package obvotor.thorley.androidroo.http.responses;

import com.google.gson.annotations.SerializedName;

import shared.common.data.model.InfoCard;

public class ObvoTorInsiderResponseWithUser {
    @SerializedName("user")
    private InfoCard infoCard;

    public InfoCard getInfoCard() {
        return infoCard;
    }
}
