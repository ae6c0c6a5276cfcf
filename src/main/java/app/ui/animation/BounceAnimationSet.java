/*
 * A short pulse that starts after 800 ms: it scales up to 110% over 150 ms and scales to 90% from
 * 100 ms to 200 ms. An identity scale then runs from 200 ms to 300 ms. All three steps share one
 * accelerate-decelerate interpolator.
 */
package app.ui.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class BounceAnimationSet extends AnimationSet {

    public BounceAnimationSet(boolean shareInterpolator) {
        super(shareInterpolator);

        ScaleAnimation in = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, 0.5f, 0.5f);
        in.setDuration(150);
        ScaleAnimation out = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, 0.5f, 0.5f);
        out.setStartOffset(100);
        out.setDuration(100);
        ScaleAnimation step = new ScaleAnimation(1f, 1f, 1f, 1f, 0.5f, 0.5f);
        step.setStartOffset(200);
        step.setDuration(100);
        setInterpolator(new AccelerateDecelerateInterpolator());
        setStartOffset(800);
        for (ScaleAnimation a : new ScaleAnimation[]{in, out, step}) {
            addAnimation(a);
        }
    }
}
