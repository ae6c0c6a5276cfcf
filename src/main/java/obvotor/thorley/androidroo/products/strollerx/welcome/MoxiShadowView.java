/*
 * Draws a filled, anti-aliased oval in the shadow color, inset 5 pixels from each edge of the
 * view.
 */
package obvotor.thorley.androidroo.products.strollerx.welcome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import obvotor.thorley.com.androidroo.R;

public class MoxiShadowView extends View {

    public MoxiShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int padding = 5;
        // The inset is in raw pixels, not dp. For a 100 by 40 view the oval spans (5, 5) to (95,
        // 35), and on denser screens the inset is a smaller share of the view.
        RectF rect = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(getResources().getColor(R.color.moxi_shadow_color));
        shadowPaint.setStyle(Paint.Style.FILL);
        canvas.drawOval(rect, shadowPaint);
    }
}
