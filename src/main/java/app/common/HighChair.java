/*
 * Describes the high chair product to the app by overriding ProductBase. Every URL, name, tagline
 * and image comes from resources, and the id is the fixed "26".
 */
package app.common;

import android.content.Context;

import obvotor.thorley.com.androidroo.R;

import java.util.ArrayList;

import app.menu.MenuItem;

public class HighChair extends ProductBase {
	private static HighChair instance;
  /**
   * Lazily creates the one instance on the first call and then returns it each time.
   */
  public static ProductBase getInstance() {
    if (instance == null) {
      instance = new HighChair();
    }
  	return instance;
  }

  @Override
  public String getBuyUrl(Context context) {
    return context.getString(R.string.high_chair_buy_it_url);
  }

  @Override
  public String getHomeUrl(Context context) {
    return context.getString(R.string.high_chair_url);
  }

  @Override
  public ArrayList<MenuItem> getMenuItems(Context context) {
    // The last argument is the same resource that getSupportUrl returns, so the menu and that
    // method agree.
    return createMenuItems(
    		context,
    		"high chair", 
    		context.getString(R.string.high_chair_support_title), 
    		context.getString(R.string.high_chair_product_review_url), 
    		context.getString(R.string.high_chair_support_url));
  }

  @Override
  public String getId() {
    return "26";
  }

  @Override
  public String getLegalName(Context context) {
    return context.getString(R.string.high_chair_legal_name);
  }

  @Override
  public int getHeroImage() {
    return R.drawable.high_chair_hero;
  }

  @Override
  public String getTagline(Context context) {
    return context.getString(R.string.product_landing_page_high_chair_tagline);
  }

  @Override
  public String getSupportUrl(Context context) {
    return context.getString(R.string.high_chair_support_url);
  }
}
