/*
 * Wraps an InfoCard so that Gson writes it under the "info_card_attributes" JSON key rather than
 * under the field's own name.
 */
package obvotor.thorley.androidroo.http.requests;

import com.google.gson.annotations.SerializedName;

import shared.common.data.model.InfoCard;

public class ObvoTorUpdateInfoCardRequest {
    @SerializedName("info_card_attributes")
    private InfoCard infoCard;

    public ObvoTorUpdateInfoCardRequest(InfoCard infoCard) {
        this.infoCard = infoCard;
    }
}
