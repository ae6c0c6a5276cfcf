/*
 * Shows the product list and opens the menu screen. onCreate may redirect at once: a launch from a
 * notification goes straight to the remote control screen, and otherwise a stored ICS flag
 * triggers a one-time alert. Each onResume adds the product list fragment again and clears the
 * menu guard. openMenu passes the menu items, the title and a version flag to ObvoTorMenuActivity.
 */
package obvotor.thorley.androidroo.core.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import app.common.MenuBuilder;

import app.menu.MenuItem;

import obvotor.thorley.androidroo.core.transitions.FmTransitions;
import obvotor.thorley.androidroo.products.ics.alerts.ICSChildLeftInVehicleDisabledAlertActivity;
import obvotor.thorley.androidroo.products.sleepmamaroo.activities.SleepMamaRooRemoteControlActivity;
import obvotor.thorley.com.androidroo.R;

import java.util.ArrayList;

public class ObvoTorHomeActivity extends ObvoTorAccountMasterActivity {
    protected FmTransitions transitions;
    protected View titleBar;
    protected View customActionBar;

    /**
     * Set by openMenu and cleared in onResume, so a second tap before this screen resumes again
     * does not start a second menu.
     */
    private boolean menuOpen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_layout);
        ButterKnife.bind(this);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        Intent intent = getIntent();
        // A null intent counts as not opened from a notification.
        boolean openFromNotification = intent != null && intent.getBooleanExtra("INTENT_EXTRA_OPEN_FROM_NOTIFICATION", false);
        if (openFromNotification) {
            startActivity(new Intent(this, SleepMamaRooRemoteControlActivity.class));
            // Returning here skips the ICS flag check for this launch.
            return;
        }

        if (getSharedPreferences("ICS_NOTIFICATIONS", MODE_PRIVATE).getBoolean("ICS_NOTIFICATIONS_ON", false)) {
            // The flag is cleared before the alert starts, so the alert shows once each time the
            // flag is set.
            getSharedPreferences("ICS_NOTIFICATIONS", MODE_PRIVATE).edit().putBoolean("ICS_NOTIFICATIONS_ON", false).apply();
            startActivity(new Intent(this, ICSChildLeftInVehicleDisabledAlertActivity.class));

        }
    }


    /**
     * Items appear in the order they are added: account, shop, troubleshooting support link,
     * contact and app review.
     */
    protected ArrayList<MenuItem> buildMenuItems() {
        MenuBuilder.Builder builder = new MenuBuilder.Builder(this);
        builder.addAccountItem();
        builder.addShopUrlItem();
        builder.addSupportItem(getString(R.string.more_fragment_troubleshoot), getString(R.string.home_support_url));
        builder.addContactItem();
        builder.addAppReviewItem();
        return builder.getItems();
    }

    public void onFragmentClicked(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        menuOpen = false;
        // A new transitions helper is made on every resume, and the product list fragment is added
        // each time.
        transitions = new FmTransitions(getFragmentManager());
        transitions.addFragment(new FmProductListFragment(), false);
    }

    protected void openMenu() {
        if (!menuOpen) {
            menuOpen = true;
            Intent intent = new Intent(this, ObvoTorMenuActivity.class);
            // ObvoTorMenuActivity.readIntentExtras reads these three extras under the same keys.
            intent.putExtra("listItems", buildMenuItems());
            intent.putExtra("menuTitle", getString(R.string.home_activity_menu_title));
            intent.putExtra("SHOW_VERSION_TEXT", true);
            startActivity(intent);
        }
    }
}
