/*
 * Wires the not-found screen's two buttons to the fragment's handlers when ButterKnife.bind runs.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obvotor.thorley.com.androidroo.R;

public class ICSDashboardNotFoundFragment_ViewBinding implements Unbinder {
  public ICSDashboardNotFoundFragment_ViewBinding(final ICSDashboardNotFoundFragment target, View source) {
    // findRequiredView throws if the layout lacks the id, naming the handler in the message; the
    // debouncing listener ignores further clicks until it re-enables itself on the main thread.
    Utils.findRequiredView(source, R.id.try_again_button, "method 'tryAgain'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tryAgain();
      }
    });
    Utils.findRequiredView(source, R.id.not_working_button, "method 'notWorking'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.notWorking();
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
