/*
 * Wires the troubleshooting screen's back and still-not-working buttons to the fragment's handlers
 * when ButterKnife.bind runs.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obvotor.thorley.com.androidroo.R;

public class ICSDashboardTroubleshootingFragment_ViewBinding implements Unbinder {
  public ICSDashboardTroubleshootingFragment_ViewBinding(final ICSDashboardTroubleshootingFragment target, View source) {
    // A missing id throws with the handler's name in the message; the debounced listeners ignore
    // further clicks until they re-enable themselves on the main thread.
    Utils.findRequiredView(source, R.id.back_button, "method 'goBack'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBack();
      }
    });
    Utils.findRequiredView(source, R.id.still_not_working, "method 'stillNotWorking'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.stillNotWorking();
      }
    });
  }

  /**
   * Nothing is released here, so the click listeners stay on the views after unbind.
   */
  @Override
  public void unbind() {
  }
}
