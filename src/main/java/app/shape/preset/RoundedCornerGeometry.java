package app.shape.preset;

import app.wmf.math.ValueConverter;

public class RoundedCornerGeometry extends PresetGeometry {

    @Override
    public GeometryPath getPaths() {
        // Both values are capped at 50000, which is half the shorter side.
        double a1 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 50000.0d);
        double a2 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), 50000.0d);
        ShapeTransform shapeTransform = this.transform;
        Extent extent = shapeTransform.size;
        double radius = (ValueConverter.minDouble(extent.height, extent.width) * a1) / 100000.0d;
        ShapeTransform shapeTransform2 = this.transform;
        Extent extent2 = shapeTransform2.size;
        double cut = (ValueConverter.minDouble(extent2.height, extent2.width) * a2) / 100000.0d;
        ShapeTransform shapeTransform3 = this.transform;
        double width = shapeTransform3.size.width;
        double cutStartX = (width + 0.0d) - cut;
        // Bounds are inset by 29289/100000 of radius at the left and top, and the right edge sits
        // halfway along the corner cut. Example: 600 x 300 at defaults gives radius = cut ≈ 50,
        // inset ≈ 14.6 and boundsRight ≈ 575.
        double inset = (29289.0d * radius) / 100000.0d;
        double boundsRight = (width + cutStartX) / 2.0d;
        GeometryPath geometryPath = new GeometryPath(shapeTransform3);
        ShapeTransform shapeTransform5 = this.transform;
        Extent extent5 = shapeTransform5.size;
        geometryPath.startSubPath(extent5.width, extent5.height, 0, false, true);
        geometryPath.lineTo(radius, 0.0d);
        geometryPath.moveTo(cutStartX, 0.0d);
        // The top-right corner is a straight cut. Only the top-left corner gets the arc.
        geometryPath.moveTo(this.transform.size.width, cut);
        ShapeTransform shapeTransform6 = this.transform;
        Extent extent6 = shapeTransform6.size;
        geometryPath.moveTo(extent6.width, extent6.height);
        geometryPath.moveTo(0.0d, this.transform.size.height);
        geometryPath.moveTo(0.0d, radius);
        geometryPath.arcTo(radius, radius, 10800000.0d, 5400000.0d);
        geometryPath.close();
        double height = this.transform.size.height;
        geometryPath.bounds = new BoundsRect(inset, inset, boundsRight, height);
        return geometryPath;
    }

    public RoundedCornerGeometry(ShapeTransform transform) { super(transform); }

    @Override
    public void initAdjustValues(Geometry.Adjustable values) {
        ((Geometry.AdjustValues) values).values.add("adj1", Double.valueOf(16667.0d));
        ((Geometry.AdjustValues) values).values.add("adj2", Double.valueOf(16667.0d));
    }
}
