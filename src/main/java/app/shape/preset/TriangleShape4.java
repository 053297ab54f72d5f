/*
 * Outlines a right-pointing shape with a notch in its left side. The points run (0, 0), (dx, 0),
 * (w, h/2), (dx, h), (0, h) and the notch point (x1, h/2), where adj sets x1. The bounds take il
 * and ir, chosen by the sign of dx1.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class TriangleShape4 extends PresetGeometry {

    public TriangleShape4(ShapeTransform context) {
        super(context);
    }

    @Override
    public GeometryPath getPaths() {
        GeometryPath path;
        // Whatever maxDouble returns, maxAdj keeps x1 at most the width, so dx is never negative.
        double maxAdj = context.size.width * 100000D / ValueConverter.maxDouble(context.size.height, context.size.width);
        double a = Geometry.clamp(0D, ((AdjustValues) getAdjustValues()).getAdjust("adj"), maxAdj);
        // At 100 x 100 the default 50000 gives x1 of 50, so dx is 50 and dx1 is 0.
        double x1 = ((a * ValueConverter.maxDouble(context.size.height, context.size.width)) / 100000D);
        double dx = 0D + context.size.width - x1;
        double dx1 = ((0D + dx) - x1);
        // At 100 x 100 with adj 25000, x1 is 25, dx is 75 and dx1 is 50, a positive dx1 feeding
        // both selections.
        double il = Geometry.selectIfPositive(dx1, x1, 0D);
        double ir = Geometry.selectIfPositive(dx1, dx, context.size.width);
        (path = (new GeometryPath(context)))
                .startSubPath((context.size.width), (context.size.height), 0, false, true);

        path.lineTo(0D, 0D);

        path.moveTo(dx, 0D);
        path.moveTo((context.size.width), (context.size.height / 2D));
        path.moveTo(dx, (context.size.height));
        path.moveTo(0D, (context.size.height));
        path.moveTo(x1, (context.size.height / 2D));

        path.close();
        path.bounds = new BoundsRect(il, 0D, ir, context.size.height);
        return path;
    }

    @Override
    public void initAdjustValues(Adjustable value) {
        AdjustValues adjustValues = (AdjustValues) value;
        adjustValues.values.add("adj", 50000D);
    }
}
