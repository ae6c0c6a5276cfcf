/*
 * An immutable value object for one dial arc. It holds the label text, angles, separator thickness
 * and action. ICSArcSketcher draws the angles and thickness, and the action keys the arc in the
 * dashboard.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

/**
 * One dial arc: its label, its angles (degrees, counter-clockwise from 3 o'clock, start above
 * end), its separator thickness and what it shows when selected.
 */
public class ICSClickableArcSettings {
    private final String text;
    private final int startAngle;
    private final int endAngle;
    /**
     * The sketcher divides this by 10 for the gap at each end, so 20 leaves 2° at each end.
     */
    private final int thickness;
    private final ButtonActions buttonAction;

    public ICSClickableArcSettings(String text, int startAngle, int endAngle, int thickness, ButtonActions buttonAction) {
        this.text = text;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.thickness = thickness;
        this.buttonAction = buttonAction;
    }

    public String getText() {
        return text;
    }

    public int getStartAngle() {
        return startAngle;
    }

    public int getEndAngle() {
        return endAngle;
    }

    public int getThickness() {
        return thickness;
    }

    public ButtonActions getButtonAction() {
        return buttonAction;
    }

    /**
     * The dashboard keys arcs by these values; its tension arc is registered as CLIMATE_CONTROL.
     */
    public enum ButtonActions {
        LATCH_INDICATOR, LEVEL_INDICATOR, CLIMATE_CONTROL, BATTERY_POWER, CHILD, CARRIER_INFORMATION
    }
}
