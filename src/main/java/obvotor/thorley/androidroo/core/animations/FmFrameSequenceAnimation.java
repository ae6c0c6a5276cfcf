/*
 * Cycles an image button through frames on the main thread. start shows the first frame and, when
 * there is more than one frame, posts nextFrame, which advances, wraps and reposts itself; stop
 * removes it. The delay is 600 ms divided by the level, so level 3 gives 200 ms per frame, and a
 * level of 0 or below counts as 1.
 */
package obvotor.thorley.androidroo.core.animations;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;

/**
 * Shows a sequence of frames on a button while running; a higher level (the device's speed)
 * shows them faster.
 */
public class FmFrameSequenceAnimation {
   private static final long BASE_FRAME_MS = 600;

   private final ImageButton button;
   private final int[] frames;
   /**
    * Bound to the main looper, so frame changes reach the button on the UI thread.
    */
   private final Handler handler = new Handler(Looper.getMainLooper());
   private int level = 1;
   private int frame;
   private boolean running;

   private final Runnable nextFrame = new Runnable() {
      @Override
      public void run() {
         frame = (frame + 1) % frames.length;
         button.setImageResource(frames[frame]);
         // The level is read on every post, so calling setLevel while running takes effect from
         // the next frame on.
         handler.postDelayed(this, BASE_FRAME_MS / Math.max(level, 1));
      }
   };

   public FmFrameSequenceAnimation(ImageButton button, int... frames) {
      this.button = button;
      this.frames = frames;
   }

   public void start() {
      // A second start while running is ignored; after stop, start begins again at frame 0.
      if (!running) {
         running = true;
         frame = 0;
         button.setImageResource(frames[0]);
         if (frames.length > 1) {
            handler.postDelayed(nextFrame, BASE_FRAME_MS / Math.max(level, 1));
         }
      }
   }

   public void stop() {
      running = false;
      handler.removeCallbacks(nextFrame);
   }

   public void setLevel(int level) {
      this.level = level;
   }

   public void setSpeed(int speed) {
      setLevel(speed);
   }
}
