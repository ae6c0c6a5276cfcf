/*
 * Runs Bluetooth pairing for one product name while this screen is in front: pairing starts in
 * onResume and stops in onPause. When the manager reports a paired address, the stroller is
 * recorded as a known device and as the current one. The registration screen then opens with a
 * flag to connect afterwards, and this screen closes.
 */
package obvotor.thorley.androidroo.products.strollerx.pairing;

import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.widget.TextView;

import app.common.ConnectionManager;
import app.common.core.model.DeviceInfo;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.androidroo.core.activities.ObvoTorProductRegistrationActivity;
import obvotor.thorley.androidroo.products.strollerx.views.MoxiGradientShaderFactory;
import obvotor.thorley.com.androidroo.R;
import obvotor.thorley.com.fmbluetooth.devices.FmBluetoothManager;

/**
 * Pairs the stroller: searches while shown, and once a stroller in pairing mode is connected it
 * joins the known devices and the user goes on to register it, connecting after registration.
 */
public class StrollerXPairingActivity extends MamaRooPuppetMasterActivity implements FmBluetoothManager.PairingListener {
   /**
    * The same name filters the scan (compared ignoring case), names the new device and is passed
    * on to registration.
    */
   private static final String PRODUCT_NAME = "Moxi";

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.strollerx_pairing_activity);
      PaintDrawable background = new PaintDrawable();
      background.setShape(new RectShape());
      // The shader factory is asked for a new shader as the root's size changes, so the gradient
      // always fits the view.
      background.setShaderFactory(new MoxiGradientShaderFactory(this));
      findViewById(R.id.pairing_root).setBackground(background);
   }

   @Override
   protected void onResume() {
      super.onResume();
      getBluetoothManager().startPairing(PRODUCT_NAME, this);
   }

   @Override
   protected void onPause() {
      // The scan stops whenever this screen leaves the foreground, and a fresh one starts in
      // onResume.
      getBluetoothManager().stopPairing();
      super.onPause();
   }

   @Override
   public void onPaired(String address) {
      ((TextView) findViewById(R.id.pairing_status_text)).setText(R.string.moxi_pairing_paired);
      // Only the name and address are known at this point, so the other DeviceInfo fields stay
      // null.
      DeviceInfo stroller = new DeviceInfo(PRODUCT_NAME, null, null, null, address);
      ConnectionManager.getInstance().addDevice(stroller);
      ConnectionManager.getInstance().setCurrentDevice(stroller);

      Intent intent = new Intent(this, ObvoTorProductRegistrationActivity.class);
      intent.putExtra("productName", PRODUCT_NAME);
      intent.putExtra("SHOULD_CONNECT_AFTER_REGISTRATION", true);
      startActivity(intent);
      // Finishing keeps pairing out of the back stack, so Back from registration does not return
      // here.
      finish();
   }
}
