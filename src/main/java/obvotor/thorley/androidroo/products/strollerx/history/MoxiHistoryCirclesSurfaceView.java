/*
 * A custom View that keeps a list of trip circles in memory and draws them left to right, starting
 * a new fixed-height row when the next circle would pass the view's width. Callers fill the list
 * with clearCircles and addCircle, and each change invalidates the view so onDraw repaints the
 * whole list. Every circle's size and colour come from its trip type.
 */
package obvotor.thorley.androidroo.products.strollerx.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.common.UiUtils;
import moxi.data.history.stroller.model.trips.circles.HistoryCircle;
import obvotor.thorley.com.androidroo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the stroller's trips as circles, in the order they were added, row by row: a jaunt small,
 * an outing larger, an adventure largest, each in its own colour.
 */
public class MoxiHistoryCirclesSurfaceView extends View {
   private final List<HistoryCircle> circles = new ArrayList<>();
   private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

   public MoxiHistoryCirclesSurfaceView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void initialize() {
      clearCircles();
   }

   public void clearCircles() {
      circles.clear();
      invalidate();
   }

   public void addCircle(HistoryCircle circle) {
      circles.add(circle);
      invalidate();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      int gap = UiUtils.dpToPx(getContext(), 6);
      int rowHeight = UiUtils.dpToPx(getContext(), 48);
      float x = gap;
      float y = gap;
      for (HistoryCircle circle : circles) {
         int radius;
         int color;
         switch (circle.getTripType()) {
            case ADVENTURE:
               radius = UiUtils.dpToPx(getContext(), 22);
               color = R.color.moxi_adventure_color;
               break;
            case OUTING:
               radius = UiUtils.dpToPx(getContext(), 16);
               color = R.color.moxi_outing_color;
               break;
            // Any type other than adventure or outing, jaunts included, gets the smallest circle.
            default:
               radius = UiUtils.dpToPx(getContext(), 10);
               color = R.color.moxi_jaunt_color;
               break;
         }
         // The row wraps when the circle would cross the right edge; the x > gap test keeps a
         // circle wider than the view at the start of its row instead of leaving an empty row
         // above it.
         if (x + 2 * radius > getWidth() && x > gap) {
            x = gap;
            y += rowHeight;
         }
         paint.setColor(getResources().getColor(color));
         canvas.drawCircle(x + radius, y + rowHeight / 2f, radius, paint);
         // With gap 6 and radius 10 in pixels, the first circle is centred at x 16 and the next
         // one starts at x 32.
         x += 2 * radius + gap;
      }
   }
}
