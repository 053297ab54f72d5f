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
     * Sets the size: thickness is always 1.0, and length comes from the extent. The reversed flag
     * only changes which MathUtil conversion is used.
     */
    @Override // app.chart2.AxisElement
    public void measure(Size2F delta) {
        if (reversed) {
            if (horizontal) {
                this.width = MathUtil.toReversedLength(owner.owner.getScaledSize().getSize());
                this.height = 1.0f;
                return;
            }
            this.width = 1.0f;
            this.height = MathUtil.toReversedLength(owner.owner.getScaledSize().getSize());
        } else if (horizontal) {
            this.width = MathUtil.toLength(owner.owner.getScaledSize().getSize());
            this.height = 1.0f;
        } else {
            this.width = 1.0f;
            this.height = MathUtil.toLength(owner.owner.getScaledSize().getSize());
        }
    }

    public LineGeometry(FlowNode owner, boolean reversed) {
        // Only these four owner types make the line horizontal; any other owner gives a vertical
        // line.
        this.horizontal = ObjectConverter.isInstanceOfType(owner, CategoryAxis.class) || ObjectConverter.isInstanceOfType(owner, LinearAxisLayout.class) || ObjectConverter.isInstanceOfType(owner, BarAxisLayout.class) || ObjectConverter.isInstanceOfType(owner, LinearAxisRenderer.class);
        this.owner = owner;
        this.reversed = reversed;
    }
}
