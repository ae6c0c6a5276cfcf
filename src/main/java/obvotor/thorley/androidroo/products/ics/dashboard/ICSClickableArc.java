/*
 * Models one clickable ring segment: its angles, thickness and label come from its settings, while
 * its dashboard state and button state pick the text, fill and stroke colors ICSArcReactorView
 * reads when drawing. The label is placed one character at a time along a path using offsets
 * precomputed by ICSArcTextMeasurement. isAngleWithin is the hit test for taps, and a pressed arc
 * takes its color from ICSDashboardResourceLookup.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import app.common.UiUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;


import obvotor.thorley.com.androidroo.R;

public class ICSClickableArc {
    protected final ICSArcTextMeasurement textMeasurement;
    protected ICSClickableArcSettings settings;
    protected int color = Color.BLACK;
    protected Context context;
    protected ICSDashboardStates state = ICSDashboardStates.NORMAL;
    /**
     * Starts null, which every color method treats like DEFAULT because they only test for
     * PRESSED.
     */
    protected ButtonStates buttonState;
    protected boolean mirrored;
    protected Paint textPaint;

    public ICSClickableArc(Context context, ICSClickableArcSettings settings, boolean mirrored) {
        this.settings = settings;
        this.context = context;
        this.mirrored = mirrored;

        color = context.getResources().getColor(R.color.car_seat_inactive_text_color);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(UiUtils.dpToPx(this.context, 11));
        textPaint.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/CenturyGothicStd-Bold.ttf"));
        textPaint.setLinearText(false);

        // Created last because it measures with textPaint, whose size and typeface set above
        // change the widths; state is NORMAL at this point, so the paint is white.
        textMeasurement = new ICSArcTextMeasurement(settings.getText(), context, getTextPaint());
    }

    public void drawText(Canvas canvas, Path path, float arcWidth, float biasOffset) {
        char[] charArray = getText().toCharArray();
        float startOffset = textMeasurement.getStartOffset(arcWidth);
        // Mirrored arcs flip the distance from the path and shift it by a quarter of the arc
        // width: arcWidth 40 gives 26, then -26 + 10 = -16.
        if (mirrored) {
            startOffset = -startOffset;
            startOffset += 0.25f * arcWidth;
        }
        // Character i is drawn at a running offset increased by charOffsets[i], starting at
        // (biasOffset - textWidth) / 2.25; bias 100 and width 55 start at 20.
        float offset = (biasOffset - textMeasurement.getTextWidth()) / 2.25f;
        for (int i = 0; i < charArray.length; i++) {
            float[] charOffsets = textMeasurement.getCharOffsets();
            offset += charOffsets[i];
            canvas.drawTextOnPath(String.valueOf(charArray[i]), path, offset, startOffset, getTextPaint());
        }
    }

    /**
     * Recolors the one shared paint on every call, so the returned paint matches the state at call
     * time.
     */
    public Paint getTextPaint() {
        int textColorResource = R.color.car_seat_product_color;
        switch (state) {
            case NORMAL:
            case ERROR:
            case WARNING:
                textColorResource = R.color.white;
                break;
            case DISABLED:
                textColorResource = R.color.car_seat_inactive_text_color;
                break;
            default:
                break;
        }
        textPaint.setColor(this.context.getResources().getColor(textColorResource));
        return textPaint;
    }

    public int getFillColor() {
        int color;
        if (buttonState == ButtonStates.PRESSED) {
            color = getStateColor();
        } else {
            int colorResource;
            switch (state) {
                case DISABLED:
                    colorResource = R.color.car_seat_disabled_background_color;
                    break;
                case NORMAL:
                case ERROR:
                case WARNING:
                    colorResource = R.color.car_seat_inactive_background_color;
                    break;
                default:
                    colorResource = R.color.car_seat_product_color;
                    break;
            }
            color = context.getResources().getColor(colorResource);
        }
        return color;
    }

    public boolean isAngleWithin(float angle) {
        // Bounds are strict in both branches. With start below end, such as 30 and 330, hits are
        // angles under 30 or over 330; with start above end, such as 90 and 30, hits lie strictly
        // between them.
        boolean arcIsClockwise = getStartAngle() - getEndAngle() < 0;

        if (arcIsClockwise) {
            return angle < getStartAngle() || angle > getEndAngle();
        } else {
            return getStartAngle() > angle && getEndAngle() < angle;
        }
    }

    public void setState(ICSDashboardStates state) {
        this.state = state;

    }

    public int getStateColor() {
        return ICSDashboardResourceLookup.colorFor(context, state);
    }

    public int getEndAngle() {
        return settings.getEndAngle();
    }

    /**
     * An unpressed arc uses the inactive text color loaded in the constructor, not the initial
     * black.
     */
    public int getStrokeColor() {
        if (buttonState == ButtonStates.PRESSED) {
            return getStateColor();
        } else {
            return color;
        }
    }

    public ICSClickableArcSettings getSettings() {
        return settings;
    }

    public int getStartAngle() {
        return settings.getStartAngle();
    }

    public ICSDashboardStates getState() {
        return state;
    }

    public int getThickness() {
        return settings.getThickness();
    }

    public String getText() {
        return settings.getText();
    }

    public boolean isMirrored() {
        return mirrored;
    }

    protected enum ButtonStates {DEFAULT, PRESSED}
}
