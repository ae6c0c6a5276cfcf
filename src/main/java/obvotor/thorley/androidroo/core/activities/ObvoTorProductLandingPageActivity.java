/*
 * Shows the landing page for one product. On every start it reads the product name from the
 * launching intent, looks up that product's images, links, legal name, tag line, code and menu
 * through ProductBase, and then sets which buttons, images and text are visible. onCreate binds
 * the view fields through ButterKnife before onStart runs, so the views exist by the time
 * loadProductData and updateButtons use them. The fields that loadProductData fills are shared
 * with updateButtons, onStart and the click handlers, which open links, the menu or a registration
 * flow. The register-or-skip screen's result closes this page.
 */
package obvotor.thorley.androidroo.core.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.menu.MenuItem;
import app.common.Analytics;
import app.common.MenuBuilder;
import app.common.ProductBase;

import obvotor.thorley.androidroo.products.ics.guided_install.ICSIntroVideoActivity;
import obvotor.thorley.androidroo.products.strollerx.pairing.StrollerXPairingActivity;
import obvotor.thorley.androidroo.views.generic.ObvoTorTextView;
import obvotor.thorley.com.androidroo.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ObvoTorProductLandingPageActivity extends MamaRooPuppetMasterActivity {
    public Button actionButton;
    public Button shopButton;
    public Button learnMoreButton;
    public Button supportButton;
    public Button contactButton;
    public ImageView productHeroImage;
    public ImageView productHeroImageTop;
    public ImageView productNoBackgroundImage;
    protected ImageView productHeroImageBackground;
    public TextView productTagLineTextView;
    public ObvoTorTextView productLegalNameTextView;
    public LinearLayout productInfoContainer;
    protected ImageView hamburgerButton;
    /**
     * Like the fields below it, these URLs are refilled by loadProductData on each start from the
     * product named in the intent.
     */
    protected String buyUrl;
    protected String learnUrl;
    protected String supportUrl;
    protected String contactUrl;
    protected String productName;
    protected String productCode;
    protected int productHeroImageResId;
    protected int productHeroBackgroundResId;
    protected String productLegalName;
    protected String productTagLine;
    /**
     * This is the list handed to the menu screen. updateButtons may append a register item to it,
     * and loadProductData reassigns it on each start.
     */
    public ArrayList<MenuItem> menuItems;
    /**
     * True when the product defines a registration action. It chooses between the register-or-skip
     * flow and the plain registration form, and it decides how the action button is labelled.
     */
    protected boolean registrationRequired;
    /**
     * Holds the container's layout height, captured the first time a two-line legal name is shown.
     * Zero means it has not been captured yet.
     */
    private int productInfoContainerHeight;

    /**
     * Opens the registration form only when a network is available, logging a Register event
     * first. Otherwise it shows an alert and starts nothing.
     */
    public void startProductRegistration() {
        if(isNetworkAvailable()) {
            Analytics.getInstance().logEventWithPairs("Register", "Product", this.productName);
            Intent intent = new Intent(this, ObvoTorProductRegistrationActivity.class);
            intent.putExtra("productName", this.productName);
            this.startActivity(intent);
        } else {
            this.showAlert(this.getString(R.string.no_internet_connection_title),
                this.getString(R.string.four_moms_product_registration_requires_internet),
                this.getString(R.string.four_moms_alert_dialog_close));
        }
    }

    /**
     * The intent must carry the productName extra, because switching on a null String throws. This
     * runs on each start and must come before updateButtons, which reads every field set here.
     */
    protected void loadProductData() {
        this.productName = this.getIntent().getStringExtra("productName");
        this.productHeroImageResId = ProductBase.forProduct(this.productName).getHeroImageResId();
        // Names not listed leave the background id at 0, which is not a valid resource.
        // updateButtons only applies the background when the product reports one.
        switch(this.productName) {
        case "mamaRoo":
            this.productHeroBackgroundResId = R.drawable.mama_roo_hero_background;
            break;
        case "bounceRoo":
            this.productHeroBackgroundResId = R.drawable.bounceroo_hero_background;
            break;
        case "rockaRoo":
            this.productHeroBackgroundResId = R.drawable.rockaroo_hero_background;
            break;
        case "breeze GO":
            this.productHeroBackgroundResId = R.drawable.breeze_go_hero_background;
            break;
        case "origami":
            this.productHeroBackgroundResId = R.drawable.origami_hero_background;
            break;
        case "breeze Classic":
            this.productHeroBackgroundResId = R.drawable.breeze_hero_background;
            break;
        case "breeze":
            this.productHeroBackgroundResId = R.drawable.breeze_hero_background;
            break;
        case "breeze Plus":
            this.productHeroBackgroundResId = R.drawable.breeze_plus_hero_background;
            break;
        case "connect high chair":
            this.productHeroBackgroundResId = R.drawable.high_chair_hero_background;
            break;
        case "high chair":
            this.productHeroBackgroundResId = R.drawable.high_chair_hero_background;
            break;
        case "tub":
            this.productHeroBackgroundResId = R.drawable.infant_tub_hero_background;
            break;
        case "car seat":
            this.productHeroBackgroundResId = R.drawable.infant_car_seat_hero_background;
            break;
        case "spout cover":
            this.productHeroBackgroundResId = R.drawable.spout_cover_hero_background;
            break;
        case "mamaRoo sleep":
            this.productHeroBackgroundResId = R.drawable.sleep_mamaroo_hero_background;
            break;
        default:
            this.productHeroBackgroundResId = 0;
        }

        this.buyUrl = ProductBase.forProduct(this.productName).getBuyUrl(this);
        this.learnUrl = ProductBase.forProduct(this.productName).getLearnUrl(this);
        this.supportUrl = ProductBase.forProduct(this.productName).getSupportUrl(this);
        // The contact link is one global string, the same for every product.
        this.contactUrl = this.getString(R.string.global_contact_url);
        this.productLegalName = ProductBase.forProduct(this.productName).getLegalName(this);
        this.productCode = ProductBase.forProduct(this.productName).getProductCode();
        this.productTagLine = ProductBase.forProduct(this.productName).getTagLine(this);
        // Registration counts as required whenever the product has any registration action,
        // regardless of what that action is.
        this.registrationRequired = ProductBase.forProduct(this.productName).getRegistrationAction() != null;
        this.menuItems = ProductBase.forProduct(this.productName).getMenuItems(this);
    }

    /**
     * Sets the default button visibility, picks which of the two hero image views shows the
     * product, and appends the register item to the menu once the product is registered. onStart
     * may still hide the shop and contact buttons by product code afterwards.
     */
    protected void updateButtons() {
        this.shopButton.setVisibility(View.VISIBLE);
        this.contactButton.setVisibility(View.GONE);
        this.learnMoreButton.setVisibility(View.GONE);
        this.supportButton.setVisibility(View.VISIBLE);
        // Three names use the top image view, and the other view is hidden. A name in that group
        // shows productHeroImageTop and hides productHeroImage; every other name does the reverse.
        boolean usesTopImage = this.productName.equals("mamaRoo") || this.productName.equals("rockaRoo") || this.productName.equals("car seat");
        ImageView productInfoImage = usesTopImage?this.productHeroImageTop:this.productHeroImage;
        ImageView productOtherInfoImage = usesTopImage?this.productHeroImage:this.productHeroImageTop;
        productOtherInfoImage.setVisibility(View.GONE);
        if(this.productName.equals("mamaRoo sleep")) {
            // Converts 20 dp to pixels, rounding to nearest. At density 2.625, 20 × 2.625 = 52.5,
            // plus 0.5 gives 53 px.
            float scale = this.getResources().getDisplayMetrics().density;
            int extraTopPadding = (int)(20.0F * scale + 0.5F);
            productInfoImage.setPadding(0, extraTopPadding, 0, 0);
        }

        // With a hero background, the chosen image view draws the product over the background
        // view. Without one, both are hidden and the full-screen image view shows the product
        // instead.
        if(ProductBase.forProduct(this.productName).hasHeroBackground()) {
            productInfoImage.setImageResource(this.productHeroImageResId);
            this.productHeroImageBackground.setImageResource(this.productHeroBackgroundResId);
            this.productHeroImageBackground.setVisibility(View.VISIBLE);
            productInfoImage.setVisibility(View.VISIBLE);
            this.productNoBackgroundImage.setVisibility(View.GONE);
        } else {
            productInfoImage.setVisibility(View.GONE);
            this.productHeroImageBackground.setVisibility(View.GONE);
            this.productNoBackgroundImage.setVisibility(View.VISIBLE);
            this.productNoBackgroundImage.setImageResource(this.productHeroImageResId);
        }

        // Only a product that the event bus reports as registered gets the register menu item
        // built and checked.
        boolean isRegistered = this.getEventBus().isRegistered(this.productName);
        MenuBuilder.Builder menuBuilder;
        if(isRegistered) {
            menuBuilder = new MenuBuilder.Builder(this);
            menuBuilder.addRegisterItem(this.productName, true, false);
            ArrayList<MenuItem> menuRegItem = menuBuilder.getItems();
            boolean containsRegItem = false;

            // the register item is only added when the menu does not hold it yet
            MenuItem menuItem;
            // The loop body only advances the iterator. The update clause ORs in whether the
            // current item's key equals the key of the single built item, so one match anywhere
            // makes containsRegItem true. An empty menu leaves it false.
            for(Iterator<MenuItem> iterator = this.menuItems.iterator(); iterator.hasNext(); containsRegItem = containsRegItem || menuItem.getKey().equals(menuRegItem.get(0).getKey())) {
                menuItem = iterator.next();
            }

            if(!containsRegItem) {
                this.menuItems.addAll(menuRegItem);
            }
        }

        // Without a registration action, the button says register and is hidden once the product
        // is registered. With one, the product supplies the text, and the visibility is left as it
        // was.
        if(!this.registrationRequired) {
            this.actionButton.setVisibility(isRegistered?View.GONE:View.VISIBLE);
            this.actionButton.setText(this.getString(R.string.product_feature_page_register_button));
        } else {
            this.actionButton.setText(ProductBase.forProduct(this.productName).getActionButtonText(this));
        }

    }

    /**
     * Two specific product names open their own screens before registration is considered, and one
     * of them also finishes this page. Other products take the register-or-skip flow when a
     * registration action exists, or the plain form when it does not.
     */
    public void actionButtonClicked(View v) {
        if("car seat".equals(this.productName)) {
            this.startActivity(new Intent(this, ICSIntroVideoActivity.class));
        } else if("Moxi".equals(this.productName)) {
            this.startActivity(new Intent(this, StrollerXPairingActivity.class));
            this.finish();
        } else if(this.registrationRequired) {
            this.openRegistrationFlow();
        } else {
            this.startProductRegistration();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Product data is reloaded on every start, so returning to this page re-evaluates the
        // registration state and the menu.
        this.loadProductData();
        this.updateButtons();
        // A legal name with a newline gets a container 1.3 times taller than the layout's, for
        // example 100 px becomes 130 px, on every start alike. This assumes a RelativeLayout parent
        // and a fixed pixel height. The text is set as plain text because Html.fromHtml would fold
        // the newline into a space.
        if(this.productLegalName.contains("\n")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.productInfoContainer.getLayoutParams();
            // The height is captured only once, so later starts scale the original height again
            // instead of multiplying an already scaled value.
            if (productInfoContainerHeight == 0) {
                productInfoContainerHeight = layoutParams.height;
            }
            layoutParams.height =  (int) (productInfoContainerHeight * 1.3F);
            this.productInfoContainer.setLayoutParams(layoutParams);
            // Two lines with single-line mode off let the newline break the name across lines.
            this.productLegalNameTextView.setLines(2);
            this.productLegalNameTextView.setSingleLine(false);
            this.productLegalNameTextView.setText(this.productLegalName);
        } else {
            // Single-line names use the text view's own single-line layout and are parsed as HTML,
            // so any markup in the name is rendered.
            this.productLegalNameTextView.setLines(1);
            this.productLegalNameTextView.setSingleLine(true);
            this.productLegalNameTextView.applySingleLineLayout();
            this.productLegalNameTextView.setText(Html.fromHtml(this.productLegalName));
        }

        // products with these codes show neither the shop nor the contact button
        switch(this.productCode) {
        case "16":
        case "36":
        case "27":
        case "5":
            this.shopButton.setVisibility(View.GONE);
            this.contactButton.setVisibility(View.GONE);
        // All codes reach this step: the listed codes fall through into default after hiding their
        // buttons, so every product gets its tag line parsed as HTML.
        default:
            this.productTagLineTextView.setText(Html.fromHtml(this.productTagLine));
        }
    }

    /**
     * Each link handler logs an analytics event named after the link, then opens the URL stored on
     * the last start with a view intent.
     */
    public void openBuyItUrl(View view) {
        Analytics.getInstance().logEventWithPairs("Buy", "Product", this.productName);
        this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.buyUrl)));
    }

    public void openContactUrl(View view) {
        Analytics.getInstance().logEventWithPairs("Contact", "Product", this.productName);
        this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.contactUrl)));
    }

    public void openLearnUrl(View view) {
        Analytics.getInstance().logEventWithPairs("Learn", "Product", this.productName);
        this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.learnUrl)));
    }

    /**
     * menuOpened, from the base activity, stops a second menu screen from being started. This
     * method only ever sets it to true.
     */
    public void openMenu(View view) {
        if(!this.menuOpened) {
            this.menuOpened = true;
            Intent menuIntent = new Intent(this, ObvoTorMenuActivity.class);
            menuIntent.putExtra("listItems", this.menuItems);
            String menuTitle = this.productName + " " + this.getString(R.string.product_menu_title_extension);
            // replace removes every occurrence of that prefix and its trailing space, so the title
            // starts with the rest of the product name.
            if(menuTitle.contains("cleanwater ")) {
                menuTitle = menuTitle.replace("cleanwater ", "");
            }

            menuIntent.putExtra("menuTitle", menuTitle);
            this.startActivity(menuIntent);
        }
    }

    public void openSupportUrl(View view) {
        Analytics.getInstance().logEventWithPairs("Support", "Product", this.productName);
        this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.supportUrl)));
    }

    /**
     * Request code 109 ties this screen's result back to onActivityResult.
     */
    public void openRegistrationFlow() {
        Intent intent = new Intent(this, ObvoTorPerformRegistrationOrSkipActivity.class);
        intent.putExtra("productName", this.productName);
        this.startActivityForResult(intent, 109);
    }

    @Override
    public void close(View view) {
        super.close(view);
        // The slide animation is applied after the base close runs.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request 109, including a cancel, finishes this page with a drop
        // animation. The superclass still receives every result, whatever its request code.
        if(requestCode == 109) {
            this.finish();
            this.overridePendingTransition(R.anim.hold, R.anim.drop_from_top);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back goes through close so that it gets the same slide transition as the close button.
        this.close(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The action bar is hidden before the base onCreate runs. The content view must be set
        // before ButterKnife.bind, which looks up the views inside it.
        this.getActionBar().hide();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.four_moms_product_feature_page_fragement);
        ButterKnife.bind(this);
    }

}
