/*
 * An OutlinedShape whose copy and get both return a new PathGeometry built from this one through
 * the copy constructor.
 */
package app.shape.preset;

public final class PathGeometry extends OutlinedShape {
    public PathGeometry() {
    }

    public PathGeometry(PathGeometry other) {
        super(other);
    }

    @Override
    public OutlinedShape copy() {
        return new PathGeometry(this);
    }

    @Override
    public Object get() {
        return new PathGeometry(this);
    }
}
