/*
 * A TextView set to the regular font asset through TypefaceCache, with a helper that limits it to
 * one ellipsized line.
 */
package obvotor.thorley.androidroo.views.generic;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.common.TypefaceCache;

/**
 * A TextView in the app's own font.
 */
public class ObvoTorTextView extends TextView {

   public ObvoTorTextView(Context context) {
      // Passes null attributes, so a view made in code gets the same font as one inflated from a
      // layout.
      this(context, null);
   }

   public ObvoTorTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Typeface typeface = TypefaceCache.loadTypeface("fonts/CenturyGothicStd.ttf", context, Typeface.NORMAL, false);
      if (typeface != null) {
         setTypeface(typeface);
      }
   }

   /** Keeps a one-line text on its line, cut with an ellipsis when it is too long. */
   public void applySingleLineLayout() {
      setMaxLines(1);
      setEllipsize(TextUtils.TruncateAt.END);
   }
}
