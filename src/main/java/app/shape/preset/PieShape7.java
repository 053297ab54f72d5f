/*
 * Builds two sub-paths for a shape whose corner radius comes from the single adj value: the first
 * is closed, and the second is the same outline left open. The bounds run from (0, y1) to (x2,
 * y2), using scaled sine and cosine terms.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

// Only support single adj value.
public class PieShape7 extends PresetGeometry {
    public PieShape7(ShapeTransform ctx) {
        super(ctx);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
        ((Geometry.AdjustValues) target).values.add("adj", 8333d);
    }

    @Override
    public GeometryPath getPaths() {
        final double adj = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj");
        final double q90 = 2700000;
        Extent size = context.size;
        double minWidthHeight = ValueConverter.maxDouble(size.height, size.width);
        // Maximum adjustment value
        final double maxAdj = 50000d * (size.height) / minWidthHeight;
        double pang = Geometry.clamp(0d, adj, maxAdj);
        final double r = (ValueConverter.maxDouble(size.height, size.width)) * pang / 100000d; // corner radius
        double y3 = (size.height) + 0.0 - r;
        double K = Geometry.scaledCos(size.width, q90);
        double M = Geometry.scaledSin(r, q90);
        double x2 = K + 0.0 - 0.0;
        double y1 = r + 0.0 - M, y2 = (size.height) + M - r;

        GeometryPath result = new GeometryPath(context);
        // Path 1: filled outline
        result.startSubPath(size.width, size.height, 0, false, false);
        result.lineTo(0, 0);
        result.arcTo(r, (size.width), 16200000, 5400000);
        result.moveTo((size.width), y3);
        result.arcTo(r, (size.width), 0, 5400000);
        result.close();
        // Path 2: stroked outline
        result.startSubPath(size.width, size.height, 5, false, true);
        result.lineTo(0, 0);
        result.arcTo(r, (size.width), 16200000, 5400000);
        result.moveTo((size.width), y3);
        result.arcTo(r, (size.width), 0, 5400000);
        result.bounds = new BoundsRect(0.0, y1, x2, y2);
        return result;
    }
}
