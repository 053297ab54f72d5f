package app.chart2;

import app.drawing3.FloatSize;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import app.registry.ObjectConverter;

/**
 * The title of an axis as a layout element: sized to the title text and drawn through the axis's
 * title (ElementRenderer.shadow) at the place the container layout gives it.
 */
public class DecorLine extends AxisElement {
    public final ElementRenderer axis;

    public DecorLine(ElementRenderer axis) {
        this.axis = axis;
    }

    /** The side of the plot area the title sits on: the axis position (0 bottom, 1 left, 2 right, 3 top). */
    public final int getSide() {
        return axis.format.bevelType;
    }

    /** The title takes the size of its text laid out within the offered space. */
    @Override
    public void measure(Size2F size) {
        Size text = axis.shadow.createText(new FloatSize(size.width, size.height));
        this.width = text.width;
        this.height = text.height;
    }

    @Override
    public void draw() {
        axis.shadow.textFrame.bounds = new IntRectangle(ObjectConverter.toInt32(getX(), 13), ObjectConverter.toInt32(getY(), 13),
                ObjectConverter.toInt32(this.width, 13), ObjectConverter.toInt32(this.height, 13));
        axis.shadow.draw(axis.context);
    }
}
