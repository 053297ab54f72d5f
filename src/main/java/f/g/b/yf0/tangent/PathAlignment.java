/*
 * Holds the shared offsetting logic, with subclasses supplying tangentAt to map a direction to two
 * offset vectors. This class derives normalAt from tangentAt. It builds left and right offset
 * copies of cubic and quadratic segments by shifting endpoints (and, for cubics, the midpoint) and
 * re-solving the control points. Degenerate segments fall back to straight offset lines through
 * computeOffsets, tagged LINE, with only four floats per side filled.
 */
package f.g.b.yf0.tangent;

import app.path.curve.CurveMath;
import f.g.b.yf0.path.CornerBox;
import f.g.b.yf0.path.Segment;
import f.g.b.yf0.path.SegmentData;
import f.g.b.yf0.path.SegmentType;
import java.util.List;

public abstract class PathAlignment implements Alignment {
    /**
     * Swaps the two offset vectors inside the box tangentAt returned: offset (0, −5) with width
     * (0, 5) becomes offset (0, 5) with width (0, −5).
     */
    @Override
    public CornerBox normalAt(float x, float y) {
        CornerBox tangent = tangentAt(x, y);
        {
            float tmp = tangent.offsetX;
            tangent.offsetX = tangent.width;
            tangent.width = tmp;
        }
        {

            float tmp = tangent.offsetY;
            tangent.offsetY = tangent.height;
            tangent.height = tmp;
        }
        return tangent;
    }


    /**
     * Also false for NaN, since every comparison with NaN is false.
     */
    public static boolean isFinite(float N) {
        return Float.NEGATIVE_INFINITY < N && N < Float.POSITIVE_INFINITY;
    }

    /**
     * Both coordinates must pass; the tolerance assert runs only when assertions are enabled.
     */
    public static boolean nearlyEqual(float lx, float ly, float rx, float ry, float tolerance) {
        assert tolerance > 0 : "";
        return CurveMath.withinTolerance(lx, rx, tolerance)
                && CurveMath.withinTolerance(ly, ry, tolerance);
    }

    /**
     * Plain alignments have no children, so callers check isComposite before asking for them.
     */
    @Override
    public List<Alignment> getChildren() {
        throw new UnsupportedOperationException("Not composite PathAlignment does not support CompoundAlignments");
    }

    @Override
    public boolean isRounded() {
        return false;
    }

    /**
     * values[start..start+7] holds start, first control, second control and end; left and right
     * get the same layout for the two offset cubics.
     */
    @Override
    public SegmentData toCubic(float[] values, int start) {
        SegmentType type = SegmentType.LINE;
        float x0 = values[start + 0];
        float y0 = values[start + 1];
        float cx = values[start + 2];
        float cy = values[start + 3];

        float qx = values[start + 4];
        float qy = values[start + 5];
        float ex = values[start + 6];
        float ey = values[start + 7];
        float dcx = cx - x0;
        float dcy = cy - y0;
        float[] left = new float[8];
        float[] right = new float[8];
        float cTolerance = Math.ulp(cy);
        float dqx = ex - qx;
        // A control counts as sitting on its endpoint when both coordinates agree within six ulps.
        // The first control uses its own y for the ulp, and the second uses the end's y.
        boolean cIsExposed = nearlyEqual(x0, y0, cx, cy, cTolerance * 6);
        float qTolerance = Math.ulp(ey);
        float dqy = ey - qy;
        boolean qIsExposed = nearlyEqual(qx, qy, ex, ey, qTolerance * 6);
        // Both controls sit on their endpoints, so the cubic is a straight line.
        if (cIsExposed && qIsExposed) {
            computeOffsets(x0, y0, ex, ey, left, right);
            return new SegmentData(type, left, right);
        }
        // A control sitting on its endpoint gives no direction, so the direction comes from the
        // other control instead.
        if (cIsExposed) {
            dcx = qx - x0;
            dcy = qy - y0;
        } else if (qIsExposed) {
            dqx = ex - cx;
            dqy = ey - cy;
        }
        // By Cauchy–Schwarz, dot² equals |dc|²·|dq|² exactly when the two end directions are
        // parallel: dc (1, 0) and dq (2, 0) give 4 and 4.
        float dot = dcx * dqx + dcy * dqy;

        float m2 = dot * dot;

        float mm4 = (dcx * dcx + dcy * dcy) * (dqx * dqx + dqy * dqy);


        // collinear control points: the curve is offset as a straight line
        if (CurveMath.withinTolerance(m2, mm4, Math.ulp(m2) * 4)) {
            computeOffsets(x0, y0, ex, ey, left, right);
            return new SegmentData(type, left, right);
        }
        // This is the curve point at t = 0.5, (start + 3·c1 + 3·c2 + end) / 8.
        float midX = (3 * (cx + qx) + x0 + ex) / 8;
        float midY = (3 * (cy + qy) + y0 + ey) / 8;

        CornerBox cTan = tangentAt(dcx, dcy);
        // (c2 + end − start − c1) is the t = 0.5 derivative divided by 3/4, so it points along the
        // curve there.
        CornerBox avgTan = tangentAt(qx + ex - x0 - cx, qy + ey - y0 - cy);
        CornerBox qTan = tangentAt(dqx, dqy);
        float lcX = x0 + cTan.offsetX;
        float lcY = y0 + cTan.offsetY;
        float midLX = midX + avgTan.offsetX;
        float midLY = midY + avgTan.offsetY;
        float qLX = ex + qTan.offsetX;
        float qLY = ey + qTan.offsetY;

        // The new controls keep the original end directions, as lc + aX·dc and qL + aY·dq.
        // Requiring the offset curve's t = 0.5 point to be midL gives aX·dc + aY·dq = (4/3)(2·midL
        // − lc − qL). This is solved by Cramer's rule, with t = 4 / (3·cross(dc, dq)).
        float t = ((dcx * dqy - dcy * dqx)) ;
        t = 4 / (3 * t);
        float cpX = 2 * midLX - lcX - qLX;
        float cpY = 2 * midLY - lcY - qLY;

        float aX = (dqy * cpX - dqx * cpY) * t;
        float aY = (cpY * dcx - cpX * dcy) * t;

        left[0] = lcX;
        left[1] = lcY;
        left[2] = aX * dcx + lcX;
        left[3] = aX * dcy + lcY;
        left[4] = aY * dqx + qLX;
        left[5] = aY * dqy + qLY;
        left[6] = qLX;
        left[7] = qLY;
        // The same solve runs for the other side using the width/height offsets; t is shared
        // because it depends only on the original directions.
        float lcX2 = x0 + cTan.width;
        float lcY2 = y0 + cTan.height;
        float midLX2 = midX + avgTan.width;
        float midLY2 = midY + avgTan.height;
        float qLX2 = ex + qTan.width;
        float qLY2 = ey + qTan.height;

       cpX = 2 * midLX2 - lcX2 - qLX2;
       cpY = 2 * midLY2 - lcY2 - qLY2;

        aX = (dqy * cpX - dqx * cpY) * t;
        aY = (cpY * dcx - cpX * dcy) * t;

        right[0] = lcX2;
        right[1] = lcY2;
        right[2] = aX * dcx + lcX2;
        right[3] = aX * dcy + lcY2;
        right[4] = aY * dqx + qLX2;
        right[5] = aY * dqy + qLY2;
        right[6] = qLX2;
        right[7] = qLY2;
        return new SegmentData(SegmentType.CURVE, left, right);
    }

    /**
     * values[start..start+5] holds start, control and end, and each side gets the same three
     * points.
     */
    @Override
    public Segment toQuad(float[] values, int start) {
        SegmentType type = SegmentType.QUAD;
        float x0 = values[start + 0];
        float y0 = values[start + 1];
        float midX = values[start + 2];
        float midY = values[start + 3];
        float endX = values[start + 4];
        float endY = values[start + 5];
        float dex = endX - midX;
        float dey = endY - midY;
        float dmx = midX - x0;
        float dmy = midY - y0;
        // One offset per leg: start to control, and control to end.
        CornerBox mTan = tangentAt(dmx, dmy);
        CornerBox eTan = tangentAt(dex, dey);

        float[] left = new float[6];
        float[] right = new float[6];
        float lmx = left[0] = mTan.offsetX + x0;
        float lmy = left[1] = mTan.offsetY + y0;
        float lex = left[4] = eTan.offsetX + endX;
        float ley = left[5] = eTan.offsetY + endY;

        float rmx = right[0] = mTan.width + x0;
        float rmy = right[1] = mTan.height + y0;
        float rex = right[4] = eTan.width + endX;
        float rey = right[5] = eTan.height + endY;

        // The left control is where the line through the offset start along the first leg meets
        // the line through the offset end along the second; it is written to left[2..3].
        CurveMath.intersectLines(lmx, lmy, lmx + dmx, lmy + dmy, lex, ley, lex - dex, ley - dey, left, 2);

        float lcX = left[2];
        float lcY = left[3];

        // The other side's control is its own intersection, or this one reflected through the
        // original control (2·mid - lc) when that intersection is not finite.
        if (isFinite(lcX) && isFinite(lcY)) {
            CurveMath.intersectLines(rmx, rmy, rmx + dmx, rmy + dmy, rex, rey, rex - dex, rey - dey, right, 2);
            if (!isFinite(right[2]) || !isFinite(right[3])) {
                right[2] = 2 * midX - lcX;
                right[3] = 2 * midY - lcY;
            }
            return new Segment(type, left, right);
        }
       // The left intersection is not finite, so the right one is tried and reflected to the left
       // side.
       CurveMath.intersectLines(rmx, rmy, rmx + dmx, rmy + dmy, rex, rey, rex - dex, rey - dey, right, 2);

        float rcX = right[2];
        float rcY = right[3];

        if (isFinite(rcX) && isFinite(rcY)) {
            left[2] = 2 * midX - rcX;
            left[3] = 2 * midY - rcY;
            return new Segment(type, left, right);
        }
     // Neither intersection is finite, so the chord is offset as a line.
     computeOffsets(x0, y0, endX, endY, left, right);
        return new Segment(SegmentType.LINE, left, right);
    }

    @Override
    public boolean isComposite() {
        return false;
    }

    /**
     * Both sides use one tangent taken from the chord and write only indices 0..3. A chord (0,
     * 0)–(4, 0) with a circle offset of radius 1 gives left (0, −1)–(4, −1) and right (0, 1)–(4,
     * 1).
     */
    public final void computeOffsets(float x0, float y0, float endpx, float endpy, float[] left, float[] right) {
        CornerBox vtan = tangentAt(endpx - x0, endpy - y0);

        left[0] = x0 + vtan.offsetX;
        left[1] = y0 + vtan.offsetY;
        left[2] = endpx + vtan.offsetX;
        left[3] = endpy + vtan.offsetY;
        right[0] = x0 + vtan.width;
        right[1] = y0 + vtan.height;
        right[2] = endpx + vtan.width;
        right[3] = endpy + vtan.height;
    }
}
