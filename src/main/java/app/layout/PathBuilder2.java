/*
 * Turns SVG-style path commands into outline segments. Each command method first makes its
 * coordinates absolute, relative to currentPoint, through toAbsolute. It then appends cubic,
 * quadratic, arc or polyline nodes to the current segments builder and updates currentPoint and
 * the last control points that S/s and T/t reflect. moveTo closes the current subpath by passing
 * it to flushSegment, which adds it to outline, and then starts a new builder, so commands must
 * follow a move to land in the intended subpath. Points are packed longs with x as the float in
 * the low 32 bits.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ArcBuilder;
import app.codec2.CurveSegment2;
import app.codec2.PathNode;
import app.codec2.Bitmap2;
import app.codec2.BoundsCalculator;
import app.codec2.ChartXmlWriter;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.NameMatcher;
import app.codec2.NameTable;
import app.codec2.PathBuilder;
import app.codec2.Polyline;
import app.helpers.Calculations;

public final class PathBuilder2 {
    /**
     * Captures one command letter plus the following run of argument text, which stops at the next
     * command letter.
     */
    public static NameMatcher segmentPattern = new NameMatcher("(M|m|Z|z|L|l|H|h|V|v|C|c|S|s|Q|q|T|t|A|a)([^MmZzLlHhVvCcSsQqTtAa]+)?", 32);

    /**
     * The twenty path command letters, absolute and relative forms.
     */
    public final static NameTable commandNames = new NameTable(
            "M", "m",
            "L", "l", "H", "h", "V", "v", "A",
            "a", "C", "c", "S", "s", "Q", "q",
            "T", "t", "Z", "z"
    );
    /**
     * Receives each finished subpath from flushSegment.
     */
    public Bitmap2 outline;
    /**
     * The subpath currently being built; replaced on every moveTo.
     */
    public PathBuilder segments = new PathBuilder();
    public BoundsCalculator shapeLibrary;
    public boolean lastWasRelative;
    /**
     * Zero means there is no previous control point, which makes reflectPoint return the current
     * point.
     */
    public long lastCubicControl = 0;
    public long lastQuadControl = 0;
    public long currentPoint = 0;
    /**
     * Updated only by relative moves in moveTo.
     */
    public long subpathStart = 0;

    public PathBuilder2(Bitmap2 nGlyph) {
        outline = nGlyph;
    }

    /**
     * Values alternate x and y. Every i values, the base is reset to the last absolute point
     * produced, so all coordinates in a group are offset from the point where that group starts.
     * For example, with values [1,2,3,4], i = 2 and base (10,10), the result is [11,12,14,16];
     * with i = 4 it is [11,12,13,14]. i is assumed to be even.
     */
    public static float[] toAbsolute(float[] values, long relativeTo, int i
            // Every "i" values it is necessary call set relativeTo
            // because relativeTo it is point in LongInt format, that packing 2 floats into 1 long value
    ) {
        float[] res = new float[values.length];
        float xPnt = Float.intBitsToFloat((int) relativeTo);
        float yPnt = FontUtils.getY(relativeTo);
        for (int nIndex = 0; nIndex < values.length; nIndex++) {
            if (nIndex % i == 0)
                relativeTo = FontUtils.packPoint(xPnt, yPnt);
            if (nIndex % 2 == 0) {
                xPnt = Float.intBitsToFloat((int) relativeTo) + values[nIndex];
                res[nIndex] = xPnt;
            } else {
                yPnt = FontUtils.getY(relativeTo) + values[nIndex];
                res[nIndex] = yPnt;
            }
        }
        return res;
    }

    // Mirrors the previous control point about the current point; without a previous control point the current point is used
    public static long reflectPoint(long point1, long point2) {
        if (FontUtils.isZero(point1))
            return point2;
        float x = Float.intBitsToFloat((int) point2) * 2.0f - Float.intBitsToFloat((int) point1);
        return Calculations.packLongDiff(point1, FontUtils.getY(point2) * 2.0f, x);
    }

    /**
     * Clears the quadratic control so a following T/t reflects nothing; addQuad does the same for
     * the cubic control.
     */
    public final void addCubic(long first, long inner1, long inner2, long end) {
        segments.addSegment(new CurveSegment2(first, inner1, inner2, end));
        currentPoint = end;
        lastCubicControl = inner2;
        lastQuadControl = 0;
    }

    public final void addQuad(long first, long inner, long end) {
        segments.addSegment(new CurveSegment2(first, inner, end));
        currentPoint = end;
        lastQuadControl = inner;
        lastCubicControl = 0;
    }

    // The first subpath is always kept; later ones only when their measured bounds are not blank
    public final void flushSegment(PathBuilder segment) throws Exception {
        if (outline.size() == 0) {
            outline.add(segment);
            return;
        }

        // Created on first need and reused by later flushes.
        if (shapeLibrary == null) shapeLibrary = new BoundsCalculator();
        FloatRect loc = shapeLibrary.measure(segment);
        if (!ByteUtil.isUnset(loc.packSize()))
            outline.add(segment);
    }

    /**
     * Consumes groups of seven values: rx, ry, x-axis rotation in degrees, large-arc flag, sweep
     * flag, then end x and y. flag true means the end point is absolute. Radii and end point are
     * converted with pixelsToPoints, and relative ends are offset from currentPoint after
     * conversion. Each arc is turned from end-point form into a centre, start angle and sweep.
     */
    public final void addArc(float[] values, boolean flag) {

        for (int nIndex = 0; nIndex < values.length; nIndex += 7) {
            double x1 = Float.intBitsToFloat((int) currentPoint);
            double y1 = FontUtils.getY(currentPoint);
            double rx = FontUtils.pixelsToPoints(values[nIndex]);
            double ry = FontUtils.pixelsToPoints(values[nIndex + 1]);
            double theta = values[nIndex + 2] * 0.01745329251994329576923690768489d;
            double fS = values[nIndex + 4];
            double x2 = FontUtils.pixelsToPoints(values[nIndex + 5]);
            double y2 = FontUtils.pixelsToPoints(values[nIndex + 6]);

            if (!flag) {
                x2 += (double) Float.intBitsToFloat((int) currentPoint);
                y2 += (double) FontUtils.getY(currentPoint);
            }

            // A non-finite radius stops all remaining arcs, but control points are still cleared
            // after the loop.
            if (MathUtil2.isNonFinite(rx) || MathUtil2.isNonFinite(ry))
                break;

            // Half the distance between the end points, rotated into the ellipse's frame
            double dx = (x1 - x2) / 2.0d;
            double dy = (y1 - y2) / 2.0d;
            double x1pr = Calculations.sinScaleOffset(theta, dy, Math.cos(theta) * dx);
            double y1pr = Calculations.cosScaleOffset(theta, dy, -Math.sin(theta) * dx);

            rx = Math.abs(rx);
            ry = Math.abs(ry);

            double rxrx = rx * rx;
            double ryry = ry * ry;
            double x1prx1pr = x1pr * x1pr;
            double y1pry1pr = y1pr * y1pr;

            //check that radius  are large enough and scale them up if they are not.
            double x = x1prx1pr / rxrx + y1pry1pr / ryry;
            // Radii too small to span both ends are scaled up uniformly; if x is 4, both radii
            // double so the ellipse just reaches the end points.
            if (x > 1) {
                rx *= Math.sqrt(x);
                ry *= Math.sqrt(x);
                rxrx = rx * rx;
                ryry = ry * ry;
            }

            //Compute (cxpr, cypr)
            double sgn = (MathUtil2.sameValue(values[nIndex + 3], fS)) ? -1.0d : 1.0d;
            x = (rxrx * ryry - rxrx * y1pry1pr - ryry * x1prx1pr) / (rxrx * y1pry1pr + ryry * x1prx1pr);
            // A radicand that rounds below zero, or is NaN, is treated as 0, which puts the centre
            // at the midpoint.
            if (x < 0 || Double.isNaN(x))
                x = 0;
            double coef = sgn * Math.sqrt(x);
            double cxpr = Calculations.productRatioScaled(rx, y1pr, ry, coef);
            double cypr = coef * -(ry * x1pr / rx);

            //Compute (cx,cy)
            double cx = Math.cos(theta) * cxpr - Math.sin(theta) * cypr + (x1 + x2) / 2d;
            double cy = Math.sin(theta) * cxpr + Math.cos(theta) * cypr + (y1 + y2) / 2d;

            // Start angle and sweep, in degrees
            double ux = (x1pr - cxpr) / rx;
            double uy = (y1pr - cypr) / ry;
            double vx = (-x1pr - cxpr) / rx;
            double vy = (-y1pr - cypr) / ry;

            // Each angle comes from acos of a normalised dot product, signed by uy for the start
            // and by the cross product for the sweep, and is given in degrees.
            x = ux * ux + uy * uy;
            double n = Math.sqrt(x);
            double p = ux;
            double fSign = ((uy < 0) ? -1d : 1d);
            double thetaRad = Math.acos(p / n) * fSign * (180d / Math.PI);
            n = Math.sqrt((ux * ux + uy * uy) * (vx * vx + vy * vy));
            p = ux * vx + uy * vy;
            fSign = ((ux * vy - uy * vx < 0) ? -1d : 1d);
            double deltaRad = Math.acos(p / n) * fSign * (180d / Math.PI);

            // Sweep flag 0 forces a negative sweep and 1 a positive one; a 90-degree result with
            // flag 0 becomes -270.
            if (fS == 0d && deltaRad > 0) {
                deltaRad -= 360d;
            } else if (MathUtil2.sameValue(fS, 1.0d) && deltaRad < 0) {
                deltaRad += 360d;
            }

            // Java % keeps the dividend's sign, so both angles stay strictly between -360 and 360.
            deltaRad = deltaRad % 360d;
            thetaRad = thetaRad % 360d;

            FloatRect rect = new FloatRect((float) (cx - rx), (float) (cy - ry),
                    (float) (rx * 2.0d), (float) (ry * 2.0d));

            ArcBuilder arc = new ArcBuilder(rect, thetaRad, deltaRad);
            segments.addArc(arc);
            // The next segment starts from the converted end point.
            currentPoint = FontUtils.packPoint((float) x2, (float) y2);
        }
        lastCubicControl = 0;
        lastQuadControl = 0;
    }

    /**
     * Groups of four: control x,y then end x,y. Each curve starts at the currentPoint left by the
     * previous one.
     */
    public final void addQuadTo(float[] values, boolean isAbsolute) { //Q Command
        if (!isAbsolute)
            values = toAbsolute(values, currentPoint, 4); // Convert to absolute coordinates
        for (int nIndex = 0; nIndex < values.length; nIndex += 4)
            addQuad(currentPoint, FontUtils.packPoint(values[nIndex], values[nIndex + 1]),
                    FontUtils.packPoint(values[nIndex + 2], values[nIndex + 3]));
    }

    /**
     * Groups of two. The control point mirrors the last quadratic control; after a non-quadratic
     * segment it falls back to the current point.
     */
    public final void addSmoothQuadTo(float[] values, boolean isAbsolute) { // Command T or t
        if (!isAbsolute)
            values = toAbsolute(values, currentPoint, 2); // Convert to absolute coordinates
        for (int nIndex = 0; nIndex < values.length; nIndex += 2) {
            long inner = reflectPoint(lastQuadControl, currentPoint);
            addQuad(currentPoint, inner, FontUtils.packPoint(values[nIndex], values[nIndex + 1]));
        }
    }

    /**
     * Groups of six: two control points and an end point.
     */
    public final void addCubicTo(float[] values, boolean isAbsolute) { //C Command
        if (!isAbsolute)
            values = toAbsolute(values, currentPoint, 6); // Convert to absolute coordinates
        for (int nIndex = 0; nIndex < values.length; nIndex += 6)
            addCubic(currentPoint, FontUtils.packPoint(values[nIndex], values[nIndex + 1]),
                    FontUtils.packPoint(values[nIndex + 2], values[nIndex + 3]),
                    FontUtils.packPoint(values[nIndex + 4], values[nIndex + 5]));
    }

    /**
     * Groups of four. The first control point mirrors the last cubic control; the given pair is
     * the second control point.
     */
    public final void addSmoothCubicTo(float[] values, boolean isAbsolute) { // Command S or s
        if (!isAbsolute) // Convert to absolute coordinates
            values = toAbsolute(values, currentPoint, 4);

        for (int nIndex = 0; nIndex < values.length; nIndex += 4) {
            long inner1 = reflectPoint(lastCubicControl, currentPoint);
            addCubic(currentPoint, inner1, FontUtils.packPoint(values[nIndex], values[nIndex + 1]),
                    FontUtils.packPoint(values[nIndex + 2], values[nIndex + 3]));
        }
    }

    /**
     * Takes x,y pairs and needs at least one, since the final pair is read as the new current
     * point. The current point is prepended only when the builder is empty or its last point
     * differs, which avoids a repeated vertex.
     */
    public final void addPolyline(float[] pnts, boolean isAbsolute) {
        if (!isAbsolute)
            pnts = toAbsolute(pnts, currentPoint, 2);

        Polyline nodePolyLine = new Polyline();
        if (segments.size() == 0 ||
                !FontUtils.isSamePoint(segments.getLastPoint(false), currentPoint)) {
            nodePolyLine.points.add(currentPoint);
        }

        for (int nIndex = 0; nIndex < pnts.length / 2; nIndex++)
            nodePolyLine.points.add(FontUtils.packPoint(pnts[nIndex * 2], pnts[nIndex * 2 + 1]));
        segments.addSegment(nodePolyLine);
        currentPoint = FontUtils.packPoint(pnts[pnts.length - 2], pnts[pnts.length - 1]);
        lastCubicControl = 0;
        lastQuadControl = 0;
    }

    /**
     * Fewer than two values are ignored. For M or m, a builder whose first node is a polyline of
     * at most one point is discarded rather than flushed. Any non-empty builder then goes to
     * flushSegment before a new one starts. Pairs after the first become an implicit line in the
     * same absolute or relative mode, chained from the new current point.
     */
    public final void moveTo(boolean isAbsolute, float[] xy, String str) throws Exception {
        if (xy.length < 2) return;

        if (("M".equals(str) || "m".equals(str))) {
            if (segments.size() > 0) {
                PathNode first = segments.get(0);
                Polyline nodePolyLine = ((first instanceof Polyline) ? (Polyline) first : null);
                if (nodePolyLine != null && nodePolyLine.points.count <= 1)
                    segments.children.clear();
            }
        }

        float[] pnts = new float[]{xy[0], xy[1]};

        if (segments.size() > 0)
            flushSegment(segments);
        segments = new PathBuilder();

        if (!isAbsolute)
            pnts = toAbsolute(pnts, currentPoint, 2);

        currentPoint = FontUtils.packPoint(pnts[pnts.length - 2],
                pnts[pnts.length - 1]);
        if (!isAbsolute)
            subpathStart = currentPoint;
        lastCubicControl = 0;
        lastQuadControl = 0;

        lastWasRelative = !isAbsolute;
        if (xy.length > 2) {
            float[] rest = new float[xy.length - 2];
            ChartXmlWriter.copyRange(xy, 2, rest, 0, xy.length - 2);
            addPolyline(rest, isAbsolute);
        }
    }

    // Builds x,y pairs from single coordinates; the other coordinate comes from the current point, or is 0
    public final float[] expandWithCurrent(float[] expanded, boolean current, boolean nXOddOnly) {
        // The output is twice the input length. With nXOddOnly the inputs fill the odd slots;
        // otherwise they fill the even slots, and the other slot is taken from currentPoint or set
        // to 0. For example, [5,7] with nXOddOnly false, current true and a current y of 3 gives
        // [5,3,7,3].
        float[] result = new float[expanded.length * 2];
        for (int nIndex = 0; nIndex < result.length; nIndex++) {
            if (nXOddOnly) {
                float xPnt = (current) ? Float.intBitsToFloat((int) currentPoint) : 0.0f;
                if (nIndex % 2 != 0)
                    xPnt = expanded[nIndex / 2];
                result[nIndex] = xPnt;
            } else {
                float yPnt = (current) ? FontUtils.getY(currentPoint) : 0.0f;
                if (nIndex % 2 == 0)
                    yPnt = expanded[nIndex / 2];
                result[nIndex] = yPnt;
            }
        }
        return result;
    }
}
