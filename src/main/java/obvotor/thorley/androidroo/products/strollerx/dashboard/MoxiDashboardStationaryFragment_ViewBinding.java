/*
 * Binds the stationary fragment's view fields to views in its inflated layout, and sends taps on
 * the connection bar to onConnectionBarClick. Each lookup uses ButterKnife's required-view
 * helpers. These throw when an id is missing or a view has the wrong type, and the message names
 * the field or method. ButterKnife.bind in the fragment's onCreateView builds this object once per
 * inflated view. unbind does nothing, so the fields keep their references after unbinding.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obvotor.thorley.androidroo.products.strollerx.history.MoxiHistoryCirclesSurfaceView;
import obvotor.thorley.com.androidroo.R;

public class MoxiDashboardStationaryFragment_ViewBinding implements Unbinder {
  public MoxiDashboardStationaryFragment_ViewBinding(final MoxiDashboardStationaryFragment target,
      View source) {
    target.totalTripsText = Utils.findRequiredViewAsType(source, R.id.total_trips, "field 'totalTripsText'", TextView.class);
    target.totalJauntsText = Utils.findRequiredViewAsType(source, R.id.total_jaunts, "field 'totalJauntsText'", TextView.class);
    target.totalOutingsText = Utils.findRequiredViewAsType(source, R.id.total_outings, "field 'totalOutingsText'", TextView.class);
    target.totalAdventuresText = Utils.findRequiredViewAsType(source, R.id.total_adventures, "field 'totalAdventuresText'", TextView.class);
    target.lightingView = Utils.findRequiredViewAsType(source, R.id.lighting_view, "field 'lightingView'", MoxiLightingView.class);
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.battery_view, "field 'batteryView'", MoxiBatteryView.class);
    target.circlesSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'circlesSurfaceView'", MoxiHistoryCirclesSurfaceView.class);
    // Only its visibility is changed, so it is kept as a plain View with no type check.
    target.controlsBar = Utils.findRequiredView(source, R.id.controls_bar, "field 'controlsBar'");
    target.connectionStatus = Utils.findRequiredViewAsType(source, R.id.connection_status, "field 'connectionStatus'", TextView.class);
    target.lightLevelText = Utils.findRequiredViewAsType(source, R.id.light_level_text, "field 'lightLevelText'", TextView.class);
    target.batteryPercentageText = Utils.findRequiredViewAsType(source, R.id.battery_percentage_text, "field 'batteryPercentageText'", TextView.class);
    target.connectionHelpImage = Utils.findRequiredViewAsType(source, R.id.connection_help, "field 'connectionHelpImage'", ImageView.class);
    View view;
    // This view is looked up only to attach the click listener; it is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.connection_bar, "method 'onConnectionBarClick'");
    // The debouncing listener ignores further clicks until the current one has been handled and
    // re-enabled, so a quick double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectionBarClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
