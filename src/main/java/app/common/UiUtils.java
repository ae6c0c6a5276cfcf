package app.common;

import android.content.Context;
import android.util.TypedValue;

/**
 * Small view helpers shared by the screens: unit conversions.
 */
public class UiUtils {

   /** Density-independent pixels to whole screen pixels. */
   public static int dpToPx(Context context, float dp) {
      return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
   }

   /** Screen pixels to scaled pixels, the unit TextView.setTextSize(float) takes. */
   public static float pxToSp(Context context, float px) {
      return px / context.getResources().getDisplayMetrics().scaledDensity;
   }
}
