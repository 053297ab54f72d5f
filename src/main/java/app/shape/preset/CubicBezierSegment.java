/*
 * Stores one cubic segment as three points and replays it into a PathSink, starting from whatever
 * point the previous segment ended at.
 */
package app.shape.preset;

public final class CubicBezierSegment extends ShapeTemplate {
    public Point2D startPoint;
    public Point2D controlPoint;
    public Point2D endPoint;

    public CubicBezierSegment(Point2D startPoint, Point2D controlPoint, Point2D endPoint) {
        this.startPoint = new Point2D();
        this.controlPoint = new Point2D();
        this.endPoint = new Point2D();
        startPoint.duplicate().copyTo(this.startPoint);
        controlPoint.duplicate().copyTo(this.controlPoint);
        endPoint.duplicate().copyTo(this.endPoint);
    }

    @Override
    public Point2D applyTo(PathSink parent, Point2D startPoint) {
        // cubicTo receives the incoming start followed by the three stored points. The stored
        // endPoint itself is returned so the caller can pass it on as the next segment's start.
        parent.cubicTo(startPoint.toFloatPoint().duplicate(), this.startPoint.toFloatPoint().duplicate(), this.controlPoint.toFloatPoint().duplicate(), this.endPoint.toFloatPoint().duplicate());
        return this.endPoint;
    }

    @Override
    public ShapeTemplate copy() {
        return new CubicBezierSegment(this.startPoint.duplicate(), this.controlPoint.duplicate(), this.endPoint.duplicate());
    }

    @Override
    public Object get() {
        return this.copy();
    }
}
