/*
 * Lets the user name the current device. The field starts with the device's name, or empty when it
 * has none or still has a default name. NameInputField reports changes to updateSaveButton, which
 * greys out the save button while the input is invalid. A valid save sets the name through the
 * event bus, opens the product's dashboard if the startRemoteControl argument is true, and then
 * finishes the activity.
 */
package obvotor.thorley.androidroo.products.mamaroo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import app.common.Analytics;
import app.common.DateUtils;
import app.common.ProductBase;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.androidroo.views.NameChangeListener;
import obvotor.thorley.androidroo.views.generic.NameInputField;
import obvotor.thorley.com.androidroo.R;

public class NameYourMamaRooFragment extends Fragment implements View.OnClickListener, NameChangeListener {
	public Button saveButton;

	public NameInputField nameInput;

	/**
	 * Kept in each instance's arguments, so a restored fragment keeps its own value.
	 */
	private static final String START_REMOTE_CONTROL = "startRemoteControl";

	public static NameYourMamaRooFragment newInstance(final boolean startRemoteControl) {
		final NameYourMamaRooFragment fragment = new NameYourMamaRooFragment();
		Bundle args = new Bundle();
		args.putBoolean(START_REMOTE_CONTROL, startRemoteControl);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
	                         final ViewGroup container,
	                         Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.name_your_mama_roo, container, false);
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		saveButton.setOnClickListener(this);
		MamaRooPuppetMasterActivity activity = (MamaRooPuppetMasterActivity) getActivity();
		String name = activity.getEventBus()
			                .getCurrentDevice()
			                .getName();
		// Passes this as the NameChangeListener, whose updateSaveButton restyles saveButton.
		nameInput = new NameInputField(getActivity(), R.id.name_your_mama_roo_edit_text, false, this);
		nameInput.setPlaceholder(activity.getString(R.string.EditMamaRooPlaceholder));
		// A null or default name leaves the field empty, with the placeholder set above.
		if ((name == null) || DateUtils.matchesDefaultMamaRooName(name, getActivity())) {
			nameInput.setText("");
		} else {
			nameInput.setText(name);
		}
	}

	@Override
	public void updateSaveButton() {
		final boolean nameOK = nameInput.isValid();
		saveButton.setBackgroundResource(nameOK ? R.drawable.blue_button_background : R.drawable.disabled_button_background);
		saveButton.setTextColor(getResources().getColor(nameOK ? android.R.color.white : android.R.color.black));
	}

	@Override
	public void onClick(final View v) {
		final int id = v.getId();
		if (id == R.id.saveButton) {
			// A grey button can still be tapped, so this check is what stops an invalid name from
			// being saved.
			if (!nameInput.isValid()) {
				return;
			}
			Analytics.getInstance()
				.logEvent("MMR Changed Name");
			MamaRooPuppetMasterActivity activity = (MamaRooPuppetMasterActivity) getActivity();
			String name = nameInput.getValue();
			activity.getEventBus()
				.setDeviceName(name, null);

			// Needs the arguments from newInstance; true opens the dashboard activity for the
			// current device's product.
			if (getArguments().getBoolean(START_REMOTE_CONTROL)) {
				Intent intent = new Intent(getActivity(), ProductBase.fromName(activity.getEventBus()
					.getCurrentDevice().getProductName()).getDashboardActivity());
				getActivity().startActivity(intent);
			}
			// Runs in both cases, so the host activity ends after every valid save.
			getActivity().finish();
		}
	}
}
