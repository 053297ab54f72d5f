/*
 * Sets up a single-color shape transform from a style. The color is the style's border with its
 * transforms applied, and one offset is placed at the style's height, against its angle. The
 * matrix is set to identity, alignment to the center and perspective to zero.
 */
package app.layout;

public final class RotatedShift extends app.codec2.ShapeTransformBase {
    /**
     * Builds a fill with a single color stop, offset against the style's angle.
     */
    public RotatedShift(ShapeStyle3 owner, Marker8 data) {
        super();
        super.copyMode = 0;
        app.codec2.Color2 color = owner.border.applyTransforms(data, null);
        app.chart2.ByteUtil.addItem(super.colors, color);

        double angleRad = owner.margin.toRadians();
        // With height 4 and an angle of 90 degrees, xOff is about 0 and yOff is -4.
        double shift = -owner.height;
        double xOff = shift * Math.cos(angleRad);
        double yOff = shift * Math.sin(angleRad);

        super.xOffsets.add(xOff);
        super.yOffsets.add(yOff);
        super.matrixA = 1.0;
        super.matrixD = 1.0;
        super.alignX = 0.5;
        super.alignY = 0.5;
        super.perspectiveX = 0.0;
        super.perspectiveY = 0.0;
        super.matrixB = 0.0;
        super.matrixC = 0.0;
    }
}
