/*
 * Fetches the user's product registrations from the service every time the screen resumes and
 * turns the recognised product ids into device entries on the event bus. On success and on failure
 * alike, it then restarts the home screen in a fresh task and closes itself. onCreate must run
 * first, because onResume uses the service it builds with an error handler configured through
 * suppressSignIn.
 */
package obvotor.thorley.androidroo.core.activities;

import android.content.Intent;
import android.os.Bundle;

import app.common.core.model.DeviceInfo;
import shared.common.data.model.ProductRegistration;

import obvotor.thorley.androidroo.http.apis.ObvoTorInsiderService;
import obvotor.thorley.androidroo.http.interceptors.ObvoTorErrorHandler;
import obvotor.thorley.com.androidroo.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ObvoTorRetrieveRegistrationsActivity extends MamaRooPuppetMasterActivity {
    public ObvoTorInsiderService insiderService;

    /**
     * Does nothing when the bus already holds as many devices as the response has registrations.
     * The check compares counts only: 2 devices and 2 registrations add nothing, while 1 device
     * and 2 registrations process both registrations.
     */
    protected void addRegistrations(ProductRegistration[] registrations) {
        if(this.getEventBus().getDevices().size() == registrations.length) {
            // do nothing
        } else {
            for(ProductRegistration registration : registrations) {
                // Normalising comes before the id switch so that a remapped id gets the name of
                // the id it maps to.
                registration = this.normalizeRegistration(registration);
                String productName = null;
                // An id not listed leaves productName null.
                switch(registration.getProductId()) {
                case "3":
                    productName = this.getString(R.string.mama_roo_product_name);
                    break;
                case "38":
                    productName = this.getString(R.string.sleep_mamaroo_product_name);
                    break;
                case "15":
                    productName = this.getString(R.string.rockaroo_product_name);
                    break;
                case "13":
                    productName = this.getString(R.string.spout_cover_product_name);
                    break;
                case "1":
                    productName = this.getString(R.string.origami_product_name);
                    break;
                case "2":
                    productName = this.getString(R.string.breeze_product_name);
                    break;
                case "5":
                    productName = this.getString(R.string.infant_tub_product_name);
                    break;
                case "26":
                    productName = "high chair";
                    break;
                case "39":
                    productName = "cleanwater tub";
                    break;
                case "40":
                    productName = "mobile";
                }

                // A registration whose id is not recognised adds nothing to the bus.
                if(productName == null) {
                    continue;
                }

                // The copy carries the serial number, date code, model number, product id and
                // purchase date, with null as the first constructor argument and a fixed source
                // string.
                ProductRegistration apiRegistration = new ProductRegistration(null, registration.getSerialNumber(), registration.getDateCode(), registration.getModelNumber(), "Android App", registration.getProductId());
                apiRegistration.setPurchaseDate(registration.getPurchaseDate());
                // The device entry holds the product name and the copied registration; its other
                // three arguments are null.
                DeviceInfo deviceInfo = new DeviceInfo(productName, apiRegistration, null, null, null);
                this.getEventBus().addDevice(deviceInfo);
            }
        }

    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every activity in the current task before home
     * starts. setResult and finish still act on this instance.
     */
    protected void returnToHome() {
        Intent intent = new Intent(this, ObvoTorHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
        this.setResult(RESULT_OK);
        this.finish();
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Changes product id 24 to 3 in place, so the caller's object itself is changed. Every other
     * id is returned unchanged.
     */
    protected ProductRegistration normalizeRegistration(ProductRegistration registration) {
        if("24".equals(registration.getProductId())) {
            registration.setProductId("3");
        }

        return registration;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.getActionBar().hide();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.retrieve_product_registration_activity);
        ObvoTorErrorHandler.Builder errorHandlerBuilder = new ObvoTorErrorHandler.Builder(this);
        ObvoTorErrorHandler errorHandler = errorHandlerBuilder.suppressSignIn().build();
        this.insiderService = this.createInsiderService(errorHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This request runs on each resume, so coming back to this screen issues it again.
        this.insiderService.retrieveProductRegistrations(new Callback<ProductRegistration[]>() {
            public void onRegistrations(ProductRegistration[] registrations) {
                ObvoTorRetrieveRegistrationsActivity.this.addRegistrations(registrations);
                ObvoTorRetrieveRegistrationsActivity.this.returnToHome();
            }

            @Override
            public void failure(RetrofitError error) {
                ObvoTorRetrieveRegistrationsActivity.this.returnToHome();
            }

            @Override
            public void success(ProductRegistration[] registrations, Response response) {
                // success passes the array to onRegistrations, which adds the devices and then
                // goes home. failure goes home without adding anything.
                this.onRegistrations(registrations);
            }

        });
    }
}
