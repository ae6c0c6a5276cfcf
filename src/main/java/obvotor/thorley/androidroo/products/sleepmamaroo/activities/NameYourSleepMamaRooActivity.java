/*
 * Hosts the mamaRoo name screen for the sleep swing. A back title bar is set with the sleep-swing
 * rename caption, and the fragment is placed only on first creation.
 */
package obvotor.thorley.androidroo.products.sleepmamaroo.activities;

import android.os.Bundle;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.androidroo.products.mamaroo.fragments.NameYourMamaRooFragment;
import obvotor.thorley.com.androidroo.R;

/**
 * Renames the connected sleep mamaRoo (menu "Rename this sleep mamaRoo") with the name screen
 * the mamaRoo uses; saving returns to the remote.
 */
public class NameYourSleepMamaRooActivity extends MamaRooPuppetMasterActivity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.mama_roo_fragment_host);
      // The title bar must be set after setContentView, because it belongs to the layout set
      // there.
      showBackTitleBar(getString(R.string.menu_rename_this_sleep_mamaroo));
      // On recreation the fragment manager brings the name fragment back, so a second one is not
      // added.
      if (savedInstanceState == null) {
         replaceFragment(NameYourMamaRooFragment.newInstance(false));
      }
   }
}
