package app.chart2;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;

/**
 * Frame whose outline is built with arcs whenever angle is non-zero.
 */
public class RotatedFrame extends BoundedShape {

    public float angle;

    public RotatedFrame(SliceNode node, double x, double y, double width, double height) {
        super(node, x, y, width, height);
    }

    public RotatedFrame(TextPortionState state, double x, double y, double width, double height) {
        super(state, x, y, width, height);
    }

    @Override
    public GraphicsPath buildPath() {
        // A zero angle keeps the base wedge path.
        if (angle == 0)
            return super.buildPath();
        GraphicsPath graphicsPath = new GraphicsPath(0);
        FloatPoint topLeft = getOrigin().copy();
        FloatPoint topRight = ArrayUtil.polarPoint(getStartAngle(), angle, topLeft.copy()).copy();
        FloatPoint bottomLeft = ArrayUtil.polarPoint(getStartAngle(), getRadius(), topLeft.copy()).copy();
        FloatPoint bottomRight;
        graphicsPath.addLine(topRight.copy(), bottomLeft.copy());
        graphicsPath.addArc(getFrame().copy(), (float) getStartAngle(), (float) span);
        bottomRight = ArrayUtil.polarPoint(getStartAngle() + span, getRadius(), topLeft.copy());
        topRight.setX(bottomRight.getX());
        topRight.setY(bottomRight.getY());
        bottomRight = ArrayUtil.polarPoint(getStartAngle() + span, angle, topLeft.copy());
        bottomLeft.setX(bottomRight.getX());
        bottomLeft.setY(bottomRight.getY());
        graphicsPath.addLine(topRight.copy(), bottomLeft.copy());
        // The closing arc's bounding square is centred on the origin with half-side angle, and it
        // sweeps back by span.
        graphicsPath.addArc((new RectangleF(topLeft.getX() - angle, topLeft.getY() - angle, angle * 2, angle * 2)).copy(), (float) (getStartAngle() + span), (float) -span);
        return graphicsPath;
    }

    /** A ring sector's centre lies halfway between its inner and outer radius. */
    @Override
    public FloatPoint getCenter() {
        return getCenterPoint();
    }

    public final FloatPoint getCenterPoint() {
        // Rotates to the midpoint between angle and the radius. For example, angle 10 and radius 50
        // give 30.
        FloatPoint point = rotate(angle + (getRadius() - angle) / 2);
        return point;
    }

    /**
     * size must be a FloatRect or the cast throws. angle (the inner radius) is taken from its left.
     */
    @Override
    public void measure(Size2F size) {
        FloatRect shape = (FloatRect) size;
        angle = shape.left;
        width = shape.width;
        height = shape.height;
    }

    /** The ring tree places each slice with its ring box (see measure). */
    @Override
    public void place(Size2F size) {
        measure(size);
    }
}
