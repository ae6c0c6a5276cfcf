/*
 * Wraps product registration details for Gson, nesting them under the "product_registration" JSON
 * key even though the Java field has a different name.
 */
package obvotor.thorley.androidroo.http.requests;

import com.google.gson.annotations.SerializedName;

import shared.common.data.model.ProductRegistration;

public class ObvoTorRegisterProductRequest {
    @SerializedName("product_registration")
    private ProductRegistration registrationInformation;

    public ObvoTorRegisterProductRequest(ProductRegistration registrationInformation) {
        this.registrationInformation = registrationInformation;
    }
}
