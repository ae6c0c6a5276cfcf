/*
 * Draws a circular dashboard: a center disk with a radial gradient colored by the dashboard state,
 * a ring of clickable arc buttons with text along each arc, a progress ring and center image drawn
 * by the safety-check view, and two gradient bevel rings on top. Callers set the arcs with
 * setArcButtons before calling setCheckResult. They then drive the display through startProgress,
 * setCheckResult and the show methods, and each state change goes through setState, which passes
 * it to registered listeners and the safety-check view. The error arc, the warning map and the
 * selected arc are shared between setCheckResult and updateSelectedArc, which picks the center
 * image for a tapped arc.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import app.common.UiUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;


import obvotor.thorley.com.androidroo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the safety-check progress listener methods clearSelection, showVerifiedState and
 * updateSelectedArc, and hands itself to the safety-check view it creates.
 */
public class ICSArcReactorView extends View implements ICSDashboardSafetyCheckProgressListener {
    private ICSDashboardSafetyCheckView safetyCheckView;
    private ICSArcSketcher arcSketcher;
    /**
     * Ring thickness in pixels from UiUtils.dpToPx for 17; it also sizes the arc sketcher and both
     * bevel rings in onDraw.
     */
    private int strokeWidth;
    /**
     * Arc buttons in ring order; setCheckResult reads index 0 for the angle offset and for the
     * first-arc error case.
     */
    private List<ICSClickableArc> arcs = new ArrayList<>();

    private List<ICSStateListener> stateListeners = new ArrayList<>();
    /**
     * Picks the center disk gradient in onDraw.
     */
    private ICSDashboardStates state = ICSDashboardStates.DISABLED;
    /**
     * Error and warnings from the last check; updateSelectedArc reads both to choose the error,
     * warning or normal image for a tapped arc.
     */
    private ICSDashboardErrors error = ICSDashboardErrors.NO_ERROR;
    private Map<ICSClickableArc, ICSDashboardWarnings> warnings = new HashMap<>();

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Arc named as failing by the last setCheckResult, or null; tapping it shows the ERROR state.
     */
    private ICSClickableArc errorArc;

    /**
     * Arc highlighted by the last tap, or null.
     */
    private ICSClickableArc selectedArc;

    public ICSArcReactorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = UiUtils.dpToPx(context, 17);

        arcSketcher = new ICSArcSketcher(strokeWidth);
        // Passes this view twice to the safety-check view; onDraw later hands the progress ring
        // drawing to it.
        safetyCheckView = new ICSDashboardSafetyCheckView(context, this, this);
    }

    /**
     * Only the pressed highlight is dropped; the arc's own state and the errorArc field are left
     * as they are.
     */
    private void resetErrorArcState() {
        if (errorArc != null) {
            errorArc.buttonState = ICSClickableArc.ButtonStates.DEFAULT;
        }
    }

    @Override
    public void clearSelection() {
        // Forgets the tapped arc without redrawing or changing its button state.
        selectedArc = null;
    }

    /**
     * Stores the check result and animates the progress ring either to the failing arc or around
     * the whole ring. It needs a non-empty arc list and a non-null warnings map, because it calls
     * arcs.get(0) and warnings.size().
     */
    public void setCheckResult(ICSClickableArc arcThatErrored, ICSDashboardErrors error, Map<ICSClickableArc, ICSDashboardWarnings> warnings) {
        // Start-angle offset is the first arc's thickness less 5, so a thickness of 20 gives 15.
        int angleOffset = arcs.get(0).getThickness() - 5;

        // Defaults for a check with no failing arc: sweep to 360 degrees, with iterations later
        // raised to arcs.size() so the full duration runs.
        int targetAngle = 360;
        int iterations = arcs.size() - 1;
        this.error = error;
        this.warnings = warnings;
        if (arcThatErrored != null) {
            // Finds the failing arc's index i. Each non-matching arc before it resets both values
            // to 0, so an arc missing from the list ends with angle 0 and iterations 0. With 6
            // arcs and offset 15, index 2 gives 15 + 2 * 60 = 135 degrees and iterations 2.
            for (int i = 0; i < arcs.size(); i++) {
                if (arcs.get(i) == arcThatErrored) {
                    targetAngle = angleOffset + i * Math.round((float) 360 / arcs.size());
                    iterations = i;
                    break;
                } else {
                    iterations = 0;
                    targetAngle = 0;
                }
            }
        }

        //Handle warnings, anything passed in will be a warning for that arc
        if (this.warnings.size() > 0) {
            // Each arc keyed in the map is marked pressed and WARNING right away, so its highlight
            // shows before any tap; null keys are skipped.
            for (Map.Entry<ICSClickableArc, ICSDashboardWarnings> entry : warnings.entrySet()) {
                if (entry.getKey() != null) {
                    entry.getKey().buttonState = ICSClickableArc.ButtonStates.PRESSED;
                    entry.getKey().setState(ICSDashboardStates.WARNING);
                }
            }
        }

        errorArc = arcThatErrored;
        safetyCheckView.setNextAngleToDraw(1f);
        iterations++;
        // Duration is the share of arcs reached. Index 2 of 6 gives 3 / 6 * 6000 = 3000 ms, and no
        // failing arc gives 6 / 6, the full 6000 ms.
        float animationProgress = (float) iterations / arcs.size();
        int totalDuration = 6000;
        safetyCheckView.startAnimation(Math.round(animationProgress * totalDuration), targetAngle);
        // NORMAL is set even when the check failed, so listeners see NORMAL before any ERROR set
        // below.
        setState(ICSDashboardStates.NORMAL);

        // Only a failing first arc is pressed and set to ERROR here; any other failing arc gets
        // that in updateSelectedArc when it is tapped.
        if (errorArc == arcs.get(0)) {
            errorArc.buttonState = ICSClickableArc.ButtonStates.PRESSED;
            errorArc.setState(ICSDashboardStates.ERROR);
            setState(ICSDashboardStates.ERROR);
        }

        invalidate();
    }

    public void addStateListener(ICSStateListener listener) {
        // Duplicates are not filtered; setState calls every listener in the order added.
        stateListeners.add(listener);
    }

    @Override
    public void showVerifiedState() {
        // Drops the selection and shows the verified image in the NORMAL state.
        selectedArc = null;
        setState(ICSDashboardStates.NORMAL);
        safetyCheckView.setCenterDrawable(getResources().getDrawable(R.drawable.ics_dashboard_safety_check_verified_normal_image));
        invalidate();
    }

    /**
     * Starts a full-ring animation of 6000 ms to 360 degrees, starting at 1 as setCheckResult
     * does.
     */
    public void startProgress() {
        safetyCheckView.setState(ICSDashboardStates.NORMAL);
        safetyCheckView.setNextAngleToDraw(1);
        int totalDuration = 6000;
        int angle = 360;
        safetyCheckView.startAnimation(totalDuration, angle);
        setState(ICSDashboardStates.NORMAL);
    }

    /**
     * Same sequence in all three show methods: clear the progress, drop the error highlight,
     * disable the dashboard, swap the center image, then redraw.
     */
    public void showDisconnected() {
        safetyCheckView.resetProgress();
        resetErrorArcState();
        setState(ICSDashboardStates.DISABLED);
        safetyCheckView.setCenterDrawable(getResources().getDrawable(R.drawable.ics_safety_check_disconnected));
        invalidate();
    }

    public void showPlaceCarrier() {
        safetyCheckView.resetProgress();
        resetErrorArcState();
        setState(ICSDashboardStates.DISABLED);
        safetyCheckView.setCenterDrawable(getResources().getDrawable(R.drawable.ics_dashboard_place_carrier_grey));
        invalidate();
    }

    public void showUninstalled() {
        safetyCheckView.resetProgress();
        resetErrorArcState();
        setState(ICSDashboardStates.DISABLED);
        safetyCheckView.setCenterDrawable(getResources().getDrawable(R.drawable.ics_dashboard_safety_check_uninstalled_image));
        invalidate();
    }

    public void setArcButtons(List<ICSClickableArc> buttons) {
        // Keeps the caller's list itself rather than a copy, so later changes to it affect taps
        // and drawing; it must be set before setCheckResult reads arcs.get(0).
        arcs = buttons;
    }

    /**
     * Does not redraw; callers invalidate. Listeners are told first, in the order added, then the
     * safety-check view.
     */
    public void setState(ICSDashboardStates state) {
        this.state = state;
        for (ICSStateListener listener : stateListeners) {
            listener.setState(state);
        }
        safetyCheckView.setState(state);
    }

    @Override
    public void updateSelectedArc(float angle) {
        ICSClickableArc tappedArc = null;

        //Find tapped arc
        for (int i = 0; i < arcs.size(); i++) {
            if (arcs.get(i).isAngleWithin(angle)) {
                tappedArc = arcs.get(i);
            }
        }

        // Tapping the selected arc again, or missing again while nothing is selected, only
        // redraws.
        if (selectedArc == tappedArc) {
            invalidate();
            return;
        }


        // The old arc loses its highlight unless it is in WARNING, so warning arcs stay pressed as
        // setCheckResult left them.
        if (selectedArc != null && selectedArc.getState() != ICSDashboardStates.WARNING) {
            selectedArc.buttonState = ICSClickableArc.ButtonStates.DEFAULT;
        }
        // A tap outside every arc clears the old highlight and the selection, so a later tap on
        // that arc selects it again. It does not redraw.
        if (tappedArc == null) {
            selectedArc = null;
            return;
        }
        ICSDashboardStates dashboardState;
        // Error takes precedence over warning. Warning arcs keep the WARNING state they got in
        // setCheckResult, and all other arcs are set back to NORMAL.
        if (errorArc == tappedArc) {
            tappedArc.setState(ICSDashboardStates.ERROR);
            dashboardState = ICSDashboardStates.ERROR;
        } else if (warnings.containsKey(tappedArc)) {
            dashboardState = ICSDashboardStates.WARNING;
        } else {
            tappedArc.setState(ICSDashboardStates.NORMAL);
            dashboardState = ICSDashboardStates.NORMAL;
        }

        setState(dashboardState);

        tappedArc.buttonState = ICSClickableArc.ButtonStates.PRESSED;
        selectedArc = tappedArc;

        // Center image by the arc's action: the error image when the stored error matches the
        // action, else a warning image when the arc's warning matches, else the normal image.
        // Actions without a case keep the verified image, and warning is null for arcs not in the
        // map.
        ICSClickableArcSettings.ButtonActions action = selectedArc.getSettings().getButtonAction();
        Context context = getContext();
        ICSDashboardWarnings warning = warnings.get(selectedArc);
        int drawableResource = R.drawable.ics_dashboard_safety_check_verified_normal_image;
        switch (action) {
            case CLIMATE_CONTROL:
                if (error == ICSDashboardErrors.TENSION_ERROR) {
                    drawableResource = R.drawable.ics_dashboard_safety_check_tension_error_image;
                } else {
                    drawableResource = R.drawable.ics_dashboard_safety_check_tension_normal_image;
                }
                break;
            case LATCH_INDICATOR:
                if (error == ICSDashboardErrors.LATCH_ERROR) {
                    drawableResource = R.drawable.ics_dashboard_safety_check_latch_error_image;
                } else {
                    drawableResource = R.drawable.ics_dashboard_safety_check_latch_normal_image;
                }
                break;
            case BATTERY_POWER:
                if (error == ICSDashboardErrors.BATTERY_ERROR) {
                    drawableResource = R.drawable.ics_dashboard_safety_check_battery_error_image;
                } else {
                    if (warning == ICSDashboardWarnings.BATTERY_WARNING) {
                        drawableResource = R.drawable.ics_dashboard_safety_check_battery_warning_image;
                    } else {
                        drawableResource = R.drawable.ics_dashboard_safety_check_battery_normal_image;
                    }
                }
                break;
            case CARRIER_INFORMATION:
                drawableResource = R.drawable.ics_dashboard_safety_check_carrier_normal_image;
                break;
            case LEVEL_INDICATOR:
                if (error == ICSDashboardErrors.LEVEL_ERROR) {
                    drawableResource = R.drawable.ics_dashboard_safety_check_level_error_image;
                } else {
                    drawableResource = R.drawable.ics_dashboard_safety_check_level_normal_image;
                }
                break;
            case CHILD:
                if (error == ICSDashboardErrors.CHILD_OUTGROW_ERROR) {
                    drawableResource = R.drawable.ics_dashboard_safety_check_child_error_image;
                } else {
                    if (warning == ICSDashboardWarnings.CHILD_ADD_WARNING) {
                        drawableResource = R.drawable.ics_dashboard_safety_check_child_add_warning_image;
                    } else if (warning == ICSDashboardWarnings.CHILD_UPDATE_WARNING) {
                        drawableResource = R.drawable.ics_dashboard_safety_check_child_update_warning_image;
                    } else if (warning == ICSDashboardWarnings.CHILD_HARNESS_ADJUST_WARNING) {
                        drawableResource = R.drawable.ics_dashboard_safety_check_child_adjust_warning_image;
                    } else {
                        drawableResource = R.drawable.ics_dashboard_safety_check_child_normal_image;
                    }
                }
                break;
        }
        safetyCheckView.setCenterDrawable(context.getResources().getDrawable(drawableResource));

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Divide the widget into two regions.
        int leftRegionWidth = (int) (getWidth() * .71f);
        // With a width of 1000 the regions are 710 and 290; both go only to the safety-check
        // view's draw call.
        int rightRegionWidth = getWidth() - leftRegionWidth;

        arcSketcher.setViewWidth(getWidth());
        int strokeOffset = strokeWidth / 2;

        // Draw center circle background
        Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Both sides use the width, so the disk fills a square inset by half the stroke; the
        // height is not read here.
        RectF drawArea = new RectF(strokeOffset, strokeOffset, getWidth() - strokeOffset, getWidth() - strokeOffset);
        float x = drawArea.centerX();
        float y = drawArea.centerY();
        int radialColors[];
        Context context = getContext();
        // The gradient colors follow the state last given to setState.
        switch (state) {
            case DISABLED:
                radialColors = new int[]{
                        context.getResources().getColor(R.color.car_seat_dashboard_center_background_radial_disabled_start),
                        context.getResources().getColor(R.color.car_seat_dashboard_center_background_radial_disabled_end)};
                break;
            case ERROR:
                radialColors = new int[]{
                        context.getResources().getColor(R.color.car_seat_dashboard_center_background_radial_error_start),
                        context.getResources().getColor(R.color.car_seat_dashboard_center_background_radial_error_end)};
                break;
            case WARNING:
                radialColors = new int[]{
                        context.getResources().getColor(R.color.car_seat_dashboard_center_background_radial_warning_start),
                        context.getResources().getColor(R.color.car_seat_dashboard_center_background_radial_warning_end)};
                break;
            case NORMAL:
                radialColors = new int[]{
                        context.getResources().getColor(R.color.car_seat_dashboard_center_background_radial_normal_start),
                        context.getResources().getColor(R.color.car_seat_dashboard_center_background_radial_normal_end)};
                break;
            default:
                radialColors = null;
                break;
        }
        // The radius is divided as an integer first, so a width of 1000 gives 500 * 0.76 = 380 px.
        Shader radialShader = new RadialGradient(x, y, getWidth() / 2 * 0.76f, radialColors, null,
                Shader.TileMode.CLAMP);
        centerPaint.setShader(radialShader);
        // A 360-degree sweep that includes the center fills the whole disk.
        canvas.drawArc(drawArea, 0, 360, true, centerPaint);

        // For each arc: a 2 dp outline in the stroke color, then a band of the sketcher's arc
        // width in the fill color, then text laid along the outline path.
        for (ICSClickableArc arc : arcs) {
            Path arcPath;
            if (arc.isMirrored()) {
                arcPath = arcSketcher.sketchMirroredArc(arc.getStartAngle(), arc.getEndAngle(), arc.getThickness());
            } else {
                arcPath = arcSketcher.sketchArc(arc.getStartAngle(), arc.getEndAngle(), arc.getThickness());
            }

            paint.setColor(arc.getStrokeColor());
            paint.setStrokeWidth(UiUtils.dpToPx(getContext(), 2));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(arcPath, paint);

            // Draw center path
            Path centerPath = arcSketcher.sketchCenterPath(arc.getStartAngle(), arc.getThickness());
            paint.setColor(arc.getFillColor());
            paint.setStrokeWidth(arcSketcher.getArcWidth());
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(centerPath, paint);

            float textBias = arcSketcher.getTextBias(arc.getThickness());
            // The text bias depends on thickness.
            arc.drawText(canvas, arcPath, arcSketcher.getArcWidth(), textBias);
        }

        // Draw progress circle
        safetyCheckView.onDraw(canvas, leftRegionWidth, rightRegionWidth);

        // Draw outer circle edge
        int outerStrokeWidth = strokeWidth / 2;
        // The bevels are drawn last, so they lie over the arcs and the progress ring.
        Paint outerStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        int outerColors[] = new int[]{
                getResources().getColor(R.color.car_seat_dashboard_bevel_radial_start),
                getResources().getColor(R.color.car_seat_dashboard_bevel_radial_end),
        };
        float[] outerPositions = new float[]{0.47f, 0.92f};
        // Outer ring: inset by half the stroke and drawn at 0.78 of its width. A 34 px stroke
        // gives a 17 px inset and a 26.52 px width, shaded along a diagonal from bottom left to
        // top right.
        RectF outerRect = new RectF(outerStrokeWidth, outerStrokeWidth, getWidth() - outerStrokeWidth, getWidth() - outerStrokeWidth);
        Shader strokeShader = new LinearGradient(0, getHeight() * .9f, getWidth() * .9f, 0, outerColors, outerPositions, Shader.TileMode.MIRROR);
        outerStroke.setShader(strokeShader);
        outerStroke.setStrokeWidth(strokeWidth * .78f);
        outerStroke.setStyle(Paint.Style.STROKE);
        // Starting at 270 with a 360 sweep and no center draws the full circle as a ring.
        canvas.drawArc(outerRect, 270, 360, false, outerStroke);

        // Draw inner circle edge
        float[] innerPositions = new float[]{0.3f, 0.45f};
        int innerColors[] = new int[]{
                getResources().getColor(R.color.car_seat_dashboard_inner_bevel_radial_start),
                getResources().getColor(R.color.car_seat_dashboard_inner_bevel_radial_end)
        };
        Paint innerStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Inner ring: inset by 1.78 times half the stroke and drawn at 0.22 of its width. A 34 px
        // stroke gives a 30.26 px inset and a width of about 7.48 px.
        float innerStrokeOffset = .78f * strokeOffset + strokeOffset;
        RectF innerRect = new RectF(innerStrokeOffset, innerStrokeOffset, getWidth() - innerStrokeOffset, getWidth() - innerStrokeOffset);
        Shader innerStrokeShader = new LinearGradient(getWidth() * .7f, 0, getWidth() * .85f, getHeight(), innerColors, innerPositions, Shader.TileMode.MIRROR);
        innerStroke.setShader(innerStrokeShader);
        innerStroke.setStrokeWidth(strokeWidth * .22000003f);
        innerStroke.setStyle(Paint.Style.STROKE);
        canvas.drawArc(innerRect, 270, 360, false, innerStroke);
    }
}
