/*
 * Binds the title bar and custom action bar fields and wires the open_menu_button click to
 * openMenu. The click goes through DebouncingOnClickListener, which drops rapid repeat clicks;
 * this comes on top of the menuOpen guard inside openMenu. A missing id fails at bind time, and
 * unbind clears nothing.
 */
package obvotor.thorley.androidroo.core.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obvotor.thorley.com.androidroo.R;

public class ObvoTorHomeActivity_ViewBinding implements Unbinder {
    public ObvoTorHomeActivity_ViewBinding(final ObvoTorHomeActivity target, View source) {
        target.titleBar = Utils.findRequiredView(source, R.id.home_title_bar, "field \'titleBar\'");
        target.customActionBar = Utils.findRequiredView(source, R.id.custom_action_bar, "field \'customActionBar\'");
        Utils.findRequiredView(source, R.id.open_menu_button, "method \'openMenu\'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openMenu();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
