/*
 * Relays outline commands from a Handler2 source into a PathSink, narrowing the coordinates to
 * float. The last end point is kept in transform, so each line or curve starts where the previous
 * segment ended. moveTo closes the figure in progress before recording the new start point, and
 * finish closes the final figure.
 */
package app.shape.preset;

import app.drawing3.FloatPoint;
import font.opentype.layout.CoordinatePoint;
import font.opentype.layout.CubicCurve;
import font.opentype.layout.Handler2;
import font.opentype.layout.MutablePoint;

public final class PathPainter implements Handler2 {
    public final PathSink context;
    public FloatPoint transform = new FloatPoint();

    public PathPainter(PathSink context) { this.context = context; }

    @Override
    public void moveTo(CoordinatePoint point) {
        context.closeFigure();
        transform.setX((float) point.xCoord);
        transform.setY((float) point.yCoord);
    }

    @Override
    public void lineTo(MutablePoint point) {
        float x = (float) point.x;
        float y = (float) point.y;
        // The segment starts from the stored point, so a lineTo that comes before any moveTo
        // starts from whatever transform holds initially.
        context.addLine(transform.getX(), transform.getY(), x, y);
        transform.setX(x);
        transform.setY(y);
    }

    @Override
    public void cubicTo(CubicCurve curve) {
        float x3 = (float) curve.x3;
        float y3 = (float) curve.y3;
        context.addBezier(transform.getX(), transform.getY(), (float) curve.x1, (float) curve.y1,
                (float) curve.x2, (float) curve.y2, x3, y3);
        transform.setX(x3);
        transform.setY(y3);
    }

    @Override
    public void finish() { context.closeFigure(); }
}
