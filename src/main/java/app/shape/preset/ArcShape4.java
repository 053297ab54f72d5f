/*
 * Builds one closed path over the full box of context.size: a line to the left edge at the corner
 * radius, then four arcs of radius circleRadius, the last three each begun from a moveTo near a
 * different corner. The radius comes from the "adj" adjust value, clamped and scaled by the
 * shorter side. The bounds are inset from every side by a fixed fraction of that radius.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;


public class ArcShape4 extends PresetGeometry {

    @Override
    public GeometryPath getPaths() {
        // Fraction of circleRadius, per 100000, by which the bounds are inset on each side.
        double segment4 = 29289;
        double wd4 = Geometry.clamp(0, ((Geometry.AdjustValues) getAdjustValues()).get("adj"), 50000);
        // adj is clamped to 0..50000, so the radius is at most half the shorter side.
        double circleRadius = ValueConverter.minDouble(context.size.height, context.size.width) * wd4 / 100000;
        // With a 400x200 box and the default adj 16667, circleRadius is 200*16667/100000 = 33.334
        // and the inset is 29289*33.334/100000 ≈ 9.763, so x1 ≈ 390.24 and y1 ≈ 190.24.
        double x1 = context.size.width + 0 - segment4 * circleRadius / 100000;
        double y1 = context.size.height + 0 - segment4 * circleRadius / 100000;

        var path = new GeometryPath(context);
        path.startSubPath(
                context.size.width,
                context.size.height, 0, false, true);

        path.lineTo(0, circleRadius);
        path.arcTo(circleRadius, circleRadius, 10800000, 5400000);

        path.moveTo(context.size.width + 0 - circleRadius, 0);
        path.arcTo(circleRadius, circleRadius, 16200000, 5400000);

        path.moveTo(context.size.width, context.size.height + 0 - circleRadius);
        path.arcTo(circleRadius, circleRadius, 0, 5400000);

        path.moveTo(circleRadius, context.size.height);
        path.arcTo(circleRadius, circleRadius, 5400000, 5400000);

        path.close();
        // Left and top use the same inset that x1 and y1 take off the far sides, so the bounds are
        // centred in the box.
        path.bounds = new BoundsRect(segment4 * circleRadius / 100000, segment4 * circleRadius / 100000, x1, y1);
        return path;
    }

    /**
     * Default for adj; getPaths clamps whatever is stored, so a negative value gives a zero
     * radius.
     */
    @Override
    public void initAdjustValues(Geometry.Adjustable av) {
        ((Geometry.AdjustValues) av).values.add("adj", 16667.0);
    }

    public ArcShape4(ShapeTransform context) {
        super(context);
    }

}
