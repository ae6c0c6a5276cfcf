/*
 * Runs a product registration form that collects contact details and product codes, prefills them
 * from the stored user's info card, and sends them through the insider service. onCreate binds the
 * views and builds the service, and onStart fetches the current user while the form stays hidden
 * until that call returns. refreshData rebuilds the input fields, spinner adapters and
 * required-field list, then shows the stored data. Submitting runs a code-pattern check for some
 * products, then the country-step and dual-code checks; submitRegistration then builds a
 * ProductRegistration that registerProduct sends. The registerCallback and userCallback fields are
 * shared with onDestroy, and leftPage links trackExit to onStop so that onStop logs an exit only
 * when trackExit has not already done so.
 */
package obvotor.thorley.androidroo.core.activities;

import org.apache.commons.lang3.StringUtils;

import com.google.common.collect.Lists;

import app.common.ProductBase;
import app.common.UiUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.collect.ImmutableMap;

import app.common.core.model.DeviceInfo;
import shared.common.data.model.InfoCard;
import shared.common.data.model.ProductRegistration;
import app.common.core.model.RegistrationDetails;
import shared.common.data.model.User;
import app.ui.adapter.SpinnerItemAdapter;
import app.common.Analytics;
import app.common.DateUtils;

import obvotor.thorley.androidroo.http.apis.ObvoTorInsiderService;
import obvotor.thorley.androidroo.http.interceptors.ObvoTorErrorHandler;
import obvotor.thorley.androidroo.http.requests.ObvoTorRegisterProductRequest;
import obvotor.thorley.androidroo.http.requests.ObvoTorUpdateInfoCardRequest;
import obvotor.thorley.androidroo.http.responses.ObvoTorInsiderResponseWithUser;
import obvotor.thorley.androidroo.http.util.CancellableCallback;
import obvotor.thorley.androidroo.products.ics.ICSBackgroundShaderFactory;
import obvotor.thorley.androidroo.products.mamaroo.activities.MamaRooDateCodeAndSerialNumberDiagramActivity;
import obvotor.thorley.androidroo.views.FormField;
import obvotor.thorley.androidroo.views.HelpImage;
import obvotor.thorley.androidroo.views.generic.FmButton;
import obvotor.thorley.androidroo.views.generic.FmImageView;
import obvotor.thorley.androidroo.views.generic.NameInputField;
import obvotor.thorley.androidroo.views.generic.PostalCodeInputField;
import obvotor.thorley.androidroo.views.generic.ZipCodeInputField;
import obvotor.thorley.com.androidroo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fills in the FmFormActivity hooks below. Note that the base class's submit button is the skip
 * button here, and its action button is the register button.
 */
public class ObvoTorProductRegistrationActivity extends FmFormActivity {

    /**
     * The existing* views show values already on record beside the inputs they would fill.
     * showUserInfo and showExistingProduct pass each one to bindOptions together with those
     * inputs.
     */
    protected View existingNameContainer;

    protected View existingAddressParent;

    protected View existingPhoneParent;

    protected View existingSerialNumParent;

    protected View existingSecondSerialParent;

    protected View existingSecondDateCodeParent;

    protected View existingDateCodeParent;

    protected View existingQrCodeParent;

    protected TextView existingSerialNumTextView;

    protected TextView existingSecondSerialTextView;

    protected TextView existingSecondDateCodeTextView;

    protected TextView existingDateCodeTextView;

    protected TextView existingQrCodeTextView;

    /**
     * Made visible by showUserInfo only when the stored card yields a name, an address or a phone.
     */
    protected View contactInformationContainer;

    protected TextView nameTextView;

    protected TextView addressTextView;

    protected TextView phoneTextView;

    protected View rootLayout;

    protected FmButton skipButton;

    protected FmButton registerButton;

    protected View formView;

    /**
     * These inputs are not bound from the layout. createInputFields builds new objects from
     * container IDs on every refreshData, so a reference kept from before a refresh points at the
     * older object.
     */
    protected NameInputField firstNameInput;

    protected NameInputField lastNameInput;

    protected NameInputField address1Input;

    protected NameInputField address2Input;

    protected NameInputField cityInput;

    protected NameInputField zipCodeInput;

    protected PostalCodeInputField postalCodeInput;

    protected NameInputField secondDateCodeInput;

    protected NameInputField secondSerialInput;

    protected NameInputField phoneInput;

    protected NameInputField dateCodeInput;

    protected NameInputField serialNumberInput;

    protected NameInputField qrCodeInput;

    protected Spinner countrySpinner;

    protected View countrySpinnerContainer;

    protected Spinner provinceSpinner;

    protected View provinceSpinnerContainer;

    protected Spinner stateSpinner;

    protected View stateSpinnerContainer;

    protected Spinner modelNumberSpinner;

    protected View modelNumberSpinnerContainer;

    protected LinearLayout stateAndZipContainer;

    protected LinearLayout provinceAndPostalContainer;

    /**
     * setUpHelpImages hands these icons the product name, and refreshData hides the model-number,
     * date-code and serial-number icons for product "41".
     */
    protected FmImageView registerHelpDateCode;

    protected FmImageView registerHelpSerialNumber;

    protected FmImageView registerHelpModelNumber;

    protected ProgressBar progressView;

    protected View carSeatProductRegistrationHeader;

    /**
     * Shown by the MamaRoo text watcher while the date code label's text does not fully match
     * dateCodePattern.
     */
    protected ImageView imageViewDateCodeBorder;

    protected TextView serialNumberLabel;

    protected TextView dateCodeLabel;

    protected ImageView imageViewSerialNumberBorder;

    protected FmImageView registerHelpQrCode;

    protected FmImageView registerHelpSecondDateCode;

    protected FmImageView registerHelpSecondSerialNumber;

    /**
     * Both start empty, so isUsStepValid and isCanadaStepValid return true until
     * initRequiredFields puts the region adapter and code field in each array.
     */
    protected FormField[] requiredUsFields = {};

    protected FormField[] requiredCanadaFields = {};

    /**
     * Rebuilt in refreshData. countryAdapter is created last because it is given the state,
     * province and code fields for its two region containers.
     */
    protected SpinnerItemAdapter stateAdapter;

    protected SpinnerItemAdapter countryAdapter;

    protected SpinnerItemAdapter provinceAdapter;

    protected SpinnerItemAdapter modelNumberAdapter;

    protected ObvoTorInsiderService insiderService;

    /**
     * Kept in fields so onDestroy can cancel them; both success handlers do nothing once
     * cancelled.
     */
    private CancellableCallback<HashMap<String, String>> registerCallback;

    private CancellableCallback<ObvoTorInsiderResponseWithUser> userCallback;

    protected User registrationInfo;

    protected ProductRegistration productRegistration;

    /**
     * matches() needs the whole text to be one or more digits: "123" passes, while "12a" and the
     * empty string fail.
     */
    protected Pattern dateCodePattern = Pattern.compile("\\d+");

    /**
     * The whole text must be letters and digits only: "ab12" passes, while "ab 12" fails on the
     * space.
     */
    protected Pattern serialNumberPattern = Pattern.compile("[A-Za-z0-9]+");

    /**
     * Read from the intent in configureActionBar. finish uses it to choose whether to play the
     * drop-from-top exit animation.
     */
    private boolean showBackButton;

    /**
     * Read from the intent on every onStart. It is forwarded to the success screen and chooses the
     * path in skipToControlActivity.
     */
    private boolean connectAfterRegistration;

    /**
     * Reset in onStart and set by trackExit, so onStop logs "Leaving Page" only when no other exit
     * was logged since the activity became visible.
     */
    private boolean leftPage;

    /**
     * Held so the dialog's own positive button can dismiss it.
     */
    private AlertDialog warningDialog;

    /**
     * Set only by markConnectAllowed. When true, submitRegistration also sends the merged info
     * card to the server.
     */
    protected boolean shouldUpdateInfoCard;

    /**
     * Set once the current-user request succeeds; shouldRefreshOnResult returns it.
     */
    protected boolean userLoaded;

    @Override
    protected FmButton getSubmitButton() {
        return skipButton;
    }

    @Override
    protected FmButton getActionButton() {
        return registerButton;
    }

    @Override
    protected boolean shouldRefreshOnResult() {
        return userLoaded;
    }

    @Override
    protected boolean isButtonVisible() {
        // True when the ProductBase entry for productName has a first page.
        return ProductBase.fromName(productName).getFirstPage() != null;
    }

    @Override
    protected boolean isReadyToSubmit() {
        // Delegates to isDualCodeValid, so only product "16" can make this false.
        return isDualCodeValid();
    }

    /**
     * Returns the raw value; submitRegistration replaces an empty result with the stored postal
     * code.
     */
    protected String getPostalCodeValue() {
        // Position 1 is the United States (zip code), anything else uses the postal code field
        FormField activeCodeInput =
                countrySpinner.getSelectedItemPosition() == 1 ? zipCodeInput
                        : postalCodeInput;
        return activeCodeInput.getValue();
    }

    /**
     * Returns a code only for product IDs "2", "35", "36" and "37". The spinner position indexes
     * the code list paired with the label list that refreshData showed. For example, product "2"
     * at position 4 gives "37", and product "36" at position 2 gives "2". Any other product
     * returns productId unchanged, e.g. "16" gives "16".
     */
    public String getModelNumber() {
        if (isModelNumberRequired()) {
            int index = modelNumberSpinner.getSelectedItemPosition();
            // Depending on the product ID, select the appropriate list,
            // then get the string code from the list.
            ArrayList<String> modelCodes =
                    "35".equals(productId) ? modelCodesBreezeGo : "37".equals(productId) ? modelCodesBreezePlus
                            : "36".equals(productId) ? modelCodesBreezeClassic : modelCodesBreeze;
            return modelCodes.get(index);
        }
        return productId;
    }

    /**
     * Also decides, in refreshData, whether the model-number spinner is visible.
     */
    private boolean isModelNumberRequired() {
        return "2".equals(productId) || "35".equals(productId) || "37".equals(productId)
                || "36".equals(productId);
    }

    /**
     * Position 1 reads the state adapter and position 2 the province adapter. Any other position,
     * including 0, returns null, and submitRegistration then falls back to the stored state.
     */
    protected String getStateOrProvinceValue() {
        SpinnerItemAdapter activeRegionAdapter;

        switch (countrySpinner.getSelectedItemPosition()) {
        case 1:
            activeRegionAdapter = stateAdapter;
            break;
        case 2:
            activeRegionAdapter = provinceAdapter;
            break;
        default:
            return null;
        }
        return activeRegionAdapter.getValue();
    }

    /**
     * Order matters here: fields first, then region adapters, then the country adapter that
     * references them, then the stored user, required fields and bindings that read from all of
     * these.
     */
    @Override
    protected void refreshData() {
        // Uses the same productId test as getModelNumber, so the labels shown and the codes read
        // back come from paired lists.
        ArrayList<String> modelNames =
                "35".equals(productId) ? modelNamesBreezeGo : "37".equals(productId) ? modelNamesBreezePlus
                        : "36".equals(productId) ? modelNamesBreezeClassic : modelNamesBreeze;

        if ("41".equals(productId)) {
            registerHelpModelNumber.setVisibility(View.GONE);
            registerHelpDateCode.setVisibility(View.GONE);
            registerHelpSerialNumber.setVisibility(View.GONE);
        }
        String[] modelNumbers = modelNames.toArray(new String[0]);
        // Must run before the country adapter is built below, because that adapter is given
        // zipCodeInput and postalCodeInput.
        createInputFields();
        // The province and state adapters are created before countryAdapter, which receives them
        // in its field groups.
        provinceAdapter =
                new SpinnerItemAdapter(this, android.R.layout.simple_list_item_1,
                        getResources().getStringArray(R.array.registration_provinces),
                        getResources().getStringArray(R.array.registration_provinces_abrev),
                        provinceSpinnerContainer, null, null, R.id.register_province, this);
        provinceSpinner.setAdapter(provinceAdapter);
        stateAdapter =
                new SpinnerItemAdapter(this, android.R.layout.simple_list_item_1,
                        getResources().getStringArray(R.array.registration_states),
                        getResources().getStringArray(R.array.registration_states_abrev),
                        stateSpinnerContainer, null, null, R.id.register_state, this);
        stateSpinner.setAdapter(stateAdapter);
        modelNumberAdapter =
                new SpinnerItemAdapter(this, android.R.layout.simple_list_item_1, modelNumbers,
                        modelNumbers, modelNumberSpinnerContainer, null, null,
                        R.id.model_number_spinner, this);
        modelNumberSpinner.setAdapter(modelNumberAdapter);
        // The two containers are paired by index with the field groups: state/zip goes with
        // stateAdapter and zipCodeInput, and province/postal goes with postalCodeInput and
        // provinceAdapter.
        countryAdapter =
                new SpinnerItemAdapter(this, android.R.layout.simple_list_item_1,
                        getResources().getStringArray(R.array.registration_countries),
                        getResources().getStringArray(R.array.registration_countries_abrev),
                        countrySpinnerContainer, new View[] { stateAndZipContainer,
                                provinceAndPostalContainer },
                        new FormField[][] { { zipCodeInput, stateAdapter },
                                { postalCodeInput, provinceAdapter } }, R.id.country_spinner, this);
        countrySpinner.setAdapter(countryAdapter);

        // Read after the adapters exist, because showUserInfo sets a value on countryAdapter.
        registrationInfo = getUserData();
        // A new list, so calling refreshData again does not add the required inputs a second time.
        this.formFields = new ArrayList<>();
        modelNumberSpinnerContainer.setVisibility(isModelNumberRequired() ? View.VISIBLE : View.GONE);
        initRequiredFields();
        showUserInfo(registrationInfo);
        updateButtonVisibility();
        setUpHelpImages();
        // With a null argument this binds nothing, since showExistingProduct acts only on a
        // non-null registration.
        showExistingProduct(null);
    }

    /**
     * For MamaRoo products, a failing label check shows a warning and returns before any submit,
     * even when submit is true. Otherwise the registration is sent only when submit is true and
     * both the manual country step and isReadyToSubmit pass.
     */
    @Override
    protected void submitForm(boolean submit) {
        if (isMamaRoo()) {
            String dateCode = dateCodeLabel.getText().toString();
            String serialNumber = serialNumberLabel.getText().toString();
            boolean dateCodeMatches = dateCodePattern.matcher(dateCode).matches();
            boolean serialNumberMatches = serialNumberPattern.matcher(serialNumber).matches();
            if (!dateCodeMatches || !serialNumberMatches) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // A custom title TextView is used so the title's size, padding and centring can be
                // set.
                TextView title = new TextView(this);
                title.setText(getString(R.string.mamaroo_registration_warning_title));
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                title.setPadding(16, 32, 16, 32);
                title.setGravity(Gravity.CENTER);
                builder.setCustomTitle(title);
                // The listener reads warningDialog when clicked. The field is assigned just below,
                // before show, so it is set by then.
                builder.setPositiveButton(getString(R.string.AlertViewConfirmButton),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (warningDialog != null) {
                                    warningDialog.dismiss();
                                }
                            }
                        });
                warningDialog = builder.create();
                warningDialog.show();
                return;
            }
        }
        // && stops at the first false, so a failing country step skips isReadyToSubmit here.
        if (submit && validateCountryStep(true) && isReadyToSubmit()) {
            submitRegistration();
        }
    }

    /**
     * Nothing is bound unless the user has a card with a name, an address or a phone.
     */
    public void showUserInfo(User user) {
        InfoCard info = user.getInfoCard();
        String name = UiUtils.fullName(info);
        String address = UiUtils.formatAddress(info);
        String phone = info == null ? null : info.getPhone();
        boolean hasInfo = (name != null) || (address != null) || (phone != null);
        contactInformationContainer.setVisibility(hasInfo ? View.VISIBLE : View.GONE);
        if (hasInfo) {
            bindOptions(name, nameTextView, new FormField[] { firstNameInput, lastNameInput },
                    new String[] { info.getFirstName(), info.getLastName() }, existingNameContainer);
            // The stored country is set before the spinner position is read, so the zip-or-postal
            // choice below follows the card's country.
            countryAdapter.setValue(info.getCountry());
            int countryPosition = countrySpinner.getSelectedItemPosition();
            boolean hasAddress = true;
            FormField postalControl = null;
            // Position 0 skips the check and keeps hasAddress true; 1 checks the zip field, and
            // other positions check the postal field. If the stored code is invalid for that
            // country, the address summary is passed as null, but the inputs still receive the
            // stored values.
            if (countryPosition > 0) {
                postalControl = ((countryPosition == 1) ? zipCodeInput : postalCodeInput);
                postalControl.setValue(info.getPostalCode());
                if (!postalControl.isValid()) {
                    hasAddress = false;
                }
            }
            // The same stored postal code fills both the postal and zip inputs, and the same state
            // fills both region adapters, so either region the country selects is prefilled.
            bindOptions(hasAddress ? address : null, addressTextView, new FormField[] {
                            address1Input, address2Input, cityInput, countryAdapter, postalCodeInput,
                            zipCodeInput, provinceAdapter, stateAdapter
                    },
                    new String[] { info.getAddress1(), info.getAddress2(), info.getCity(),
                            info.getCountry(), info.getPostalCode(), info.getPostalCode(),
                            info.getState(), info.getState() }, existingAddressParent);
            bindOptions(info.getPhone(), phoneTextView, new FormField[] { phoneInput },
                    new String[] { info.getPhone() },
                    existingPhoneParent);
        }
    }

    /**
     * Binds the five stored codes, each to its own summary view and input. A null registration
     * leaves everything as it is.
     */
    public void showExistingProduct(ProductRegistration pr) {
        if (pr != null) {
            bindOptions(pr.getDateCode(), existingDateCodeTextView, new FormField[] { dateCodeInput },
                    new String[] { pr.getDateCode() },
                    existingDateCodeParent);
            bindOptions(pr.getQrCode(), existingQrCodeTextView, new FormField[] { qrCodeInput },
                    new String[] { pr.getQrCode() },
                    existingQrCodeParent);
            bindOptions(pr.getSerialNumber(), existingSerialNumTextView,
                    new FormField[] { serialNumberInput }, new String[] { pr.getSerialNumber() },
                    existingSerialNumParent);
            bindOptions(pr.getSecondDateCode(), existingSecondDateCodeTextView,
                    new FormField[] { secondDateCodeInput }, new String[] { pr.getSecondDateCode() },
                    existingSecondDateCodeParent);
            bindOptions(pr.getSecondSerialNumber(), existingSecondSerialTextView,
                    new FormField[] { secondSerialInput }, new String[] { pr.getSecondSerialNumber() },
                    existingSecondSerialParent);
        }
    }

    /**
     * Only product "16" is checked; every other product returns true. All four errors are cleared
     * first, then each filled date code needs its serial. For example, date code "123" with an
     * empty second date code and an empty serial flags the serial input and returns false; with
     * serial "A1" it returns true.
     */
    protected boolean isDualCodeValid() {
        if ("16".equals(productId)) {
            boolean hasDateCode = !StringUtils.isEmpty(dateCodeInput.getValue());
            boolean hasSecondDateCode = !StringUtils.isEmpty(secondDateCodeInput.getValue());
            boolean hasSerial = !StringUtils.isEmpty(serialNumberInput.getValue());
            boolean hasSecondSerial = !StringUtils.isEmpty(secondSerialInput.getValue());
            dateCodeInput.clearError();
            serialNumberInput.clearError();
            secondDateCodeInput.clearError();
            secondSerialInput.clearError();
            // No date code at all: both date inputs are flagged and the check fails.
            if (!hasDateCode && !hasSecondDateCode) {
                secondDateCodeInput.showRequiredError();
                dateCodeInput.showRequiredError();
                return false;
            }
            // Both date codes present: both serial numbers must be filled.
            if (hasDateCode && hasSecondDateCode) {
                secondSerialInput.showRequiredError();
                serialNumberInput.showRequiredError();
                return hasSerial && hasSecondSerial;
            }
            if (hasDateCode) {
                serialNumberInput.showRequiredError();
                return hasSerial;
            }
            if (hasSecondDateCode) {
                secondSerialInput.showRequiredError();
                return hasSecondSerial;
            }
        }
        return true;
    }

    /**
     * Opens the diagram screen with the model code as "productId" and the serial flag false;
     * showDateCodeAndSerialNumberDiagram differs only in passing true.
     */
    public void showModelNumberDiagram(View view) {
        Intent intent = new Intent(this, MamaRooDateCodeAndSerialNumberDiagramActivity.class);
        intent.putExtra("productId", getModelNumber());
        intent.putExtra("SHOW_SERIAL_NUMBER_BOOL_KEY", false);
        startActivity(intent);
    }

    public void showDateCodeAndSerialNumberDiagram(View view) {
        Intent intent = new Intent(this, MamaRooDateCodeAndSerialNumberDiagramActivity.class);
        intent.putExtra("productId", getModelNumber());
        intent.putExtra("SHOW_SERIAL_NUMBER_BOOL_KEY", true);
        startActivity(intent);
    }

    /**
     * Returns the field's value unless DateUtils.isEmpty reports it empty, in which case it
     * returns the fallback; getValue is read twice.
     */
    private String valueOrDefault(FormField field, String fallback) {
        if (!DateUtils.isEmpty(field.getValue())) {
            return field.getValue();
        }
        return fallback;
    }

    /**
     * Falls back to an empty InfoCard when the user has none. Each contact value prefers the typed
     * input over the stored card, the email always comes from registrationInfo, and the middle
     * initial always comes from the card.
     */
    public void submitRegistration() {

        InfoCard existingInfoCard =
                (registrationInfo.getInfoCard() == null) ? new InfoCard() : registrationInfo.getInfoCard();
        String stateOrProvince = getStateOrProvinceValue();
        String postalCode = getPostalCodeValue();
        String firstName = valueOrDefault(firstNameInput, existingInfoCard.getFirstName());
        String lastName = valueOrDefault(lastNameInput, existingInfoCard.getLastName());
        String address1 = valueOrDefault(address1Input, existingInfoCard.getAddress1());
        String address2 = valueOrDefault(address2Input, existingInfoCard.getAddress2());
        // The state and postal code come from the region-specific helpers, and the stored card
        // fills in when they are empty.
        String state = DateUtils.isEmpty(stateOrProvince) ? existingInfoCard.getState() : stateOrProvince;
        postalCode = DateUtils.isEmpty(postalCode) ? existingInfoCard.getPostalCode() : postalCode;
        String email = registrationInfo.getEmail();
        String phone = valueOrDefault(phoneInput, existingInfoCard.getPhone());
        String city = valueOrDefault(cityInput, existingInfoCard.getCity());
        String country = valueOrDefault(countryAdapter, existingInfoCard.getCountry());
        String middleInitial = existingInfoCard.getMiddleInitial();

        RegistrationDetails info =
                new RegistrationDetails(firstName, lastName, address1, address2, state, postalCode,
                        email, phone, city, country, middleInitial);
        String qrCode = qrCodeInput.getValue();
        String dateCode = dateCodeInput.getValue();
        String serialNumber = serialNumberInput.getValue();
        // The app version is sent with the "app_android_v" prefix.
        String appVersion =
                "app_android_v" + getAppVersionName();
        String secondDateCode = secondDateCodeInput.getValue();
        String secondSerial = secondSerialInput.getValue();
        setProductRegistration(new ProductRegistration(info, qrCode, dateCode, serialNumber,
                appVersion));
        // The second codes are set after construction because the constructor takes only the first
        // pair.
        productRegistration.setSecondDateCode(secondDateCode);
        productRegistration.setSecondSerialNumber(secondSerial);

        // The card date is converted from the local "MM-dd-yyyy" form back to the server's
        // "yyyy-MM-dd", the reverse of loadCurrentUser. registerProduct runs whether or not this
        // update is sent.
        if (shouldUpdateInfoCard) {
            InfoCard newCard = InfoCard.merge(existingInfoCard, info);
            newCard.setDate(DateUtils.reformatDate(newCard.getDate(), "MM-dd-yyyy", "yyyy-MM-dd"));
            updateInfoCard(newCard);
        }

        registerProduct();
    }

    public void setProductRegistration(ProductRegistration productRegistration) {
        this.productRegistration = productRegistration;
    }

    /**
     * The new callback is not stored in a field, and nothing here reads the update's response.
     */
    public void updateInfoCard(InfoCard infoCard) {
        ObvoTorUpdateInfoCardRequest request = new ObvoTorUpdateInfoCardRequest(infoCard);
        insiderService.updateUser(request, new CancellableCallback<>());
    }

    /**
     * Needs productRegistration to be set first, as submitRegistration does.
     */
    public void registerProduct() {

        boolean connected = ObvoTorErrorHandler.checkNetworkAndAlert(this,
                getString(R.string.four_moms_product_registration_requires_internet));
        // Returns when offline or while a request is pending. awaitingResult is set below and
        // cleared only in the success handler.
        if (!connected || awaitingResult) {
            return;
        }
        // Ensures a details object exists for the merge and the middle-initial copy below.
        if ((productRegistration.getDetails() == null)) {
            productRegistration.setDetails(new RegistrationDetails());
        }
        User info = getUserData();

        // The entered details are merged into the stored user and saved before the request is
        // sent.
        info.setInfoCard(InfoCard.merge(info.getInfoCard(), productRegistration.getDetails()));
        saveUserData(info);
        // The product ID sent is the chosen model code for model-number products, and productId
        // for all others.
        productRegistration.setProductId(getModelNumber());

        productRegistration.getDetails().setMiddleInitial(info.getInfoCard().getMiddleInitial());
        // One Date instance is used, so createdAt and updatedAt are equal.
        Date now = new Date();
        productRegistration.setCreatedAt(now);
        productRegistration.setUpdatedAt(now);
        hideKeyboard();
        awaitingResult = true;
        // Stored so onDestroy can cancel it. On success it posts a DeviceInfo on the event bus and
        // opens the success screen.
        registerCallback = new CancellableCallback<HashMap<String, String>>() {
            @Override
            public void success(HashMap<String, String> result, Response response) {
                onRegistrationSuccess();
            }

            public void onRegistrationSuccess() {
                // Once cancelled, nothing runs, including resetAwaitingResult.
                if (!isCancelled()) {
                    trackExit("Success");
                    DeviceInfo info = new DeviceInfo(productName, productRegistration, null, null, null);
                    getEventBus().post(info);
                    openSuccessScreen();
                    resetAwaitingResult();
                }
            }
        };
        ObvoTorRegisterProductRequest request = new ObvoTorRegisterProductRequest(productRegistration);
        insiderService.registerProduct(request, registerCallback);
    }

    /**
     * With showBackButton, a back title bar is used. Otherwise a "car seat" product only shows its
     * header, and other products get the rise animation and the standard title bar.
     */
    protected void configureActionBar() {
        showBackButton = getIntent().getBooleanExtra("showBackButton", false);
        if (showBackButton) {
            showBackTitleBar(getString(R.string.product_registration_action_bar_title));
        } else {
            if ("car seat".equals(productName)) {
                carSeatProductRegistrationHeader.setVisibility(View.VISIBLE);
            } else {
                // This enter animation pairs with the drop_from_top exit that finish plays when
                // showBackButton is false.
                overridePendingTransition(R.anim.rise_from_bottom, R.anim.hold);
                setupTitleBar(getString(R.string.product_registration_action_bar_title), true, null);
            }
        }
    }

    /**
     * Watches the date-code and serial labels only for MamaRoo products. Each border is shown
     * while its text fails its pattern, so empty text also shows the border.
     */
    protected void addInputWatchers() {

        if (!isMamaRoo()) {
            return;
        }

        dateCodeLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Matcher matcher = dateCodePattern.matcher(s);
                boolean shouldIndicateError = !matcher.matches();
                imageViewDateCodeBorder.setVisibility(shouldIndicateError ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        serialNumberLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Matcher matcher = serialNumberPattern.matcher(s);
                boolean shouldIndicateError = !matcher.matches();
                imageViewSerialNumberBorder.setVisibility(shouldIndicateError ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Passes when the country adapter is not shown. With manualSubmit it uses the validate()
     * paths, and otherwise the isValid() paths.
     */
    public boolean validateCountryStep(boolean manualSubmit) {
        if (!countryAdapter.isShown()) {
            return true;
        }
        switch (countrySpinner.getSelectedItemPosition()) {
        case 1:
            // Only the US manual path also runs isDualCodeValid.
            return manualSubmit ? canSubmitUsStep() : isUsStepValid();
        case 2:
            return manualSubmit ? isCanadaStepReady() : isCanadaStepValid();
        // Position 0 (no country chosen) and any other position fail the step.
        default:
            return false;
        }
    }

    /**
     * Creates new objects on every call, replacing earlier ones. The phone field is given
     * "^[0-9]{9,}$", which matches nine or more digits only: "123456789" matches, while "12345678"
     * and "+123456789" do not.
     */
    public void createInputFields() {
        firstNameInput =
                new NameInputField(this, R.id.register_first_name_container, false, this);
        lastNameInput = new NameInputField(this, R.id.register_last_name_container, false, this);
        address1Input = new NameInputField(this, R.id.register_address1_container, false, this);
        address2Input = new NameInputField(this, R.id.register_address2_container, true, this);
        // Declared as NameInputField but built as a ZipCodeInputField.
        zipCodeInput = new ZipCodeInputField(this, R.id.register_zip_container, false, this);
        cityInput = new NameInputField(this, R.id.register_city_container, false, this);
        postalCodeInput =
                new PostalCodeInputField(this, R.id.register_postal1_code_container, false, this);
        phoneInput =
                new NameInputField(this, R.id.register_phone_container, "^[0-9]{9,}$", false,
                        this, false);
        dateCodeInput = new NameInputField(this, R.id.date_code_container, true, this);
        serialNumberInput = new NameInputField(this, R.id.serial_num_container, true, this);
        secondDateCodeInput =
                new NameInputField(this, R.id.second_date_code_container, true, this);
        secondSerialInput = new NameInputField(this, R.id.second_serial_container, true, this);
        qrCodeInput = new NameInputField(this, R.id.qr_code_container, false, this);
    }

    /**
     * Each icon receives productName.
     */
    protected void setUpHelpImages() {
        HelpImage[] helpImages = new HelpImage[] { registerHelpDateCode, registerHelpSerialNumber,
                registerHelpQrCode, registerHelpSecondSerialNumber, registerHelpSecondDateCode };
        for (HelpImage helpImage : helpImages) {
            helpImage.setProductName(productName);
        }
    }

    /**
     * Appends the product's required code inputs to formFields and fills each region's required
     * array with that region's adapter and code field.
     */
    protected void initRequiredFields() {
        formFields.addAll(getRequiredInputs(productId));
        requiredUsFields = new FormField[] { stateAdapter, zipCodeInput };
        requiredCanadaFields = new FormField[] { provinceAdapter, postalCodeInput };
    }

    /**
     * The drop_from_top exit pairs with the rise_from_bottom enter used in configureActionBar.
     */
    @Override
    public void finish() {
        super.finish();
        if (!showBackButton) {
            overridePendingTransition(R.anim.hold, R.anim.drop_from_top);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the product extras are read before the base class's
        // onCreate.
        readProductExtras();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_moms_product_reg_activity);
        // ButterKnife can bind only after setContentView has inflated the layout, and
        // configureActionBar, styleRegisterButton and addInputWatchers use the bound views.
        ButterKnife.bind(this);
        configureActionBar();
        styleRegisterButton();
        addInputWatchers();
        // Built last in onCreate. onStart, which runs afterwards, needs it for loadCurrentUser.
        // The retry action closes this activity.
        insiderService =
                createInsiderService(new ObvoTorErrorHandler.Builder(this)
                        .addErrorMessage(0, R.string.temporarily_unavailable_error_title,
                                R.string.product_registration_unavailable_error_message)
                        .setClearTaskOnSignIn().setRetryAction(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }).build());
    }

    /**
     * Both success handlers check isCancelled, so cancelling skips their work. The user request's
     * failure handler still updates the views.
     */
    @Override
    protected void onDestroy() {
        // The registration and current-user callbacks are cancelled here.
        if (registerCallback != null) {
            registerCallback.cancel();
        }
        if (userCallback != null) {
            userCallback.cancel();
        }
        super.onDestroy();
    }

    /**
     * Only the "car seat" product gets a different register-button background.
     */
    protected void styleRegisterButton() {
        if ("car seat".equals(productName)) {
            registerButton.setBackground(getResources().getDrawable(
                    R.drawable.car_seat_ghost_button_background));
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    /**
     * Chooses the required inputs by productId; any ID not listed requires the date code and
     * serial number. For example, "1" requires the date code and QR code, "16" requires all four
     * code inputs, and "35" requires only the date code.
     */
    public List<NameInputField> getRequiredInputs(String productId) {
        List<NameInputField> fields = null;
        if ("1".equals(productId)) {
            fields = Lists.newArrayList(new NameInputField[] { dateCodeInput, qrCodeInput });
        } else if ("35".equals(productId)) {
            fields = Lists.newArrayList(new NameInputField[] { dateCodeInput });
        } else if ("36".equals(productId)) {
            fields = Lists.newArrayList(new NameInputField[] { dateCodeInput });
        } else if ("37".equals(productId)) {
            fields = Lists.newArrayList(new NameInputField[] { dateCodeInput });
        } else if ("3".equals(productId)) {
            fields = Lists.newArrayList(new NameInputField[] { dateCodeInput, serialNumberInput });
        } else if ("38".equals(productId)) {
            fields = Lists.newArrayList(new NameInputField[] { dateCodeInput, serialNumberInput });
        } else if ("5".equals(productId)) {
            fields = Lists.newArrayList(new NameInputField[] { dateCodeInput });
        } else if ("13".equals(productId)) {
            fields = Lists.newArrayList(new NameInputField[] { dateCodeInput });
        } else if ("16".equals(productId)) {
            fields = Lists.newArrayList(new NameInputField[] { dateCodeInput, serialNumberInput,
                    secondDateCodeInput, secondSerialInput });
        } else if ("39".equals(productId)) {
            fields = Lists.newArrayList(new NameInputField[] { dateCodeInput });
        } else if ("40".equals(productId)) {
            fields = Lists.newArrayList(new NameInputField[] { dateCodeInput });
        } else {
            fields = Lists.newArrayList(new NameInputField[] { dateCodeInput, serialNumberInput });
        }

        // Each chosen input is marked required before the list is returned to initRequiredFields.
        for (NameInputField field : fields) {
            field.markRequired();
        }
        return fields;
    }

    /**
     * Passes the product name and connect flag on, fades, and closes this screen.
     */
    protected void openSuccessScreen() {
        Intent intent = new Intent(this, FmProductRegistrationSuccessActivity.class);
        intent.putExtra("productName", productName);
        intent.putExtra("SHOULD_CONNECT_AFTER_REGISTRATION", connectAfterRegistration);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Called from both user callbacks. Offline, it logs the "NoInternet" exit and skips ahead.
     */
    public void skipIfOffline() {
        if (!isNetworkAvailable()) {
            trackExit("NoInternet");
            skipToControlActivity(null);
        }
    }

    /**
     * Does nothing when the product has no next activity. With connectAfterRegistration, it sets
     * RESULT_OK and opens that activity with productName before finishing; otherwise it only
     * finishes.
     */
    public void skipToControlActivity(View view) {
        Class<?> activityClass = ProductBase.fromName(productName).getNextActivityClass();
        if (activityClass == null) {
            return;
        }
        if (connectAfterRegistration) {
            setResult(Activity.RESULT_OK, new Intent());
            Intent intent = new Intent(this, activityClass);
            intent.putExtra("productName", productName);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * The loop does not stop early, so every Canada field is checked even after one fails.
     */
    protected boolean isCanadaStepValid() {
        boolean formValid = true;
        for (FormField field : requiredCanadaFields) {
            if (!field.isValid()) {
                formValid = false;
            }
        }
        return formValid;
    }

    protected boolean isUsStepValid() {
        boolean formValid = true;
        for (FormField field : requiredUsFields) {
            if (!field.isValid()) {
                formValid = false;
            }
        }
        return formValid;
    }

    /**
     * validate() is called on every field, even after one fails.
     */
    protected boolean isCanadaStepReady() {
        boolean formReady = true;
        for (FormField field : requiredCanadaFields) {
            if (!field.validate()) {
                formReady = false;
            }
        }
        return formReady;
    }

    /**
     * The dual-code check runs before the loop, so it runs even when a US field fails.
     */
    protected boolean canSubmitUsStep() {
        boolean dualCodesReady = isDualCodeValid();
        boolean formReady = true;
        for (FormField field : requiredUsFields) {
            if (!field.validate()) {
                formReady = false;
            }
        }
        return formReady && dualCodesReady;
    }

    /**
     * Turns on the info-card update for the next submitRegistration before deferring to the base
     * class.
     */
    @Override
    public void markConnectAllowed() {
        shouldUpdateInfoCard = true;
        super.markConnectAllowed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared so this visit can log its own exit.
        leftPage = false;

        // The "car seat" product gets a shader-filled rectangle as its background on every start.
        if ("car seat".equals(productName)) {
            PaintDrawable background = new PaintDrawable();
            background.setShape(new RectShape());
            background.setShaderFactory(new ICSBackgroundShaderFactory(this));
            rootLayout.setBackground(background);
        }

        // Runs on every onStart, so coming back to the activity fetches the user again. The form
        // stays hidden until a callback shows it.
        loadCurrentUser();
        formView.setVisibility(View.GONE);
        // Read on each start, so an updated intent value is picked up.
        connectAfterRegistration =
                getIntent().getBooleanExtra("SHOULD_CONNECT_AFTER_REGISTRATION", false);
        Analytics.getInstance().logTimedEvent("Registration");
    }

    /**
     * On success it stores cookies, converts the card date from "yyyy-MM-dd" to "MM-dd-yyyy",
     * merges the server card into the stored user, saves it, and shows the form.
     */
    public void loadCurrentUser() {
        userCallback = new CancellableCallback<ObvoTorInsiderResponseWithUser>() {
            @Override
            public void success(ObvoTorInsiderResponseWithUser insiderResponseWithUser,
                    Response response) {
                if (!isCancelled()) {
                    storeCookies(response.getHeaders());
                    User user = getUserData();
                    insiderResponseWithUser.getInfoCard().setDate(
                            DateUtils.reformatDate(insiderResponseWithUser.getInfoCard().getDate(),
                                    "yyyy-MM-dd", "MM-dd-yyyy"));
                    user.setInfoCard(InfoCard.merge(user.getInfoCard(),
                            insiderResponseWithUser.getInfoCard()));
                    saveUserData(user);
                    userLoaded = true;
                    // Checked even after success, and it may leave the screen if the network is
                    // now gone.
                    skipIfOffline();
                    formView.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Offline, the request fails, so this is where an offline user is skipped.
                if (!isCancelled()) {
                    skipIfOffline();
                }
                // These run even when cancelled, because they sit outside the isCancelled check.
                formView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
            }
        };
        insiderService.getCurrentUser(userCallback);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Logs only when no exit was tracked since onStart.
        if (!leftPage) {
            trackExit("Leaving Page");
        }
    }

    public void trackExit(String exitType) {
        User user = getUserData();
        InfoCard infoCard = user.getInfoCard();
        boolean prefilled =
                (infoCard != null)
                        && (!DateUtils.isEmpty(user.getEmail())
                                && !DateUtils.isEmpty(infoCard.getFirstName())
                                && !DateUtils.isEmpty(infoCard.getLastName())
                                && !DateUtils.isEmpty(infoCard.getAddress1())
                                && !DateUtils.isEmpty(infoCard.getCity())
                                && !DateUtils.isEmpty(infoCard.getCountry())
                                && !DateUtils.isEmpty(infoCard.getState())
                                && !DateUtils.isEmpty(infoCard.getPostalCode())
                                && !DateUtils.isEmpty(infoCard.getPhone()));
        Analytics.getInstance().logEventWithParams(
                "Registration",
                ImmutableMap.of("Exit", exitType, "Prefilled",
                        prefilled ? "YES" : "NO", "Product", productName));
        leftPage = true;
    }

    /**
     * An exact, case-sensitive match against two names; productName must not be null.
     */
    private boolean isMamaRoo() {
        return productName.equals("mamaRoo")
                || productName.equals("mamaRoo sleep");
    }

    /**
     * Labels shown for product "35". Entry 0 is a placeholder, and each label's code sits at the
     * same index in modelCodesBreezeGo.
     */
    ArrayList<String> modelNamesBreezeGo =
            new ArrayList<String>(Arrays.asList("Model Number", "1044: breeze GO",
                    "1034: breeze GO", "1045: breeze plus", "1039: breeze plus",
                    "1038: breeze classic", "1028: breeze"));

    /**
     * Codes for modelNamesBreezeGo, used when productId is "35". For example, picking position 3
     * ("1045: breeze plus") registers under "37", and the placeholder at 0 registers under "2".
     */
    ArrayList<String> modelCodesBreezeGo =
            new ArrayList<String>(Arrays.asList("2", "35", "35", "37", "37", "36", "2"));

    /**
     * Labels shown for product "37", with the current product's labels first after the
     * placeholder.
     */
    ArrayList<String> modelNamesBreezePlus =
            new ArrayList<String>(Arrays.asList("Model Number", "1045: breeze plus",
                    "1039: breeze plus", "1044: breeze GO", "1034: breeze GO",
                    "1038: breeze classic", "1028: breeze"));

    /**
     * Codes for modelNamesBreezePlus, used when productId is "37". Keep this aligned entry by entry
     * with that list.
     */
    ArrayList<String> modelCodesBreezePlus =
            new ArrayList<String>(Arrays.asList("2", "37", "37", "35", "35", "36", "2"));
    /**
     * Labels shown for product "36"; position 2 maps to code "2" in the paired list.
     */
    ArrayList<String> modelNamesBreezeClassic =
            new ArrayList<String>(Arrays.asList("Model Number", "1038: breeze classic",
                    "1028: breeze", "1044: breeze GO", "1034: breeze GO", "1045: breeze plus",
                    "1039: breeze plus"));

    /**
     * Codes for modelNamesBreezeClassic, used when productId is "36". Keep this aligned entry by entry
     * with that list.
     */
    ArrayList<String> modelCodesBreezeClassic =
            new ArrayList<String>(Arrays.asList("2", "36", "2", "35", "35", "37", "37"));
    /**
     * Default labels, shown for product "2"; both position 0 and position 1 map to code "2".
     */
    ArrayList<String> modelNamesBreeze =
            new ArrayList<String>(Arrays.asList("Model Number", "1028: breeze",
                    "1044: breeze GO", "1034: breeze GO", "1045: breeze plus",
                    "1039: breeze plus", "1038: breeze classic"));
    /**
     * Codes for modelNamesBreeze, used for every other product that needs a model number ("2").
     * Keep this aligned entry by entry with that list.
     */
    ArrayList<String> modelCodesBreeze =
            new ArrayList<String>(Arrays.asList("2", "2", "35", "35", "37", "37", "36"));

}
