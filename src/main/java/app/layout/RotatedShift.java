package app.layout;

public final class RotatedShift extends app.codec2.GradientFillBase {
    /**
     * Builds a fill with a single color stop, offset against the style's angle.
     */
    public RotatedShift(ShapeStyle3 owner, Marker8 data) {
        super();
        super.kind = 0;
        // The fill has a single color stop, resolved through the border's transforms.
        app.codec2.Color2 color = owner.border.applyTransforms(data, null);
        app.chart2.ByteUtil.addItem(super.stops, color);

        double angleRad = owner.margin.toRadians();
        // The origin is the negative height projected along the angle: height 10 at angle 0 gives
        // origin (-10, 0).
        double shift = -owner.height;
        double xOff = shift * Math.cos(angleRad);
        double yOff = shift * Math.sin(angleRad);

        super.originX.set(xOff);
        super.originY.set(yOff);
        super.scaleX = 1.0;
        super.scaleY = 1.0;
        super.centerX = 0.5;
        super.centerY = 0.5;
        super.offsetX = 0.0;
        super.offsetY = 0.0;
        super.skewX = 0.0;
        super.skewY = 0.0;
    }
}
