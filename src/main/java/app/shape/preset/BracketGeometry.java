/*
 * Draws a right triangle along the top and left edges with a rectangular notch cut into its
 * hypotenuse side. The notch is sized by two adjust values that both default to 33333. adj2 sets
 * the notch's left edge x2 and adj1 sets its top edge y3, each in 100000ths of the larger side.
 * Each is clamped so the notch corner stays on or inside the hypotenuse.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class BracketGeometry extends PresetGeometry {

    @Override
    public GeometryPath getPaths() {
        ShapeTransform shapeTransform = this.transform;
        Extent extent = shapeTransform.size;
        double width = extent.width;
        // This caps adj2 so x2 never exceeds the width; when both sides are zero this is 0/0.
        double rel = (width * 100000.0d) / ValueConverter.maxDouble(extent.height, width);
        double d2 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), rel);
        ShapeTransform shapeTransform2 = this.transform;
        Extent extent2 = shapeTransform2.size;
        double x2 = (ValueConverter.maxDouble(extent2.height, extent2.width) * d2) / 100000.0d;
        ShapeTransform shapeTransform3 = this.transform;
        Extent extent3 = shapeTransform3.size;
        double height3 = extent3.height;
        double width3 = extent3.width;
        // This caps adj1 at the hypotenuse height at x = x2, rescaled to adjust units, so y3 can
        // reach that height but not pass it. It divides by the width.
        double y2 = (((height3 + 0.0d) - ((height3 * x2) / width3)) * 100000.0d) / ValueConverter.maxDouble(height3, width3);
        double d4 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), y2);
        ShapeTransform shapeTransform4 = this.transform;
        Extent extent4 = shapeTransform4.size;
        double y3 = (ValueConverter.maxDouble(extent4.height, extent4.width) * d4) / 100000.0d;
        ShapeTransform shapeTransform6 = this.transform;
        Extent extent6 = shapeTransform6.size;
        double w = extent6.width;
        double h = extent6.height;
        GeometryPath geometryPath = new GeometryPath(shapeTransform6);
        ShapeTransform shapeTransform7 = this.transform;
        Extent extent7 = shapeTransform7.size;
        geometryPath.startSubPath(extent7.width, extent7.height, 0, false, true);
        geometryPath.lineTo(0.0d, 0.0d);
        geometryPath.moveTo(this.transform.size.width, 0.0d);
        // Both notch ends lie on the hypotenuse x/w + y/h = 1. Example: 300 x 300 at the defaults
        // gives x2 ≈ y3 ≈ 100 and the points (200, 100), (100, 100) and (100, 200).
        geometryPath.moveTo((w + 0.0d) - ((y3 * w) / h), y3);
        geometryPath.moveTo(x2, y3);
        geometryPath.moveTo(x2, (h + 0.0d) - ((x2 * h) / w));
        geometryPath.moveTo(0.0d, this.transform.size.height);
        geometryPath.close();
        ShapeTransform shapeTransform8 = this.transform;
        Extent extent8 = shapeTransform8.size;
        geometryPath.bounds = new BoundsRect(0.0d, 0.0d, extent8.width, extent8.height);
        return geometryPath;
    }

    public BracketGeometry(ShapeTransform transform) {
        super(transform);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable values) {
        ((Geometry.AdjustValues) values).values.add("adj1", Double.valueOf(33333.0d));
        ((Geometry.AdjustValues) values).values.add("adj2", Double.valueOf(33333.0d));
    }
}
