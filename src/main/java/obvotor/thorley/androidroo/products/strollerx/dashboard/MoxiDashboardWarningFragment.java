/*
 * Shows one battery warning whose image, title, description and extra text depend on the
 * WarningType passed to create(). onCreateView inflates and binds the views, then onViewCreated
 * fills them in three separate branches on the type. Each branch sends any type other than the
 * three it checks to the very-low-battery case. The replace-batteries view is shown only for the
 * two replace types, and button clicks reach the controller through the view binding.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import obvotor.thorley.com.androidroo.R;

public class MoxiDashboardWarningFragment extends Fragment {

    protected TextView title;
    protected TextView batteryPercentageText;
    protected ImageView errorImage;
    protected TextView warningText;
    protected View replaceBatteriesView;

    protected DashboardController controller;

    public static MoxiDashboardWarningFragment create(DashboardController controller, WarningType type) {
        MoxiDashboardWarningFragment fragment = new MoxiDashboardWarningFragment();
        fragment.controller = controller;
        fragment.warningType = type;
        return fragment;
    }

    /**
     * Set only by create(). A null value matches no branch, so it gets the very-low resources,
     * leaves warningText unchanged and hides the replace-batteries view.
     */
    protected WarningType warningType;

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both replace types share the dead-battery image and differ only in their texts.
        if (warningType == WarningType.LOW_BATTERY) {
            errorImage.setImageResource(R.drawable.moxi_warning_battery_low);
            batteryPercentageText.setText(R.string.moxi_dashboard_warning_low_battery_description);
        } else if (warningType == WarningType.REPLACE_BATTERIES) {
            errorImage.setImageResource(R.drawable.moxi_warning_battery_dead);
            batteryPercentageText.setText(R.string.moxi_dashboard_error_replace_batteries_description);
        } else if (warningType == WarningType.REPLACE_BATTERIES_SOON) {
            errorImage.setImageResource(R.drawable.moxi_warning_battery_dead);
            batteryPercentageText.setText(R.string.moxi_dashboard_error_replace_batteries_soon_description);
        } else { // Very low battery
            errorImage.setImageResource(R.drawable.moxi_warning_battery_very_low);
            batteryPercentageText.setText(R.string.moxi_dashboard_warning_very_low_battery_description);
        }

        if (warningType == WarningType.LOW_BATTERY) {
            title.setText(R.string.moxi_dashboard_warning_low_battery_title);
        } else if (warningType == WarningType.REPLACE_BATTERIES) {
            title.setText(R.string.moxi_dashboard_error_replace_batteries_title);
        } else if (warningType == WarningType.REPLACE_BATTERIES_SOON) {
            title.setText(R.string.moxi_dashboard_error_replace_batteries_soon_title);
        } else { // Very low battery
            title.setText(R.string.moxi_dashboard_warning_very_low_battery_title);
        }

        // Only the two replace types set warningText; for low and very low battery it keeps the
        // text from the layout.
        if (warningType == WarningType.REPLACE_BATTERIES) {
            warningText.setText(R.string.moxi_dashboard_error_replace_batteries_content);
        } else if (warningType == WarningType.REPLACE_BATTERIES_SOON) {
            warningText.setText(R.string.moxi_dashboard_error_replace_batteries_soon_content);
        }

        // GONE rather than INVISIBLE, so for the low-battery types this view takes no layout
        // space.
        replaceBatteriesView.setVisibility(warningType == WarningType.REPLACE_BATTERIES ||
                warningType == WarningType.REPLACE_BATTERIES_SOON ? View.VISIBLE : View.GONE);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.moxi_dashboard_warning_fragment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * VERY_LOW_BATTERY is never tested by name; it reaches the final else branches.
     */
    public enum WarningType {
        LOW_BATTERY, VERY_LOW_BATTERY, REPLACE_BATTERIES, REPLACE_BATTERIES_SOON;
    }
}
