/*
 * Assembles menu rows. Builder wraps a MenuBuilder, and each add method creates one MenuItem,
 * usually through MenuItemBuilder, appends it to the shared list and returns the Builder for
 * chaining. Rows appear in call order. getItems on either class returns that same list rather than
 * a copy, so rows added after a getItems call still show up in the list already returned. Each row
 * targets either a URL or an activity class, and the register and add-another rows also carry
 * extras with a product name.
 */
package app.common;

import android.content.Context;

import obvotor.thorley.androidroo.core.activities.FmContactCustomerCareActivity;
import obvotor.thorley.androidroo.core.activities.ObvoTorMyAccountActivity;
import obvotor.thorley.androidroo.core.activities.ObvoTorPerformRegistrationOrSkipActivity;
import obvotor.thorley.androidroo.core.activities.ObvoTorProductRegistrationActivity;
import obvotor.thorley.androidroo.products.mamaroo.activities.NameYourMamaRooActivity;
import obvotor.thorley.androidroo.products.sleepmamaroo.activities.NameYourSleepMamaRooActivity;
import obvotor.thorley.com.androidroo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.menu.MenuItem;
import app.menu.MenuItem.MenuItemBuilder;

public class MenuBuilder {
  /**
   * Live list handed out by getItems; in this file only the Builder adds to it.
   */
  private ArrayList<MenuItem> items = new ArrayList<MenuItem>();

  public ArrayList<MenuItem> getItems() {
    return items;
  }

  /**
   * Holds the context for resource lookups and the MenuBuilder that collects the items; every add
   * call mutates that same list.
   */
  public static class Builder {
    private Context context;
    private MenuBuilder menu;

    public Builder(Context context) {
      this.context = context;
      menu = new MenuBuilder();
    }

    public ArrayList<MenuItem> getItems() {
      return menu.getItems();
    }

    /**
     * Opens an activity rather than a URL, so it needs no link.
     */
    public Builder addContactItem() {
      ArrayList<MenuItem> items = menu.getItems();
      MenuItemBuilder itemBuilder = new MenuItemBuilder();
      itemBuilder.setIcon(R.drawable.more_contact_customer_care_icon);
      itemBuilder.setTitle(context.getString(R.string.menu_contact_us));
      itemBuilder.setActivity(FmContactCustomerCareActivity.class);
      items.add(itemBuilder.build());
      return this;
    }

    /**
     * Uses the caller's URL, unlike addShopUrlItem, which reads the shop URL from resources; both
     * share the same icon and title.
     */
    public Builder addShopItem(String url) {
      ArrayList<MenuItem> items = menu.getItems();
      MenuItemBuilder itemBuilder = new MenuItemBuilder();
      itemBuilder.setIcon(R.drawable.more_shop_accessories_icon);
      itemBuilder.setTitle(context.getString(R.string.menu_shop));
      itemBuilder.setUrl(url);
      items.add(itemBuilder.build());
      return this;
    }

    public Builder addShopUrlItem() {
      ArrayList<MenuItem> items = menu.getItems();
      MenuItemBuilder itemBuilder = new MenuItemBuilder();
      itemBuilder.setIcon(R.drawable.more_shop_accessories_icon);
      itemBuilder.setTitle(context.getString(R.string.menu_shop));
      itemBuilder.setUrl(context.getString(R.string.home_shop_url));
      items.add(itemBuilder.build());
      return this;
    }

    /**
     * Uses the write-a-review title with a caller URL; addAppReviewItem reuses this icon with the
     * app review URL from resources.
     */
    public Builder addFeedbackItem(String url) {
      ArrayList<MenuItem> items = menu.getItems();
      MenuItemBuilder itemBuilder = new MenuItemBuilder();
      itemBuilder.setIcon(R.drawable.more_provide_feedback_icon);
      itemBuilder.setTitle(context.getString(R.string.menu_write_a_review));
      itemBuilder.setUrl(url);
      items.add(itemBuilder.build());
      return this;
    }

    public Builder addAppReviewItem() {
      ArrayList<MenuItem> items = menu.getItems();
      MenuItemBuilder itemBuilder = new MenuItemBuilder();
      itemBuilder.setIcon(R.drawable.more_provide_feedback_icon);
      itemBuilder.setTitle(context.getString(R.string.menu_write_app_review));
      itemBuilder.setUrl(context.getString(R.string.app_review_url));
      items.add(itemBuilder.build());
      return this;
    }

    /**
     * The title is the caller's text as given, not a resource lookup.
     */
    public Builder addSupportItem(String productName, String url) {
      ArrayList<MenuItem> items = menu.getItems();
      MenuItemBuilder itemBuilder = new MenuItemBuilder();
      itemBuilder.setIcon(R.drawable.more_support_icon);
      itemBuilder.setTitle(productName);
      itemBuilder.setUrl(url);
      items.add(itemBuilder.build());
      return this;
    }

    public Builder addAccountItem() {
      ArrayList<MenuItem> items = menu.getItems();
      MenuItemBuilder itemBuilder = new MenuItemBuilder();
      itemBuilder.setIcon(R.drawable.more_my_account_large_icon);
      itemBuilder.setTitle(context.getString(R.string.my_account_title));
      itemBuilder.setActivity(ObvoTorMyAccountActivity.class);
      items.add(itemBuilder.build());
      return this;
    }

    /**
     * The only builder method that takes its icon from the caller; the title is always the learn
     * string.
     */
    public Builder addLearnItem(int icon, String url) {
      ArrayList<MenuItem> items = menu.getItems();
      MenuItemBuilder itemBuilder = new MenuItemBuilder();
      itemBuilder.setIcon(icon);
      itemBuilder.setTitle(context.getString(R.string.menu_learn));
      itemBuilder.setUrl(url);
      items.add(itemBuilder.build());
      return this;
    }

    /**
     * Sets an activity and no URL, like the sleep variant below, which differs only in title and
     * target.
     */
    public Builder addNameMamaRooItem() {
      ArrayList<MenuItem> items = menu.getItems();
      MenuItemBuilder itemBuilder = new MenuItemBuilder();
      itemBuilder.setIcon(R.drawable.edit_pencil_icon);
      itemBuilder.setTitle(context.getString(R.string.menu_name_this_mama_roo));
      itemBuilder.setActivity(NameYourMamaRooActivity.class);
      items.add(itemBuilder.build());
      return this;
    }

    public Builder addNameSleepMamaRooItem() {
      ArrayList<MenuItem> items = menu.getItems();
      MenuItemBuilder itemBuilder = new MenuItemBuilder();
      itemBuilder.setIcon(R.drawable.edit_pencil_icon);
      itemBuilder.setTitle(context.getString(R.string.menu_rename_this_sleep_mamaroo));
      itemBuilder.setActivity(NameYourSleepMamaRooActivity.class);
      items.add(itemBuilder.build());
      return this;
    }

    /**
     * @param productName           product name
     * @param addAnother            whether it's the add another version
     * @param showRegisterSkipFlow  value passed on as "showBackButton"
     */
    public Builder addRegisterItem(String productName, boolean addAnother, boolean showRegisterSkipFlow) {
      // Chooses the register-another title when addAnother is true, else the plain register title;
      // addAnother affects nothing else.
      String title = addAnother ? context.getString(R.string.menu_register_another) : context.getString(R.string.menu_register);
      Map<String, Object> extras = new HashMap<String, Object>();
      extras.put("productName", productName);
      // Stored as a boxed Boolean under "showBackButton", so the receiving side reads the
      // register-skip flag by that key.
      extras.put("showBackButton", showRegisterSkipFlow);

      MenuItemBuilder itemBuilder = new MenuItemBuilder();
      itemBuilder.setIcon(R.drawable.product_menu_register_icon);
      itemBuilder.setTitle(title);
      // The URL is set to null explicitly, so the row carries only the activity target.
      itemBuilder.setUrl(null);
      itemBuilder.setActivity(ObvoTorProductRegistrationActivity.class);
      itemBuilder.setExtras(extras);
      // Flags the row as needing internet and stores the requirement message alongside that flag.
      itemBuilder.setInternetRequired();
      itemBuilder.setRequirementMessage(context.getString(R.string.four_moms_product_registration_requires_internet));

      MenuItem item = itemBuilder.build();
      menu.getItems().add(item);
      return this;
    }

    /**
     * @param addAnotherMamaRoo  true for the mamaRoo entry, false for the sleep mamaRoo entry
     */
    private void addAnotherItem(boolean addAnotherMamaRoo ) {
      // true gives position 10000 with the mamaRoo name and title; false gives 11000, "mamaRoo
      // sleep" and the pair-another-sleep title.
      int position = addAnotherMamaRoo ? 10000 : 11000;
      String productName = addAnotherMamaRoo ? "mamaRoo" : "mamaRoo sleep";
      String title = addAnotherMamaRoo ? context.getString(R.string.menu_add_another_mama_roo) : context.getString(
          R.string.menu_pair_another_sleep_mamaroo);
      Map<String, Object> extras = new HashMap<String, Object>();
      extras.put("productName", productName);
      // Built with the MenuItem constructor instead of MenuItemBuilder, passing a null URL, the
      // extras and the chosen position. Both variants open the same registration-or-skip activity.
      menu.getItems().add(new MenuItem(R.drawable.plus_icon, title, null, ObvoTorPerformRegistrationOrSkipActivity.class, extras, position, 1, false, null));
    }

    public Builder addAnother() {
      addAnotherItem(true);
      return this;
    }

    /**
     * Adds the sleep mamaRoo row: position 11000 and product name "mamaRoo sleep".
     */
    public Builder addRegisterAnother() {
      addAnotherItem(false);
      return this;
    }
  }

}
