/*
 * Shows or hides a RelativeLayout through VisibilityToggle, switching its clickability along with
 * it.
 */
package obvotor.thorley.androidroo.views.controls2;

import android.view.View;
import android.widget.RelativeLayout;

import obvotor.thorley.androidroo.notifiers.VisibilityToggle;

public class LayoutVisibility implements VisibilityToggle
{
    public RelativeLayout layout;

    public LayoutVisibility(RelativeLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void disable()
    {
        layout.setClickable(false);
        // GONE also frees the layout's space, unlike the INVISIBLE used elsewhere.
        layout.setVisibility(View.GONE);
    }

    @Override
    public void enable()
    {
        layout.setClickable(true);
        layout.setVisibility(View.VISIBLE);

    }
}
