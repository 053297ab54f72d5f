package app.shape.preset;

import app.wmf.math.ValueConverter;

public class RoundedCornerGeometry extends PresetGeometry {

    @Override
    public GeometryPath getPaths() {
        // Both values are capped at 50000, which is half the shorter side.
        double d = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 50000.0d);
        double d2 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), 50000.0d);
        ShapeTransform shapeTransform = this.transform;
        Extent extent = shapeTransform.size;
        double d3 = (ValueConverter.minDouble(extent.height, extent.width) * d) / 100000.0d;
        ShapeTransform shapeTransform2 = this.transform;
        Extent extent2 = shapeTransform2.size;
        double d4 = (ValueConverter.minDouble(extent2.height, extent2.width) * d2) / 100000.0d;
        ShapeTransform shapeTransform3 = this.transform;
        double width = shapeTransform3.size.width;
        double d6 = (width + 0.0d) - d4;
        // Bounds are inset by 29289/100000 of d3 at the left and top, and the right edge sits
        // halfway along the d4 cut. Example: 600 x 300 at defaults gives d3 = d4 ≈ 50, d5 ≈ 14.6
        // and d7 ≈ 575.
        double d5 = (29289.0d * d3) / 100000.0d;
        double d7 = (width + d6) / 2.0d;
        GeometryPath geometryPath = new GeometryPath(shapeTransform3);
        ShapeTransform shapeTransform5 = this.transform;
        Extent extent5 = shapeTransform5.size;
        geometryPath.startSubPath(extent5.width, extent5.height, 0, false, true);
        geometryPath.lineTo(d3, 0.0d);
        geometryPath.moveTo(d6, 0.0d);
        // The top-right corner is a straight cut of size d4. Only the top-left corner gets the
        // arc, of radius d3.
        geometryPath.moveTo(this.transform.size.width, d4);
        ShapeTransform shapeTransform6 = this.transform;
        Extent extent6 = shapeTransform6.size;
        geometryPath.moveTo(extent6.width, extent6.height);
        geometryPath.moveTo(0.0d, this.transform.size.height);
        geometryPath.moveTo(0.0d, d3);
        geometryPath.arcTo(d3, d3, 10800000.0d, 5400000.0d);
        geometryPath.close();
        double height = this.transform.size.height;
        geometryPath.bounds = new BoundsRect(d5, d5, d7, height);
        return geometryPath;
    }

    public RoundedCornerGeometry(ShapeTransform transform) { super(transform); }

    @Override
    public void initAdjustValues(Geometry.Adjustable values) {
        ((Geometry.AdjustValues) values).values.add("adj1", Double.valueOf(16667.0d));
        ((Geometry.AdjustValues) values).values.add("adj2", Double.valueOf(16667.0d));
    }
}
