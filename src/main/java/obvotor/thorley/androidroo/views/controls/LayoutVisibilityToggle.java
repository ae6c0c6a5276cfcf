/*
 * Shows the layout and makes it clickable on onActivated; on onDeactivated it removes the layout
 * with GONE and stops clicks. Neither change is animated.
 */
package obvotor.thorley.androidroo.views.controls;

import android.view.View;
import android.widget.RelativeLayout;

import obvotor.thorley.androidroo.notifiers.VisibilityNotifier;

public class LayoutVisibilityToggle implements VisibilityNotifier {

    public RelativeLayout layout;

    public LayoutVisibilityToggle(RelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onActivated() {
        this.layout.setClickable(true);
        this.layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeactivated() {
        this.layout.setClickable(false);
        this.layout.setVisibility(View.GONE);
    }
}
