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
        // A zero angle keeps the base rectangular path.
        if (angle == 0)
            return super.buildPath();
        GraphicsPath graphicsPath = new GraphicsPath(0);
        FloatPoint topLeft = getOrigin().copy();
        FloatPoint topRight = GeometryUtil.rotatePoint(getWidth(), angle, topLeft.copy()).copy();
        FloatPoint bottomLeft = GeometryUtil.rotatePoint(getWidth(), getHeight(), topLeft.copy()).copy();
        FloatPoint bottomRight;
        graphicsPath.addLine(topRight.copy(), bottomLeft.copy());
        graphicsPath.addArc(getFrame().copy(), (float) getWidth(), (float) offset);
        bottomRight = GeometryUtil.rotatePoint(getWidth() + offset, getHeight(), topLeft.copy());
        topRight.setX(bottomRight.getX());
        topRight.setY(bottomRight.getY());
        bottomRight = GeometryUtil.rotatePoint(getWidth() + offset, angle, topLeft.copy());
        bottomLeft.setX(bottomRight.getX());
        bottomLeft.setY(bottomRight.getY());
        graphicsPath.addLine(topRight.copy(), bottomLeft.copy());
        // The closing arc's bounding square is centred on the origin with half-side angle, and it
        // sweeps back by offset.
        graphicsPath.addArc((new RectangleF(topLeft.getX() - angle, topLeft.getY() - angle, angle * 2, angle * 2)).copy(), (float) (getWidth() + offset), (float) -offset);
        return graphicsPath;
    }

    public final FloatPoint getCenterPoint() {
        // Rotates to the midpoint between angle and height. For example, angle 10 and height 50
        // give 30.
        FloatPoint point = rotate(angle + (getHeight() - angle) / 2);
        return point;
    }

    /**
     * size must be a MasterTheme or the cast throws. angle is taken from its themeName.
     */
    @Override
    public void measure(Size2F size) {
        MasterTheme shape = (MasterTheme) size;
        angle = shape.themeName;
        width = shape.width;
        height = shape.height;
    }
}
