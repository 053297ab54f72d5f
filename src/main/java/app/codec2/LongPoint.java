/*
 * Mutable pair of long coordinates with value equality and a hash that agrees with it.
 */
package app.codec2;

public final class LongPoint {
    public long x;
    public long y;

    public LongPoint(long _x, long _y) {
        this.x = _x;
        this.y = _y;
    }

    public LongPoint(LongPoint other) {
        this.x = other.x;
        this.y = other.y;
    }

    public LongPoint() {
    }

    /**
     * Same test as equals but on two points; both arguments must be non-null because their fields
     * are read directly.
     */
    public static boolean isSame(LongPoint point1, LongPoint point2) {
        return (point1.x == point2.x) && (point1.y == point2.y);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof LongPoint) {
            LongPoint t = (LongPoint) obj;
            return this.x == t.x && this.y == t.y;
        } else return false;
    }

    @Override
    public final int hashCode() {
        // Points equal under equals get equal hashes; for example (1, 2) gives 31 * 1 + 2 = 33,
        // since Long.hashCode of a small non-negative value is the value itself.
        return 31 * Long.hashCode(x) + Long.hashCode(y);
    }
}
