package app.codec2;

/**
 * A straight line in the plane, given by a base point and a direction; points are packed as by
 * FontUtils.packPoint (x in the low 32 bits). A vector made from two points runs from the first to
 * the second.
 */
public final class FixedVector {
    public float x;
    public float y;
    public float dx;
    public float dy;

    public FixedVector(float x, float y, float dx, float dy) {
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
    }

    public FixedVector(long start, long end) {
        this(Float.intBitsToFloat((int) start), FontUtils.getY(start),
                Float.intBitsToFloat((int) end) - Float.intBitsToFloat((int) start), FontUtils.getY(end) - FontUtils.getY(start));
    }

    /** The horizontal (or, when horizontal is false, vertical) line through the point. */
    public static FixedVector create(long point, boolean horizontal) {
        return new FixedVector(Float.intBitsToFloat((int) point), FontUtils.getY(point), horizontal ? 1.0f : 0.0f, horizontal ? 0.0f : 1.0f);
    }

    public final float length() {
        return (float) Math.sqrt(this.dx * this.dx + this.dy * this.dy);
    }

    /** The parallel line moved sideways by distance, towards the left normal (-dy, dx). */
    public final FixedVector offset(double distance) {
        float length = length();
        if (length == 0) {
            return new FixedVector(this.x, this.y, this.dx, this.dy);
        }
        float d = (float) distance / length;
        return new FixedVector(this.x - this.dy * d, this.y + this.dx * d, this.dx, this.dy);
    }

    /** The y of the line at x; the line must not be vertical (dx != 0). */
    public final float yAt(float x) {
        return this.y + this.dy * (x - this.x) / this.dx;
    }

    public final FixedVector scaled(double distance) {
        return offset(distance);
    }

    /** The perpendicular line through the point. */
    public final FixedVector withPoint(long point) {
        return new FixedVector(Float.intBitsToFloat((int) point), FontUtils.getY(point), -this.dy, this.dx);
    }

    public final FixedVector rebaseAt(long point) {
        return withPoint(point);
    }

    /** The parallel line through the point. */
    public final FixedVector withOffset(long point) {
        return new FixedVector(Float.intBitsToFloat((int) point), FontUtils.getY(point), this.dx, this.dy);
    }

    /** The point at the signed distance from the given point along this line's direction, in out[0]. */
    public final void moveTo(long point, float distance, long[] out) {
        float length = length();
        float d = length == 0 ? 0 : distance / length;
        out[0] = FontUtils.packPoint(Float.intBitsToFloat((int) point) + this.dx * d, FontUtils.getY(point) + this.dy * d);
    }

    public final void solve(long point, float distance, long[] out) {
        moveTo(point, distance, out);
    }

    private static float cross(FixedVector a, FixedVector b) {
        return a.dx * b.dy - a.dy * b.dx;
    }

    /** Whether the two lines are parallel. */
    public static boolean sameDirection(FixedVector a, FixedVector b) {
        return Math.abs(cross(a, b)) <= 1e-6f * Math.max(1.0f, a.length() * b.length());
    }

    /** Whether going along prev and then along cur turns left (counter-clockwise). */
    public static boolean isTurnLeft(FixedVector cur, FixedVector prev) {
        return cross(prev, cur) > 0;
    }

    /**
     * The crossing point of the two lines, in out[0]; false, with out untouched, when they are
     * parallel (checked either way).
     */
    public static boolean intersect(FixedVector a, FixedVector b, long[] out, boolean checkParallel) {
        if (sameDirection(a, b)) {
            return false;
        }
        float t = ((b.x - a.x) * b.dy - (b.y - a.y) * b.dx) / cross(a, b);
        out[0] = FontUtils.packPoint(a.x + t * a.dx, a.y + t * a.dy);
        return true;
    }

    public static boolean intersectInto(FixedVector a, FixedVector b, long[] out, boolean checkParallel) {
        return intersect(a, b, out, checkParallel);
    }

    public final FixedVector offsetBy(long point) {
        return withOffset(point);
    }
}
