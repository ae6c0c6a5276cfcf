/*
 * Describes the mobile product through ProductBase overrides, reading URLs, names and the tagline
 * from resources with the fixed id "40". It reports through supportsPairing that it cannot be
 * paired.
 */
package app.common;

import android.content.Context;

import obvotor.thorley.com.androidroo.R;

import java.util.ArrayList;

import app.menu.MenuItem;

public class MobileApp extends ProductBase {
  private static MobileApp instance;
  /**
   * Lazily creates the one instance on the first call and hands back the same one afterwards.
   */
  public static ProductBase getInstance() {
    if (instance == null) {
      instance = new MobileApp();
    }
    return instance;
  }

  @Override
  public String getBuyUrl(Context context) {
    return context.getString(R.string.mobile_buy_it_url);
  }

  @Override
  public String getHomeUrl(Context context) {
    return context.getString(R.string.mobile_url);
  }

  @Override
  public ArrayList<MenuItem> getMenuItems(Context context) {
    // The support URL passed last matches getSupportUrl. A review URL is given here, unlike the
    // car seat and tub.
    return createMenuItems(
            context,
            "mobile",
            context.getString(R.string.mobile_support_title),
            context.getString(R.string.mobile_product_review_url),
            context.getString(R.string.mobile_support_url));
  }

  @Override
  public String getId() {
    return "40";
  }

  @Override
  public String getLegalName(Context context) {
    return context.getString(R.string.mobile_legal_name);
  }

  @Override
  public int getHeroImage() {
    return R.drawable.mobile_hero;
  }

  @Override
  public String getTagline(Context context) {
    return context.getString(R.string.product_landing_page_mobile_tagline);
  }

  @Override
  public String getSupportUrl(Context context) {
    return context.getString(R.string.mobile_support_url);
  }
  
  /**
   * Returns false unconditionally, overriding the ProductBase value for this product.
   */
  @Override
  public boolean supportsPairing() {
  	return false;
  }
}
