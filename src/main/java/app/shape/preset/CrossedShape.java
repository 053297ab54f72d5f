/*
 * Builds geometry from arcs and edges whose rounding is set by one adjust value, adj, defaulting
 * to 12500. getPaths clamps adj and turns it into a length scaled by the larger side. It derives
 * half and quarter of that length and edge offsets from it, then emits three sub-paths against
 * shapeTransform.size. Finally it sets a bounds rectangle inset from the box.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class CrossedShape extends PresetGeometry {
    public CrossedShape(ShapeTransform shapeTransform) {
        super(shapeTransform);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        ((Geometry.AdjustValues) adjustValues).values.add("adj", 12500.0);
    }

    @Override
    public GeometryPath getPaths() {
        // Capping adj at 25000 keeps maxValAdj at no more than a quarter of the larger side.
        double numAdj = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 25000.0);
        // With the default 12500 and a 400 by 200 box, maxValAdj is 400 * 12500 / 100000 = 50,
        // halfAdj is 25 and quarterAdj is 12.5.
        double maxValAdj = ValueConverter.maxDouble(shapeTransform.size.height, shapeTransform.size.width) * numAdj / 100000.0;
        double maxValAdjSum = 1.0 * maxValAdj;
        double halfAdj = maxValAdjSum / 2.0;
        double quarterAdj = maxValAdjSum / 4.0;
        double v1 = maxValAdj + halfAdj - 0.0;
        double v2 = shapeTransform.size.height + 0.0 - maxValAdj;
        double y1 = v2 + 0.0 - halfAdj;
        double h2 = shapeTransform.size.width + 0.0 - maxValAdj;
        double y2 = shapeTransform.size.height + 0.0 - halfAdj;
        double y5 = maxValAdj + maxValAdj - 0.0;
        double h1 = shapeTransform.size.width + 0.0 - halfAdj;

        GeometryPath gd = new GeometryPath(shapeTransform);
        gd.startSubPath(shapeTransform.size.width, shapeTransform.size.height, 0, false, false);
        gd.lineTo(shapeTransform.size.width, halfAdj);
        gd.arcTo(halfAdj, halfAdj, 0.0, 5.4E06);
        gd.moveTo(h1, halfAdj);
        gd.arcTo(quarterAdj, quarterAdj, 0.0, 1.08E07);
        gd.moveTo(h2, maxValAdj);
        gd.moveTo(halfAdj, maxValAdj);
        gd.arcTo(halfAdj, halfAdj, 1.62E07, -5.4E06);
        gd.moveTo(0.0, y2);
        gd.arcTo(halfAdj, halfAdj, 1.08E07, -1.08E07);
        gd.moveTo(maxValAdj, v2);
        gd.moveTo(h1, v2);
        gd.arcTo(halfAdj, halfAdj, 5.4E06, -5.4E06);
        gd.close();
        gd.lineTo(halfAdj, y5);
        gd.arcTo(halfAdj, halfAdj, 5.4E06, -5.4E06);
        gd.arcTo(quarterAdj, quarterAdj, 0.0, -1.08E07);
        gd.close();

        // This second sub-path passes 2 where the first passed 0. It repeats the lineTo and two
        // arcs that end the first sub-path, then adds a matching piece anchored at h1, maxValAdj.
        gd.startSubPath(shapeTransform.size.width, shapeTransform.size.height, 2, false, false);
        gd.lineTo(halfAdj, y5);
        gd.arcTo(halfAdj, halfAdj, 5.4E06, -5.4E06);
        gd.arcTo(quarterAdj, quarterAdj, 0.0, -1.08E07);
        gd.close();
        gd.lineTo(h1, maxValAdj);
        gd.arcTo(halfAdj, halfAdj, 5.4E06, -1.62E07);
        gd.arcTo(quarterAdj, quarterAdj, 1.08E07, -1.08E07);
        gd.close();

        // Unlike the other two, this sub-path passes true as its last flag and is not closed at
        // its end.
        gd.startSubPath(shapeTransform.size.width, shapeTransform.size.height, 5, false, true);
        gd.lineTo(0.0, v1);
        gd.arcTo(halfAdj, halfAdj, 1.08E07, 5.4E06);
        gd.moveTo(h2, maxValAdj);
        gd.moveTo(h2, halfAdj);
        gd.arcTo(halfAdj, halfAdj, 1.08E07, 1.08E07);
        gd.moveTo(shapeTransform.size.width, y1);
        gd.arcTo(halfAdj, halfAdj, 0.0, 5.4E06);
        gd.moveTo(maxValAdj, v2);
        gd.moveTo(maxValAdj, y2);
        gd.arcTo(halfAdj, halfAdj, 0.0, 1.08E07);
        gd.close();
        gd.lineTo(h2, maxValAdj);
        gd.moveTo(h1, maxValAdj);
        gd.arcTo(halfAdj, halfAdj, 5.4E06, -5.4E06);
        gd.lineTo(h1, maxValAdj);
        gd.moveTo(h1, halfAdj);
        gd.arcTo(quarterAdj, quarterAdj, 0.0, 1.08E07);
        gd.lineTo(halfAdj, y5);
        gd.moveTo(halfAdj, v1);
        gd.arcTo(quarterAdj, quarterAdj, 1.08E07, 1.08E07);
        gd.arcTo(halfAdj, halfAdj, 0.0, 1.08E07);
        gd.lineTo(maxValAdj, v1);
        gd.moveTo(maxValAdj, v2);

        // The bounds are inset by maxValAdj on the left, top and bottom and by halfAdj on the
        // right; the example box gives 50, 50 to 375, 150.
        gd.bounds = new BoundsRect(maxValAdj, maxValAdj, h1, v2);
        return gd;
    }
}
