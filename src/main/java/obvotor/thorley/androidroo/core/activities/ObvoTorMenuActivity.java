/*
 * Shows a list of menu items handed over by the caller, with a title and an optional app version
 * line. onCreate binds the views and reads the extras, and only then builds the title bar and the
 * list, since both use values read from the extras. The screen slides in from the right when it
 * opens and out to the right on finish.
 */
package obvotor.thorley.androidroo.core.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.shared.core.ui.adapter.MenuAdapter;

import app.menu.MenuItem;

import obvotor.thorley.com.androidroo.R;

import java.util.ArrayList;
import java.util.List;

public class ObvoTorMenuActivity extends MamaRooPuppetMasterActivity {

    protected ListView listView;
    protected View versionContainer;
    protected TextView versionNum;
    protected MenuItem[] menuItems;
    protected String menuTitle;

    protected void readIntentExtras() {
        Intent intent = getIntent();
        List<MenuItem> items =
                (ArrayList<MenuItem>) intent.getSerializableExtra("listItems");
        // The listItems extra must be present. The list is copied into the array that MenuAdapter
        // is given.
        menuItems = items.toArray(new MenuItem[items.size()]);
        menuTitle = intent.getStringExtra("menuTitle");
        // The version text is shown only when the caller asks for it, as ObvoTorHomeActivity does.
        if (intent.getBooleanExtra("SHOW_VERSION_TEXT", false)) {
            versionContainer.setVisibility(View.VISIBLE);
            versionNum.setText(getVersionString());
        } else {
            versionContainer.setVisibility(View.GONE);
        }
    }

    protected void setupList() {
        listView.setAdapter(new MenuAdapter(this,
                R.layout.four_moms_menu_activity_item_layout,
                menuItems,
                listView,
                this));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_moms_menu_activity);
        ButterKnife.bind(this);

        overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
        // Needs the views already bound, since it sets the version row's visibility.
        readIntentExtras();
        setupTitleBar(menuTitle, true, null);
        setupList();
    }

}
