/*
 * Delegating defaults: startAnimation calls onPlay and stopAnimation calls onPause, while onPlay
 * and onPause do nothing by default. An implementer overrides whichever pair it uses.
 */
package obvotor.thorley.androidroo.notifiers;

/**
 * An item that animates while it is on. The host calls startAnimation/stopAnimation; items of the
 * views/controls set implement them as onPlay/onPause.
 */
public interface ItemToggleListener {
   default void startAnimation() {
      onPlay();
   }

   default void stopAnimation() {
      onPause();
   }

   /**
    * Doing nothing here makes startAnimation a no-op unless onPlay is overridden.
    */
   default void onPlay() {
   }

   default void onPause() {
   }
}
