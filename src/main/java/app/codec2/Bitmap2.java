package app.codec2;

/**
 * A filled path of the page's drawing tree: its children are the figures, filled with fill under
 * the transform, and clipped by clip when set. fillMode 0 fills by the even-odd rule, 1 by the
 * non-zero winding rule. Visitors see visitShapeEnd when the path opens and visitShape when it
 * closes.
 */
public class Bitmap2 extends CompositeElement implements ImageSource {
    public GraphicsObject fill;
    public Matrix2 transform;
    public Bitmap2 clip;
    public Bitmap2 pattern;
    public Bitmap2 element;
    public int fillMode;
    public ByteSource stroke;

    public Bitmap2() {
    }

    /** A path element drawn with the given stroke. */
    public Bitmap2(ByteSource stroke) {
        this.stroke = stroke;
    }

    public static Bitmap2 of(PathBuilder figure) {
        Bitmap2 path = new Bitmap2();
        path.add(figure);
        return path;
    }

    public static Bitmap2 fromRect(FloatRect rect) { return of(PathBuilder.fromRect(rect)); }
    public static Bitmap2 rectangle(FloatRect rect) { return fromRect(rect); }
    public static Bitmap2 ofBounds(FloatRect rect) { return fromRect(rect); }
    public static Bitmap2 ofRect(FloatRect rect) { return fromRect(rect); }
    public static Bitmap2 of(FloatRect rect) { return fromRect(rect); }
    public static Bitmap2 fromBounds(FloatRect rect) { return fromRect(rect); }
    public static Bitmap2 createFromBounds(FloatRect rect) { return fromRect(rect); }
    public static Bitmap2 fromPosition(FloatRect rect) { return fromRect(rect); }
    public static Bitmap2 create(FloatRect rect) { return fromRect(rect); }
    public static Bitmap2 fromPoints(long[] points, boolean bezier, boolean closed) { return of(PathBuilder.fromPoints(points, bezier, closed)); }
    public static Bitmap2 create(long[] points, boolean bezier, boolean closed) { return fromPoints(points, bezier, closed); }
    public static Bitmap2 fromPacked(long[] points, boolean bezier, boolean closed) { return fromPoints(points, bezier, closed); }
    public static Bitmap2 fromArray(long[] points, boolean bezier, boolean closed) { return fromPoints(points, bezier, closed); }
    public static Bitmap2 fromLongs(long[] points, boolean bezier, boolean closed) { return fromPoints(points, bezier, closed); }
    public static Bitmap2 createPolygon(long[] points, boolean bezier, boolean closed) { return fromPoints(points, bezier, closed); }
    public static Bitmap2 line(long from, long to) { return of(PathBuilder.line(from, to)); }
    public static Bitmap2 fromPoints(long from, long to) { return line(from, to); }
    public static Bitmap2 fromLine(long from, long to) { return line(from, to); }
    public static Bitmap2 create(long from, long to) { return line(from, to); }
    public static Bitmap2 createLine(long from, long to) { return line(from, to); }
    public static Bitmap2 between(long from, long to) { return line(from, to); }

    public void add(PathNode figure) { addChild(figure); }

    /** Starts a new figure of path and returns it for the caller to fill. */
    public static PathBuilder createPathBuilder(Bitmap2 path) {
        PathBuilder figure = new PathBuilder();
        path.add(figure);
        return figure;
    }

    public void addPath(PathBuilder figure) { addChild(figure); }
    /** Makes figure the path's only figure. */
    public void setPath(PathBuilder figure) {
        while (childCount() > 0) {
            removeChild(childCount() - 1);
        }
        addChild(figure);
    }
    public void addFigure(PathBuilder figure) { addChild(figure); }
    public void appendPath(PathBuilder figure) { addChild(figure); }
    public void attachPath(PathBuilder figure) { addChild(figure); }
    public PathBuilder get(int index) { return (PathBuilder) getChild(index); }
    public PathBuilder getNode(int index) { return get(index); }
    public int size() { return childCount(); }
    public int count() { return childCount(); }
    public int getSubpathCount() { return childCount(); }

    /** Maps the points of every figure through the matrix. */
    public void transform(Matrix2 matrix) {
        for (PathNode figure : children) {
            ((PathBuilder) figure).transform(matrix);
        }
    }

    public void applyTransform(Matrix2 matrix) { transform(matrix); }
    public void applyMatrix(Matrix2 matrix) { transform(matrix); }
    public void apply(Matrix2 matrix) { transform(matrix); }

    public void setTransform(Matrix2 transform) {
        this.transform = transform;
    }

    /** A copy, with the figures copied too when deep. */
    public Bitmap2 cloneElement(boolean deep) {
        return (Bitmap2) cloneTree(deep);
    }

    public Bitmap2 duplicate(boolean deep) {
        return cloneElement(deep);
    }

    public Bitmap2 duplicate() {
        return cloneElement(true);
    }

    /** A copy to draw, so the path kept in an object table stays as it was. */
    public Bitmap2 getPath() {
        return cloneElement(true);
    }

    @Override
    public void accept(ElementVisitor visitor) throws Exception {
        visitor.visitShapeEnd(this);
        super.accept(visitor);
        visitor.visitShape(this);
    }

    /** The transform applied to the content. */
    public Matrix2 getSource() {
        return this.transform;
    }

    /** The clip path, or null. */
    public Bitmap2 getFormat() {
        return this.clip;
    }

    /** Whether the last figure is closed; b and s close the current (last) subpath. */
    public boolean isClosed() {
        int count = childCount();
        return count > 0 && getChild(count - 1) instanceof PathBuilder && ((PathBuilder) getChild(count - 1)).closed;
    }

    public Bitmap2 copyWith(boolean deep) { return cloneElement(deep); }
    public Bitmap2 derive(boolean deep) { return cloneElement(deep); }
    public Bitmap2 cloneEmpty(boolean deep) { return cloneElement(deep); }
    public Bitmap2 getCopy() { return cloneElement(true); }

    @Override
    public Bitmap2 copy() { return cloneElement(true); }
}
