package app.codec2;

/**
 * A figure of the drawing tree: its children are Polyline and CurveSegment2 segments joined end to
 * end, closed back to the start when closed is set. Visitors see visitLineEnd when the figure
 * opens and visitLine when it ends.
 */
public class PathBuilder extends CompositeElement {
    public boolean closed;

    public static PathBuilder line(long from, long to) {
        return fromPoints(new long[]{from, to}, false, false);
    }

    public static PathBuilder lineBetween(long from, long to) {
        return line(from, to);
    }

    public static PathBuilder fromLine(long from, long to) {
        return line(from, to);
    }

    public static PathBuilder fromRect(FloatRect rect) {
        return fromPoints(new long[]{FontUtils.packPoint(rect.x, rect.y), FontUtils.packPoint(rect.right(), rect.y),
                FontUtils.packPoint(rect.right(), rect.bottom()), FontUtils.packPoint(rect.x, rect.bottom())}, false, true);
    }

    public static PathBuilder rectangle(FloatRect rect) {
        return fromRect(rect);
    }

    /** A figure through the points: straight segments, or Bezier segments when bezier is set. */
    public static PathBuilder fromPoints(long[] points, boolean bezier, boolean closed) {
        PathBuilder figure = new PathBuilder();
        figure.addPoints(points, bezier);
        figure.closed = closed;
        return figure;
    }

    public static PathBuilder createPolyline(long[] points, boolean bezier, boolean closed) {
        return fromPoints(points, bezier, closed);
    }

    public static PathBuilder ofPoints(long[] points, boolean bezier, boolean closed) {
        return fromPoints(points, bezier, closed);
    }

    public static PathBuilder createBezier(long[] points) {
        return fromPoints(points, true, false);
    }

    public static PathBuilder ofBezier(long[] points) {
        return createBezier(points);
    }

    /**
     * Appends points: straight ones extend the last Polyline; Bezier ones come as start, control,
     * control, end, each next segment starting at the previous end.
     */
    public void addPoints(long[] points, boolean bezier) {
        if (bezier) {
            for (int i = 0; i + 3 < points.length; i += 3) {
                add(new CurveSegment2(points[i], points[i + 1], points[i + 2], points[i + 3]));
            }
            return;
        }
        PathNode last = childCount() == 0 ? null : getChild(childCount() - 1);
        Polyline polyline = last instanceof Polyline ? (Polyline) last : new Polyline();
        for (long point : points) {
            polyline.points.add(point);
        }
        if (polyline != last) {
            add(polyline);
        }
    }

    /** Adds the arc as Bezier segments. */
    public void addArc(ArcBuilder arc) {
        addPoints(arc.toBezierPoints(), true);
    }

    public void append(ArcBuilder arc) {
        addArc(arc);
    }

    public void addCurve(CurveSegment2 segment) {
        addChild(segment);
    }

    /** A straight segment: it extends the last polyline when that ends at from. */
    public void addLine(long from, long to) {
        PathNode last = childCount() == 0 ? null : getChild(childCount() - 1);
        if (last instanceof Polyline && ((Polyline) last).points.size > 0 && ((Polyline) last).points.get(((Polyline) last).points.size - 1) == from) {
            ((Polyline) last).points.add(to);
            return;
        }
        add(new Polyline(new long[] {from, to}));
    }

    public void add(PathNode segment) {
        addChild(segment);
    }

    public void addPolyline(Polyline segment) {
        addChild(segment);
    }

    public void append(Polyline segment) {
        addChild(segment);
    }

    public void insert(int index, PathNode segment) {
        insertChild(index, segment);
    }

    public PathNode get(int index) {
        return getChild(index);
    }

    public int count() {
        return childCount();
    }

    public int size() {
        return childCount();
    }

    public int getCount() {
        return childCount();
    }

    public int getPointCount() {
        int count = 0;
        for (PathNode segment : children) {
            count += segment instanceof Polyline ? ((Polyline) segment).points.size : 4;
        }
        return count;
    }

    /** The figure's current point: its last point, or its start when closed and closing counts. */
    public long getLastPoint(boolean closing) {
        if (closing && closed) {
            PathNode first = getChild(0);
            return first instanceof Polyline ? ((Polyline) first).points.get(0) : ((CurveSegment2) first).start;
        }
        PathNode last = getChild(childCount() - 1);
        if (last instanceof Polyline) {
            Polyline polyline = (Polyline) last;
            return polyline.points.get(polyline.points.size - 1);
        }
        return ((CurveSegment2) last).end;
    }

    public void transform(Matrix2 matrix) {
        for (PathNode segment : children) {
            if (segment instanceof Polyline) {
                ((Polyline) segment).transform(matrix);
            } else if (segment instanceof CurveSegment2) {
                ((CurveSegment2) segment).transform(matrix);
            }
        }
    }

    public PathBuilder duplicate() {
        return (PathBuilder) cloneTree(true);
    }

    @Override
    public void accept(ElementVisitor visitor) throws Exception {
        visitor.visitLineEnd(this);
        super.accept(visitor);
        visitor.visitLine(this);
    }

    public void addSegment(CurveSegment2 segment) {
        addCurve(segment);
    }

    public void addSegment(Polyline segment) {
        addPolyline(segment);
    }

    public void attachPath(CurveSegment2 segment) {
        addCurve(segment);
    }

    public void lineTo(long from, long to) {
        addLine(from, to);
    }

    public void connect(long from, long to) {
        addLine(from, to);
    }

    /** Replaces the figure by one through the points. */
    public void setPoints(long[] points, boolean bezier) {
        children.clear();
        addPoints(points, bezier);
    }

    /** Adds the points and closes the figure. */
    public void closeWith(long[] points, boolean bezier) {
        addPoints(points, bezier);
        closed = true;
    }

    /** Adds the rectangle's outline as a figure of its own, clockwise from the top left corner. */
    public void addRect(FloatRect rect) {
        add(new Polyline(new long[] {FontUtils.packPoint(rect.x, rect.y), FontUtils.packPoint(rect.right(), rect.y),
            FontUtils.packPoint(rect.right(), rect.bottom()), FontUtils.packPoint(rect.x, rect.bottom()), FontUtils.packPoint(rect.x, rect.y)}));
    }

    /** An open figure of straight segments through the points. */
    public static PathBuilder build(long[] points) {
        return fromPoints(points, false, false);
    }

    public void addPolyline(long[] points, boolean bezier) {
        addPoints(points, bezier);
    }
}
