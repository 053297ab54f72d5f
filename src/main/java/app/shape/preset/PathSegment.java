/*
 * Represents a straight segment ending at a stored point. applyTo hands the previous point and
 * this point to addSegment as float coordinates. It returns the stored point itself so the next
 * segment starts there. copy builds a new instance from a duplicate of the point.
 */
package app.shape.preset;

import app.drawing3.FloatPoint;

public final class PathSegment extends ShapeTemplate {
    public Point2D start;

    public PathSegment(double x, double y) {
        start = new Point2D();
        start = new Point2D(x, y);
    }

    public PathSegment(Point2D point) {
        start = new Point2D();
        start.xPos = point.xPos;
        start.yPos = point.yPos;
    }

    @Override
    public ShapeTemplate copy() {
        return new PathSegment(start.duplicate());
    }

    @Override
    public Object get() {
        return copy();
    }

    // Emits a segment from the given point to this segment's point.
    @Override
    public Point2D applyTo(PathSink p, Point2D first) {
        FloatPoint res = first.toFloatPoint().duplicate();
        FloatPoint arg = start.toFloatPoint().duplicate();
        p.addSegment(res.getX(), res.getY(), arg.getX(), arg.getY());
        return start;
    }

}
