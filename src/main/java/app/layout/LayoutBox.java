package app.layout;

import app.codec2.FloatRect;
import app.codec2.FontUtils;

/**
 * A DrawingML 2D transform (xfrm): offset x/y, extent width/height, the flip flags (1 flipH,
 * 2 flipV, 3 both) and the rotation angle.
 */
public class LayoutBox {
    public double x;
    public double y;
    public double width;
    public double height;
    public int flags;
    public CircularTime matrix = new CircularTime();

    /** A plain transform has no child extent, so it does not scale its children. */
    public float getScaleX() {
        return 1;
    }

    public float getScaleY() {
        return 1;
    }

    public void translate(float dx, float dy) {
        x += dx;
        y += dy;
    }

    /** Scales the extent around the center, which stays in place. */
    public void scale(double sx, double sy) {
        double cx = x + width / 2, cy = y + height / 2;
        width *= sx;
        height *= sy;
        x = cx - width / 2;
        y = cy - height / 2;
    }

    /** The center of the box as a packed point. */
    public final long getBounds() {
        return FontUtils.packPoint((float) (x + width / 2), (float) (y + height / 2));
    }

    public final long getOrigin() {
        return FontUtils.packPoint((float) x, (float) y);
    }

    public final long getPositionKey() {
        return getOrigin();
    }

    public final long getBoxKey() {
        return getOrigin();
    }

    public final void setPosition(long point) {
        x = Float.intBitsToFloat((int) point);
        y = FontUtils.getY(point);
    }

    public final FloatRect getRect() {
        return new FloatRect((float) x, (float) y, (float) width, (float) height);
    }

    public final void copyTo(LayoutBox box) {
        box.x = x;
        box.y = y;
        box.width = width;
        box.height = height;
        box.flags = flags;
        box.matrix = matrix.copy();
    }

    public LayoutBox copy() {
        LayoutBox box = new LayoutBox();
        copyTo(box);
        return box;
    }

    public final boolean isSameAs(LayoutBox other) {
        return other != null && other.getClass() == getClass() && x == other.x && y == other.y && width == other.width
                && height == other.height && flags == other.flags && matrix.isSameAs(other.matrix);
    }
}
