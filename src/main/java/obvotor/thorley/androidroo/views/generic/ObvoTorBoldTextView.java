/*
 * A TextView that loads the bold font asset through TypefaceCache in its constructor.
 */
package obvotor.thorley.androidroo.views.generic;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import app.common.TypefaceCache;

/**
 * A TextView in the app's bold font.
 */
public class ObvoTorBoldTextView extends TextView {
   public ObvoTorBoldTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Typeface typeface = TypefaceCache.loadTypeface("fonts/CenturyGothicStd-Bold.ttf", context, Typeface.BOLD, false);
      // When loading returns null, the view keeps its default typeface.
      if (typeface != null) {
         setTypeface(typeface);
      }
   }
}
