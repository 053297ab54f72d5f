package app.shape.preset;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;

/**
 * Records the points of replayed path elements with GDI+ point types: 0 starts a figure, 1 is a
 * line point and 3 a cubic Bezier point. An element that starts where the last one ended continues
 * the figure.
 */
public final class PathSink {
    public final int fillMode;
    public final ResizableArray<FloatPoint> points = new ResizableArray<FloatPoint>();
    public final ResizableArray<Integer> pointTypes = new ResizableArray<Integer>();

    public PathSink(int fillMode) {
        this.fillMode = fillMode;
    }

    // a start point equal to the last point is not repeated; any other one is joined by a line
    private void startAt(FloatPoint start) {
        if (points.size == 0) {
            add(start, 0);
        } else if (!points.getAt(points.size - 1).equals(start)) {
            add(start, 1);
        }
    }

    private void add(FloatPoint point, int type) {
        points.appendItem(point);
        pointTypes.appendItem(type);
    }

    public void addSegment(float x1, float y1, float x2, float y2) {
        startAt(new FloatPoint(x1, y1));
        add(new FloatPoint(x2, y2), 1);
    }

    public void cubicTo(FloatPoint start, FloatPoint control1, FloatPoint control2, FloatPoint end) {
        startAt(start);
        add(control1, 3);
        add(control2, 3);
        add(end, 3);
    }

    /** cubicTo */
    public void bezierTo(FloatPoint start, FloatPoint control1, FloatPoint control2, FloatPoint end) {
        cubicTo(start, control1, control2, end);
    }
}
