/*
 * Looks up each view of the landing page by id inside the given root view and assigns it to the
 * matching field of the activity. ButterKnife's Utils.findRequiredViewAsType fails with an error
 * naming the field when a view is missing or has the wrong type.
 */
package obvotor.thorley.androidroo.core.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obvotor.thorley.androidroo.views.generic.ObvoTorTextView;
import obvotor.thorley.com.androidroo.R;

public class ObvoTorProductLandingPageActivity_ViewBinding implements Unbinder {
    /**
     * Every id listed here must exist in the landing page layout. The protected fields, such as
     * hamburgerButton, can be set because this class is in the activity's package.
     */
    public ObvoTorProductLandingPageActivity_ViewBinding(ObvoTorProductLandingPageActivity target, View view) {
        target.hamburgerButton = Utils.findRequiredViewAsType(view, R.id.hamburger, "field \'hamburgerButton\'", ImageView.class);
        target.actionButton = Utils.findRequiredViewAsType(view, R.id.action_button, "field \'actionButton\'", Button.class);
        target.shopButton = Utils.findRequiredViewAsType(view, R.id.shop_button, "field \'shopButton\'", Button.class);
        target.learnMoreButton = Utils.findRequiredViewAsType(view, R.id.learn_more_button, "field \'learnMoreButton\'", Button.class);
        target.supportButton = Utils.findRequiredViewAsType(view, R.id.support_button, "field \'supportButton\'", Button.class);
        target.contactButton = Utils.findRequiredViewAsType(view, R.id.contact_button, "field \'contactButton\'", Button.class);
        target.productHeroImage = Utils.findRequiredViewAsType(view, R.id.product_image, "field \'productHeroImage\'", ImageView.class);
        target.productHeroImageTop = Utils.findRequiredViewAsType(view, R.id.product_image_top, "field \'productHeroImageTop\'", ImageView.class);
        target.productNoBackgroundImage = Utils.findRequiredViewAsType(view, R.id.full_screen_product_image, "field \'productNoBackgroundImage\'", ImageView.class);
        target.productHeroImageBackground = Utils.findRequiredViewAsType(view, R.id.product_image_background, "field \'productHeroImageBackground\'", ImageView.class);
        target.productTagLineTextView = Utils.findRequiredViewAsType(view, R.id.product_tagline, "field \'productTagLineTextView\'", TextView.class);
        target.productLegalNameTextView = Utils.findRequiredViewAsType(view, R.id.product_legal_name, "field \'productLegalNameTextView\'", ObvoTorTextView.class);
        target.productInfoContainer = Utils.findRequiredViewAsType(view, R.id.product_info_container, "field \'productInfoContainer\'", LinearLayout.class);
    }

    /**
     * Nothing is cleared, so the activity's fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
