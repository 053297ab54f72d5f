/*
 * Mutable pair of float offsets. ZERO is a shared non-final instance, so writing its fields
 * changes it for every holder.
 */
package app.layout;

public final class Point2F {
    public static Point2F ZERO = new Point2F(0f, 0f);

    public float offsetX, offsetY;

    public Point2F(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }
}
