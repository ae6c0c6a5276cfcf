/*
 * Fills the menu activity's list, version container and version text fields from the layout, each
 * as a required view, so a missing id fails at bind time. These must be bound before
 * readIntentExtras touches the version views. unbind does nothing.
 */
package obvotor.thorley.androidroo.core.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obvotor.thorley.com.androidroo.R;

public class ObvoTorMenuActivity_ViewBinding implements Unbinder {
    public ObvoTorMenuActivity_ViewBinding(ObvoTorMenuActivity target, View source) {
        target.listView =
                Utils.findRequiredViewAsType(source, R.id.menu_items, "field \'listView\'", ListView.class);
        target.versionContainer = Utils.findRequiredView(source, R.id.version_container, "field \'versionContainer\'");
        target.versionNum =
                Utils.findRequiredViewAsType(source, R.id.version_num, "field \'versionNum\'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
