/*
 * Shows the product tiles and hands tile taps to FmProductListPresenter, which calls back into
 * this fragment to open a product's landing page or its connect flow. The list and its adapter are
 * rebuilt on every resume, using the host activity's connection manager for known devices and
 * connection state. A flag lets through only the first tap after each resume, so a quick second
 * tap cannot start a second screen. The host activity must be a MamaRooPuppetMasterActivity,
 * because the fragment casts it to reach the connection manager.
 */
package obvotor.thorley.androidroo.core.activities;

import com.google.common.collect.Lists;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;


import app.common.ConnectionManager;
import app.common.ProductBase;
import app.main.core.model.Product;
import app.ui.adapter.ProductAdapter;

import obvotor.thorley.com.androidroo.R;

public class FmProductListFragment extends Fragment implements AdapterView.OnItemClickListener, FmProductListView {

  protected ListView listView;

  protected ProductAdapter adapter;
  /**
   * Captured in onCreateView and later used to start screens and set their transitions.
   */
  protected Activity hostActivity;
  protected FmProductListPresenter presenter;
  /**
   * False on the first build and true on every later build, because it is passed to the adapter
   * before being set.
   */
  private boolean adapterReady;
  /**
   * Set by the first tap and cleared only in onResume.
   */
  private boolean clickHandled;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.four_moms_product_list_fragment, container, false);

    // Fills listView from the layout; populateProductList needs it in place before setting the
    // adapter.
    ButterKnife.bind(this, v);

    hostActivity = getActivity();
    // This cast fails unless the host is a MamaRooPuppetMasterActivity.
    presenter = new FmProductListPresenter(this, ((MamaRooPuppetMasterActivity) getActivity()).getConnectionManager());
    return v;
  }

  protected void populateProductList() {

    MamaRooPuppetMasterActivity activity = (MamaRooPuppetMasterActivity) getActivity();

    // Each tile holds a display name, its deselected and selected drawables, and the product key.
    // The presenter maps the selected drawable back to a product name, so every selected drawable
    // used here needs a matching case there.
    Product[] products = new Product[] {
        new Product(ProductBase.fromName("mamaRoo").getDisplayName(getActivity()),
            R.drawable.mamaroo_tile_deselected,
            R.drawable.mamaroo_tile_selected, "mamaRoo"),
        new Product(ProductBase.fromName("mamaRoo sleep").getDisplayName(getActivity()),
            R.drawable.sleep_mamaroo_tile_deselected,
            R.drawable.sleep_mamaroo_tile_selected,
            "mamaRoo sleep"),
        new Product(ProductBase.fromName("connect high chair").getDisplayName(getActivity()),
            R.drawable.high_chair_connect_tile_deselected,
            R.drawable.high_chair_connect_tile_selected,
            "connect high chair"),
        new Product(ProductBase.fromName("cleanwater tub").getDisplayName(getActivity()),
            R.drawable.cleanwater_tub_tile_deselected,
            R.drawable.cleanwater_tub_tile_selected,
            "cleanwater tub"),
        new Product(ProductBase.fromName("breeze Plus").getDisplayName(getActivity()),
            R.drawable.breeze_plus_tile_deselected,
            R.drawable.breeze_plus_tile_selected,
            "breeze Plus"),
        new Product(ProductBase.fromName("breeze GO").getDisplayName(getActivity()),
            R.drawable.breeze_go_tile_deselected,
            R.drawable.breeze_go_tile_selected,
            "breeze GO"),
        new Product(ProductBase.fromName("high chair").getDisplayName(getActivity()),
            R.drawable.high_chair_tile_deselected,
            R.drawable.high_chair_tile_selected,
            "high chair"),
        new Product(ProductBase.fromName("rockaRoo").getDisplayName(getActivity()),
            R.drawable.rockaroo_tile_deselected,
            R.drawable.rockaroo_tile_selected,
            "rockaRoo"),
        new Product(ProductBase.fromName("breeze Classic").getDisplayName(getActivity()),
            R.drawable.breeze_tile_deselected,
            R.drawable.breeze_tile_selected,
            "breeze Classic"),
        new Product(ProductBase.fromName("car seat").getDisplayName(getActivity()),
            R.drawable.infant_car_seat_tile_deselected,
            R.drawable.infant_car_seat_tile_selected,
            "car seat"),

        new Product(ProductBase.fromName("Moxi").getDisplayName(getActivity()),
            R.drawable.stroller_x_tile_deselected,
            R.drawable.stroller_x_tile_selected,
            "Moxi"), };


    // The adapter is handed the list of known devices and the connection state as they stand at
    // this build; it sees later changes only after the next resume rebuilds it.
    adapter = new ProductAdapter(activity, R.layout.my_product_list_adapter_item, Lists.newArrayList(products),
        activity.getConnectionManager().getKnownDevices(), adapterReady,
        ConnectionManager.getConnectionState());

    // Scale the tile text with the screen width, relative to a 370dp wide tile.

    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // Width in dp divided by 370. For example, 1080 pixels at density 3 is 360dp, so the scale is
    // about 0.973 and the font size is about 21.4.
    float widthScale = (metrics.widthPixels / metrics.density) / 370f;
    float fontSize = 22f * widthScale;
    adapter.setTextSize(fontSize);

    adapterReady = true;
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void openLandingPage(String productName) {
    // The product name goes in the "productName" extra, the key FmFormActivity.readProductExtras
    // reads.
    Intent i = new Intent(hostActivity, ObvoTorProductLandingPageActivity.class);
    i.putExtra("productName", productName);
    hostActivity.startActivity(i);
    hostActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  @Override public void openConnectFlow(String productName) {
    Intent i = new Intent(getActivity(), FmConnectActivity.class);
    i.putExtra("productName", productName);
    // False because the device is already known, unlike the registration flow, which passes true.
    i.putExtra("startPairingFlow", false);
    hostActivity.startActivity(i);
    hostActivity.overridePendingTransition(R.anim.rise_from_bottom, R.anim.hold);
  }

  @Override public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    if (!clickHandled) {
      clickHandled = true;
      // Only the tile's selected drawable id is passed; the presenter turns it back into a product
      // name.
      presenter.onTileSelected(adapter.getProduct(position).getSelectedResId());
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Allows a tap again once the user comes back to this screen, and the list is rebuilt with
    // current device data.
    clickHandled = false;
    populateProductList();
  }
}
