/*
 * Robolectric tests of the home and product screens: each clicks real views, then reads the
 * intents that screen started from the shadow activity's queue. Ownership is simulated by adding
 * DeviceInfo entries to the ConnectionManager singleton. Being offline is simulated by removing
 * the active network. Several tests also save screenshots through AppStart.save. Only intents,
 * extras, view visibility and dialogs are checked; no device is contacted.
 */
package obvotor.thorley.androidroo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.common.ConnectionManager;
import app.common.MenuBuilder;
import app.common.ProductBase;
import app.common.core.model.DeviceInfo;
import app.menu.MenuItem;
import obvotor.thorley.androidroo.core.activities.*;
import obvotor.thorley.com.androidroo.R;
import shared.common.data.model.ProductRegistration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home: product tiles and their routing, landing pages, menus, the register-or-connect router,
 * the full-screen video and contact customer care.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreensTest {

   @Before
   public void noDevices() {
      // Granted up front so screens that read phone state do not stop to request the permission.
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
      // ConnectionManager is a static singleton that outlives each test, so devices added by own
      // in one test would otherwise leak into the next.
      ConnectionManager.getInstance().getKnownDevices().clear();
      ConnectionManager.getInstance().setCurrentDevice(null);
   }

   private static void own(String product) {
      // An empty ProductRegistration, with the other arguments null, is enough for the screens
      // below to count the product as owned.
      ConnectionManager.getInstance().addDevice(new DeviceInfo(product, new ProductRegistration(), null, null, null));
   }

   private static void offline(Activity activity) {
      // With no active network info, the connectivity check sees the device as offline.
      shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
   }

   private static Intent next(Activity activity) {
      // Each call removes and returns the oldest started intent, or null once none is left, so the
      // order of calls matters.
      return shadowOf(activity).getNextStartedActivity();
   }

   private static <T extends Activity> T start(Class<T> type, String productName) {
      // setup runs create through resume; visible attaches the window so views can be drawn and
      // clicked.
      return Robolectric.buildActivity(type, new Intent().putExtra("productName", productName)).setup().visible().get();
   }

   /**
    * One owned product at tile 0 shows the registered mark while tile 7 hides it; tapping the
    * owned tile goes to the connect flow rather than the landing page.
    */
   @Test
   public void homeShowsTilesWithMarksAndATapOpensTheConnectFlowOfAKnownDevice() throws Exception {
      own("mamaRoo");
      ObvoTorHomeActivity home = Robolectric.buildActivity(ObvoTorHomeActivity.class).setup().visible().get();
      // Lets posted work that fills the list finish before the adapter is read.
      shadowOf(Looper.getMainLooper()).idle();
      AppStart.save(home, "home");
      ListView list = home.findViewById(R.id.product_list_view);
      // The list always holds 11 product tiles, owned or not.
      assertEquals(11, list.getAdapter().getCount());
      View mamaRoo = list.getAdapter().getView(0, null, list);
      assertEquals(View.VISIBLE, mamaRoo.findViewById(R.id.product_registered_text).getVisibility());
      assertEquals(View.GONE, list.getAdapter().getView(7, null, list).findViewById(R.id.product_registered_text).getVisibility());

      list.performItemClick(mamaRoo, 0, 0);
      Intent connect = next(home);
      assertEquals(FmConnectActivity.class.getName(), connect.getComponent().getClassName());
      assertEquals("mamaRoo", connect.getStringExtra("productName"));
      // The default of true means the check fails when the extra is missing, not only when it is
      // true.
      assertFalse(connect.getBooleanExtra("startPairingFlow", true));

      home.findViewById(R.id.open_menu_button).performClick();
      Intent menu = next(home);
      assertEquals(ObvoTorMenuActivity.class.getName(), menu.getComponent().getClassName());
      // The default of false means the extra must be present and true.
      assertTrue(menu.getBooleanExtra("SHOW_VERSION_TEXT", false));
   }

   /**
    * Calls the presenter directly with a view that records its last routing call, so no activity
    * is needed.
    */
   @Test
   public void tileRoutingOpensTheLandingPageOfUnknownOrNotConnectableProducts() {
      final String[] opened = new String[1];
      FmProductListView view = new FmProductListView() {
         public void openLandingPage(String productName) { opened[0] = "landing " + productName; }
         public void openConnectFlow(String productName) { opened[0] = "connect " + productName; }
      };
      FmProductListPresenter presenter = new FmProductListPresenter(view, ConnectionManager.getInstance());
      // Nothing is owned yet, so this tile routes to the landing page.
      presenter.onTileSelected(R.drawable.mamaroo_tile_selected);
      assertEquals("landing mamaRoo", opened[0]);
      own("high chair");
      // This product is owned, yet it still routes to the landing page, so ownership alone does
      // not choose the connect flow.
      presenter.onTileSelected(R.drawable.high_chair_tile_selected);
      assertEquals("landing high chair", opened[0]);
   }

   /**
    * Online, the landing buttons open the buy URL, the registration screen and the product menu;
    * offline, the action button shows a dialog and starts nothing.
    */
   @Test
   public void landingPageShowsTheProductAndItsButtonsOpenItsPages() throws Exception {
      ObvoTorProductLandingPageActivity page = start(ObvoTorProductLandingPageActivity.class, "rockaRoo");
      AppStart.save(page, "landing");
      assertEquals(ProductBase.forProduct("rockaRoo").getLegalName(page), page.productLegalNameTextView.getText().toString());
      assertTrue(page.productTagLineTextView.getText().length() > 0);
      page.shopButton.performClick();
      // The shop button starts a view intent whose data is exactly the product's buy URL.
      assertEquals(ProductBase.forProduct("rockaRoo").getBuyUrl(page), next(page).getDataString());
      page.actionButton.performClick();
      Intent register = next(page);
      assertEquals(ObvoTorProductRegistrationActivity.class.getName(), register.getComponent().getClassName());
      assertEquals("rockaRoo", register.getStringExtra("productName"));
      page.findViewById(R.id.hamburger).performClick();
      // The menu title is the product name, a space, then the extension string resource.
      assertEquals("rockaRoo " + page.getString(R.string.product_menu_title_extension), next(page).getStringExtra("menuTitle"));

      offline(page);
      page.actionButton.performClick();
      // Idling lets the dialog appear before it is looked for.
      shadowOf(Looper.getMainLooper()).idle();
      assertNull(next(page));
      assertNotNull(ShadowDialog.getLatestDialog());
   }

   /**
    * With nothing owned, the action button starts the router for a result with request code 109,
    * and a cancelled result closes the landing page.
    */
   @Test
   public void landingActionButtonOfAProductToRegisterAsksRegisterOrSkip() {
      ActivityController<ObvoTorProductLandingPageActivity> controller = Robolectric.buildActivity(
            ObvoTorProductLandingPageActivity.class, new Intent().putExtra("productName", "mamaRoo")).setup();
      ObvoTorProductLandingPageActivity mamaRoo = controller.get();
      mamaRoo.actionButton.performClick();
      org.robolectric.shadows.ShadowActivity.IntentForResult route = shadowOf(mamaRoo).getNextStartedActivityForResult();
      assertEquals(ObvoTorPerformRegistrationOrSkipActivity.class.getName(), route.intent.getComponent().getClassName());
      assertEquals(109, route.requestCode);
      // A RESULT_CANCELED with no data comes back as it does when the user backs out of the
      // router.
      shadowOf(mamaRoo).receiveResult(route.intent, Activity.RESULT_CANCELED, null);
      assertTrue(mamaRoo.isFinishing());
   }

   /**
    * For an owned product, the action button is hidden and the menu ends with the register-another
    * item.
    */
   @Test
   public void registeredProductMenuGetsOneRegisterAnotherItem() {
      own("rockaRoo");
      ActivityController<ObvoTorProductLandingPageActivity> controller = Robolectric.buildActivity(
            ObvoTorProductLandingPageActivity.class, new Intent().putExtra("productName", "rockaRoo")).setup();
      ObvoTorProductLandingPageActivity page = controller.get();
      assertEquals(View.GONE, page.actionButton.getVisibility());
      int size = page.menuItems.size();
      // The stop, restart, start cycle runs the start callbacks again; the unchanged size shows
      // the item is added once, not on every start.
      controller.stop().restart().start();
      assertEquals(size, page.menuItems.size());
      assertEquals(page.getString(R.string.menu_register_another), page.menuItems.get(size - 1).getTitle());
   }

   /**
    * The container height set during the first start must come back unchanged after a full
    * pause-to-resume cycle.
    */
   @Test
   public void aTwoLineLegalNameKeepsItsTallerContainerAcrossStarts() {
      ActivityController<ObvoTorProductLandingPageActivity> controller = Robolectric.buildActivity(
            ObvoTorProductLandingPageActivity.class, new Intent().putExtra("productName", "car seat")).setup();
      int height = controller.get().productInfoContainer.getLayoutParams().height;
      controller.pause().stop().restart().start().resume();
      assertEquals(height, controller.get().productInfoContainer.getLayoutParams().height);
   }

   /**
    * Builds the menu screen straight from a list of items, with a fixed title and the version text
    * turned on.
    */
   private static ObvoTorMenuActivity menu(ArrayList<MenuItem> items) {
      Intent intent = new Intent().putExtra("listItems", items).putExtra("menuTitle", "Menu").putExtra("SHOW_VERSION_TEXT", true);
      return Robolectric.buildActivity(ObvoTorMenuActivity.class, intent).setup().visible().get();
   }

   /**
    * The builder's call order fixes the list positions: 0 account, 1 shop URL, 2 contact, 3
    * register.
    */
   @Test
   public void menuListsItemsAndOpensTheirScreens() throws Exception {
      ObvoTorMenuActivity menu = menu(new MenuBuilder.Builder(RuntimeEnvironment.getApplication())
            .addAccountItem().addShopUrlItem().addContactItem().addRegisterItem("rockaRoo", false, true).getItems());
      AppStart.save(menu, "menu");
      ListView list = menu.findViewById(R.id.menu_items);
      assertEquals(4, list.getAdapter().getCount());
      assertTrue(((TextView) menu.findViewById(R.id.version_num)).getText().length() > 0);
      // A null view is passed; the click is handled by its position alone.
      list.performItemClick(null, 0, 0);
      assertEquals(ObvoTorMyAccountActivity.class.getName(), next(menu).getComponent().getClassName());
      list.performItemClick(null, 1, 0);
      assertEquals(menu.getString(R.string.home_shop_url), next(menu).getDataString());
      list.performItemClick(null, 2, 0);
      assertEquals(FmContactCustomerCareActivity.class.getName(), next(menu).getComponent().getClassName());
      list.performItemClick(null, 3, 0);
      Intent register = next(menu);
      assertEquals("rockaRoo", register.getStringExtra("productName"));
      assertTrue(register.getBooleanExtra("showBackButton", false));

      // Offline, the register item shows a dialog instead of starting registration.
      offline(menu);
      list.performItemClick(null, 3, 0);
      shadowOf(Looper.getMainLooper()).idle();
      assertNull(next(menu));
      assertNotNull(ShadowDialog.getLatestDialog());
   }

   /**
    * Products without a class of their own share the generic landing page and menu, with items in
    * this order: support URL, buy URL, contact, then register carrying the product name.
    */
   @Test
   public void productsWithoutAClassOfTheirOwnHaveAMenuThatOpensWhatItSays() {
      for (String product : new String[]{"mamaRoo sleep", "Moxi"}) {
         ObvoTorProductLandingPageActivity page = start(ObvoTorProductLandingPageActivity.class, product);
         page.findViewById(R.id.hamburger).performClick();
         // The menu is started from the intent the hamburger produced, so its items and title come
         // from the landing page.
         ObvoTorMenuActivity menu = Robolectric.buildActivity(ObvoTorMenuActivity.class, next(page)).setup().get();
         ListView list = menu.findViewById(R.id.menu_items);
         assertEquals(4, list.getAdapter().getCount());
         list.performItemClick(null, 0, 0);
         assertEquals(ProductBase.forProduct(product).getSupportUrl(page), next(menu).getDataString());
         list.performItemClick(null, 1, 0);
         assertEquals(ProductBase.forProduct(product).getBuyUrl(page), next(menu).getDataString());
         list.performItemClick(null, 2, 0);
         assertEquals(FmContactCustomerCareActivity.class.getName(), next(menu).getComponent().getClassName());
         list.performItemClick(null, 3, 0);
         assertEquals(product, next(menu).getStringExtra("productName"));
      }
   }

   @Test
   public void menuScreenOpensThePrivacyPolicyBesideTheVersion() {
      ObvoTorMenuActivity menu = menu(new ArrayList<MenuItem>());
      ((ViewGroup) menu.findViewById(R.id.version_container)).getChildAt(1).performClick();
      assertEquals(menu.getString(R.string.privacy_policy_url), next(menu).getDataString());
   }

   /**
    * The same route intent is replayed into the router twice. With nothing owned, it goes to
    * registration and finishes. Once the product is owned, it goes to connect with pairing turned
    * on.
    */
   @Test
   public void addAnotherMamaRooRoutesToRegistrationOrConnect() {
      ObvoTorMenuActivity menu = menu(new MenuBuilder.Builder(RuntimeEnvironment.getApplication()).addAnother().getItems());
      ((ListView) menu.findViewById(R.id.menu_items)).performItemClick(null, 0, 0);
      Intent route = next(menu);
      assertEquals("mamaRoo", route.getStringExtra("productName"));

      // The router picks and starts its next screen during setup, with no user input.
      ObvoTorPerformRegistrationOrSkipActivity router = Robolectric.buildActivity(ObvoTorPerformRegistrationOrSkipActivity.class, route).setup().get();
      Intent register = next(router);
      assertEquals(ObvoTorProductRegistrationActivity.class.getName(), register.getComponent().getClassName());
      assertTrue(register.getBooleanExtra("SHOULD_CONNECT_AFTER_REGISTRATION", false));
      // The router finishes itself after forwarding, so going back does not return to it.
      assertTrue(router.isFinishing());

      own("mamaRoo");
      router = Robolectric.buildActivity(ObvoTorPerformRegistrationOrSkipActivity.class, route).setup().get();
      Intent connect = next(router);
      assertEquals(FmConnectActivity.class.getName(), connect.getComponent().getClassName());
      assertTrue(connect.getBooleanExtra("startPairingFlow", false));
   }

   /**
    * When both extras are given, the URL is played; the player loops; a recreate restores the 4200
    * ms position; with only a resource ID, the URI is built from the package name and that ID.
    */
   @Test
   public void fullScreenVideoLoopsAndKeepsItsPlaceAcrossARestart() {
      ActivityController<ObvoTorFullScreenVideoActivity> controller = Robolectric.buildActivity(ObvoTorFullScreenVideoActivity.class,
            new Intent().putExtra("videoResourceId", 7).putExtra("videoUrl", "https://video.example.com/intro.mp4")).setup();
      VideoView video = controller.get().findViewById(R.id.video_player);
      assertEquals("https://video.example.com/intro.mp4", shadowOf(video).getVideoURIString());
      MediaPlayer player = new MediaPlayer();
      // Robolectric never prepares media, so the stored prepared listener is called by hand to
      // check that it turns looping on.
      shadowOf(video).getOnPreparedListener().onPrepared(player);
      assertTrue(player.isLooping());
      video.seekTo(4200);
      // recreate saves instance state and rebuilds the activity, so the 4200 ms position can only
      // come back through the saved state.
      controller.recreate();
      video = controller.get().findViewById(R.id.video_player);
      assertEquals(4200, video.getCurrentPosition());

      // No videoUrl this time, so resource ID 7 decides the URI.
      video = Robolectric.buildActivity(ObvoTorFullScreenVideoActivity.class, new Intent().putExtra("videoResourceId", 7))
            .setup().get().findViewById(R.id.video_player);
      assertEquals("android.resource://obvotor.thorley.com.androidroo/7", shadowOf(video).getVideoURIString());
   }

   /**
    * ACTION_DIAL opens the dialer with the number filled in and needs no call permission, unlike
    * ACTION_CALL.
    */
   @Test
   public void contactCustomerCareDialsTheCareLine() {
      FmContactCustomerCareActivity care = Robolectric.buildActivity(FmContactCustomerCareActivity.class).setup().get();
      // Null is accepted as the clicked view here.
      care.callCustomerCare(null);
      Intent dial = next(care);
      assertEquals(Intent.ACTION_DIAL, dial.getAction());
      assertEquals("tel:" + care.getString(R.string.customer_care_phone_number), dial.getDataString());
   }
}
