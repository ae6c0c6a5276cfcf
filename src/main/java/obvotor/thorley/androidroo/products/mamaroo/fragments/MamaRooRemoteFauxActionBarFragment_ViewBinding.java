/*
 * Assigns each view field of the faux action bar fragment from its layout id and casts the text
 * fields to TextView. Each lookup throws if its id is missing or, for the typed lookups, if the
 * view is not a TextView. Once the constructor returns, every field it sets is non-null.
 */
package obvotor.thorley.androidroo.products.mamaroo.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obvotor.thorley.com.androidroo.R;

/**
 * Make sure we reference the correct views in the fauxActionBar.
 */
public class MamaRooRemoteFauxActionBarFragment_ViewBinding implements Unbinder {

	public MamaRooRemoteFauxActionBarFragment_ViewBinding(MamaRooRemoteFauxActionBarFragment target, View source) {
		// The hamburger view becomes menuIcon, whose tap marks the menu as opened.
		target.menuIcon = Utils.findRequiredView(source, R.id.hamburger, "field 'menuIcon'");
		target.closeIcon = Utils.findRequiredView(source, R.id.action_mode_close_button, "field 'closeIcon'");
		target.dropDownArrow = Utils.findRequiredView(source, R.id.connectable_drop_arrow, "field 'dropDownArrow'");
		target.mamaRooNameTitle = Utils.findRequiredViewAsType(source, R.id.mamaroo_name_title,
			"field 'mamaRooNameTitle'", TextView.class);
		// The whole name section gets the drop-down tap, not only the title text.
		target.mamaRooCustomNameSection = Utils.findRequiredView(source, R.id.mamaroo_name_section, "field 'mamaRooCustomNameSection'");
		target.registerLabel = Utils.findRequiredViewAsType(source, R.id.action_title_registered, "field 'registerLabel'",
			TextView.class);
		target.registerVersionLabel = Utils.findRequiredViewAsType(source, R.id.action_title_version, "field 'registerVersionLabel'",
			TextView.class);
		target.notificationNumber = Utils.findRequiredViewAsType(source, R.id.notification_number,
			"field 'notificationNumber'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
	}
}
