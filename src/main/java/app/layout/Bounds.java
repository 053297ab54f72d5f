/*
 * Keeps a shape's box as left, top, width and height, and converts between the stored box and the
 * visible box of a rotated shape. Rotations near 90 or 270 degrees count as vertical. In that case
 * setRotatedBounds and swapAxes both swap width and height and recompute the offsets with
 * Calculations.diffQuotientPlus.
 */
package app.layout;

import app.helpers.Calculations;

public final class Bounds
{
    public double left;
    public double top;
    public double width;
    public double height;
    
    /**
     * Reduces the angle into [0, 360) and returns true for [45, 135) and [225, 315). For example,
     * -60 % 360 is -60, which becomes 300 and gives true. A NaN angle fails every test and reaches
     * the throw.
     */
    public static boolean isVerticalAngle(double n) {
        n %= 360.0;
        if (n < 0.0) {
            n += 360.0;
        }
        if (n >= 0.0 && n < 45.0) {
            return false;
        }
        if (n >= 45.0 && n < 135.0) {
            return true;
        }
        if (n >= 135.0 && n < 225.0) {
            return false;
        }
        if (n >= 225.0 && n < 315.0) {
            return true;
        }
        if (n >= 315.0) {
            return false;
        }
        throw new IllegalStateException("Unexpected angle.");
    }
    
    public static void setRotatedBounds(final ShapeNode shapeNode, double offsetX, double offsetY, final double width, final double height) {
        double storedHeight;
        double storedWidth;
        // For a vertical shape, the stored width is the given height and the stored height is the
        // given width.
        if (isVerticalAngle(shapeNode.getRotation())) {
            offsetX = Calculations.diffQuotientPlus(width, height, 2.0, offsetX);
            offsetY = Calculations.diffQuotientPlus(height, width, 2.0, offsetY);
            storedHeight = width;
            storedWidth = height;
        }
        else {
            storedWidth = width;
            storedHeight = height;
        }
        shapeNode.setOffsetX(offsetX);
        shapeNode.setOffsetY(offsetY);
        shapeNode.setWidthDirect(storedWidth);
        shapeNode.setHeightDirect(storedHeight);
    }
    
    /**
     * Orders each pair of edges, then divides every value by 20. For example, left 400 and right
     * 100 swap, giving an offset of 5 and a width of 15.
     */
    public static void setNormalizedBounds(final ShapeNode shapeNode, double left, double right, double top, double bottom) {
        if (left > right) {
            final double swap = left;
            left = right;
            right = swap;
        }
        if (top > bottom) {
            final double swap = top;
            top = bottom;
            bottom = swap;
        }
        setRotatedBounds(shapeNode, left / 20.0, top / 20.0, (right - left) / 20.0, (bottom - top) / 20.0);
    }
    
    public static Bounds fromShape(final ShapeNode shapeNode) {
        final Bounds bounds = new Bounds(shapeNode.getOffsetX(), shapeNode.getOffsetY(), shapeNode.getWidth(), shapeNode.getHeight());
        if (isVerticalAngle(shapeNode.getRotation())) {
            // Applies the same swap that setRotatedBounds made on storing, so the result is in the
            // unrotated frame.
            bounds.swapAxes();
        }
        return bounds;
    }
    
    /**
     * Both offset updates read the old width and height, so these are saved before width and
     * height are overwritten.
     */
    public void swapAxes() {
        final double left = this.left;
        final double width = this.width;
        final double height = this.height;
        this.left = Calculations.diffQuotientPlus(width, height, 2.0, left);
        this.top = Calculations.diffQuotientPlus(height, width, 2.0, this.top);
        this.width = height;
        this.height = width;
    }
    
    public Bounds(final double left, final double top, final double width, final double height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
