/*
 * Maps product keys to catalogue entries that supply each product's links, texts, art and screen
 * classes. fromName builds the catalogue once from KEYS: ownClass supplies a product-specific
 * object or a Named fallback, and fromName stamps it with its key and id. Later calls look entries
 * up, and keys outside the table get a fresh, uncached Named. The base class returns empty
 * defaults, and several getters (getLearnUrl, supportsPairing, getConnectionConfig,
 * getRegistrationAction, getFirstPage) are built on overridable ones, so overriding one changes
 * the others too.
 */
package app.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.menu.MenuItem;

import obvotor.thorley.androidroo.products.mamaroo.activities.MamaRooPairingActivity;
import obvotor.thorley.androidroo.products.sleepmamaroo.activities.SleepMamaRooRemoteControlActivity;
import obvotor.thorley.androidroo.products.strollerx.dashboard.MoxiDashboardActivity;
import obvotor.thorley.androidroo.products.strollerx.pairing.StrollerXPairingActivity;
import obvotor.thorley.com.androidroo.R;

/**
 * The product catalogue: one entry per product key the app names ("mamaRoo", "car seat", ...),
 * with its links, texts, art and screens. Products with their own class (MamaRoo, InfantCarSeat,
 * ...) override what differs; the others are plain named entries.
 */
public abstract class ProductBase {
   /**
    * Product keys, each with its product id (null when the app knows none). The code names no id
    * for the stroller ("Moxi"): it gets its key as an id of its own.
    */
   private static final String[][] KEYS = {
         {"mamaRoo", "3"}, {"mamaRoo sleep", "38"}, {"rockaRoo", "15"}, {"bounceRoo", null},
         {"car seat", "16"}, {"tub", "5"}, {"cleanwater tub", "39"}, {"high chair", "26"},
         {"connect high chair", "41"}, {"breeze", "2"}, {"breeze Classic", "36"}, {"breeze Plus", "37"},
         {"breeze GO", "35"}, {"origami", "1"}, {"spout cover", "13"}, {"mobile", "40"}, {"Moxi", "Moxi"}};
   /** Keys whose landing page has its own hero background. */
   private static final List<String> HERO_BACKGROUNDS = Arrays.asList("mamaRoo", "bounceRoo", "rockaRoo",
         "breeze GO", "origami", "breeze Classic", "breeze", "breeze Plus", "connect high chair", "high chair",
         "tub", "car seat", "spout cover", "mamaRoo sleep");
   /**
    * Null until the first fromName call; it is filled once there and afterwards only read, always
    * under fromName's class lock.
    */
   private static Map<String, ProductBase> catalogue;

   /**
    * Set by fromName right after the entry is obtained, not by any constructor; Named's table
    * lookups and hasHeroBackground compare against it.
    */
   protected String key;
   /**
    * Null for keys whose KEYS row has no id; getProductCode turns that null into an empty string.
    */
   private String id;

   /** The entry for a product key; an unknown or null key gives an empty entry. */
   public static synchronized ProductBase fromName(String name) {
      // Filled lazily; the method is synchronized, so the table is built only once even when the
      // first calls come from several threads.
      if (catalogue == null) {
         catalogue = new HashMap<String, ProductBase>();
         for (String[] k : KEYS) {
            // The key and id are written onto whatever ownClass returns, after that object is
            // created.
            ProductBase product = ownClass(k[0]);
            product.id = k[1];
            product.key = k[0];
            catalogue.put(k[0], product);
         }
      }
      // A null name is looked up like any other key and, since no KEYS row has a null key, falls
      // through to the empty entry.
      ProductBase product = catalogue.get(name);
      // Entries for unknown names are not cached: each call builds a new Named with a null id. For
      // example, fromName("x") gives getLegalName "x", getTagline "", getBuyUrl null and
      // getProductCode "".
      if (product == null) {
         product = new Named();
         product.key = name;
      }
      return product;
   }

   /** The product's own class, or a plain named entry. */
   private static ProductBase ownClass(String key) {
      // The key must not be null, because switching on a null String throws NullPointerException;
      // fromName only passes KEYS keys, and none of them is null.
      switch (key) {
         case "mamaRoo": return MamaRoo.getInstance();
         case "car seat": return InfantCarSeat.getInstance();
         case "tub": return InfantTub.getInstance();
         case "high chair": return HighChair.getInstance();
         case "connect high chair": return ConnectHighChair.getInstance();
         case "mobile": return MobileApp.getInstance();
         case "rockaRoo": return RockaRoo.getInstance();
         default: return new Named();
      }
   }

   public static ProductBase forProduct(String name) {
      return fromName(name);
   }

   /** The entry named by a message that carries a product key. */
   public static ProductBase parse(String message) {
      // Trims surrounding whitespace before the lookup, so " x " finds the same entry as "x"; a
      // null message gives the empty entry for a null key.
      return fromName(message == null ? null : message.trim());
   }

   public String getId() {
      return id;
   }

   public String getProductId() {
      return getId();
   }

   /** The product id as the landing page compares it; "" for products the app knows no id of. */
   public String getProductCode() {
      // For example, a KEYS row with id "3" gives "3", and a row with a null id gives "".
      return getId() == null ? "" : getId();
   }

   public String getBuyUrl(Context context) {
      return null;
   }

   public String getHomeUrl(Context context) {
      return null;
   }

   public String getLearnUrl(Context context) {
      // Defaults to the home page, so a subclass that overrides only getHomeUrl also sets its
      // learn link.
      return getHomeUrl(context);
   }

   public String getSupportUrl(Context context) {
      return null;
   }

   public ArrayList<MenuItem> getMenuItems(Context context) {
      return new ArrayList<MenuItem>();
   }

   /** A product's menu: its support page, its review page (if any), shop, contact and register. */
   protected ArrayList<MenuItem> createMenuItems(Context context, String productName, String supportTitle,
         String reviewUrl, String supportUrl) {
      // The order of the add calls is the row order of the menu: support, optional feedback, shop,
      // contact, then register.
      MenuBuilder.Builder builder = new MenuBuilder.Builder(context);
      builder.addSupportItem(supportTitle, supportUrl);
      if (reviewUrl != null) {
         builder.addFeedbackItem(reviewUrl);
      }
      // Uses the overridable getBuyUrl, so the shop row links to whatever the concrete entry
      // returns, which may be null.
      builder.addShopItem(getBuyUrl(context));
      builder.addContactItem();
      builder.addRegisterItem(productName, false, true);
      return builder.getItems();
   }

   public String getLegalName(Context context) {
      return key;
   }

   public String getDisplayName(Context context) {
      return getLegalName(context);
   }

   public String getBrandName(Context context) {
      return "";
   }

   public int getHeroImage() {
      return 0;
   }

   public int getHeroImageResId() {
      return getHeroImage();
   }

   public boolean hasHeroBackground() {
      // Compares by key, not by class, so an entry with its own class still gets a hero background
      // when its key is listed; a fresh Named for an unknown key gets false.
      return HERO_BACKGROUNDS.contains(key);
   }

   public String getTagline(Context context) {
      return "";
   }

   public String getTagLine(Context context) {
      return getTagline(context);
   }

   /** The landing page's action text for a product that is connected after registering. */
   public String getActionButtonText(Context context) {
      // Needs a non-null context, unlike the base URL getters, which ignore theirs.
      return context.getString(R.string.product_action_connect);
   }

   public int getColor() {
      return 0;
   }

   public int getButtonBackground() {
      return 0;
   }

   public String[] getTitles() {
      // Returns one empty string rather than an empty array, so a caller reading index 0 gets "".
      return new String[]{""};
   }

   public String[] getExtraLabels() {
      return new String[]{""};
   }

   public Class getPairingActivity() {
      return null;
   }

   public Class getDashboardActivity() {
      return null;
   }

   public Class getInstallActivity() {
      return null;
   }

   public boolean supportsPairing() {
      // Follows getPairingActivity, so a subclass that overrides that method turns pairing on
      // without overriding this one.
      return getPairingActivity() != null;
   }

   /** What connecting to the product starts; null for products the app does not connect to. */
   public Object getConnectionConfig() {
      // When getPairingActivity returns a screen class, that class itself is the config; with the
      // base defaults the result is null.
      return supportsPairing() ? getPairingActivity() : null;
   }

   /** Non-null when the product is registered before it is connected. */
   public Object getRegistrationAction() {
      // Gives the same value as getConnectionConfig, so registering before connecting applies to
      // exactly the entries that have a pairing screen.
      return getConnectionConfig();
   }

   /** The screen a connect flow starts on, or null. */
   public Object getFirstPage() {
      // Both this and getNextActivityClass follow getInstallActivity, which is null in the base
      // class.
      return getInstallActivity();
   }

   /** The screen that follows registration when the user goes on to connect, or null. */
   public Class<?> getNextActivityClass() {
      return getInstallActivity();
   }

   /** A catalogue entry with no class of its own: its texts, art and links come from this table. */
   static class Named extends ProductBase {
      @Override
      public Class getDashboardActivity() {
         // Only two keys get a dashboard screen; every other Named key gives null.
         return "mamaRoo sleep".equals(key) ? SleepMamaRooRemoteControlActivity.class
               : "Moxi".equals(key) ? MoxiDashboardActivity.class : null;
      }

      @Override
      public Class getPairingActivity() {
         // Pairing screens exist for the same two keys, so among Named entries only those two have
         // supportsPairing true and a non-null getConnectionConfig.
         return "Moxi".equals(key) ? StrollerXPairingActivity.class
               : "mamaRoo sleep".equals(key) ? MamaRooPairingActivity.class : null;
      }

      /** Key -> legal name, hero image, tagline, buy URL, support URL. */
      private static final Map<String, int[]> VALUES = new HashMap<String, int[]>();
      static {
         // Slot 1 holds a drawable id and the other slots hold string ids; every array needs all
         // five slots, because text() and getHeroImage index up to 4 without checking the length.
         VALUES.put("mamaRoo sleep", new int[]{R.string.sleep_mamaroo_legal_name, R.drawable.sleep_mamaroo_hero,
               R.string.sleep_mamaroo_tagline, R.string.sleep_mamaroo_buy_it_url, R.string.sleep_mamaroo_support_url});
         VALUES.put("cleanwater tub", new int[]{R.string.cleanwater_tub_legal_name, R.drawable.cleanwater_tub_hero,
               R.string.cleanwater_tub_tagline, R.string.cleanwater_tub_buy_it_url, R.string.cleanwater_tub_support_url});
         int[] breeze = {R.string.breeze_legal_name, R.drawable.breeze_hero, R.string.breeze_tagline,
               R.string.breeze_buy_it_url, R.string.breeze_support_url};
         // Both keys share one array object, so they show identical names, art and links.
         VALUES.put("breeze", breeze);
         VALUES.put("breeze Classic", breeze);
         VALUES.put("breeze Plus", new int[]{R.string.breeze_plus_legal_name, R.drawable.breeze_plus_hero,
               R.string.breeze_tagline, R.string.breeze_buy_it_url, R.string.breeze_support_url});
         VALUES.put("breeze GO", new int[]{R.string.breeze_go_legal_name, R.drawable.breeze_go_hero,
               R.string.breeze_go_tagline, R.string.breeze_buy_it_url, R.string.breeze_support_url});
         VALUES.put("Moxi", new int[]{R.string.stroller_x_legal_name, R.drawable.stroller_x_hero,
               R.string.stroller_x_tagline, R.string.stroller_x_buy_it_url, R.string.stroller_x_support_url});
         // Keys without texts of their own point to the shared generic tagline and site-wide shop
         // and support links.
         VALUES.put("bounceRoo", new int[]{R.string.bounceroo_legal_name, R.drawable.bounceroo_hero,
               R.string.product_generic_tagline, R.string.home_shop_url, R.string.home_support_url});
         VALUES.put("origami", new int[]{R.string.origami_legal_name, R.drawable.origami_hero,
               R.string.product_generic_tagline, R.string.home_shop_url, R.string.home_support_url});
         VALUES.put("spout cover", new int[]{R.string.spout_cover_legal_name, R.drawable.spout_cover_hero,
               R.string.product_generic_tagline, R.string.home_shop_url, R.string.home_support_url});
      }

      private String text(Context context, int index, String otherwise) {
         // Any KEYS key not put into VALUES gets the fallback; for example, an unlisted key gets
         // its own key as its legal name, "" as its tagline and null URLs.
         int[] values = VALUES.get(key);
         // Only the table path resolves a resource through the context; the fallback path never
         // touches it.
         return values == null ? otherwise : context.getString(values[index]);
      }

      @Override
      public String getLegalName(Context context) {
         return text(context, 0, key);
      }

      @Override
      public int getHeroImage() {
         int[] values = VALUES.get(key);
         // Returns the raw drawable id without resolving it, so no context is needed; 0 stands for
         // no image.
         return values == null ? 0 : values[1];
      }

      @Override
      public String getTagline(Context context) {
         return text(context, 2, "");
      }

      @Override
      public String getBuyUrl(Context context) {
         return text(context, 3, null);
      }

      @Override
      public String getSupportUrl(Context context) {
         return text(context, 4, null);
      }

      @Override
      public ArrayList<MenuItem> getMenuItems(Context context) {
         // The support title is the legal name followed by a localized suffix, and the null review
         // URL means the menu has no feedback row.
         return createMenuItems(context, key, getLegalName(context) + " "
               + context.getString(R.string.product_feature_page_support), null, getSupportUrl(context));
      }
   }
}
