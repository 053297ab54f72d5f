/*
 * Mutable float x and y pair with value equality. Double inputs are narrowed to float on
 * construction. equals, hashCode and toString all read the public fields directly, so a point
 * changed after it is placed in a hash collection hashes differently.
 */
package app.layout.model;

public final class FloatPoint {
    public float x;
    public float y;

    public FloatPoint() {
        this.x = 0.0f;
        this.y = 0.0f;
    }

    public FloatPoint(double x, double y) {
        // Each coordinate is cast to float, so precision beyond float is lost; for example, 0.1
        // becomes the nearest float.
        this((float) x, (float) y);
    }

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static FloatPoint zero() {
        return new FloatPoint(0.0f, 0.0f);
    }

    /**
     * Null-tolerant: two nulls are the same reference and count as equal, while exactly one null
     * gives false. Float == means NaN coordinates never match, and 0.0f matches -0.0f.
     */
    public static boolean equalPoints(FloatPoint first, FloatPoint second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null || first.x != second.x || first.y != second.y) {
            return false;
        }
        return true;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final boolean isZero() {
        return this.x == 0.0f && this.y == 0.0f;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof FloatPoint) && equalPoints(this, (FloatPoint) obj)) {
            return true;
        }
        return false;
    }

    public final FloatPoint copy() {
        return new FloatPoint(this.x, this.y);
    }

    @Override
    public final int hashCode() {
        // Each coordinate is truncated to long before the xor, so fractions are dropped: (1.7,
        // 2.2) hashes as 1 ^ 2 = 3, the same as (1.0, 2.0).
        return (int) (((long) this.x) ^ ((long) this.y));
    }

    @Override
    public final String toString() {
        return "X=" + this.x + ", Y=" + this.y;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final void setY(float y) {
        this.y = y;
    }
}
