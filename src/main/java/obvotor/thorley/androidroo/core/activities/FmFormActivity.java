/*
 * Base form screen that product and account forms build on. Subclasses supply the action button,
 * submit button, date field and data reload by overriding hooks that return null or do nothing
 * here. On each start it reads the product name from the intent and reloads data. Fields collected
 * into formFields drive two checks: onNameChanged enables or disables the action button, and
 * checkAllFieldsValid validates the fields and submits. formFields must be assigned before
 * bindOptions or checkAllFieldsValid runs; onNameChanged alone tolerates null.
 */
package obvotor.thorley.androidroo.core.activities;

import org.joda.time.DateTime;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import app.common.DateUtils;
import app.common.ProductBase;

import obvotor.thorley.androidroo.views.FormField;
import obvotor.thorley.androidroo.views.NameChangeListener;
import obvotor.thorley.androidroo.views.generic.FmButton;
import obvotor.thorley.com.androidroo.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FmFormActivity extends MamaRooPuppetMasterActivity implements NameChangeListener {

  /**
   * Read from the "productName" extra in readProductExtras and used to tint buttons.
   */
  protected String productName;
  protected String productId;
  /**
   * Holds only fields added through bindOptions with no summary; both validation and completeness
   * checks iterate this list.
   */
  protected List<FormField> formFields;

  protected DatePickerDialog datePickerDialog;

  /**
   * With no summary, each field i gets values[i] and joins formFields, so values must be at
   * least as long as fields. With a summary, the text is shown and the fields are disabled but not
   * collected.
   */
  protected void bindOptions(String summary, TextView summaryView, FormField[] fields, String[] values, View summaryRow) {
    if (summary == null || summary.isEmpty()) {
      for (int i = 0; i < fields.length; i++) {
        FormField field = fields[i];
        String value = values[i];

        field.setValue(value);
        formFields.add(field);
      }
      summaryRow.setVisibility(View.GONE);
    } else {
      summaryView.setText(summary);
      for (FormField field : fields) {
        field.disable();
      }
    }
  }

  /**
   * Returns null here, so disableActionButton and enableActionButton need an override that returns
   * a real button.
   */
  protected FmButton getActionButton() {
    return null;
  }

  protected FormField getDateField() {
    return null;
  }

  protected void disableActionButton() {
    getActionButton().setBackgroundResource(R.drawable.disabled_button_background);
    getActionButton().setTextColor(getResources().getColor(R.color.black));
    getActionButton().setEnabled(false);
  }

  protected void enableActionButton() {
    getActionButton().setTextColor(getResources().getColor(R.color.white));
    getActionButton().applyProductColor(productName);
    getActionButton().setEnabled(true);
  }

  public void readProductExtras() {
    productName = getIntent().getStringExtra("productName");
    // The product id is resolved from the name through ProductBase on every call, so it changes
    // whenever the intent's name changes.
    productId = ProductBase.fromName(productName).getProductId();
  }

  protected boolean shouldRefreshOnResult() {
    return true;
  }

  protected void refreshData() {
    // Subclasses override this to reload their data.
  }

  protected void updateButtonVisibility() {
    if (isButtonVisible()) {
      getSubmitButton().setTextColorToProductColor(productName);
      getSubmitButton().setVisibility(View.VISIBLE);
    } else {
      getSubmitButton().setVisibility(View.GONE);
    }
  }

  protected boolean isButtonVisible() {
    return true;
  }

  protected boolean isReadyToSubmit() {
    return true;
  }

  public void checkAllFieldsValid() {
    boolean allValid = true;

    // The loop does not stop at the first failure, so validate runs on every field, not just up to
    // the first invalid one.
    for (FormField field : formFields) {
      if (!field.validate()) {
        allValid = false;
      }
    }

    onValidationChanged(allValid);
  }

  // Hook for subclasses; receives whether every field passed validation and submits the form.
  protected void onValidationChanged(boolean valid) {
    if (valid) {
      markConnectAllowed();
    }
    // Called whether or not validation passed; markConnectAllowed runs first and only when every
    // field is valid.
    submitForm(valid);
  }

  protected void submitForm(boolean submit) {
  }

  public void markConnectAllowed() {
  }

  public void editAboutMe(View view) {
    // Request code 1 is the one onActivityResult checks to decide whether to reload.
    startActivityForResult(new Intent(this, ObvoTorEditAboutMeActivity.class), 1);
  }

  protected FmButton getSubmitButton() {
    return null;
  }

  @Override
  public void onNameChanged() {
    // Stays null until a subclass assigns it, and name changes can arrive before that.
    if (formFields == null) {
      return;
    }
    for (FormField field : formFields) {
      // Any incomplete field disables the button at once; isReadyToSubmit is consulted only when
      // every field is complete.
      if (!field.isComplete()) {
        disableActionButton();
        return;
      }
    }
    if (isReadyToSubmit()) {
      enableActionButton();
    } else {
      disableActionButton();
    }
  }




  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only results from editAboutMe with RESULT_OK trigger a reload, and only if
    // shouldRefreshOnResult allows it.
    if (requestCode == 1) {
      if(resultCode == RESULT_OK) {
        if (shouldRefreshOnResult()) {
          refreshData();
        }
      }
    }
  }

  @Override protected void onStart() {
    super.onStart();
    // The product extras are read before refreshData, so subclasses can use productName and
    // productId while reloading.
    readProductExtras();
    refreshData();
  }

  public void showDatePicker(View view) {
    // The dialog opens on today's date from the device calendar.
    final Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    datePickerDialog =
        new DatePickerDialog(FmFormActivity.this, new DatePickerDialog.OnDateSetListener() {
          @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // The picker's month is zero-based but Joda's is one-based, so picking January gives
            // month 0 and becomes DateTime month 1, at midnight.
            DateTime selected = new DateTime(
                year, month + 1,
                dayOfMonth,
                0, 0);
            Date date = selected.toDate();

            getDateField().setValue(DateUtils.formatTime(date.getTime(), "MM-dd-yyyy"));
          }
        }, year, month, day);
    datePickerDialog.show();
  }

  public void validateRequiredFields(View v) {
    checkAllFieldsValid();
  }
}
