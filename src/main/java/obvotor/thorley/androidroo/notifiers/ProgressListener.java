/*
 * A single callback that receives the integer progress chosen on a snapping slider.
 */
package obvotor.thorley.androidroo.notifiers;

/** Told the level a snapping slider was released at. */
public interface ProgressListener {
   void onProgressChanged(int progress);
}
