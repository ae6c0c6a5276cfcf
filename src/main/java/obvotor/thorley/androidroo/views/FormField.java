/*
 * The contract for a form field's value, checks and visibility. disable and isComplete default to
 * hide and isValid, so an implementation overrides them only when it needs other behaviour.
 */
package obvotor.thorley.androidroo.views;

/**
 * One field of a form: a value, a passive check (isValid) and an active check that shows its
 * error (validate). A hidden field always passes.
 */
public interface FormField extends Validator {
   String getValue();

   void setValue(String value);

   boolean validate();

   boolean checkSelection();

   void hide();

   void show();

   /** A field whose saved value is shown as a summary leaves the form. */
   default void disable() {
      hide();
   }

   /** Whether the field is acceptable as it stands, used to enable a form's button. */
   default boolean isComplete() {
      return isValid();
   }
}
