/*
 * Builds the sound screen of the remote: a volume slider and five toggle buttons, each wrapped in
 * a control object that talks to the device through the activity's PuppetController. The generated
 * binding supplies the container views. onViewCreated creates the controls and registers each one
 * with the host activity for notification payloads, and the toggles also as item toggle listeners.
 * The host must be a MamaRooRemoteControlActivity. The aux toggle is an AuxSoundButtonControl,
 * which also gets the firmware version and a dialog builder.
 */
package obvotor.thorley.androidroo.products.mamaroo.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import obvotor.thorley.androidroo.products.mamaroo.activities.MamaRooRemoteControlActivity;
import obvotor.thorley.androidroo.views.AuxSoundButtonControl;
import obvotor.thorley.androidroo.views.controls2.StatefulToggleButton;
import obvotor.thorley.androidroo.views.controls2.VolumeSliderControl;
import obvotor.thorley.com.androidroo.R;
import lib.core.device.api.control.puppet.PuppetController;

public class MamaRooSoundControlFragment extends Fragment {
	public View soundSliderView;
	public View heartView;
	public View oceanView;
	public View fanView;
	public View auxView;
	public View rainView;

	public StatefulToggleButton fanControl;
	public StatefulToggleButton heartControl;
	public StatefulToggleButton auxControl;
	public StatefulToggleButton rainControl;
	public StatefulToggleButton oceanControl;
	public AlertDialog.Builder dialogBuilder;

	public VolumeSliderControl soundSliderControl;


	@Override
	public View onCreateView(final LayoutInflater inflater,
	                         final ViewGroup container,
	                         Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.mama_roo_remote_control_sound, container, false);
		ButterKnife.bind(this, v);
		// Made before onViewCreated so that the aux control can receive it, with the activity as
		// its context.
		dialogBuilder = new AlertDialog.Builder(getActivity());
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		MamaRooRemoteControlActivity activity = (MamaRooRemoteControlActivity) getActivity();
		final PuppetController puppetController = activity.getPuppetController();

		// Null when there is no event bus or no current device, in which case the aux control gets
		// a null firmware version.
		final String firmwareVersion =
			activity != null && activity.getEventBus() != null && activity.getEventBus()
				                                                                .getCurrentDevice() != null ? activity.getEventBus()
				                                                                                    .getCurrentDevice()
				                                                                                    .getFirmwareVersion() : null;

		soundSliderControl = new VolumeSliderControl(soundSliderView, puppetController);
		// Each toggle gets its container, its on and off drawables, the ids of its button and text
		// inside that container, a distinct integer and the controller.
		fanControl = new StatefulToggleButton(fanView, R.drawable.fan_button_on, R.drawable.fan_button_off, R.id.fan_button, R.id.fan_text, 2, puppetController);
		heartControl = new StatefulToggleButton(heartView, R.drawable.heart_button_on, R.drawable.heart_button_off, R.id.heart_button, R.id.heart_text, 4, puppetController);
		auxControl = new AuxSoundButtonControl(auxView, R.drawable.mp3_button_on, R.drawable.mp3_button_off, R.id.aux_button, R.id.aux_text, 5, puppetController, firmwareVersion, dialogBuilder);
		oceanControl = new StatefulToggleButton(oceanView, R.drawable.ocean_button_on, R.drawable.ocean_button_off, R.id.ocean_button, R.id.ocean_text, 3, puppetController);
		rainControl = new StatefulToggleButton(rainView, R.drawable.rain_button_on, R.drawable.rain_button_off, R.id.rain_button, R.id.rain_text, 1, puppetController);

		// The slider gets payloads only and is not registered as an item toggle listener.
		activity.addNotificationPayloadListener(soundSliderControl);

		activity.addNotificationPayloadListener(fanControl);
		activity.addNotificationPayloadListener(heartControl);
		activity.addNotificationPayloadListener(auxControl);
		activity.addNotificationPayloadListener(oceanControl);
		activity.addNotificationPayloadListener(rainControl);

		activity.addItemToggleListener(fanControl);
		activity.addItemToggleListener(heartControl);
		activity.addItemToggleListener(auxControl);
		activity.addItemToggleListener(oceanControl);
		activity.addItemToggleListener(rainControl);
	}
}
