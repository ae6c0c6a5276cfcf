/*
 * Shows the static pairing success layout, with no bound views or listeners.
 */
package obvotor.thorley.androidroo.products.mamaroo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import obvotor.thorley.com.androidroo.R;

public class PairingSuccessFragment extends Fragment {
	@Override
	public View onCreateView(final LayoutInflater inflater,
	                         final ViewGroup container,
	                         Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.mama_roo_pairing_success_fragment, container, false);
	}
}
