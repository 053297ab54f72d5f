/*
 * Holds a box's position, size, rotation and two anchor bytes as plain mutable fields. It exposes
 * them through PointStyle and converts them to RectangleF and FrameBounds. Equality tolerates
 * small float differences and treats rotations that differ by whole turns as the same.
 */
package app.chart2;

public class RotatedBox implements PointStyle {
    public float x;
    public float y;
    public float width;
    public float height;
    public float rotation;
    public byte anchorX;
    public byte anchorY;

    public RotatedBox(float x, float y, float width, float height, byte anchorX, byte anchorY, float rotation) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        this.rotation = rotation;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    /**
     * The double inputs are narrowed to float.
     */
    public RotatedBox(double x, double y, double width, double height, byte anchorX, byte anchorY, float rotation) {
        this.x = (float)x;
        this.y = (float)y;
        this.width = (float)width;
        this.height = (float)height;

        this.rotation = rotation;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    /**
     * Leaves every field at zero.
     */
    public RotatedBox() {}

    public final float getCenterX() {
        return x + width / 2.0f;
    }

    public final float getCenterY() {
        return y + height / 2.0f;
    }

    public final float centerX() {
        return getCenterX();
    }

    public final float centerY() {
        return getCenterY();
    }

    @Override
    public final float getPositionX() {
        return y + height / 2.0f;
    }

    @Override
    public final float getPositionY() {
        return x + width / 2.0f;
    }

    @Override
    public final float getHeight() {
        return height;
    }

    @Override
    public final float getWidth() {
        return width;
    }

    @Override
    public final float getRotation() {
        return rotation;
    }

    @Override
    public final byte getStyleIndex() {
        return anchorX;
    }

    @Override
    public final byte getAlignment() {
        return anchorY;
    }

    @Override
    public final float getOpacity() {
        return x;
    }

    @Override
    public final float getSpacing() {
        return y;
    }

    @Override
    public final PointStyle get() {
        // Returns a new box built from this box's field values, so changing the result leaves this
        // box untouched.
        return new RotatedBox(x, y, width, height, anchorX, anchorY, rotation);
    }

    /** A copy of this box. */
    public RotatedBox deepClone() {
        return new RotatedBox(x, y, width, height, anchorX, anchorY, rotation);
    }

    public app.drawing3.RectangleF toBox() {
        return new app.drawing3.RectangleF(x, y, width, height);
    }

    public final FrameBounds toRectangle() {
        return new FrameBounds(x, y, width, height, rotation, anchorX, anchorY);
    }

    @Override
    public boolean equals(Object value) {
        // Any value that is not a RotatedBox, including null, is unequal, and the anchors must
        // match exactly.
        RotatedBox initial = app.registry.ObjectConverter.castOrNull(value, RotatedBox.class);
        if ((initial == null) ||
                (anchorX != initial.anchorX
                        || anchorY != initial.anchorY))
            return false;

        // The summed absolute differences of x, y, width, height and normalised rotation must stay
        // under 0.001, so rotations of -30 and 330 compare equal.
        return (((app.wmf.math.ValueConverter.absFloat(x - initial.x) + app.wmf.math.ValueConverter.absFloat(y - initial.y))
                + app.wmf.math.ValueConverter.absFloat(width - initial.width))
                + app.wmf.math.ValueConverter.absFloat(height - initial.height))
                + app.wmf.math.ValueConverter.absFloat(normalizeAngle(rotation) - normalizeAngle(initial.rotation)) < 0.001D;
    }

    public static float normalizeAngle(double angle) {
        double result = angle;
        if (angle < 0.0D) {
            // A negative angle is shifted up by its whole turns plus one more. For example, -30
            // becomes 330, and -360 becomes 360, which the modulo then takes to 0. A positive 370
            // gives 10.
            result = angle + (Math.floor(-angle / 360.0D) * 360.0D + 360.0D);
        }

        return (float) (result % 360.0D);
    }
}
