/*
 * Holds an ordered list of PathBuilder sub-paths plus optional bounds, and forwards every drawing
 * call to the sub-path appended last. Shapes call startSubPath first, then lineTo to set a
 * starting point, moveTo for each later point, arcTo for curves and close to flag a piece. Any
 * drawing call made before the first startSubPath throws. get returns a new instance on the same
 * frame, holding a copy of the bounds and of each sub-path.
 */
package app.shape.preset;

import app.registry.Provider2;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import com.aspose.slides.exceptions.ApplicationException;

public class GeometryPath extends ShapeBase implements Provider2 {
    public final ResizableArray<PathBuilder> subPaths = new ResizableArray<>();
    public BoundsRect bounds;

    @Override
    public Object get() {
        GeometryPath result = new GeometryPath(frame);
        result.bounds = this.bounds.copy();
        ResizableArray.ListEnumerator<PathBuilder> e = this.subPaths.enumerator();

        try {
            while (e.hasNext()) {
                PathBuilder path = e.next();
                result.subPaths.appendItem(path.copy());
            }
        } finally {
            ObjectConverter.isIteratorOf(e, Callback.class);
        }

        return result;
    }

    public GeometryPath(ShapeTransform m) {
        super(m);
    }

    public final PathBuilder currentSubPath() {
        // An empty list means startSubPath has not run yet, so there is no builder to draw into.
        if (this.subPaths.size == 0)
            throw new ApplicationException("A Path object has not been added.");
        else
            return this.subPaths.getAt(this.subPaths.size - 1);
    }

    /** currentSubPath */
    public final PathBuilder getBuilder() {
        return currentSubPath();
    }

    /** currentSubPath */
    public final PathBuilder currentPath() {
        return currentSubPath();
    }

    /** currentSubPath */
    public final PathBuilder getPathBuilder() {
        return currentSubPath();
    }

    /** currentSubPath */
    public final PathBuilder getCurrentPath() {
        return currentSubPath();
    }

    // falls back to the frame's position and size when no bounds were set
    public BoundsRect getBounds() {
        return this.bounds == null ? new BoundsRect(this.frame.position, this.frame.size) : this.bounds;
    }

    public void close() {
        // Only the builder's current path is flagged; no new sub-path starts, so later calls keep
        // drawing into the same builder.
        currentSubPath().getCurrentPath().dirty = true;
    }

    public void arcTo(double radius, double angle, double size, double sweep) {
        currentSubPath().arcTo(radius, angle, size, sweep);
    }

    public void startSubPath(double width, double height, int dir, boolean ifF, boolean ifL) {
        PathBuilder path = new PathBuilder(width, height, dir, ifF, ifL);
        this.subPaths.appendItem(path);
    }

    /** startSubPath */
    public void newSubpath(double width, double height, int dir, boolean ifF, boolean ifL) {
        startSubPath(width, height, dir, ifF, ifL);
    }

    public void lineTo(double width, double height) {
        // lineTo hands the point to the builder's setEndPoint; the shapes call it first in each
        // piece.
        currentSubPath().setEndPoint(width, height);
    }

    public void moveTo(double width, double height) {
        // moveTo hands the point to the builder's lineTo; the shapes call it for every point after
        // a piece's first.
        currentSubPath().lineTo(width, height);
    }
}
