/*
 * A screen shown when the dashboard cannot find the device; its two buttons call back into the
 * dashboard view, one to retry the connection and one to open troubleshooting.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import obvotor.thorley.com.androidroo.R;

public class ICSDashboardNotFoundFragment extends Fragment {
  private ICSDashboardContract.View dashboardView;
  
  protected void tryAgain() {
    this.dashboardView.retryConnection();
  }
  
  protected void notWorking() {
    this.dashboardView.showTroubleshooting();
  }
  
  /**
   * Create the fragment through this method so that the dashboard view called by both button
   * handlers is set.
   */
  public static ICSDashboardNotFoundFragment newInstance(ICSDashboardContract.View dashboardView) {
    ICSDashboardNotFoundFragment fragment = new ICSDashboardNotFoundFragment();
    fragment.dashboardView = dashboardView;
    return fragment;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.ics_dashboard_device_not_found_fragment, container, false);
    ButterKnife.bind(this, view);
    return view;
  }
}
