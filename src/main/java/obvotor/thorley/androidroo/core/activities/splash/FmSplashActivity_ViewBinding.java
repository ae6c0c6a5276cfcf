/*
 * Finds the splash layout's logo, tagline and sign-in section views and assigns them to the
 * activity's fields. findRequiredView throws when an id is missing from the layout, and the quoted
 * field description names the field in that error.
 */
package obvotor.thorley.androidroo.core.activities.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obvotor.thorley.com.androidroo.R;

public class FmSplashActivity_ViewBinding implements Unbinder {
  public FmSplashActivity_ViewBinding(FmSplashActivity target, View view) {
    target.obvoTorImageView = Utils.findRequiredViewAsType(view, R.id.obvotor_logo_image_view, "field 'obvoTorImageView'", ImageView.class);
    target.believeInBetterImageView = Utils.findRequiredView(view, R.id.obvotor_believe_in_better_image_view, "field 'believeInBetterImageView'");
    target.signInOrUpSection = Utils.findRequiredView(view, R.id.sign_up_section, "field 'signInOrUpSection'");
  }

  @Override
  public void unbind() {
  }
}
