package obvotor.thorley.androidroo.core.activities;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obvotor.thorley.com.androidroo.R;

public class FmFirmwareUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Throws when the layout has no progress_indicator view, because ButterKnife treats this field
   * as required.
   */
  public FmFirmwareUpdateActivity_ViewBinding(FmFirmwareUpdateActivity target, View source) {
    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.progress_indicator, "field 'progressIndicator'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // The binding keeps no reference to its target, so there is nothing to release.
  }
}
