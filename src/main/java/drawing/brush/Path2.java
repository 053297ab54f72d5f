package drawing.brush;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import java.util.ArrayList;

/**
 * A path of figures made of lines and cubic Bezier curves. Each point carries a type: 0 starts a
 * figure, 1 is a line to the point, 3 a Bezier point, and 0x80 marks the last point of a closed figure.
 * Several translations call its members by different names; each name does the same work.
 */
public class Path2 {
    public static final byte START = 0, LINE = 1, BEZIER = 3, CLOSE = (byte) 0x80;

    public final ArrayList<FloatPoint> points = new ArrayList<FloatPoint>();
    public final ArrayList<Byte> types = new ArrayList<Byte>();
    /** True while the next point starts a new figure. */
    public boolean newFigure = true;

    public Path2() {
    }

    public Path2(FloatPoint[] points, byte[] types) {
        for (int i = 0; i < points.length; i++) {
            this.points.add(points[i]);
            this.types.add(types[i]);
        }
    }

    private void add(float x, float y, byte type) {
        points.add(new FloatPoint(x, y));
        types.add(type);
    }

    /** Adds a point joined to the open figure by a line, or starts a figure with it. */
    private void joinTo(float x, float y) {
        if (newFigure || points.isEmpty()) {
            add(x, y, START);
            newFigure = false;
            return;
        }
        FloatPoint last = points.get(points.size() - 1);
        if (last.x != x || last.y != y) {
            add(x, y, LINE);
        }
    }

    // ---- figures

    public void startFigure() {
        newFigure = true;
    }

    public void startNewFigure() {
        startFigure();
    }

    public void newSubpath() {
        startFigure();
    }

    public void beginSubpath() {
        startFigure();
    }

    public void startSubpath() {
        startFigure();
    }

    public void closeFigure() {
        if (!points.isEmpty() && !newFigure) {
            int last = types.size() - 1;
            types.set(last, (byte) (types.get(last) | CLOSE));
        }
        newFigure = true;
    }

    public void close() {
        closeFigure();
    }

    public void closePath() {
        closeFigure();
    }

    public void closeSubpath() {
        closeFigure();
    }

    public void finishPath() {
        closeFigure();
    }

    /** Ends the current figure without closing it: the next point starts a new figure. */
    public void endOpen() {
        startFigure();
    }

    public void beginPath() {
        startFigure();
    }

    public void finish() {
        closeFigure();
    }

    public void moveTo(float x, float y) {
        newFigure = true;
        joinTo(x, y);
    }

    public void lineTo(float x, float y) {
        joinTo(x, y);
    }

    public void reset() {
        points.clear();
        types.clear();
        newFigure = true;
    }

    // ---- text

    /**
     * Adds the outline of text as figures: its glyphs in the font's family at the style and em size,
     * from the origin, laid out with the render flags as the string format flags.
     */
    public void addString(String text, app.layout.model.FontInfo font, int style, float emSize,
            app.layout.model.IntPoint origin, app.layout.model.RenderFlags flags) {
        app.graphics.brush.GraphicsPath glyphs = new app.graphics.brush.GraphicsPath();
        glyphs.addString(text, new app.drawing3.FontFamily(font.family, null), style, emSize,
                new app.drawing3.IntPoint(origin._pointX, origin._pointY),
                new app.drawing3.StringFormat(flags.flags, 0));
        if (glyphs.getPointCount() < 1) {
            return;
        }
        app.drawing3.FloatPoint[] glyphPoints = glyphs.getPathPoints();
        byte[] glyphTypes = glyphs.getPathTypes();
        for (int i = 0; i < glyphPoints.length; i++) {
            // Only the point kind and the close flag are kept (no marker or dash bits).
            add(glyphPoints[i].getX(), glyphPoints[i].getY(), (byte) (glyphTypes[i] & 0x87));
        }
        newFigure = true;
    }

    // ---- lines

    public void addLine(float x1, float y1, float x2, float y2) {
        joinTo(x1, y1);
        add(x2, y2, LINE);
    }

    public void addLine(FloatPoint p1, FloatPoint p2) {
        addLine(p1.x, p1.y, p2.x, p2.y);
    }

    public void lineTo(float x1, float y1, float x2, float y2) {
        addLine(x1, y1, x2, y2);
    }

    public void lineTo(FloatPoint p1, FloatPoint p2) {
        addLine(p1, p2);
    }

    public void addSegment(float x1, float y1, float x2, float y2) {
        addLine(x1, y1, x2, y2);
    }

    public void addSegment(FloatPoint p1, FloatPoint p2) {
        addLine(p1, p2);
    }

    public void addEdge(FloatPoint p1, FloatPoint p2) {
        addLine(p1, p2);
    }

    public void addLineTo(FloatPoint p1, FloatPoint p2) {
        addLine(p1, p2);
    }

    /** Joins the points by lines, continuing the open figure. */
    public void addLines(FloatPoint[] points) {
        for (FloatPoint p : points) {
            joinTo(p.x, p.y);
        }
    }

    public void addPoints(FloatPoint[] points) {
        addLines(points);
    }

    /** Replaces the path by one open figure through the points. */
    public void setPoints(FloatPoint[] points) {
        reset();
        addLines(points);
    }

    /** A closed figure through the points. */
    public void addPolygon(FloatPoint[] points) {
        startFigure();
        addLines(points);
        closeFigure();
    }

    // ---- curves

    public void addBezier(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        joinTo(x1, y1);
        add(x2, y2, BEZIER);
        add(x3, y3, BEZIER);
        add(x4, y4, BEZIER);
    }

    public void addBezier(FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4) {
        addBezier(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y, p4.x, p4.y);
    }

    /** A run of cubic Beziers: the first point, then three points (two controls and an end) for each curve. */
    public void addBeziers(FloatPoint[] points) {
        for (int i = 0; i + 3 < points.length; i += 3) {
            addBezier(points[i], points[i + 1], points[i + 2], points[i + 3]);
        }
    }

    public void addCurve(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        addBezier(x1, y1, x2, y2, x3, y3, x4, y4);
    }

    public void addBezierCoords(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        addBezier(x1, y1, x2, y2, x3, y3, x4, y4);
    }

    /** A Bezier from the last point through two control points to (x3, y3). */
    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        FloatPoint last = points.isEmpty() ? new FloatPoint(x1, y1) : points.get(points.size() - 1);
        addBezier(last.x, last.y, x1, y1, x2, y2, x3, y3);
    }

    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        addBezier(x1, y1, x2, y2, x3, y3, x4, y4);
    }

    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        addBezier(x1, y1, x2, y2, x3, y3, x4, y4);
    }

    /** A quadratic curve from the last point through (cx, cy) to (x, y), as its cubic equal. */
    public void quadTo(float cx, float cy, float x, float y) {
        FloatPoint last = points.isEmpty() ? new FloatPoint(cx, cy) : points.get(points.size() - 1);
        addBezier(last.x, last.y, last.x + 2f / 3f * (cx - last.x), last.y + 2f / 3f * (cy - last.y),
                x + 2f / 3f * (cx - x), y + 2f / 3f * (cy - y), x, y);
    }

    public void addQuad(float cx, float cy, float x, float y) {
        quadTo(cx, cy, x, y);
    }

    /**
     * An arc of the ellipse in the box (x, y, width, height), from startAngle sweeping sweepAngle
     * degrees clockwise (y down), as Bezier pieces of at most 90 degrees.
     */
    public void addArc(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        float rx = width / 2, ry = height / 2, cx = x + rx, cy = y + ry;
        int pieces = Math.max(1, (int) Math.ceil(Math.abs(sweepAngle) / 90f - 1e-6));
        double step = Math.toRadians(sweepAngle) / pieces;
        double a = Math.toRadians(startAngle);
        double k = 4.0 / 3.0 * Math.tan(step / 4);
        for (int i = 0; i < pieces; i++, a += step) {
            double c0 = Math.cos(a), s0 = Math.sin(a), c1 = Math.cos(a + step), s1 = Math.sin(a + step);
            addBezier((float) (cx + rx * c0), (float) (cy + ry * s0),
                    (float) (cx + rx * (c0 - k * s0)), (float) (cy + ry * (s0 + k * c0)),
                    (float) (cx + rx * (c1 + k * s1)), (float) (cy + ry * (s1 - k * c1)),
                    (float) (cx + rx * c1), (float) (cy + ry * s1));
        }
    }

    public void addArc(Bounds box, float startAngle, float sweepAngle) {
        addArc(box.x, box.y, box.width, box.height, startAngle, sweepAngle);
    }

    public void arcTo(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        addArc(x, y, width, height, startAngle, sweepAngle);
    }

    public void arc(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        addArc(x, y, width, height, startAngle, sweepAngle);
    }

    public void addArcRect(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        addArc(x, y, width, height, startAngle, sweepAngle);
    }

    public void addFullArc(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        addArc(x, y, width, height, startAngle, sweepAngle);
    }

    public void addEllipseArc(Bounds box, float startAngle, float sweepAngle) {
        addArc(box, startAngle, sweepAngle);
    }

    /** A closed pie slice: the arc joined to the centre of the box. */
    public void addPie(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        startFigure();
        joinTo(x + width / 2, y + height / 2);
        addArc(x, y, width, height, startAngle, sweepAngle);
        closeFigure();
    }

    // ---- closed shapes

    public void addEllipse(float x, float y, float width, float height) {
        startFigure();
        addArc(x, y, width, height, 0, 360);
        closeFigure();
    }

    public void addEllipse(Bounds box) {
        addEllipse(box.x, box.y, box.width, box.height);
    }

    public void addEllipseAt(float x, float y, float width, float height) {
        addEllipse(x, y, width, height);
    }

    public void addEllipseInBounds(Bounds box) {
        addEllipse(box);
    }

    public void addRect(float x, float y, float width, float height) {
        startFigure();
        add(x, y, START);
        add(x + width, y, LINE);
        add(x + width, y + height, LINE);
        add(x, y + height, LINE);
        newFigure = false;
        closeFigure();
    }

    public void addRect(Bounds box) {
        addRect(box.x, box.y, box.width, box.height);
    }

    public void addRectangle(Bounds box) {
        addRect(box);
    }

    public void addRectangle(float x, float y, float width, float height) {
        addRect(x, y, width, height);
    }

    public void addBox(float x, float y, float width, float height) {
        addRect(x, y, width, height);
    }

    public void addBounds(Bounds box) {
        addRect(box);
    }

    public void appendRect(Bounds box) {
        addRect(box);
    }

    public void setBounds(Bounds box) {
        addRect(box);
    }

    public void setBounds(float x, float y, float width, float height) {
        addRect(x, y, width, height);
    }

    public void setRect(float x, float y, float width, float height) {
        addRect(x, y, width, height);
    }

    public void applyBounds(Bounds box) {
        addRect(box);
    }

    public void add(Bounds box) {
        addRect(box);
    }

    /** Appends the figures of another path; connect joins its first figure to the open one. */
    public void addPath(Path2 path, boolean connect) {
        for (int i = 0; i < path.points.size(); i++) {
            byte type = path.types.get(i);
            if (i == 0 && connect && !newFigure && !points.isEmpty()) {
                type = LINE;
            }
            points.add(path.points.get(i).copy());
            types.add(type);
        }
        newFigure = path.newFigure;
    }

    // ---- reading

    public int getPointCount() {
        return points.size();
    }

    public int pointCount() {
        return getPointCount();
    }

    public int size() {
        return getPointCount();
    }

    public FloatPoint[] getPoints() {
        return points.toArray(new FloatPoint[0]);
    }

    public FloatPoint[] getPathPoints() {
        return getPoints();
    }

    public byte[] getTypes() {
        byte[] result = new byte[types.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = types.get(i);
        }
        return result;
    }

    public PathData getPathData() {
        PathData data = new PathData();
        data.points = getPoints();
        data.types = getTypes();
        return data;
    }

    /** The box around all points (control points included); empty for an empty path. */
    public Bounds getBounds() {
        if (points.isEmpty()) {
            return new Bounds();
        }
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (FloatPoint p : points) {
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }
        return new Bounds(left, top, right - left, bottom - top);
    }

    public Bounds bounds(Matrix2 matrix) {
        Path2 copy = copy();
        if (matrix != null) {
            copy.transform(matrix);
        }
        return copy.getBounds();
    }

    public void transform(Matrix2 matrix) {
        FloatPoint[] all = getPoints();
        matrix.transformPoints(all);
        for (int i = 0; i < all.length; i++) {
            points.set(i, all[i]);
        }
    }

    public Path2 copy() {
        Path2 copy = new Path2();
        copy.addPath(this, false);
        return copy;
    }
}
