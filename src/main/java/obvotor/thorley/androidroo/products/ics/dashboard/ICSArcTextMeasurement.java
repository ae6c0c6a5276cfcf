/*
 * Precomputes per-character advances for drawing a label one glyph at a time. Each entry is the
 * previous character's measured width plus a spacing from UiUtils.dpToPx for 4, and the total
 * width is the sum of the entries. ICSClickableArc uses the advances and the total to place
 * characters along its arc path, and getStartOffset for their distance from the path.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import app.common.UiUtils;

import android.content.Context;
import android.graphics.Paint;


public class ICSArcTextMeasurement {
    private final String text;
    private final Context context;
    private final Paint paint;
    private float[] charOffsets;
    private float textWidth;
    private float spacing = 4;
    private float scale = 1;

    public ICSArcTextMeasurement(String text, Context context, Paint paint) {
        this.text = text;
        this.context = context;
        this.paint = paint;
        // For "AB" the offsets are [0, w(A) + s] and textWidth is w(A) + s, so the last
        // character's own width is never counted. Empty text gives an empty array and a width of
        // 0.
        charOffsets = new float[this.text.length()];
        if (this.text.length() > 0) {
            char[] textArray = this.text.toCharArray();
            float letterSpacing = UiUtils.dpToPx(this.context, (int) spacing);
            textWidth = 0;
            charOffsets[0] = 0;
            for (int i = 1; i < this.text.length(); i++) {
                charOffsets[i] = paint.measureText(String.valueOf(textArray[i - 1])) + letterSpacing;
                textWidth += charOffsets[i];
            }
        }
    }

    /**
     * scale is 1 here, so the base offset is 0 and this returns 0.65 * arcWidth.
     */
    public float getStartOffset(float arcWidth) {
        return (arcWidth * 0.65f) * scale - getBaseOffset(arcWidth);
    }

    public float[] getCharOffsets() {
        return charOffsets;
    }

    public float getTextWidth() {
        return textWidth;
    }

    public float getBaseOffset(float arcWidth) {
        return (arcWidth * 0.25f) * (1 - scale);
    }
}
