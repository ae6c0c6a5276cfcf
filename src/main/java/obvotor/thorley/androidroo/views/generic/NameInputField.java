/*
 * Wraps one EditText as a FormField. It finds the EditText under the given view id, reads and
 * checks its trimmed text, and swaps its background to show or clear an error. A text watcher
 * links typing to the rest: once an error is shown, each edit checks the field again, and every
 * edit tells the listener. Hiding the container makes the field pass and clears any error.
 */
package obvotor.thorley.androidroo.views.generic;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import obvotor.thorley.androidroo.views.FormField;
import obvotor.thorley.androidroo.views.NameChangeListener;
import obvotor.thorley.com.androidroo.R;

import java.util.regex.Pattern;

/**
 * Form field over an EditText of the activity's layout. The id names the EditText itself or a
 * container holding one. An optional field passes when empty; otherwise the text must match the
 * pattern, or be non-empty when there is none. A hidden field always passes.
 */
public class NameInputField implements FormField {
   protected final View container;
   protected final EditText editText;
   protected final Pattern pattern;
   protected boolean optional;
   protected boolean visible = true;
   /**
    * The EditText's own background, kept so that clearing an error restores it exactly.
    */
   private final Drawable background;
   /**
    * Set only by showError; while it is true, the watcher validates the field again on every edit.
    */
   private boolean errorShown;

   public NameInputField(Activity activity, int id, boolean optional, NameChangeListener listener) {
      this(activity, id, null, optional, listener, false);
   }

   /**
    * The field this constructor builds is never optional.
    */
   public NameInputField(Activity activity, int id, String regex, NameChangeListener listener, boolean unused) {
      this(activity, id, regex, false, listener, unused);
   }

   public NameInputField(Activity activity, int id, String regex, boolean optional,
                         final NameChangeListener listener, boolean unused) {
      // The id must name an EditText or a view holding one; hide and show toggle this container,
      // not just the EditText.
      this.container = activity.findViewById(id);
      this.editText = findEditText(container);
      this.pattern = (regex == null) ? null : Pattern.compile(regex);
      this.optional = optional;
      this.background = editText.getBackground();
      editText.addTextChangedListener(new TextWatcher() {
         @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override public void afterTextChanged(Editable s) {
            // A field showing its error is checked again as the user corrects it.
            if (errorShown) {
               validate();
            }
            if (listener != null) {
               listener.onNameChanged();
            }
         }
      });
   }

   /**
    * Searches depth-first in child order and returns the first EditText found, or null when there
    * is none.
    */
   private static EditText findEditText(View view) {
      if (view instanceof EditText) {
         return (EditText) view;
      }
      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup) view;
         for (int i = 0; i < group.getChildCount(); i++) {
            EditText found = findEditText(group.getChildAt(i));
            if (found != null) {
               return found;
            }
         }
      }
      return null;
   }

   @Override public String getValue() {
      // The text is trimmed, so text of only spaces reads as empty.
      return editText.getText().toString().trim();
   }

   @Override public void setValue(String value) {
      editText.setText(value == null ? "" : value);
   }

   public void setText(String text) {
      setValue(text);
   }

   public void setPlaceholder(String hint) {
      editText.setHint(hint);
   }

   /**
    * For example, a visible, required zip field holding " 12345 " reads as "12345" and passes;
    * empty, it fails, unless the field is optional.
    */
   @Override public boolean isValid() {
      if (!visible) {
         return true;
      }
      String value = getValue();
      if (value.isEmpty()) {
         return optional;
      }
      return pattern == null || pattern.matcher(value).matches();
   }

   @Override public boolean validate() {
      boolean valid = isValid();
      showError(!valid);
      return valid;
   }

   @Override public boolean checkSelection() {
      return isValid();
   }

   /**
    * Clearing the error here keeps a hidden field from coming back with a stale error background.
    */
   @Override public void hide() {
      container.setVisibility(View.GONE);
      visible = false;
      clearError();
   }

   /**
    * Showing the field again does not check it; the next validate or edit decides the error state.
    */
   @Override public void show() {
      container.setVisibility(View.VISIBLE);
      visible = true;
   }

   public void markRequired() {
      optional = false;
   }

   public void clearError() {
      showError(false);
   }

   /** Shows the error only while the field is empty. */
   public void showRequiredError() {
      // For a hidden field this only clears the error.
      showError(visible && getValue().isEmpty());
   }

   protected void showError(boolean error) {
      errorShown = error;
      if (error) {
         editText.setBackgroundResource(R.drawable.edit_text_error_background);
      } else {
         editText.setBackground(background);
      }
   }
}
