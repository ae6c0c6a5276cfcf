package obvotor.thorley.androidroo.core.activities;

import android.widget.ProgressBar;

/**
 * The device firmware update screen, as its view binding names it; nothing in the app opens it.
 */
public class FmFirmwareUpdateActivity extends MamaRooPuppetMasterActivity {
   public ProgressBar progressIndicator;
}
