/*
 * Builds the motion page of the mamaRoo remote and links each of its controls to the host
 * activity's device state. Each row of the motion table becomes a toggle for one motion number;
 * the toggles, the speed slider, the motion lock and the fading motion-type layout are registered
 * with the activity. The activity passes notification payloads to all of them and toggle events to
 * the motion toggles.
 */
package obvotor.thorley.androidroo.products.mamaroo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import lib.core.device.api.control.puppet.PuppetController;

import obvotor.thorley.androidroo.products.mamaroo.activities.MamaRooRemoteControlActivity;
import obvotor.thorley.androidroo.views.controls2.FadeLayout;
import obvotor.thorley.androidroo.views.controls2.GatedToggleButton;
import obvotor.thorley.androidroo.views.controls2.SpeedSliderControl;
import obvotor.thorley.androidroo.views.controls2.TransitionToggleView;
import obvotor.thorley.com.androidroo.R;

/**
 * The remote's motion page: the five motion types, the speed slider and the lock, which fades the
 * motion types out and ignores their taps while on.
 */
public class MamaRooMotionControlFragment extends Fragment {
	/**
	 * Each row has the same column order: the motion's container id, its on drawable, its off
	 * drawable, its button id and its text id. The row index plus one is the motion number sent to
	 * the device.
	 */
	private static final int[][] MOTIONS = {
		{R.id.car_ride, R.drawable.car_ride_button_on, R.drawable.car_ride_button_off, R.id.car_ride_button, R.id.car_ride_text},
		{R.id.kangaroo, R.drawable.kangaroo_button_on, R.drawable.kangaroo_button_off, R.id.kangaroo_button, R.id.kangaroo_text},
		{R.id.tree_swing, R.drawable.tree_swing_button_on, R.drawable.tree_swing_button_off, R.id.tree_swing_button, R.id.tree_swing_text},
		{R.id.rock_a_bye, R.drawable.rock_a_bye_button_on, R.drawable.rock_a_bye_button_off, R.id.rock_a_bye_button, R.id.rock_a_bye_text},
		{R.id.wave, R.drawable.wave_button_on, R.drawable.wave_button_off, R.id.wave_button, R.id.wave_text}};

	@Override
	public View onCreateView(final LayoutInflater inflater,
	                         final ViewGroup container,
	                         Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mama_roo_remote_control_motion, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The page works only inside MamaRooRemoteControlActivity; any other host fails this cast
		// with a ClassCastException.
		MamaRooRemoteControlActivity activity = (MamaRooRemoteControlActivity) getActivity();
		PuppetController puppetController = activity.getPuppetController();
		for (int i = 0; i < MOTIONS.length; i++) {
			int[] motion = MOTIONS[i];
			// Motion numbers are one-based, so row 0 (car ride) becomes motion 1 and row 4 (wave)
			// becomes motion 5.
			GatedToggleButton toggle = new GatedToggleButton(view.findViewById(motion[0]), motion[1], motion[2], motion[3], motion[4], i + 1, puppetController);
			// Each toggle is registered twice: it hears the device's payloads to show its state,
			// and the activity's item-toggle events.
			activity.addNotificationPayloadListener(toggle);
			activity.addItemToggleListener(toggle);
		}
		activity.addNotificationPayloadListener(new SpeedSliderControl(view.findViewById(R.id.speed_slider), puppetController));
		// The lock is registered under the key "motion" with the same puppet controller as the
		// other controls.
		activity.addNotificationPayloadListener(new TransitionToggleView("motion", puppetController, (ImageView) view.findViewById(R.id.motion_lock)));
		// The lock fades this layout, which holds all the motion buttons, and the layout follows
		// the same payloads as the lock.
		activity.addNotificationPayloadListener(new FadeLayout((RelativeLayout) view.findViewById(R.id.motion_types)));
	}
}
