/*
 * Recall notice screen whose Continue button opens the next screen, if one was given, and then
 * closes this one.
 */
package obvotor.thorley.androidroo.products.ics.recalls;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.com.androidroo.R;

/**
 * Shows the car-seat recall notice; Continue goes on to the class in "NEXT_ACTIVITY_EXTRA".
 */
public class ICSProductRecallActivity extends MamaRooPuppetMasterActivity {

   protected Class nextActivityClass;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.ics_product_recall_activity);
      // A Class is Serializable, so the caller puts the class object itself in the extra; if the
      // extra is absent, this stays null.
      nextActivityClass = (Class) getIntent().getSerializableExtra("NEXT_ACTIVITY_EXTRA");
   }

   public void continueToNextActivity(View view) {
      if (nextActivityClass != null) {
         startActivity(new Intent(this, nextActivityClass));
      }
      // Finishes either way; with no next class, the user lands back on the caller.
      finish();
   }
}
