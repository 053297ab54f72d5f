/*
 * Wraps one ShapeRenderer, built from the settings' shape part and properties, and takes its size
 * from it. Arrangement and placement add nothing, and both the hit area and the handle sit at the
 * box's location.
 */
package app.chart2;

import app.drawing3.FloatPoint;

public class ShapeBox extends ItemBase {
    public ShapeRenderer shape;

    public ShapeBox(TextPortionState settings) {
        super(settings);
        this.shape = new ShapeRenderer(settings.parts.shape, settings.props);
        addChild(this.shape);
    }

    @Override
    public void measure(Size2F size) {
        AxisElement shapeSettings = this.shape;
        // place runs right after measure with the same size, so width and height are copied only
        // after both steps.
        shapeSettings.measure(size);
        shapeSettings.place(size);
        width = this.shape.width;
        height = this.shape.height;
    }

    @Override
    public void arrange(Size2F size2F) {
        if (this.shape == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void place(Size2F size2F) {
    }

    @Override
    public FloatPoint getHitArea() {
        return new FloatPoint(getLocation().getX(), getLocation().getY());
    }

    @Override
    public FloatPoint createHandle(TextBox position) {
        return new FloatPoint(getLocation().getX(), getLocation().getY());
    }
}
