package app.path;

import app.drawing3.FloatPoint;
import app.render.stroke.PathSink;

/**
 * Records every segment into path; lastPoint holds the point of the last move, the start of the
 * figure. Close and finish record nothing.
 */
public class PathTracker implements PathSink {
    public PathItemList path = new PathItemList();
    public FloatPoint lastPoint;

    @Override
    public void moveTo(float x, float y) {
        this.path.items.addLast(PathItem.moveItem(x, y));
        this.lastPoint = new FloatPoint(x, y);
    }

    @Override
    public void lineTo(float x, float y) {
        this.path.items.addLast(PathItem.lineItem(x, y));
    }

    @Override
    public void curveTo(float controlPointX, float controlPointY, float endPointX, float endPointY) {
        this.path.items.addLast(PathItem.quadItem(controlPointX, controlPointY, endPointX, endPointY));
    }

    @Override
    public void cubicTo(float controlPoint1X, float controlPoint1Y, float controlPoint2X, float controlPoint2Y, float endPointX, float endPointY) {
        this.path.items.addLast(PathItem.cubicItem(controlPoint1X, controlPoint1Y, controlPoint2X, controlPoint2Y, endPointX, endPointY));
    }

    @Override
    public void close() {
    }

    @Override
    public void finish() {
    }
}
