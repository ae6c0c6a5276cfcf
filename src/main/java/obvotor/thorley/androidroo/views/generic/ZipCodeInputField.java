/*
 * A NameInputField fixed to a ZIP code pattern.
 */
package obvotor.thorley.androidroo.views.generic;

import android.app.Activity;

import obvotor.thorley.androidroo.views.NameChangeListener;

/**
 * US ZIP code: five digits, optionally followed by a dash and four more.
 */
public class ZipCodeInputField extends NameInputField {
   public ZipCodeInputField(Activity activity, int id, boolean optional, NameChangeListener listener) {
      // "12345-6789" passes, but "123456789" fails, because the dash is required before the extra
      // four digits.
      super(activity, id, "^\\d{5}(-\\d{4})?$", optional, listener, false);
   }
}
