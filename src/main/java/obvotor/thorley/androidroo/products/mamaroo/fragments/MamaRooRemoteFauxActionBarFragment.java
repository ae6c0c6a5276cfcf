/*
 * Drives a custom top bar for the remote screens: close and menu buttons, the device name, a
 * drop-down for switching between connectable devices, a registered mark and a version label.
 * onCreateView inflates and binds the views and keeps the root. onViewCreated takes the host
 * activity, wires the buttons, calls updateActionBar and pads the root below the status bar. The
 * host must be a MamaRooPuppetMasterActivity, whose event bus supplies the device list and the
 * current device.
 */
package obvotor.thorley.androidroo.products.mamaroo.fragments;

import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import app.common.DateUtils;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.androidroo.fragments.ConnectableDeviceListFragment;
import obvotor.thorley.com.androidroo.R;

public class MamaRooRemoteFauxActionBarFragment extends Fragment {

	public View menuIcon;
	public View closeIcon;
	public View dropDownArrow;
	public TextView mamaRooNameTitle;
	public View mamaRooCustomNameSection;

	public TextView registerLabel;
	public TextView registerVersionLabel;
	protected TextView notificationNumber;

	protected MamaRooPuppetMasterActivity activity;

	protected DialogFragment activeDialog;
	public View rootView;

	public void updateActionBar() {
		// The drop-down is enabled only with two or more connectable devices; with zero or one,
		// only the arrow is hidden.
		boolean shouldEnableDeviceDropDown = activity.getEventBus()
			                                     .getConnectableDevices()
			                                     .size() > 1;
		if (shouldEnableDeviceDropDown) {
			//show the dropdown arrow
			dropDownArrow.setVisibility(View.VISIBLE);

			//add the click listener
			mamaRooCustomNameSection.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						toggleDeviceDialog();
					}
				});
		} else {
			//hide the dropdown arrow
			dropDownArrow.setVisibility(View.GONE);
		}

		String country = getResources().getConfiguration().locale.getCountry();
		// The locale country "KR" shows no mark; every other country shows ®.
		if ("KR".equals(country)) {
			registerLabel.setText("");
		} else {
			registerLabel.setText("®");
		}

		//show the version label if the device is running firmware 4
		final String currentFirmware = activity.getEventBus()
			                               .getCurrentDevice()
			                               .getFirmwareVersion();
		// A null firmware counts as not 4: "4.1" shows the label, "3.9" hides it.
		if (currentFirmware != null && currentFirmware.startsWith("4")) {
			registerVersionLabel.setVisibility(View.VISIBLE);
		} else {
			registerVersionLabel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Set up the action bar.
		setupClickListeners();

		// Above API 18 the full status bar height is used as top padding; on API 18 and below,
		// half of it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			rootView.setPadding(0, getStatusBarHeight(), 0, 0);
		} else {
			rootView.setPadding(0, getStatusBarHeight() / 2, 0, 0);
		}
	}

	private int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform dimension by name; getIdentifier returns 0 when it is not found,
		// so the padding becomes 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	protected DialogFragment showDialog(final DialogFragment dialog) {
		Bundle args = new Bundle();

		args.putSerializable("connectableDeviceList", activity.getEventBus()
			                                              .getConnectableDevices());
		// The dialog gets the bar's height as its start position, which is 0 if the bar has not
		// been laid out yet.
		args.putInt("startingPosition", rootView.getHeight());

		dialog.setArguments(args);
		dialog.show(activity.getFragmentManager(), "dialog");
		return dialog;
	}

	public void toggleDeviceDialog() {
		// A dialog that exists but is no longer visible is replaced with a new one, so taps
		// alternate between showing and dismissing it.
		if ((activeDialog == null) || !activeDialog.isVisible()) {
			activeDialog = showDialog(new ConnectableDeviceListFragment());
		} else {
			activeDialog.dismiss();
		}
	}

	public void setMamaRooName(final String name) {
		this.mamaRooNameTitle.setText(name);
		// The title is hidden only when there is at most one device and it still has no name or a
		// default name; INVISIBLE keeps its space in the bar.
		if ((activity.getEventBus()
			     .getConnectableDevices()
			     .size() <= 1) && (name == null || DateUtils.matchesDefaultMamaRooName(name, activity))) {
			this.mamaRooNameTitle.setVisibility(View.INVISIBLE);
		} else {
			this.mamaRooNameTitle.setVisibility(View.VISIBLE);
		}
	}

	protected void setupClickListeners() {
		// Sets activity first, because updateActionBar, showDialog and setMamaRooName all read it.
		activity = (MamaRooPuppetMasterActivity) getActivity();

		closeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.close(null);
			}
		});

		menuIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activity.markMenuOpened();
			}
		});

		updateActionBar();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
	                         final ViewGroup container,
	                         Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.mama_roo_remote_faux_action_bar_fragment, container, false);
		ButterKnife.bind(this, v);
		// Kept so that onViewCreated can pad it and showDialog can read its height.
		rootView = v;
		return rootView;
	}
}
