/*
 * Draws a circle in the light product color with a flat oval shadow under it, both sized from the
 * view's current width and height with a 20 pixel inset.
 */
package obvotor.thorley.androidroo.products.strollerx.welcome;

import app.common.UiUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import obvotor.thorley.com.androidroo.R;

public class MoxiWelcomeTripCircleView extends View {
    public MoxiWelcomeTripCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int padding = 20;
        Rect boundingBox = new Rect(padding, padding, getWidth() - padding, getHeight() - padding);
        // The shadow starts at width / 4.5 plus 3 dp and ends at width minus 20, in a 3 dp band
        // just below the circle's box. With width 450 it starts 100 pixels plus 3 dp from the left
        // and ends at 430.
        float x = getWidth() / 4.5F + UiUtils.dpToPx(getContext(), 3);
        RectF shadowBox = new RectF(x, boundingBox.bottom, getWidth() - padding, boundingBox.bottom + UiUtils.dpToPx(getContext(), 3));
        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(getResources().getColor(R.color.moxi_shadow_color));
        shadowPaint.setStyle(Paint.Style.FILL);
        canvas.drawOval(shadowBox, shadowPaint);

        x = boundingBox.centerX();
        float y = boundingBox.centerY();
        // height() / 2 is integer division, so an odd box height of 61 gives a radius of 30. The
        // radius comes from the height only, so on a view wider than tall the circle touches just
        // the top and bottom of the box.
        float radius = (float) (boundingBox.height() / 2);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.moxi_light_product_color));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, radius, paint);

    }
}
