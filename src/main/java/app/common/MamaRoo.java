/*
 * Describes the mamaRoo product through ProductBase overrides. URLs, names, tagline, color and
 * button background come from resources, and the id is fixed at "3". The three activity getters
 * route the dashboard to the remote control screen, while both pairing and install use the pairing
 * screen.
 */
package app.common;

import android.content.Context;

import obvotor.thorley.androidroo.products.mamaroo.activities.MamaRooPairingActivity;
import obvotor.thorley.androidroo.products.mamaroo.activities.MamaRooRemoteControlActivity;
import obvotor.thorley.com.androidroo.R;

import java.util.ArrayList;

import app.menu.MenuItem;

public class MamaRoo extends ProductBase {
	private static MamaRoo instance;
  /**
   * Lazily creates the single instance and returns it on every later call.
   */
  public static ProductBase getInstance() {
    if (instance == null) {
      instance = new MamaRoo();
    }
  	return instance;
  }

  @Override
  public String getBuyUrl(Context context) {
    return context.getString(R.string.mama_roo_buy_it_url);
  }

  @Override
  public String getHomeUrl(Context context) {
    return context.getString(R.string.mama_roo_url);
  }

  @Override
  public ArrayList<MenuItem> getMenuItems(Context context) {
    return createMenuItems(
    		context, 
    		"mamaRoo",
    		context.getString(R.string.mama_roo_support_title), 
    		context.getString(R.string.mama_roo_product_review_url), 
    		context.getString(R.string.mama_roo_support_url));
  }

  @Override
  public String getId() {
    return "3";
  }

  @Override
  public String getLegalName(Context context) {
    return context.getString(R.string.mama_roo_legal_name);
  }
  
  @Override
  public int getHeroImage() {
    return R.drawable.mama_roo_hero;
  }

  @Override
  public String getTagline(Context context) {
    return context.getString(R.string.product_landing_page_mamaroo_tagline);
  }

  @Override
  public String getSupportUrl(Context context) {
    return context.getString(R.string.mama_roo_support_url);
  }

  @Override
  public int getColor() {
    return R.color.mama_roo_product_color;
  }

  @Override
  public int getButtonBackground() {
    return R.drawable.blue_button_background;
  }

  @Override
  public String[] getTitles() {
    // Returns two empty titles, while getExtraLabels returns a single empty label; each call
    // builds a new array.
    return new String[]{"",""};
  }

  @Override
  public String[] getExtraLabels() {
    return new String[]{""};
  }

  @Override
  public Class getDashboardActivity() {
    return MamaRooRemoteControlActivity.class;
  }

  @Override
  public Class getPairingActivity() {
    return MamaRooPairingActivity.class;
  }

  /**
   * Returns the same class as getPairingActivity, so starting install opens pairing.
   */
  @Override
  public Class getInstallActivity() {
    return MamaRooPairingActivity.class;
  }
}
