/*
 * A line element owned by a FlowNode. measure takes the whole offered size and layout does
 * nothing. draw strokes one line through the owner's owner: along the top edge when the owner is a
 * CategoryAxis, LinearAxisLayout, BarAxisLayout or LinearAxisRenderer, and down the left edge
 * otherwise. A PositionHelper bound to the element's border frames the drawing.
 */
package app.chart2;

import app.drawing3.RectangleF;
import app.registry.ObjectConverter;

public class ConnectorLine extends AxisElement {

    public FlowNode owner;

    public ConnectorLine(FlowNode chartNode) {
        this.owner = chartNode;
    }

    @Override
    public void measure(Size2F size2F) {
        this.width = size2F.width;
        this.height = size2F.height;
    }

    @Override
    public void layout(Size2F size2F) {
    }

    @Override
    public void draw() {
        boolean horizontal = ObjectConverter.isInstanceOfType(this.owner, CategoryAxis.class) || ObjectConverter.isInstanceOfType(this.owner, LinearAxisLayout.class) || ObjectConverter.isInstanceOfType(this.owner, BarAxisLayout.class) || ObjectConverter.isInstanceOfType(this.owner, LinearAxisRenderer.class);
        RectangleF rectangleF = new RectangleF(getBounds().getX(), getBounds().getY(), getBounds().width, getBounds().height);
        PositionHelper helper = new PositionHelper(this.owner.owner.context);
        helper.attachBounds(rectangleF.copy());
        try {
            if (horizontal) {
                this.owner.owner.drawOutline(getX(), getY(), getX() + this.width, getY());
            } else {
                this.owner.owner.drawOutline(getX(), getY(), getX(), getY() + this.height);
            }
        } finally {
            // This runs in the finally block, so it happens even when drawOutline throws.
            helper.attachToOwner();
        }
    }

    /** getBorder, under the name the layout code uses. */
    public RectangleF getBounds() {
        return getBorder();
    }
}
