/*
 * Shows the pairing troubleshooting page. Its two actions use the host activity: goBack asks the
 * host activity to return to the previous screen, and stillNotWorking opens the support address in
 * whatever app handles a web view intent.
 */
package obvotor.thorley.androidroo.products.mamaroo.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import app.common.MamaRoo;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.com.androidroo.R;

/**
 * Pairing help: back returns to the press-pair screen, "still not working" opens the mamaRoo
 * support page.
 */
public class MamaRooPairingTroubleshootFragment extends Fragment {

	@Override
	public View onCreateView(final LayoutInflater inflater,
	                         final ViewGroup container,
	                         Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mama_roo_pairing_troubleshoot_fragment, container, false);
		// The bind targets this fragment and the view just inflated, so it must run before the
		// view is returned.
		ButterKnife.bind(this, v);
		return v;
	}

	/**
	 * The cast requires the host to be a MamaRooPuppetMasterActivity; the goBack call is passed no
	 * view.
	 */
	void goBack() {
		((MamaRooPuppetMasterActivity) getActivity()).goBack(null);
	}

	void stillNotWorking() {
		// The support address comes from the MamaRoo singleton and depends on the activity passed
		// in.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MamaRoo.getInstance().getSupportUrl(getActivity())));
		startActivity(intent);
	}
}
