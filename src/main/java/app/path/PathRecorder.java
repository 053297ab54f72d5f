/*
 * Collects lines and curves sent through the PathSink calls into a path. A move only updates
 * lastPoint and adds no item, and close and finish record nothing.
 */
package app.path;

import app.drawing3.FloatPoint;
import app.render.stroke.PathSink;

public class PathRecorder implements PathSink {
    public FloatPoint lastPoint;
    /**
     * No constructor creates this list, so it must be assigned before any segment call.
     */
    public PathItemList path;

    @Override
    public void moveTo(float x, float y) {
        lastPoint = new FloatPoint(x, y);
    }

    @Override
    public void lineTo(float x, float y) {
        // push line item into path
        this.path.items.addLast(PathItem.lineItem(x, y));
    }

    @Override
    public void cubicTo(float controlPoint1X, float controlPoint1Y, float controlPoint2X, float controlPoint2Y, float endPointX, float endPointY) {
        // push curve item into path
        this.path.items.addLast(PathItem.cubicItem(controlPoint1X, controlPoint1Y, controlPoint2X, controlPoint2Y, endPointX, endPointY));
    }

    @Override
    public void curveTo(float controlPointX, float controlPointY, float endPointX, float endPointY) {
        // push curve item into path
        this.path.items.addLast(PathItem.quadItem(controlPointX, controlPointY, endPointX, endPointY));
    }

    @Override
    public void close() {
        // do nothing
    }

    @Override
    public void finish() {
        // do nothing
    }
}
