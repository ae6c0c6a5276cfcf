/*
 * Binds the warning fragment's image, title, texts and replace-batteries view, then wires three
 * buttons to controller methods: close calls dismissWarning, the how-to button calls
 * howToReplaceBatteries and the buy button calls buyBatteries. The controller is read from the
 * fragment at click time, not at binding, so it only has to be set before the first tap. Each id
 * is required and throws while binding if missing.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obvotor.thorley.com.androidroo.R;

public class MoxiDashboardWarningFragment_ViewBinding implements Unbinder {
  public MoxiDashboardWarningFragment_ViewBinding(final MoxiDashboardWarningFragment target,
      View source) {
    target.errorImage = Utils.findRequiredViewAsType(source, R.id.error_image, "field 'errorImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.header_warning_text, "field 'title'", TextView.class);
    target.batteryPercentageText = Utils.findRequiredViewAsType(source, R.id.battery_percentage_text, "field 'batteryPercentageText'", TextView.class);
    target.warningText = Utils.findRequiredViewAsType(source, R.id.warning_text, "field 'warningText'", TextView.class);
    // Only its visibility changes, so it is kept as a plain View with no type check.
    target.replaceBatteriesView = Utils.findRequiredView(source, R.id.replace_batteries_button_view, "field 'replaceBatteriesView'");
    View view;
    view = Utils.findRequiredView(source, R.id.close_button, "method 'dismissWarning'");
    // Debounced, so a quick double tap on close calls dismissWarning once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controller.dismissWarning();
      }
    });
    view = Utils.findRequiredView(source, R.id.how_to_replace_batteries_button, "method 'howToReplaceBatteries'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controller.howToReplaceBatteries();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_battery_button, "method 'buyBatteries'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controller.buyBatteries();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
