/*
 * Fills the fragment's imageView from push_pair_button and sends taps on not_working_button to the
 * fragment's listener, after checking that both ids exist in the layout.
 */
package obvotor.thorley.androidroo.products.mamaroo.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obvotor.thorley.com.androidroo.R;

/**
 * Make sure we reference the correct view in our fragment.
 */
public class MamaRooPressPairFragment_ViewBinding implements Unbinder {

	public MamaRooPressPairFragment_ViewBinding(final MamaRooPressPairFragment target, View source) {
		target.imageView = Utils.findRequiredViewAsType(source, R.id.push_pair_button, "field 'imageView'", ImageView.class);
		View view = Utils.findRequiredView(source, R.id.not_working_button, "method 'notWorking'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// The listener is read at tap time, not at bind time, so the one that onAttach set
				// is the one that gets called.
				target.listener.showNotWorkingView();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
	}
}
