/*
 * Fills the six container fields of the sound control fragment from the layout and throws if any
 * id is missing, so that onViewCreated can wrap them in controls.
 */
package obvotor.thorley.androidroo.products.mamaroo.fragments;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obvotor.thorley.com.androidroo.R;

/**
 * Butter knife view bindings for the sound control fragment.
 */
public class MamaRooSoundControlFragment_ViewBinding implements Unbinder {

	public MamaRooSoundControlFragment_ViewBinding(MamaRooSoundControlFragment target, View source) {
		// Plain View lookups with no type check; the controls find the buttons and texts inside
		// each container by id.
		target.soundSliderView = Utils.findRequiredView(source, R.id.sound_slider, "field 'soundSliderView'");
		target.heartView = Utils.findRequiredView(source, R.id.heart, "field 'heartView'");
		target.oceanView = Utils.findRequiredView(source, R.id.ocean, "field 'oceanView'");
		target.fanView = Utils.findRequiredView(source, R.id.fan, "field 'fanView'");
		target.auxView = Utils.findRequiredView(source, R.id.aux, "field 'auxView'");
		target.rainView = Utils.findRequiredView(source, R.id.rain, "field 'rainView'");
	}

	@Override
	@CallSuper
	public void unbind() {
	}
}
