/*
 * Builds a closed five-point outline whose right side comes to a point at mid-height. The depth of
 * that point is set by adj, defaulting to 50000. getPaths limits adj so the depth never exceeds
 * the width. The bounds reach from the left edge to halfway between maxX and the right edge.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class TrapezoidShape extends PresetGeometry {
    public TrapezoidShape(ShapeTransform shapeTransform) {
        super(shapeTransform);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        ((Geometry.AdjustValues) adjustValues).values.add("adj", 50000.0);
    }

    @Override
    public GeometryPath getPaths() {
        double d = shapeTransform.size.width * 100000.0 / ValueConverter.maxDouble(shapeTransform.size.height, shapeTransform.size.width);
        double numAdj = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), d);
        // For a 300 by 100 box, adj's ceiling is 100000 and the default gives maxAdj = 300 * 50000
        // / 100000 = 150. maxX is then 150 and the bounds' right edge is 225.
        double maxAdj = ValueConverter.maxDouble(shapeTransform.size.height, shapeTransform.size.width) * numAdj / 100000.0;
        double maxX = shapeTransform.size.width + 0.0 - maxAdj;
        GeometryPath gd = new GeometryPath(shapeTransform);
        gd.startSubPath(shapeTransform.size.width, shapeTransform.size.height, 0, false, true);
        gd.lineTo(0.0, 0.0);
        gd.moveTo(maxX, 0.0);
        gd.moveTo(shapeTransform.size.width, shapeTransform.size.height / 2.0);
        gd.moveTo(maxX, shapeTransform.size.height);
        gd.moveTo(0.0, shapeTransform.size.height);
        gd.close();
        gd.bounds = new BoundsRect(0.0, 0.0, (shapeTransform.size.width + maxX) / 2.0, shapeTransform.size.height);
        return gd;
    }
}
