/*
 * Holds a shape's position, size, rotation and two flip flags, plus a center point derived from
 * the bounds. Every field starts as NaN or -1, meaning unset. The setters chain: setTransform
 * calls setBoundsAndRotation, which calls setBounds. Only setBounds recomputes the center, so
 * setRotation and the flip setters leave it untouched.
 */
package com.aspose.slides;

class ShapeFrame {
    private double x;
    private double y;
    private double width;
    private double height;
    private float rotation;

    // Horizontal flip: 1 flipped, 0 not flipped, -1 unset.
    private byte flipH;

    // Vertical flip: 1 flipped, 0 not flipped, -1 unset.
    private byte flipV;

    /**
     * Midpoint of the bounds, kept in step by setBounds; it is NaN while x or width (or y or
     * height) is NaN.
     */
    private double centerX;
    private double centerY;

    ShapeFrame() {
        x = Double.NaN;
        y = Double.NaN;
        width = Double.NaN;
        height = Double.NaN;
        rotation = Float.NaN;
        flipH = -1;
        flipV = -1;
        centerX = Double.NaN;
        centerY = Double.NaN;
    }

    /**
     * Starts from the unset state, then setTransform assigns every field and derives the center
     * from the given bounds.
     */
    public ShapeFrame(double x, double y, double width, double height, float rotation, byte flipH, byte flipV) {
        this.x = Double.NaN;
        this.y = Double.NaN;
        this.width = Double.NaN;
        this.height = Double.NaN;
        this.rotation = Float.NaN;
        this.flipH = -1;
        this.flipV = -1;
        centerX = Double.NaN;
        centerY = Double.NaN;
        setTransform(x, y, width, height, rotation, flipH, flipV);
    }

    public final float getRotation() {
        return rotation;
    }

    public final byte getFlipH() {
        return flipH;
    }

    public final byte getFlipV() {
        return flipV;
    }

    public final double getCenterX() {
        return centerX;
    }

    public final void setFlipH(byte value) {
        flipH = value;
    }

    /**
     * Stores the bounds and recomputes the center; for x=10 and width=20 the center x is 10 + 20/2
     * = 20.
     */
    public void setBounds(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        
        centerX = this.x + this.width / 2;
        centerY = this.y + this.height / 2;
    }

    public final void setBoundsAndRotation(double x, double y, double width, double height, float rotation) {
        setBounds(x, y, width, height);
        this.rotation = rotation;
    }

    public final void setTransform(double x, double y, double width, double height, float rotation, byte flipH, byte flipV) {
        setBoundsAndRotation(x, y, width, height, rotation);
        this.flipH = flipH;
        this.flipV = flipV;
    }

    public final void setRotation(float value) {
        rotation = value;
    }

    /**
     * Returns the frame to its initial unset state; the NaN bounds make the center NaN too.
     */
    public void reset() {
        setTransform(Double.NaN, Double.NaN, Double.NaN, Double.NaN, Float.NaN, (byte) -1, (byte) -1);
    }

    public final double getCenterY() {
        return centerY;
    }

    /**
     * Checks the bounds, the rotation and both flags but not the center, which is already NaN once
     * the bounds are NaN.
     */
    final boolean isUnset() {
        return (Double.isNaN(x) && Double.isNaN(
                y) && Double.isNaN(width) && Double.isNaN(
                height) && Double.isNaN(rotation) && (flipH == -1 && flipV == -1));
    }

    public final double getX() {
        return x;
    }

    public final void setFlipV(byte value) {
        flipV = value;
    }

    public final double getY() {
        return y;
    }

    public final double getWidth() {
        return width;
    }

    public final double getHeight() {
        return height;
    }
}
