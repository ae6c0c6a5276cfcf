/*
 * Describes the car seat product through ProductBase overrides and goes further than the simpler
 * products. It sets its own color, button background, titles, labels and brand name, and names the
 * activity classes used to pair, show the dashboard and run the guided install. Values come from
 * resources except the fixed id "16", the one-element title array and the "CONNECT" brand. The
 * nested InstallPhase enum names two install phases.
 */
package app.common;

import android.content.Context;

import obvotor.thorley.androidroo.products.ics.dashboard.ICSDashboardActivity;
import obvotor.thorley.androidroo.products.ics.enter_guided_install.ICSEnteringGuidedInstallActivity;
import obvotor.thorley.androidroo.products.ics.pairing.ICSPairingActivity;
import obvotor.thorley.com.androidroo.R;

import java.util.ArrayList;

import app.menu.MenuItem;

public class InfantCarSeat extends ProductBase {
	private static InfantCarSeat instance;
  /**
   * Lazily creates the one instance and returns it on later calls.
   */
  public static ProductBase getInstance() {
    if (instance == null) {
      instance = new InfantCarSeat();
    }
  	return instance;
  }

  @Override
  public String getBuyUrl(Context context) {
    return context.getString(R.string.infant_car_seat_buy_it_url);
  }

  @Override
  public String getHomeUrl(Context context) {
    return context.getString(R.string.infant_car_seat_url);
  }

  @Override
  public ArrayList<MenuItem> getMenuItems(Context context) {
    // Passes null in place of a review URL, unlike HighChair and MamaRoo.
    return createMenuItems(
    		context,
    		"car seat", 
    		context.getString(R.string.infant_car_seat_support_title),
    		null,
    		context.getString(R.string.infant_car_seat_support_url));
  }

  @Override
  public String getId() {
    return "16";
  }

  @Override
  public String getLegalName(Context context) {
    return context.getString(R.string.infant_car_seat_legal_name);
  }

  @Override
  public int getHeroImage() {
    return R.drawable.infant_car_seat_hero;
  }

  @Override
  public String getTagline(Context context) {
    return context.getString(R.string.product_landing_page_infant_car_seat_tagline);
  }

  @Override
  public String getSupportUrl(Context context) {
    return context.getString(R.string.infant_car_seat_support_url);
  }

  @Override
  public int getColor() {
    return R.color.car_seat_product_color;
  }

  @Override
  public int getButtonBackground() {
    return R.drawable.car_seat_button_background;
  }

  @Override
  public String[] getTitles() {
    // Returns a new array on each call, so a caller can change it without affecting others.
    return new String[]{"Snap!"};
  }

  @Override
  public String[] getExtraLabels() {
    return new String[]{""};
  }

  @Override
  public Class getPairingActivity() {
    return ICSPairingActivity.class;
  }

  @Override
  public Class getDashboardActivity() {
    return ICSDashboardActivity.class;
  }

  @Override
  public Class getInstallActivity() {
    return ICSEnteringGuidedInstallActivity.class;
  }

  @Override
  public String getBrandName(Context context) {
    return "CONNECT";
  }

  /**
   * Declaration order fixes ordinal(): LEVELING is 0 and TENSIONING is 1.
   */
  public enum InstallPhase {
    LEVELING,
    TENSIONING
  }
}
