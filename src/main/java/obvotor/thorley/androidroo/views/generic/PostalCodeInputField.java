/*
 * A NameInputField fixed to a postal code pattern.
 */
package obvotor.thorley.androidroo.views.generic;

import android.app.Activity;

import obvotor.thorley.androidroo.views.NameChangeListener;

/**
 * Canadian postal code, such as "K1A 0B1" (the space or dash is optional).
 */
public class PostalCodeInputField extends NameInputField {
   public PostalCodeInputField(Activity activity, int id, boolean optional, NameChangeListener listener) {
      // Letters match in either case and the text is trimmed first, so " k1a-0b1 " passes, while
      // "K1A  0B1" with two spaces fails.
      super(activity, id, "^[A-Za-z]\\d[A-Za-z][ -]?\\d[A-Za-z]\\d$", optional, listener, false);
   }
}
