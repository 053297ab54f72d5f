package app.layout;

import app.codec2.FontUtils;

/**
 * A straight edge between two points packed as by FontUtils.packPoint (x in the low 32 bits).
 */
public final class LineSegment {
    public long start;
    public long end;

    public LineSegment(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Whether the two segments cross; the crossing point goes to out[0]. Parallel segments never
     * cross. With inclusive set, a crossing at an end point counts too.
     */
    public static boolean intersects(LineSegment a, LineSegment b, long[] out, boolean inclusive) {
        float ax = Float.intBitsToFloat((int) a.start), ay = FontUtils.getY(a.start);
        float adx = Float.intBitsToFloat((int) a.end) - ax, ady = FontUtils.getY(a.end) - ay;
        float bx = Float.intBitsToFloat((int) b.start), by = FontUtils.getY(b.start);
        float bdx = Float.intBitsToFloat((int) b.end) - bx, bdy = FontUtils.getY(b.end) - by;
        float denominator = adx * bdy - ady * bdx;
        if (denominator == 0) {
            return false;
        }
        float t = ((bx - ax) * bdy - (by - ay) * bdx) / denominator;
        float u = ((bx - ax) * ady - (by - ay) * adx) / denominator;
        boolean inside = inclusive ? t >= 0 && t <= 1 && u >= 0 && u <= 1 : t > 0 && t < 1 && u > 0 && u < 1;
        if (inside) {
            out[0] = FontUtils.packPoint(ax + t * adx, ay + t * ady);
        }
        return inside;
    }
}
