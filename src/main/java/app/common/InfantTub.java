/*
 * Describes the tub product through ProductBase overrides. URLs, legal name, tagline and image
 * come from resources, and the id is the fixed "5".
 */
package app.common;

import android.content.Context;

import obvotor.thorley.com.androidroo.R;

import java.util.ArrayList;

import app.menu.MenuItem;

public class InfantTub extends ProductBase {
	private static InfantTub instance;
  /**
   * Lazily creates the single instance and returns it on later calls.
   */
  public static ProductBase getInstance() {
    if (instance == null) {
      instance = new InfantTub();
    }
  	return instance;
  }

  @Override
  public String getBuyUrl(Context context) {
    return context.getString(R.string.infant_tub_buy_it_url);
  }

  @Override
  public String getHomeUrl(Context context) {
    return context.getString(R.string.infant_tub_url);
  }

  @Override
  public ArrayList<MenuItem> getMenuItems(Context context) {
    // Passes null in place of a review URL, and the last argument is the home URL resource.
    return createMenuItems(
    		context,
    		"tub", 
    		context.getString(R.string.infant_tub_support_title), 
    		null,
    		context.getString(R.string.infant_tub_url));
  }

  @Override
  public String getId() {
    return "5";
  }

  @Override
  public String getLegalName(Context context) {
    return context.getString(R.string.tub_legal_name);
  }

  @Override
  public int getHeroImage() {
    return R.drawable.infant_tub_hero;
  }

  @Override
  public String getTagline(Context context) {
    return context.getString(R.string.product_landing_page_infant_tub_tagline);
  }

  /**
   * Reads the same resource as getHomeUrl, so the support and home links are identical.
   */
  @Override
  public String getSupportUrl(Context context) {
    return context.getString(R.string.infant_tub_url);
  }
}
