/*
 * Delegating defaults: onActivated calls enable and onDeactivated calls disable. enable and
 * disable are empty, so an implementer only needs to override one of the pairs.
 */
package obvotor.thorley.androidroo.notifiers;

/**
 * Shown or hidden with the lock: onActivated/onDeactivated, or enable/disable in the controls2
 * set, each pair delegating to the other.
 */
public interface VisibilityNotifier {
   default void onActivated() {
      enable();
   }

   default void onDeactivated() {
      disable();
   }

   /**
    * The default does nothing, so an implementer overriding neither name ignores the change.
    */
   default void enable() {
   }

   default void disable() {
   }
}
