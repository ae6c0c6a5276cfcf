/*
 * A single callback that receives the integer level chosen on a stepping slider.
 */
package obvotor.thorley.androidroo.notifiers;

/** Told the level a stepping slider was released at. */
public interface LevelListener {
   void onLevelChanged(int level);
}
