/*
 * Decides where a tapped product tile leads. The tile's selected drawable id is mapped to a
 * product name. A product in the direct set that the connection manager already knows a device for
 * goes to the connect flow; every other product, and any id with no match, goes to its landing
 * page.
 */
package obvotor.thorley.androidroo.core.activities;

import com.google.common.collect.Sets;


import app.common.ConnectionManager;

import obvotor.thorley.com.androidroo.R;

import java.util.Set;

public class FmProductListPresenter {
  private final FmProductListView view;
  private final ConnectionManager connectionManager;
  /**
   * The four products that can skip the landing page; other products always open it.
   */
  private final Set<String> directProductNames;

  public FmProductListPresenter(FmProductListView view, ConnectionManager connectionManager) {
    this.view = view;
    this.connectionManager = connectionManager;
    directProductNames = Sets.newHashSet(new String[]{
        "mamaRoo",
        "mamaRoo sleep",
        "car seat",
        "Moxi"});
  }

  public void onTileSelected(int selectedTileId) {
    String productName;
    // Several cases cover drawables the list fragment never builds, so those branches run only if
    // some view passes those ids.
    switch (selectedTileId) {
      case R.drawable.mamaroo_tile_selected:
        productName = "mamaRoo";
        break;
      case R.drawable.bounceroo_tile_selected:
        productName = "bounceRoo";
        break;
      case R.drawable.high_chair_connect_tile_selected:
        productName = "connect high chair";
        break;
      case R.drawable.tub_tile_selected:
        productName = "tub";
        break;
      case R.drawable.spout_tile_selected:
        productName = "spout cover";
        break;
      case R.drawable.breeze_plus_tile_selected:
        productName = "breeze Plus";
        break;
      case R.drawable.breeze_go_tile_selected:
        productName = "breeze GO";
        break;
      case R.drawable.high_chair_tile_selected:
        productName = "high chair";
        break;
      case R.drawable.sleep_mamaroo_tile_selected:
        productName = "mamaRoo sleep";
        break;
      case R.drawable.rockaroo_tile_selected:
        productName = "rockaRoo";
        break;
      case R.drawable.breeze_tile_selected:
        productName = "breeze Classic";
        break;
      case R.drawable.infant_car_seat_tile_selected:
        productName = "car seat";
        break;
      case R.drawable.mobile_tile_selected:
        productName = "mobile";
        break;
      case R.drawable.origami_tile_selected:
        productName = "origami";
        break;
      case R.drawable.cleanwater_tub_tile_selected:
        productName = "cleanwater tub";
        break;
      case R.drawable.stroller_x_tile_selected:
        productName = "Moxi";
        break;
      default:
        // HashSet.contains accepts null and returns false, so an unknown id opens the landing page
        // with a null product name.
        productName = null;
    }

    boolean isDirectProduct = directProductNames.contains(productName);
    // Products in the direct set go straight to the connect flow when the
    // connection manager already knows a device for them.
    boolean shouldDirectlyConnect = isDirectProduct &&
        connectionManager.getKnownDevice(productName) != null;


    if (shouldDirectlyConnect) {
      view.openConnectFlow(productName);
    } else {
      view.openLandingPage(productName);
    }
  }
}
