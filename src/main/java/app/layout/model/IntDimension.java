/*
 * Mutable integer width and height pair with value equality and an xor hash; IntRectangle produces
 * and consumes it for its size.
 */
package app.layout.model;

public final class IntDimension {
    public int width;
    public int height;

    public IntDimension() {
    }

    public IntDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static IntDimension empty() {
        return new IntDimension(0, 0);
    }

    /**
     * Identical references, including two nulls, are equal. Otherwise a null second gives false,
     * but a null first with a non-null second throws NullPointerException on first.width.
     */
    public static boolean equalSizes(IntDimension first, IntDimension second) {
        if (first == second) {
            return true;
        }
        if (second == null || first.width != second.width || first.height != second.height) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof IntDimension) && equalSizes(this, (IntDimension) obj)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Xor makes swapped sizes collide: 3x5 and 5x3 both hash to 6, and every square hashes to
        // 0.
        return this.width ^ this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }
}
