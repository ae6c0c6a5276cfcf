/*
 * Intro screen of the car-seat flow: one action plays the intro video full screen, and the other
 * moves on to pairing.
 */
package obvotor.thorley.androidroo.products.ics.guided_install;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.androidroo.core.activities.ObvoTorFullScreenVideoActivity;
import obvotor.thorley.androidroo.products.ics.pairing.ICSPairingActivity;
import obvotor.thorley.com.androidroo.R;

/**
 * The car seat's first screen from its landing page: plays the intro video full screen, then
 * moves on to pairing.
 */
public class ICSIntroVideoActivity extends MamaRooPuppetMasterActivity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.ics_intro_video_activity);
      showBackTitleBar(getString(R.string.ics_intro_video_title));
   }

   public void playVideo(View view) {
      // The video screen reads the raw resource id from the "videoResourceId" extra; this screen
      // stays open, so going back returns here.
      Intent intent = new Intent(this, ObvoTorFullScreenVideoActivity.class);
      intent.putExtra("videoResourceId", R.raw.ics_intro_video);
      startActivity(intent);
   }

   public void startPairing(View view) {
      startActivity(new Intent(this, ICSPairingActivity.class));
      // Finished so that going back from pairing skips the intro.
      finish();
   }
}
