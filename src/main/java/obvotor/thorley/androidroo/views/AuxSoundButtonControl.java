/*
 * A toggle control for the aux sound item. After the base class handles the click, it shows an
 * information dialog whenever the control ends up enabled.
 */
package obvotor.thorley.androidroo.views;

import android.app.AlertDialog;
import android.view.View;

import lib.core.device.api.control.puppet.PuppetController;

import obvotor.thorley.androidroo.views.controls2.StatefulToggleButton;
import obvotor.thorley.com.androidroo.R;

/**
 * The MP3 (aux input) sound toggle: switching it on also tells the user to plug a player into the
 * swing.
 */
public class AuxSoundButtonControl extends StatefulToggleButton {
   private final AlertDialog.Builder dialogBuilder;

   public AuxSoundButtonControl(View view, int onImageRes, int offImageRes, int buttonId, int textId, int itemType,
                                PuppetController listener, String firmwareVersion, AlertDialog.Builder dialogBuilder) {
      super(view, onImageRes, offImageRes, buttonId, textId, itemType, listener);
      this.dialogBuilder = dialogBuilder;
   }

   @Override
   public void onClick(View view) {
      super.onClick(view);
      if (enabled) {
         // The builder is reused, so every qualifying click builds and shows a new dialog; the OK
         // button has no listener and only dismisses it.
         dialogBuilder.setTitle(R.string.remote_aux_info_title)
            .setMessage(R.string.remote_aux_info_message)
            .setPositiveButton(android.R.string.ok, null)
            .show();
      }
   }
}
