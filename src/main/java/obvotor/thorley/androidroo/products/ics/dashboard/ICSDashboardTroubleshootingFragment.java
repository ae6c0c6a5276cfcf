/*
 * A troubleshooting screen for the dashboard; its back button closes troubleshooting, and its
 * still-not-working button asks the dashboard view to show support.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import obvotor.thorley.com.androidroo.R;

public class ICSDashboardTroubleshootingFragment extends Fragment {
  private ICSDashboardContract.View dashboardView;
  
  public void goBack() {
    this.dashboardView.closeTroubleshooting();
  }
  
  protected void stillNotWorking() {
    this.dashboardView.showSupport();
  }
  
  /**
   * Create the fragment through this method so that the dashboard view used by both button
   * handlers is set.
   */
  public static ICSDashboardTroubleshootingFragment newInstance(ICSDashboardContract.View dashboardView) {
    ICSDashboardTroubleshootingFragment fragment = new ICSDashboardTroubleshootingFragment();
    fragment.dashboardView = dashboardView;
    return fragment;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.ics_dashboard_troubleshoot_fragment, container, false);
    // Binding attaches the click handlers that call goBack and stillNotWorking.
    ButterKnife.bind(this, view);
    return view;
  }
}
