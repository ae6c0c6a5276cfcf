/*
 * Shared factory for the remote's button animations. Each method picks one drawable for the given
 * type and wraps it in an FmFrameSequenceAnimation, so every animation built here has a single
 * frame and start only shows it. The shorter-named methods call the create methods.
 */
package obvotor.thorley.androidroo.core.animations;

import android.widget.ImageButton;

import obvotor.thorley.com.androidroo.R;

/**
 * Builds the frame animations of the remote's motion, sound and vibration buttons, by type
 * (motion and sound types 1 to 5).
 */
public class ObvoTorAnimationPlayer {
   /**
    * Created on the first getInstance call and reused after that.
    */
   private static ObvoTorAnimationPlayer instance;

   private static final int[] MOTION_FRAMES = {
      R.drawable.car_ride_button_on, R.drawable.kangaroo_button_on, R.drawable.tree_swing_button_on,
      R.drawable.rock_a_bye_button_on, R.drawable.wave_button_on};
   private static final int[] SOUND_FRAMES = {
      R.drawable.rain_button_on, R.drawable.fan_button_on, R.drawable.ocean_button_on,
      R.drawable.heart_button_on, R.drawable.mp3_button_on};

   public static ObvoTorAnimationPlayer getInstance() {
      if (instance == null) {
         instance = new ObvoTorAnimationPlayer();
      }
      return instance;
   }

   private static int frameFor(int[] frames, int type) {
      // Clamps the type to at most the array length, subtracts 1 and floors the result at 0: type
      // 3 gives index 2, type 9 gives the last index, 4, and type 0 or below gives index 0.
      return frames[Math.max(0, Math.min(type, frames.length) - 1)];
   }

   public FmFrameSequenceAnimation createMotionAnimation(int motionType, ImageButton button) {
      return new FmFrameSequenceAnimation(button, frameFor(MOTION_FRAMES, motionType));
   }

   public FmFrameSequenceAnimation motionAnimation(int motionType, ImageButton button) {
      return createMotionAnimation(motionType, button);
   }

   public FmFrameSequenceAnimation createSoundAnimation(int soundType, ImageButton button) {
      return new FmFrameSequenceAnimation(button, frameFor(SOUND_FRAMES, soundType));
   }

   public FmFrameSequenceAnimation soundAnimation(int soundType, ImageButton button) {
      return createSoundAnimation(soundType, button);
   }

   public FmFrameSequenceAnimation vibrationAnimation(ImageButton button) {
      // Vibration has one drawable and takes no type.
      return new FmFrameSequenceAnimation(button, R.drawable.vibration_button_on);
   }
}
