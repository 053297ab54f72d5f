package app.chart2;

/**
 * One gridline of an axis, a line across the plot area at radius along the axis. Lines at the
 * axis offsets are the major gridlines and lines at the paddings the minor ones (minor set).
 */
public class BarSeries extends AxisElement {
    public FlowNode axis;
    public boolean minor;
    /** The position along the axis. */
    public float radius;
    /** Cleared for a line that would lie on the crossing axis line. */
    public boolean enabled = true;

    public BarSeries(FlowNode axis, boolean minor, float radius) {
        this.axis = axis;
        this.minor = minor;
        this.radius = radius;
    }

    public final void initialize(Size2F size) {
        measure(size);
    }

    /**
     * Vertical axes (the special types) get horizontal lines across the width, the others
     * vertical lines across the height.
     */
    @Override
    public void measure(Size2F size) {
        if (axis.hasSpecialType()) {
            this.width = size.width;
            this.height = 0.0f;
        } else {
            this.width = 0.0f;
            this.height = size.height;
        }
    }

    /** Minor lines use the axis's minor gridline format, major lines the major one. */
    @Override
    public void draw() {
        if (!enabled) {
            return;
        }
        if (minor) {
            axis.owner.drawHighlight(getX(), getY(), getX() + this.width, getY() + this.height);
        } else {
            axis.owner.drawMarker(getX(), getY(), getX() + this.width, getY() + this.height);
        }
    }
}
