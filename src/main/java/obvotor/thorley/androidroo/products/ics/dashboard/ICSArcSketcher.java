/*
 * Turns dial angles into Android Paths and sizes. Android measures arc angles clockwise from 3
 * o'clock, so each counter-clockwise angle is negated. Every radius comes from viewWidth, which is
 * 0 until setViewWidth runs, so that call must come first. The edge sketches record the arc's
 * extent in lastExtent, which sketchCenterPath and getTextBias then reuse. For that reason the arc
 * must be sketched before its centre path or text bias is asked for.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Ring geometry of the dial, inside a square of side viewWidth: the band between the bevel
 * (strokeWidth wide) and the safety-check disc. Angles are degrees counter-clockwise from 3 o'clock;
 * an arc's thickness is the gap, in tenths of a degree, left at each of its ends.
 */
public class ICSArcSketcher {
    private final int strokeWidth;
    private int viewWidth;
    /**
     * The extent of the most recent arc; it stays at 60 until an arc is sketched.
     */
    private float lastExtent = 60;

    public ICSArcSketcher(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    private float outerRadius() {
        // With viewWidth 1000 and strokeWidth 20, the outer radius is 480.
        return viewWidth / 2f - strokeWidth;
    }

    private float innerRadius() {
        // With the same numbers, the inner radius is 210 + 10 = 220, so the band is 260 wide.
        return viewWidth * 0.21f + strokeWidth / 2f;
    }

    private RectF oval(float radius) {
        float c = viewWidth / 2f;
        return new RectF(c - radius, c - radius, c + radius, c + radius);
    }

    /** Outer edge of the arc, clockwise on screen from start to end. */
    public Path sketchArc(int start, int end, int thickness) {
        float gap = thickness / 10f;
        // The double modulo keeps the extent in 0 to 359 even across 0°: start 30 and end 330 give
        // (-300 % 360 + 360) % 360 = 60.
        lastExtent = ((start - end) % 360 + 360) % 360;
        Path path = new Path();
        // For start 210, end 150 and thickness 20, the gap is 2, so the arc starts at screen angle
        // -208 and sweeps 56 degrees clockwise.
        path.addArc(oval(outerRadius()), -(start - gap), lastExtent - 2 * gap);
        return path;
    }

    /** The same edge run the other way, so labels on the lower half read left to right. */
    public Path sketchMirroredArc(int start, int end, int thickness) {
        float gap = thickness / 10f;
        lastExtent = ((start - end) % 360 + 360) % 360;
        Path path = new Path();
        // The arc starts at the end angle and sweeps negatively: end 270 with a gap of 2 starts at
        // -272 and sweeps -56. The true flag opens a new contour.
        path.arcTo(oval(outerRadius()), -(end + gap), -(lastExtent - 2 * gap), true);
        return path;
    }

    /** Middle line of the band for the arc last sketched; stroked getArcWidth() wide it fills it. */
    public Path sketchCenterPath(int startAngle, int thickness) {
        float gap = thickness / 10f;
        Path path = new Path();
        // The centre line uses the mean radius, (480 + 220) / 2 = 350 in the example, and starts
        // at the same angle as the edge.
        path.addArc(oval((outerRadius() + innerRadius()) / 2f), -(startAngle - gap), lastExtent - 2 * gap);
        return path;
    }

    public float getArcWidth() {
        return outerRadius() - innerRadius();
    }

    /** Scaled length of the last arc's edge; the label is centred along it. */
    public float getTextBias(float thickness) {
        // Subtracting thickness / 5 removes both end gaps: 60° with thickness 20 on radius 480
        // gives π·480·56/180 ≈ 469.1, and the result is ×1.125 ≈ 527.8.
        float length = (float) (Math.PI * outerRadius() * (lastExtent - thickness / 5f) / 180f);
        return length * 2.25f / 2f;
    }
}
