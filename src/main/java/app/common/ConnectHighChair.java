/*
 * Describes one product to the app through ProductBase overrides, mostly with fixed literals: id
 * "41", a store buy link, a support link and an empty tagline. Its home URL and legal name come
 * from string resources.
 */
package app.common;

import android.content.Context;

import obvotor.thorley.com.androidroo.R;

import java.util.ArrayList;

import app.menu.MenuItem;

public class ConnectHighChair extends ProductBase {
	private static ConnectHighChair instance;
  /**
   * Creates the single instance on the first call and returns the same object afterwards, typed as
   * ProductBase.
   */
  public static ProductBase getInstance() {
    if (instance == null) {
      instance = new ConnectHighChair();
    }
  	return instance;
  }

  @Override
  public String getBuyUrl(Context context) {
    return "https://www.store.example/products/connect-high-chair";
  }

  @Override
  public String getHomeUrl(Context context) {
    // Reads the same resource as HighChair.getHomeUrl, so both products open the same home page.
    return context.getString(R.string.high_chair_url);
  }

  @Override
  public ArrayList<MenuItem> getMenuItems(Context context) {
    // Passes null where HighChair passes a review URL. The last argument repeats getSupportUrl's
    // literal, so change both together.
    return createMenuItems(
    		context,
			"connect high chair",
			"connect high chair Support",
			null,
			"https://help.example/hc/en-us/categories/4407343429012-connect-high-chair-"
	);
  }

  @Override
  public String getId() {
    return "41";
  }

  @Override
  public String getLegalName(Context context) {
    return context.getString(R.string.high_chair_connect_legal_name);
  }

  @Override
  public int getHeroImage() {
    return R.drawable.high_chair_connect_hero;
  }

  @Override
  public String getTagline(Context context) {
    return "";
  }

  @Override
  public String getSupportUrl(Context context) {
    return "https://help.example/hc/en-us/categories/4407343429012-connect-high-chair-";
  }
}
