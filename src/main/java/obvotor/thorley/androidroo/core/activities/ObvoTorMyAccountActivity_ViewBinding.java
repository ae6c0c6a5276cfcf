/*
 * Fills every view field of the account screen from its layout when ButterKnife.bind runs in
 * onCreate. Each lookup is required, so a missing id fails at bind time, and the quoted text names
 * the field in that error. unbind clears nothing, so the fields keep their views after the screen
 * is destroyed.
 */
package obvotor.thorley.androidroo.core.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obvotor.thorley.com.androidroo.R;

public class ObvoTorMyAccountActivity_ViewBinding implements Unbinder {
    public ObvoTorMyAccountActivity_ViewBinding(ObvoTorMyAccountActivity target, View source) {
        // The shade that fetchCurrentUser and the logout hooks show and hide.
        target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.progress_indicator_shade,
                "field \'progressIndicator\'", RelativeLayout.class);
        // Email text, which populateFields sets straight from the saved user and never hides.
        target.emailField =
                Utils.findRequiredViewAsType(source, R.id.my_account_email_field, "field \'emailField\'", TextView.class);
        target.nameField =
                Utils.findRequiredViewAsType(source, R.id.my_account_name_field,  "field \'nameField\'", TextView.class);
        // The two profile sections, whose visibility populateProfile keeps opposite.
        target.profileNotCompletedSection =
                Utils.findRequiredView(source, R.id.has_not_completed_profile_section,
                        "field \'profileNotCompletedSection\'");
        target.profileCompletedSection = Utils.findRequiredView(source, R.id.has_completed_comprofile_section,
                "field \'profileCompletedSection\'");
        // Value views filled by setFieldOrHide; each is paired with one of the parent rows bound
        // below.
        target.childBirthdateField =
                Utils.findRequiredViewAsType(source, R.id.child_birthdate_field, "field \'childBirthdateField\'",
                        TextView.class);
        target.addressField =
                Utils.findRequiredViewAsType(source, R.id.my_account_address_field, "field \'addressField\'",
                        TextView.class);
        target.phoneNumberField =
                Utils.findRequiredViewAsType(source, R.id.my_account_phone_number_field, "field \'phoneNumberField\'",
                        TextView.class);
        // Row containers that setFieldOrHide hides when the matching value is null or empty.
        target.phoneParent = Utils.findRequiredView(source, R.id.my_account_phone_parent, "field \'phoneParent\'");
        target.addressParent =
                Utils.findRequiredView(source, R.id.my_account_address_parent,  "field \'addressParent\'");
        target.nameParent = Utils.findRequiredView(source, R.id.name_parent,  "field \'nameParent\'");
        target.childBirthdayParent =
                Utils.findRequiredView(source, R.id.child_birthdate_parent,  "field \'childBirthdayParent\'");
    }

    @Override
    public void unbind() {
    }
}
