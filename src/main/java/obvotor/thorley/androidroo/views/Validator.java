/*
 * Supplies the isValid check that FormField and its implementations build on.
 */
package obvotor.thorley.androidroo.views;

/**
 * Something a form can check without changing what the user sees.
 */
public interface Validator {
   boolean isValid();
}
