/*
 * Hosts the rename screen: the fragment host layout is set, then the name fragment is placed once,
 * on first creation.
 */
package obvotor.thorley.androidroo.products.mamaroo.activities;

import android.os.Bundle;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.androidroo.products.mamaroo.fragments.NameYourMamaRooFragment;
import obvotor.thorley.com.androidroo.R;

/**
 * Renames the current mamaRoo (from the menu); saving returns to the previous screen.
 */
public class NameYourMamaRooActivity extends MamaRooPuppetMasterActivity {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.mama_roo_fragment_host);
      // A recreated activity gets its fragment back from the saved state, so placing another one
      // here would stack a second name screen over it.
      if (savedInstanceState == null) {
         replaceFragment(NameYourMamaRooFragment.newInstance(false));
      }
   }
}
