/*
 * Routes a product to registration or pairing without showing anything of its own. Each onStart
 * reads the product name from the intent and decides where to go. An unregistered product with a
 * network connection goes to ObvoTorProductRegistrationActivity, flagged to connect afterwards.
 * Any other case goes to FmConnectActivity, flagged to start pairing. Both get the product name,
 * and this activity then finishes.
 */
package obvotor.thorley.androidroo.core.activities;

import android.content.Intent;
import android.os.Bundle;

import obvotor.thorley.com.androidroo.R;

public class ObvoTorPerformRegistrationOrSkipActivity extends MamaRooPuppetMasterActivity {
    protected String productName;

    /**
     * Goes to Register if the product is not registered yet and the device has an Internet connection.
     * Otherwise goes to Connect.
     */
    protected void proceedAfterProduct() {
        Intent nextActivity;
        String intentExtra;
        boolean isRegistered = getEventBus().isRegistered(productName);
        if (!isRegistered && isNetworkAvailable()) {
            nextActivity = new Intent(this, ObvoTorProductRegistrationActivity.class);
            intentExtra = "SHOULD_CONNECT_AFTER_REGISTRATION";
        } else {
            nextActivity = new Intent(this, FmConnectActivity.class);
            intentExtra = "startPairingFlow";
        }
        // Only the chosen flag is set to true; for example, a registered product, or any product
        // while offline, gives startPairingFlow.
        nextActivity.putExtra(intentExtra, true);
        nextActivity.putExtra("productName", productName);
        startActivity(nextActivity);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Intent intent = getIntent();
        productName = intent.getStringExtra("productName");
        // This runs on every start, so the routing is decided afresh each time the activity
        // becomes visible.
        proceedAfterProduct();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_moms_perform_registration_or_skip);
    }
}
