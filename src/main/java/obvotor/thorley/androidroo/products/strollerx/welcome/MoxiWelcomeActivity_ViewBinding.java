/*
 * Fills the activity's pager and seven progress-dot fields from the given root view by resource
 * id. ButterKnife's findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package obvotor.thorley.androidroo.products.strollerx.welcome;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import obvotor.thorley.com.androidroo.R;

public class MoxiWelcomeActivity_ViewBinding implements Unbinder {
  /**
   * The quoted field name given with each id is used only in the exception message when that
   * lookup fails.
   */
  public MoxiWelcomeActivity_ViewBinding(MoxiWelcomeActivity target, View source) {
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.progressDot0 = Utils.findRequiredViewAsType(source, R.id.progress_dot_0, "field 'progressDot0'", ImageView.class);
    target.progressDot1 = Utils.findRequiredViewAsType(source, R.id.progress_dot_1, "field 'progressDot1'", ImageView.class);
    target.progressDot2 = Utils.findRequiredViewAsType(source, R.id.progress_dot_2, "field 'progressDot2'", ImageView.class);
    target.progressDot3 = Utils.findRequiredViewAsType(source, R.id.progress_dot_3, "field 'progressDot3'", ImageView.class);
    target.progressDot4 = Utils.findRequiredViewAsType(source, R.id.progress_dot_4, "field 'progressDot4'", ImageView.class);
    target.progressDot5 = Utils.findRequiredViewAsType(source, R.id.progress_dot_5, "field 'progressDot5'", ImageView.class);
    target.progressDot6 = Utils.findRequiredViewAsType(source, R.id.progress_dot_6, "field 'progressDot6'", ImageView.class);
  }

  /**
   * Does nothing, so the activity keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
