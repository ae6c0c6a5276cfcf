/*
 * Customer care screen: shows its layout under a titled bar, and its two button handlers start the
 * platform's dialer or link viewer.
 */
package obvotor.thorley.androidroo.core.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import obvotor.thorley.com.androidroo.R;

/**
 * Contact customer care, opened from the menus: call the care line or open the contact page.
 */
public class FmContactCustomerCareActivity extends MamaRooPuppetMasterActivity {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.fm_contact_customer_care_activity);
      setupTitleBar(getString(R.string.menu_contact_us), true, null);
   }

   /**
    * Layout click handler; ACTION_DIAL fills the dialer with the care number and leaves placing
    * the call to the user.
    */
   public void callCustomerCare(View view) {
      startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.customer_care_phone_number))));
   }

   /**
    * Opens the contact URL with whatever app handles ACTION_VIEW for it.
    */
   public void openContactUrl(View view) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.global_contact_url))));
   }
}
