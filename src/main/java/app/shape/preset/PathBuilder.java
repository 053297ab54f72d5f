/*
 * Collects drawing commands into an ordered list of ShapePath objects, all built with the
 * builder's width, height, kind and two flags. beginPath appends a new path. lineTo, quadTo,
 * cubicTo and arcTo append segments to whatever getCurrentPath returns, and getCurrentPath creates
 * a path when needed. setEndPoint positions the start of an empty path but starts a new path when
 * the current one already has segments. copy and get return a builder holding copies of the paths.
 */
package app.shape.preset;

import app.registry.Provider2;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public final class PathBuilder implements Provider2 {
    public final int kind;
    public final double width;
    public final double height;
    public final boolean stroked;
    public final boolean filled;
    public final ResizableArray<ShapePath> paths;
    /**
     * The path that segment calls append to; it is null before any path exists and right after
     * setEndPoint drops a non-empty one.
     */
    public ShapePath current;

    public PathBuilder(double w, double h, int kind, boolean stroked, boolean filled) {
        this.paths = new ResizableArray();
        this.width = w;
        this.height = h;
        this.kind = kind;
        this.stroked = stroked;
        this.filled = filled;
    }

    public void beginPath() {
        this.current = new ShapePath(this.width, this.height, this.kind, this.stroked, this.filled);
        this.paths.appendItem(this.current);
    }

    /** beginPath */
    public void newSubpath() {
        beginPath();
    }

    /** setEndPoint */
    public void moveTo(double x, double y) {
        setEndPoint(x, y);
    }

    public void setEndPoint(double x, double y) {
        // a path that already has segments is left as is and a new one is started
        boolean empty = this.getCurrentPath().elements.count == 0;
        if (!empty) {
            this.current = null;
        }

        // When current was cleared above, this call creates and appends the new path; the NaN
        // checks come after it, so a rejected point still leaves a fresh empty path in the list.
        ShapePath curPath = this.getCurrentPath();
        if (Double.isNaN(x)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(y)) {
            throw new ArgumentOutOfRangeException("y");
        }
        // The point object the path already holds is updated in place, not replaced.
        Point2D point = curPath.currentPoint;
        point.xPos = x;
        point.yPos = y;
    }

    public void lineTo(double x, double y) {
        this.getCurrentPath().elements.appendItem(new PathSegment(x, y));
    }

    public void quadTo(Point2D control, Point2D to) {
        Point2D contr = control.duplicate();
        Point2D to1 = to.duplicate();
        this.getCurrentPath().elements.appendItem(new CurveConnector(contr.duplicate(), to1.duplicate()));
    }

    public void cubicTo(Point2D control1, Point2D control2, Point2D to) {
        Point2D point2D = control1.duplicate();
        Point2D point2D2 = control2.duplicate();
        Point2D point2D3 = to.duplicate();
        this.getCurrentPath().elements.appendItem(new CubicBezierSegment(point2D.duplicate(), point2D2.duplicate(), point2D3.duplicate()));
    }

    public void arcTo(double startAngle, double sweepAngle, double width, double height) {
        this.getCurrentPath().elements.appendItem(new ArcSegment(sweepAngle, startAngle, width, height));
    }

    public final ShapePath getCurrentPath() {
        // a closed path is never extended, a new one is started instead
        if (this.current == null || this.current.dirty) {
            this.current = new ShapePath(this.width, this.height, this.kind, this.stroked, this.filled);
            this.paths.appendItem(this.current);
        }

        return this.current;
    }

    public PathBuilder copy() {
        // The result's current stays null, so its first segment or setEndPoint call appends a new
        // path after the copied ones instead of extending the last one.
        PathBuilder result = new PathBuilder(this.width, this.height, this.kind, this.stroked, this.filled);
        ResizableArray.ListEnumerator<ShapePath> iterator = this.paths.listEnumerator();

        try {
            while (iterator.hasNext()) {
                ShapePath path = iterator.next().copy();
                result.paths.appendItem(path);
            }
        } finally {
            // Because disposal sits in finally, it runs even if a path copy throws, but only when
            // ObjectConverter.isIteratorOf reports the iterator as a Callback.
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                iterator.dispose();
            }
        }

        return result;
    }

    public Object get() {
        return this.copy();
    }
}
