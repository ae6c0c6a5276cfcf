/*
 * Binds the registration screen's views, found by id inside the given root view, to the fields of
 * the registration activity. Each lookup passes the field's name, which ButterKnife's Utils uses
 * in the error it raises when a view is missing or has the wrong type. unbind does nothing, so the
 * fields keep their views.
 */
package obvotor.thorley.androidroo.core.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obvotor.thorley.androidroo.views.generic.FmButton;
import obvotor.thorley.androidroo.views.generic.FmImageView;
import obvotor.thorley.com.androidroo.R;

public class ObvoTorProductRegistrationActivity_ViewBinding implements Unbinder {
    public ObvoTorProductRegistrationActivity_ViewBinding(ObvoTorProductRegistrationActivity target, View view) {
        // findRequiredView returns a plain View, so fields bound this way are only typed as View.
        // Fields bound with findRequiredViewAsType get the listed class instead, and a mismatch in
        // the layout fails here rather than later.
        target.formView = Utils.findRequiredView(view, R.id.form_view, "field \'formView\'");
        target.registerButton = Utils.findRequiredViewAsType(view, R.id.register_button, "field \'registerButton\'", FmButton.class);
        // The four spinners are bound to ids whose names do not always match the field, for
        // example stateSpinner comes from R.id.register_state. The layout must use these exact
        // ids.
        target.countrySpinner = Utils.findRequiredViewAsType(view, R.id.country_spinner, "field \'countrySpinner\'", Spinner.class);
        target.stateSpinner = Utils.findRequiredViewAsType(view, R.id.register_state, "field \'stateSpinner\'", Spinner.class);
        target.modelNumberSpinner = Utils.findRequiredViewAsType(view, R.id.model_number_spinner, "field \'modelNumberSpinner\'", Spinner.class);
        target.provinceSpinner = Utils.findRequiredViewAsType(view, R.id.register_province, "field \'provinceSpinner\'", Spinner.class);
        // Each spinner has a separate container view, bound untyped here alongside the spinner
        // itself.
        target.countrySpinnerContainer = Utils.findRequiredView(view, R.id.country_spinner_container, "field \'countrySpinnerContainer\'");
        target.stateSpinnerContainer = Utils.findRequiredView(view, R.id.register_state_container, "field \'stateSpinnerContainer\'");
        target.provinceSpinnerContainer = Utils.findRequiredView(view, R.id.register_province_container, "field \'provinceSpinnerContainer\'");
        target.modelNumberSpinnerContainer = Utils.findRequiredView(view, R.id.model_number_spinner_container, "field \'modelNumberSpinnerContainer\'");
        // The parents for the existing serial number, date code and QR code are bound untyped.
        // Their text fields are bound further down.
        target.existingSerialNumParent = Utils.findRequiredView(view, R.id.existing_product_ids_serial_num_parent, "field \'existingSerialNumParent\'");
        target.existingDateCodeParent = Utils.findRequiredView(view, R.id.existing_product_ids_date_code_parent, "field \'existingDateCodeParent\'");
        target.existingQrCodeParent = Utils.findRequiredView(view, R.id.existing_product_ids_qr_code_parent, "field \'existingQrCodeParent\'");
        // These two containers are typed as LinearLayout, so the layout must declare them as that
        // class or a subclass.
        target.stateAndZipContainer = Utils.findRequiredViewAsType(view, R.id.register_state_and_zip_container, "field \'stateAndZipContainer\'", LinearLayout.class);
        target.provinceAndPostalContainer = Utils.findRequiredViewAsType(view, R.id.register_province_and_postal_container, "field \'provinceAndPostalContainer\'", LinearLayout.class);
        // The name, phone and address parents are bound from ids whose names start with my_account
        // or name rather than existing, and the names above them show no connection between field
        // and id.
        target.existingNameContainer = Utils.findRequiredView(view, R.id.name_parent, "field \'existingNameContainer\'");
        target.existingPhoneParent = Utils.findRequiredView(view, R.id.my_account_phone_parent, "field \'existingPhoneParent\'");
        target.existingAddressParent = Utils.findRequiredView(view, R.id.my_account_address_parent, "field \'existingAddressParent\'");
        target.contactInformationContainer = Utils.findRequiredView(view, R.id.contact_information_container, "field \'contactInformationContainer\'");
        // The three contact text views come from the account field ids and are typed as TextView.
        target.nameTextView = Utils.findRequiredViewAsType(view, R.id.my_account_name_field, "field \'nameTextView\'", TextView.class);
        target.addressTextView = Utils.findRequiredViewAsType(view, R.id.my_account_address_field, "field \'addressTextView\'", TextView.class);
        target.phoneTextView = Utils.findRequiredViewAsType(view, R.id.my_account_phone_number_field, "field \'phoneTextView\'", TextView.class);
        // skipButton and registerButton are both bound as FmButton.
        target.skipButton = Utils.findRequiredViewAsType(view, R.id.skip_button, "field \'skipButton\'", FmButton.class);
        // The six help images are all typed as FmImageView, including the second date code and
        // second serial variants.
        target.registerHelpModelNumber = Utils.findRequiredViewAsType(view, R.id.register_help_model_number, "field \'registerHelpModelNumber\'", FmImageView.class);
        target.registerHelpDateCode = Utils.findRequiredViewAsType(view, R.id.register_help_date_code, "field \'registerHelpDateCode\'", FmImageView.class);
        target.registerHelpSecondDateCode = Utils.findRequiredViewAsType(view, R.id.register_help_second_date_code, "field \'registerHelpSecondDateCode\'", FmImageView.class);
        target.registerHelpSecondSerialNumber = Utils.findRequiredViewAsType(view, R.id.register_help_second_serial, "field \'registerHelpSecondSerialNumber\'", FmImageView.class);
        target.registerHelpSerialNumber = Utils.findRequiredViewAsType(view, R.id.register_help_serial_num, "field \'registerHelpSerialNumber\'", FmImageView.class);
        target.registerHelpQrCode = Utils.findRequiredViewAsType(view, R.id.register_help_qr_code, "field \'registerHelpQrCode\'", FmImageView.class);
        // Each existing value has a TextView for its value and a separate untyped parent. The
        // second date code and second serial pairs are bound together here.
        target.existingDateCodeTextView = Utils.findRequiredViewAsType(view, R.id.existing_product_ids_date_code_field, "field \'existingDateCodeTextView\'", TextView.class);
        target.existingQrCodeTextView = Utils.findRequiredViewAsType(view, R.id.existing_product_ids_qr_code_field, "field \'existingQrCodeTextView\'", TextView.class);
        target.existingSerialNumTextView = Utils.findRequiredViewAsType(view, R.id.existing_product_ids_serial_num_field, "field \'existingSerialNumTextView\'", TextView.class);
        target.existingSecondDateCodeTextView = Utils.findRequiredViewAsType(view, R.id.existing_product_ids_second_date_code_field, "field \'existingSecondDateCodeTextView\'", TextView.class);
        target.existingSecondDateCodeParent = Utils.findRequiredView(view, R.id.existing_product_ids_second_date_code_parent, "field \'existingSecondDateCodeParent\'");
        target.existingSecondSerialTextView = Utils.findRequiredViewAsType(view, R.id.existing_product_ids_second_serial_field, "field \'existingSecondSerialTextView\'", TextView.class);
        target.existingSecondSerialParent = Utils.findRequiredView(view, R.id.existing_product_ids_second_serial_parent, "field \'existingSecondSerialParent\'");
        // The root layout and progress bar are bound last among the general views. Only the
        // progress bar is typed.
        target.rootLayout = Utils.findRequiredView(view, R.id.product_reg_root_layout, "field \'rootLayout\'");
        target.progressView = Utils.findRequiredViewAsType(view, R.id.progress_indicator, "field \'progressView\'", ProgressBar.class);
        // The car seat header is bound untyped, like the other containers.
        target.carSeatProductRegistrationHeader = Utils.findRequiredView(view, R.id.car_seat_registration_header, "field \'carSeatProductRegistrationHeader\'");
        // The date code and serial number labels are each paired with an ImageView bound from a
        // border id.
        target.dateCodeLabel = Utils.findRequiredViewAsType(view, R.id.register_date_code, "field \'dateCodeLabel\'", TextView.class);
        target.imageViewDateCodeBorder = Utils.findRequiredViewAsType(view, R.id.imageViewBorderRedDateCode, "field \'imageViewDateCodeBorder\'", ImageView.class);
        target.serialNumberLabel = Utils.findRequiredViewAsType(view, R.id.register_serial_num, "field \'serialNumberLabel\'", TextView.class);
        target.imageViewSerialNumberBorder = Utils.findRequiredViewAsType(view, R.id.imageViewBorderRedSerialNumber, "field \'imageViewSerialNumberBorder\'", ImageView.class);
    }

    /**
     * Nothing is cleared, so the activity's fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
