/*
 * Shows a registration-success screen for two seconds and then closes it with a fade. When the
 * intent asks to connect after registration and the product has a connection config, it first
 * opens the next screen: guided install for the car seat, the Moxi dashboard or welcome screen, or
 * the pairing connect flow for other products. The delay runs on a Handler from createHandler,
 * which subclasses can replace.
 */
package obvotor.thorley.androidroo.core.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.common.ProductBase;

import obvotor.thorley.androidroo.products.ics.enter_guided_install.ICSEnteringGuidedInstallActivity;
import obvotor.thorley.androidroo.products.strollerx.dashboard.MoxiDashboardActivity;
import obvotor.thorley.androidroo.products.strollerx.welcome.MoxiWelcomeActivity;
import obvotor.thorley.com.androidroo.R;

public class FmProductRegistrationSuccessActivity extends MamaRooPuppetMasterActivity {

    protected Handler handler;
    private String productName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActionBar().hide();
        handler = createHandler();
        // Defaults to false, so without the extra the screen only closes after the delay.
        boolean shouldConnect = getIntent().getBooleanExtra("SHOULD_CONNECT_AFTER_REGISTRATION", false);
        // Scheduling before productName is read is harmless because the runnable reads the field
        // when it fires, two seconds later.
        finishAfterDelay(shouldConnect);
        productName = getIntent().getStringExtra("productName");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_moms_product_registration_success_fragment);
    }

    protected Handler createHandler() {
        return new Handler();
    }

    protected void finishAfterDelay(final boolean shouldConnect) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (productName != null) {
                    // Products with no connection config never move to a connect screen, even when
                    // shouldConnect is true.
                    if (ProductBase.fromName(productName).getConnectionConfig() != null) {
                        if (shouldConnect) {
                            if ("car seat".equals(productName)) {
                                Intent i = new Intent(FmProductRegistrationSuccessActivity.this, ICSEnteringGuidedInstallActivity.class);
                                startActivity(i);
                            } else if ("Moxi".equals(productName)) {
                                // Moxi goes to the dashboard only after the welcome screen has
                                // been marked seen in the app preferences; otherwise the welcome
                                // screen opens.
                                boolean shouldGoToDash = getAppPreferences().getBoolean("WELCOME_HAS_BEEN_SEEN_BOOL_KEY", false);
                                Intent i = shouldGoToDash ?
                                        new Intent(FmProductRegistrationSuccessActivity.this, MoxiDashboardActivity.class) :
                                        new Intent(FmProductRegistrationSuccessActivity.this, MoxiWelcomeActivity.class);
                                startActivity(i);
                            } else {
                                Intent i = new Intent(FmProductRegistrationSuccessActivity.this, FmConnectActivity.class);

                                i.putExtra("productName", productName);
                                // True starts pairing, unlike the product list's direct connect,
                                // which passes false.
                                i.putExtra("startPairingFlow", true);
                                startActivity(i);
                            }
                        }
                    }
                }

                // Runs on every path, so the success screen closes after the delay whether or not
                // another screen was started.
                FmProductRegistrationSuccessActivity.this.finish();
                FmProductRegistrationSuccessActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }, 2000);
    }
}
