package app.codec2;

/**
 * A rectangle of whole device units: the left and top edge and the size.
 */
public final class Rect2 {
    public int x;
    public int y;
    public int width;
    public int height;

    public static final Rect2 EMPTY = new Rect2();

    public Rect2() {
    }

    public Rect2(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** From a packed origin and a packed size, each with the first value in the low 32 bits. */
    public Rect2(long origin, long size) {
        this((int) origin, (int) (origin >> 32), (int) size, (int) (size >> 32));
    }

    public static Rect2 fromLTRB(int left, int top, int right, int bottom) {
        return new Rect2(left, top, right - left, bottom - top);
    }

    public int getRight() {
        return this.x + this.width;
    }

    public int getBottom() {
        return this.y + this.height;
    }

    public boolean isEmpty() {
        return this.width <= 0 || this.height <= 0;
    }

    /** The overlap of two rectangles, empty (all zero) when they do not meet. */
    public int right() {
        return getRight();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Width in the low and height in the high 32 bits. */
    public long getSize() {
        return FontUtils.packInts(width, height);
    }

    public long packedValue() { return getSize(); }
    public long packedSize() { return getSize(); }
    public long getRaw() { return getSize(); }

    /** x in the low and y in the high 32 bits. */
    public long getOrigin() {
        return FontUtils.packInts(x, y);
    }

    public boolean isAtOrigin() {
        return x == 0 && y == 0;
    }

    public FloatRect toFloatRect() {
        return new FloatRect(x, y, width, height);
    }

    /** Whether the two rectangles share some area. */
    public boolean intersects(Rect2 other) {
        return !intersect(this, other).isEmpty();
    }

    public static Rect2 intersect(Rect2 a, Rect2 b) {
        int left = Math.max(a.x, b.x);
        int top = Math.max(a.y, b.y);
        int right = Math.min(a.getRight(), b.getRight());
        int bottom = Math.min(a.getBottom(), b.getBottom());
        return right > left && bottom > top ? fromLTRB(left, top, right, bottom) : new Rect2();
    }

    /** Equal when both are null or both hold the same edges and size. */
    public static boolean equalsValues(Rect2 a, Rect2 b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Rect2)) {
            return false;
        }
        Rect2 other = (Rect2) obj;
        return this.x == other.x && this.y == other.y && this.width == other.width && this.height == other.height;
    }

    @Override
    public int hashCode() {
        return ((this.x * 31 + this.y) * 31 + this.width) * 31 + this.height;
    }
}
