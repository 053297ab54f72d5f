/*
 * Holds a mutable float rectangle as left, top, width and height, with static helpers that return
 * new rectangles for offset, union, intersection and inflation. Corners and sizes can be packed
 * into a long through FontUtils and ByteUtil, and the two-long constructor reads them back.
 * Equality compares each field exactly, and hashing mixes the truncated fields.
 */
package app.codec2;

import app.chart2.ByteUtil;

public final class FloatRect {
    /**
     * A single shared instance with public fields; intersection returns it, so assigning its
     * fields would change what every holder sees.
     */
    public static final FloatRect EMPTY = new FloatRect();
    public static final FloatRect Empty = EMPTY;
    public float x, y, width, height;

    public FloatRect() {
        this.x = 0;
        this.y = 0;
        this.width = 0;
        this.height = 0;
    }

    /** The top-left corner as a packed point. */
    public final long getLocation() {
        return FontUtils.packPoint(this.x, this.y);
    }

    public final float right() {
        return x + width;
    }

    public FloatRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final float bottom() {
        return y + height;
    }

    /**
     * Width and height are differences, so a right edge below the left one gives a negative width,
     * which isEmpty reports as empty.
     */
    public static FloatRect fromLTRB(float left, float top, float right, float bottom) {
        return new FloatRect(left, top, right - left, bottom - top);
    }

    public static FloatRect fromBounds(Rect2 rect) {
        return new FloatRect(rect.x, rect.y, rect.width, rect.height);
    }

    public final long packPosition() {
        return FontUtils.packPoint(x, y);
    }

    public final long getOrigin() {
        return packPosition();
    }

    public final long getPackedSize() {
        return packSize();
    }

    public final float getLeft() {
        return x;
    }

    public final float getTop() {
        return y;
    }

    public final float getWidth() {
        return width;
    }

    public final float getHeight() {
        return height;
    }

    /** The rectangle moved by dx and dy. */
    public static FloatRect offset(FloatRect rect, float dx, float dy) {
        return new FloatRect(rect.x + dx, rect.y + dy, rect.width, rect.height);
    }

    public static boolean areEqual(FloatRect a, FloatRect b) {
        return sameBounds(a, b);
    }

    public final long packSize() {
        return ByteUtil.packFloats(width, height);
    }

    public final boolean isEmpty() {
        // Zero or negative extent counts as empty, e.g. width 0 with height 5.
        return width <= 0 || height <= 0;
    }

    public final boolean contains(FloatRect rect) {
        // Edges are inclusive, so a rectangle contains itself and any inner rectangle that shares
        // its right edge.
        return x <= rect.x && rect.x + rect.width <= x + width
                && y <= rect.y && rect.y + rect.height <= y + height;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof FloatRect && sameBounds(this, (FloatRect) obj);
    }

    @Override
    public final int hashCode() {
        // Each float is truncated to a long before mixing, so 1.2 and 1.7 hash alike; equal
        // rectangles still get equal hashes.
        return (int) ((long) x ^ ((long) y << 13 | (long) y >> (32 - 13)) ^ ((long) width << (32 - 6) | (long) width >> 6) ^ ((long) height << 7 | (long) height >> (32 - 7)));
    }

    public static FloatRect union(FloatRect a, FloatRect b) {
        float left = Math.min(a.x, b.x);
        float top = Math.min(a.y, b.y);
        float right = Math.max(a.right(), b.right());
        float bottom = Math.max(a.bottom(), b.bottom());
        // An empty input still stretches the result: (0,0,1,1) with (5,5,0,0) gives (0,0,5,5).
        return FloatRect.fromLTRB(left, top, right, bottom);
    }

    public static FloatRect intersection(FloatRect a, FloatRect b) {
        float left = Math.max(a.x, b.x);
        float top = Math.max(a.y, b.y);
        float right = Math.min(a.right(), b.right());
        float bottom = Math.min(a.bottom(), b.bottom());
        // Touching rectangles pass this test: (0,0,2,2) and (2,0,2,2) give the zero-width
        // (2,0,0,2), not EMPTY.
        if (right >= left && bottom >= top) {
            return FloatRect.fromLTRB(left, top, right, bottom);
        }
        return FloatRect.EMPTY;
    }

    public static FloatRect inflate(FloatRect rect, float dx, float dy) {
        // Each side moves out by dx or dy, so width grows by 2·dx and height by 2·dy; negative
        // values shrink the rectangle.
        return new FloatRect(
                rect.x - dx,
                rect.y - dy,
                rect.width + dx * 2,
                rect.height + dy * 2
        );
    }

    public static boolean sameBounds(FloatRect a, FloatRect b) {
        if (a == b) return true;
        if (a == null || b == null) return false;

        // The compare is exact, so a NaN field makes two distinct objects unequal.
        return a.x == b.x && a.y == b.y && a.width == b.width && a.height == b.height;
    }

    public FloatRect(long packedPosition, long packedSize) {
        // The low 32 bits of each packed long hold x or width as raw float bits; y and height come
        // from the unpack helpers.
        this.x = Float.intBitsToFloat((int) (packedPosition));
        this.y = FontUtils.getY(packedPosition);
        this.width = Float.intBitsToFloat((int) (packedSize));
        this.height = ByteUtil.unpackSecond(packedSize);
    }

    @Override
    public final String toString() {
        return "{X=" + x + ",Y=" + y + ",Width=" + width + ",Height=" + height + "}";
    }

    public FloatRect copy() {
        return new FloatRect(x, y, width, height);
    }

    public long getTopLeft() {
        return packPosition();
    }
}
