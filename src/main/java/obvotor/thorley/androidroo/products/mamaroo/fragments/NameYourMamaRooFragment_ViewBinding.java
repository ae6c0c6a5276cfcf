/*
 * Binds the naming fragment's save button as a Button and throws if the layout lacks it or if the
 * view is of another type.
 */
package obvotor.thorley.androidroo.products.mamaroo.fragments;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obvotor.thorley.com.androidroo.R;

public class NameYourMamaRooFragment_ViewBinding implements Unbinder {

	public NameYourMamaRooFragment_ViewBinding(NameYourMamaRooFragment target, View source) {
		target.saveButton = Utils
			.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
	}
}
