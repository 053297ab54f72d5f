package app.chart2;

import app.registry.ObjectConverter;

/**
 * A one-unit-thick axis line whose length follows the owner's scaled extent.
 */
public class LineGeometry extends AxisElement
{
    public FlowNode owner;

    public boolean reversed;

    public boolean horizontal;

    @Override // app.chart2.AxisElement
    public void draw() {
        if (horizontal) {
            // Horizontal lines run along width from the element origin; vertical lines run along
            // height.
            owner.owner.drawOutline(this.x(), this.y(), this.x() + this.width, this.y());
        } else {
            owner.owner.drawOutline(this.x(), this.y(), this.x(), this.y() + this.height);
        }
    }

    /**
     * Intentionally does nothing in the last layout pass.
     */
    @Override // app.chart2.AxisElement
    public void place(Size2F delta) {
    }

    /**
     * Sets the size: thickness is always 1.0, and length comes from the axis label font size. The
     * reversed pieces are the major ticks (ConnectorLayout2 makes them from getOffsets), the others
     * the minor ticks (getPaddings).
     */
    @Override // app.chart2.AxisElement
    public void measure(Size2F delta) {
        if (reversed) {
            if (horizontal) {
                this.width = majorTickLength(owner.owner.getScaledSize().getSize());
                this.height = 1.0f;
                return;
            }
            this.width = 1.0f;
            this.height = majorTickLength(owner.owner.getScaledSize().getSize());
        } else if (horizontal) {
            this.width = minorTickLength(owner.owner.getScaledSize().getSize());
            this.height = 1.0f;
        } else {
            this.width = 1.0f;
            this.height = minorTickLength(owner.owner.getScaledSize().getSize());
        }
    }

    public LineGeometry(FlowNode owner, boolean reversed) {
        // Only these four owner types make the line horizontal; any other owner gives a vertical
        // line.
        this.horizontal = ObjectConverter.isInstanceOfType(owner, CategoryAxis.class) || ObjectConverter.isInstanceOfType(owner, LinearAxisLayout.class) || ObjectConverter.isInstanceOfType(owner, BarAxisLayout.class) || ObjectConverter.isInstanceOfType(owner, LinearAxisRenderer.class);
        this.owner = owner;
        this.reversed = reversed;
    }

    /**
     * Major tick length for a label font of the given size, as the sheet engine sizes its ticks
     * (ChartUtil.setTickLengths): (size - 1) / 3 + 1, or size / 2 + 1 below size 6. A 12 pt font
     * gives 4.
     */
    private static float majorTickLength(float size) {
        int major = ((int) size - 1) / 3 + 1;
        if (size < 6.0F) {
            major = (int) size / 2 + 1;
        }
        return major;
    }

    /** Minor tick length: about 70 % of the major one, shorter than it but at least 1 (3 at 12 pt). */
    private static float minorTickLength(float size) {
        int major = (int) majorTickLength(size);
        int minor = (int) (major * 0.70F + 0.5F);
        if (minor == major) {
            minor = major - 1;
        }
        if (minor < 1) {
            minor = 1;
        }
        return minor;
    }
}
