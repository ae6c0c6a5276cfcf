/*
 * Builds the click wiring for the pairing troubleshoot screen from the fragment and the view to
 * search, sending taps on back_button to goBack and taps on still_not_working to stillNotWorking.
 */
package obvotor.thorley.androidroo.products.mamaroo.fragments;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obvotor.thorley.com.androidroo.R;

public class MamaRooPairingTroubleshootFragment_ViewBinding implements Unbinder {

	public MamaRooPairingTroubleshootFragment_ViewBinding(
			final MamaRooPairingTroubleshootFragment target, View source) {
		View view;
		// Throws with the given description if back_button is missing, so a layout change shows up
		// at bind time.
		view = Utils.findRequiredView(source, R.id.back_button, "method 'goBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.goBack();
			}
		});
		// Reusing the local loses nothing, because the first view keeps its listener.
		view = Utils.findRequiredView(source, R.id.still_not_working, "method 'stillNotWorking'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.stillNotWorking();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
	}
}
