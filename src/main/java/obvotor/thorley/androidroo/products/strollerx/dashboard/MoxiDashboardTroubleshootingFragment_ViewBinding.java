/*
 * Attaches debounced click listeners in the troubleshooting layout: back_button calls navigateBack
 * and still_not_working calls stillNotWorking on the fragment. A missing id throws while binding,
 * and unbind does nothing.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obvotor.thorley.com.androidroo.R;

public class MoxiDashboardTroubleshootingFragment_ViewBinding implements Unbinder {
  public MoxiDashboardTroubleshootingFragment_ViewBinding(
      final MoxiDashboardTroubleshootingFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.back_button, "method 'navigateBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateBack();
      }
    });
    // The same local is reused, since each view is needed only to attach its listener.
    view = Utils.findRequiredView(source, R.id.still_not_working, "method 'stillNotWorking'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stillNotWorking();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
