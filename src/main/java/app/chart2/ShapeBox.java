package app.chart2;

import app.drawing3.FloatPoint;

/**
 * Layout item that wraps a single ShapeRenderer child.
 */
public class ShapeBox extends ItemBase {
    public ShapeRenderer shape;

    public ShapeBox(TextPortionState settings) {
        super(settings);
        this.shape = new ShapeRenderer(settings.parts.source, settings.props);
        addChild(this.shape);
    }

    @Override
    public void applyTo(Size2F size) {
        AxisElement shapeSettings = this.shape;
        // The child is laid out first, so its measured size is final before it is copied.
        shapeSettings.applyTo(size);
        shapeSettings.reset(size);
        measuredWidth = this.shape.measuredWidth;
        measuredHeight = this.shape.measuredHeight;
    }

    @Override
    public void verify(Size2F size2F) {
        if (this.shape == null) {
            // Fails as soon as the shape field has been cleared.
            throw new NullPointerException();
        }
    }

    @Override
    public void reset(Size2F size2F) {
    }

    @Override
    public FloatPoint getHitArea() {
        // The hit area and the handle are both the item's position.
        return new FloatPoint(getPosition().getX(), getPosition().getY());
    }

    @Override
    public FloatPoint createHandle(ExtensionMarker position) {
        return new FloatPoint(getPosition().getX(), getPosition().getY());
    }
}
