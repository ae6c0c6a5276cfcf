/*
 * addFragment replaces whatever fragment occupies main_fragment_container with the given one.
 */
package obvotor.thorley.androidroo.core.transitions;

import android.app.Fragment;
import android.app.FragmentManager;

import obvotor.thorley.com.androidroo.R;

/**
 * Shows a fragment in the screen's main fragment container, in place of the one shown before.
 */
public class FmTransitions {
   private final FragmentManager fragmentManager;

   public FmTransitions(FragmentManager fragmentManager) {
      this.fragmentManager = fragmentManager;
   }

   public void addFragment(Fragment fragment, boolean addToBackStack) {
      android.app.FragmentTransaction transaction =
            fragmentManager.beginTransaction().replace(R.id.main_fragment_container, fragment);
      if (addToBackStack) {
         // Named after the fragment's class, so Back undoes this replace and brings back the
         // previous fragment.
         transaction.addToBackStack(fragment.getClass().getName());
      }
      // commit schedules the transaction, so the fragment is not yet shown when this returns.
      transaction.commit();
   }
}
