/*
 * onNameChanged falls through to updateSaveButton, whose default does nothing.
 */
package obvotor.thorley.androidroo.views;

/**
 * Told whenever a form field's text or selection changes. Users override either name.
 */
public interface NameChangeListener {
   default void onNameChanged() {
      updateSaveButton();
   }

   default void updateSaveButton() {
   }
}
