/*
 * Turns a path into path-data text by visiting its segments. buildPath resets the builder and can
 * prefix a fill-rule marker, then lets the path drive the visits. Curves write a move or line to
 * their start, followed by C and three points. Polylines write M or L for each point, and closed
 * figures add Z. A figure end makes the next point a move. Each point is written as x,y followed
 * by a space.
 */
package app.codec2;

public final class PathDataWriter extends ElementVisitor {
    public StringBuilder builder;
    public boolean moveNext;
    public boolean relative;

    public PathDataWriter() {
        this.relative = false;
    }

    /**
     * The byte argument only selects this constructor, which turns on rounding in relative mode.
     */
    public PathDataWriter(byte marker) {
        this.relative = true;
    }

    /**
     * The low 32 bits hold x as float bits and getY supplies y. In relative mode both are first
     * rounded to three fraction digits.
     */
    public final void appendPoint(long point) {
        StringBuilder sb = this.builder;
        float x = Float.intBitsToFloat((int) point);
        String xText = NumberFormats.formatFloat9(this.relative ? (float) MathUtil.roundToDigits(x, 3) : x);
        // A null from the formatter leaves that number out, but the comma is still written.
        if (xText != null) {
            sb.append(xText);
        }
        this.builder.append(",");
        StringBuilder sb2 = this.builder;
        float y = ChartElement.getY(point);
        String yText = NumberFormats.formatFloat9(this.relative ? (float) MathUtil.roundToDigits(y, 3) : y);
        if (yText != null) {
            sb2.append(yText);
        }
        this.builder.append(" ");
    }

    public final String getPath(Bitmap2 paintFactory) throws Exception {
        return buildPath(paintFactory, false);
    }

    @Override
    public final void visitPath(CurveSegment2 segment) {
        // moveNext starts false and buildPath does not set it, so the first curve of a new string
        // begins with L unless a figure end came first.
        if (this.moveNext) {
            long start = segment.start;
            this.builder.append("M");
            appendPoint(start);
            this.moveNext = false;
        } else {
            long start = segment.start;
            this.builder.append("L");
            appendPoint(start);
        }
        // One C is followed by the curve's two control points and its end point, for example C1,2
        // 3,4 5,6 with a trailing space.
        long[] points = {segment.control1, segment.control2, segment.end};
        this.builder.append("C");
        for (int i = 0; i < 3; i++) {
            appendPoint(points[i]);
        }
    }

    @Override
    public final void visitLine(PathBuilder pathBuilder) {
        if (pathBuilder.closed) {
            this.builder.append("Z");
        }
    }

    @Override
    public final void visitVertex(Polyline vertex) {
        LongArray points = vertex.points;
        if (points.count <= 0) {
            return;
        }
        // When moveNext is set, the first pass writes M with point 0 and clears the flag. Later
        // passes write L with their own index, so point 0 is not written twice.
        for (int i = 0; i < vertex.points.count; i++) {
            if (this.moveNext) {
                long point = vertex.points.get(0);
                this.builder.append("M");
                appendPoint(point);
                this.moveNext = false;
            } else {
                long point = vertex.points.get(i);
                this.builder.append("L");
                appendPoint(point);
            }
        }
    }

    @Override
    public final void visitLineEnd(PathBuilder pathBuilder) {
        // The next curve or polyline point then starts a new subpath with M.
        this.moveNext = true;
    }

    public final String buildPath(Bitmap2 paintFactory, boolean withFillRule) throws Exception {
        this.builder = new StringBuilder();
        // The F 1 prefix needs fill mode 1 and an explicit request; getPath never asks for it.
        if (paintFactory.fillMode == 1 && withFillRule) {
            this.builder.append("F 1 ");
        }
        paintFactory.accept(this);
        return this.builder.toString();
    }
}
