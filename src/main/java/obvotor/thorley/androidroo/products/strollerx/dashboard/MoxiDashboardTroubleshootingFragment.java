/*
 * Shows the troubleshooting screen and forwards its two buttons to the dashboard controller: back
 * calls closeTroubleshooting and the other calls onStillNotWorking. create() sets the controller,
 * and the view binding calls the click methods.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import obvotor.thorley.com.androidroo.R;

public class MoxiDashboardTroubleshootingFragment extends Fragment {

    private DashboardController controller;

    public static MoxiDashboardTroubleshootingFragment create(DashboardController controller) {
        MoxiDashboardTroubleshootingFragment fragment = new MoxiDashboardTroubleshootingFragment();
        fragment.controller = controller;

        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.moxi_dashboard_troubleshooting_fragment, container, false);
        // Binding attaches only the two click listeners; this fragment has no bound view fields.
        ButterKnife.bind(this, view);

        return view;
    }

    protected void navigateBack() {
        // Uses the controller set by create(); a fragment built any other way has a null
        // controller here.
        controller.closeTroubleshooting();
    }

    protected void stillNotWorking() {
        controller.onStillNotWorking();
    }
}
