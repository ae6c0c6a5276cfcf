/*
 * Draws a battery icon. A white outline with a small tip on the right is filled from the left in
 * proportion to the stored level. The fill is the warning colour at 20 % or less and the jaunt
 * colour above. setBatteryLevel stores the level and asks for a redraw.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import obvotor.thorley.com.androidroo.R;

/**
 * Battery gauge: an outline filled to the stroller's battery percentage, in the warning colour at
 * 20 % and below.
 */
public class MoxiBatteryView extends View {
   private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private int batteryLevel;

   public MoxiBatteryView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setBatteryLevel(int percent) {
      // The level is clamped to 0–100: 150 becomes 100 and -5 becomes 0.
      batteryLevel = Math.max(0, Math.min(100, percent));
      invalidate();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      float stroke = 3;
      // The tip takes a tenth of the width: for a width of 100, tip is 10 and the body ends at
      // right = 90.
      float tip = getWidth() / 10f;
      float right = getWidth() - tip;
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(stroke);
      paint.setColor(getResources().getColor(R.color.white));
      canvas.drawRect(stroke, stroke, right - stroke, getHeight() - stroke, paint);
      paint.setStyle(Paint.Style.FILL);
      // The tip is drawn filled, over the middle third of the height, still in white.
      canvas.drawRect(right, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, paint);
      paint.setColor(getResources().getColor(batteryLevel <= 20
            ? R.color.moxi_warning_gradient_start : R.color.moxi_jaunt_color));
      // The fill is the body's inner width times the level. For width 100 and 50 %, inner = 90 −
      // 12 = 78, and the fill runs from 6 to 45.
      float inner = right - 4 * stroke;
      canvas.drawRect(2 * stroke, 2 * stroke, 2 * stroke + inner * batteryLevel / 100f, getHeight() - 2 * stroke, paint);
   }
}
