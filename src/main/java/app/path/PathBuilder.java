package app.path;

import app.drawing3.FloatPoint;
import app.helpers.Calculations;
import app.render.stroke.PathSink;

// records path commands, dropping line segments that do not move the current point
public class PathBuilder implements PathSink {
    public final PathItemList path;
    /**
     * Updated in place through handle.origin rather than replaced, so anyone holding this reference
     * sees each new position.
     */
    public final FloatPoint lastPoint;

    public PathBuilder() {
        lastPoint = new FloatPoint();
        path = new PathItemList();
    }

    /**
     * The CLOSE item comes from finish(); close() records nothing.
     */
    public void finish() {
        this.path.items.addLast(PathItem.closeItem());
    }

    /**
     * A move always records an item, even at the current point.
     */
    public void moveTo(float x, float y) {
        this.path.items.addLast(PathItem.moveItem(x, y));
        this.lastPoint.handle.origin.x = x;
        this.lastPoint.handle.origin.y = y;
    }

    public void lineTo(float x, float y) {
        // skip lines ending (within tolerance) at the current point
        if (Calculations.areClose(this.lastPoint, new FloatPoint(x, y), 0.001F)) {
            return;
        }
        this.path.items.addLast(PathItem.lineItem(x, y));
        this.lastPoint.handle.origin.x = x;
        this.lastPoint.handle.origin.y = y;
    }

    /**
     * Curves move lastPoint to their end point, so the next lineTo is tested against the end of the
     * curve.
     */
    public void cubicTo(float controlPoint1X, float controlPoint1Y, float controlPoint2X, float controlPoint2Y, float endPointX, float endPointY) {
        this.path.items.addLast(PathItem.cubicItem(controlPoint1X, controlPoint1Y, controlPoint2X, controlPoint2Y, endPointX, endPointY));
        this.lastPoint.handle.origin.x = endPointX;
        this.lastPoint.handle.origin.y = endPointY;
    }

    public void curveTo(float controlPointX, float controlPointY, float endPointX, float endPointY) {
        this.path.items.addLast(PathItem.quadItem(controlPointX, controlPointY, endPointX, endPointY));
        this.lastPoint.handle.origin.x = endPointX;
        this.lastPoint.handle.origin.y = endPointY;
    }

    @Override
    public void close() {
    }
}
