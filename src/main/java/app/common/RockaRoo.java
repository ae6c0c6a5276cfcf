/*
 * Describes the rockaRoo product through ProductBase overrides. Each URL, name, tagline and the
 * hero image come from resources, and the id is the fixed "15".
 */
package app.common;

import android.content.Context;

import obvotor.thorley.com.androidroo.R;

import java.util.ArrayList;

import app.menu.MenuItem;

public class RockaRoo extends ProductBase {
  private static RockaRoo instance;
  /**
   * Lazily creates the single instance, then returns it unchanged on later calls.
   */
  public static ProductBase getInstance() {
    if (instance == null) {
      instance = new RockaRoo();
    }
    return instance;
  }

  @Override
  public String getBuyUrl(Context context) {
    return context.getString(R.string.rockaroo_buy_it_url);
  }

  @Override
  public String getHomeUrl(Context context) {
    return context.getString(R.string.rockaroo_url);
  }

  @Override
  public ArrayList<MenuItem> getMenuItems(Context context) {
    // Supplies both a review URL and a support URL. The support URL is the same resource
    // getSupportUrl returns, so the two stay in step.
    return createMenuItems(
            context,
            "rockaRoo",
            context.getString(R.string.rockaroo_support_title),
            context.getString(R.string.rockaroo_product_review_url),
            context.getString(R.string.rockaroo_support_url));
  }

  @Override
  public String getId() {
    return "15";
  }

  @Override
  public String getLegalName(Context context) {
    return context.getString(R.string.rockaroo_legal_name);
  }

  @Override
  public int getHeroImage() {
    return R.drawable.rockaroo_hero;
  }

  @Override
  public String getTagline(Context context) {
    return context.getString(R.string.rockaroo_tagline);
  }

  @Override
  public String getSupportUrl(Context context) {
    return context.getString(R.string.rockaroo_support_url);
  }

}
