/*
 * Holds one path command as a type code and a flat coordinate array, and can play itself back into
 * a PathSink or report where it ends. MOVE_TO and LINE_TO keep one x,y pair, QUADRATIC_TO keeps a
 * control point then the end point, CUBIC_TO keeps two control points then the end point, and
 * CLOSE keeps an empty array. The factory methods build each kind with the right array length, and
 * the constructor rejects any type code outside the five constants.
 */
package app.path;

import app.drawing3.FloatPoint;
import app.render.stroke.PathSink;

public class PathItem {
    public static final int MOVE_TO = 2;
    public static final int LINE_TO = 4;
    public static final int QUADRATIC_TO = 6;
    public static final int CUBIC_TO = 8;
    public static final int CLOSE = 10;
    public int type;
    /**
     * The caller's array is kept as given, so later writes through setEndPoint change it in place.
     */
    public float[] coords;

    public PathItem(int type, float[] coords) {
        switch (type) {
            case MOVE_TO:
            case LINE_TO:
            case QUADRATIC_TO:
            case CUBIC_TO:
            case CLOSE:
                this.type = type;
                this.coords = coords;
                break;
            default:
                // Any other code, such as 3, fails here, so a built item always starts with one of
                // the five types.
                throw new IllegalArgumentException("Illegal type " + type + " for PathItem");
        }
    }

    public static PathItem closeItem() {
        return new PathItem(CLOSE, new float[]{});
    }

    public static PathItem moveItem(float x, float y) {
        return new PathItem(MOVE_TO, new float[]{x, y});
    }

    public static PathItem quadItem(float controlPointX, float controlPointY, float endPointX, float endPointY) {
        return new PathItem(QUADRATIC_TO, new float[]{controlPointX, controlPointY, endPointX, endPointY});
    }

    public static PathItem cubicItem(float controlPoint1X, float controlPoint1Y, float controlPoint2X, float controlPoint2Y, float endPointX, float endPointY) {
        return new PathItem(CUBIC_TO, new float[]{controlPoint1X, controlPoint1Y, controlPoint2X, controlPoint2Y, endPointX, endPointY});
    }

    public static PathItem lineItem(float endPointX, float endPointY) {
        return new PathItem(LINE_TO, new float[]{endPointX, endPointY});
    }

    /**
     * Overwrites coords[0] and coords[1]; the item's type is not checked.
     */
    public void setEndPoint(FloatPoint endPoint) {
        this.coords[0] = endPoint.getX();
        this.coords[1] = endPoint.getY();
    }

    /**
     * Each type maps to one sink call with its coordinates in stored order, and CLOSE calls
     * finish() rather than close().
     */
    public void replayTo(PathSink sink) {
        switch (this.type) {
            case PathItem.MOVE_TO:
                sink.moveTo(this.coords[0], this.coords[1]);
                break;
            case PathItem.LINE_TO:
                sink.lineTo(this.coords[0], this.coords[1]);
                break;
            case PathItem.QUADRATIC_TO:
                sink.curveTo(this.coords[0], this.coords[1], this.coords[2], this.coords[3]);
                break;
            case PathItem.CUBIC_TO:
                sink.cubicTo(this.coords[0], this.coords[1], this.coords[2], this.coords[3], this.coords[4], this.coords[5]);
                break;
            case PathItem.CLOSE:
                sink.finish();
                break;
        }
    }

    /**
     * The end point is always the last x,y pair of the array: indices 0–1 for move and line, 2–3
     * for quadratic, 4–5 for cubic.
     */
    public FloatPoint endPoint() {
        float[] coords;
        switch (this.type) {
            case MOVE_TO:
                coords = this.coords;
                return new FloatPoint(coords[0], coords[1]);
            case LINE_TO:
                coords = this.coords;
                return new FloatPoint(coords[0], coords[1]);
            case QUADRATIC_TO:
                coords = this.coords;
                return new FloatPoint(coords[2], coords[3]);
            case CUBIC_TO:
                coords = this.coords;
                return new FloatPoint(coords[4], coords[5]);
            case CLOSE:
                // A close item has no coordinates, so callers must handle null.
                return null;
            default:
                throw new IllegalArgumentException("Illegal type " + this.type + " for PathItem ");
        }
    }
}
