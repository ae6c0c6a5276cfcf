/*
 * Shows which button to press to pair a device and passes the "not working" tap to a listener.
 * newInstance puts the product name in the arguments and sets the listener directly. onAttach
 * reads the name back and, when no listener was given, falls back to the host context, which must
 * then implement NotWorkingListener. The generated binding fills imageView and calls
 * listener.showNotWorkingView on a tap.
 */
package obvotor.thorley.androidroo.products.mamaroo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import obvotor.thorley.com.androidroo.R;

public class MamaRooPressPairFragment extends Fragment {

	protected ImageView imageView;
	protected String productName;
	protected NotWorkingListener listener;

	/**
	 * productName is kept in the arguments, and a fragment that the system recreates takes its host
	 * activity as the listener, so both survive a recreation.
	 */
	public static MamaRooPressPairFragment newInstance(final String productName,
	                                                   final NotWorkingListener listener) {
		final MamaRooPressPairFragment fragment = new MamaRooPressPairFragment();
		Bundle args = new Bundle();
		args.putString("productName", productName);
		fragment.setArguments(args);
		fragment.listener = listener;
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Requires the fragment to have been made through newInstance, since a fragment without
		// arguments fails here.
		productName = getArguments().getString("productName");
		if (listener == null) {
			// A ClassCastException if the host does not implement NotWorkingListener.
			listener = (NotWorkingListener) context;
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
	                         final ViewGroup container,
	                         Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mama_roo_press_pair_fragment, container, false);
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only the exact string "mamaRoo" picks the mamaroo_3 picture; any other name, null
		// included, gets the mamaroo_4 one.
		if ("mamaRoo".equals(productName)) {
			imageView.setImageResource(R.drawable.mamaroo_3_press_button);
		} else {
			imageView.setImageResource(R.drawable.mamaroo_4_press_button);
		}
	}

	public interface NotWorkingListener {
		void showNotWorkingView();
	}
}
