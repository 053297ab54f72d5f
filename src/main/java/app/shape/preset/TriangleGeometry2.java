package app.shape.preset;

import app.wmf.math.ValueConverter;

public class TriangleGeometry2 extends PresetGeometry {

    @Override
    public GeometryPath getPaths() {
        ShapeTransform shapeTransform = this.transform;
        Extent extent = shapeTransform.size;
        double height = extent.height;
        // Cap for adj2, so the head height d4 is at most half the height. adj1 sets the shaft
        // width as a fraction of the width.
        double x2 = (50000.0d * height) / ValueConverter.maxDouble(height, extent.width);
        double d2 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 100000.0d);
        double d3 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), x2);
        ShapeTransform shapeTransform2 = this.transform;
        Extent extent2 = shapeTransform2.size;
        double d4 = (ValueConverter.maxDouble(extent2.height, extent2.width) * d3) / 100000.0d;
        ShapeTransform shapeTransform3 = this.transform;
        Extent extent3 = shapeTransform3.size;
        double height2 = (extent3.height + 0.0d) - d4;
        double d6 = extent3.width;
        double d7 = (d2 * d6) / 200000.0d;
        double d8 = ((d6 / 2.0d) + 0.0d) - d7;
        double d9 = ((d6 / 2.0d) + d7) - 0.0d;
        // d10 is how far the head edge has dropped from d4 at x = d8, so y2 and y3 are where the
        // shaft sides meet the heads. This divides by w/2, so zero width yields non-finite values.
        // Example: 200 x 400 with adj1 50000 and adj2 25000 gives d4 100, d8 50, d9 150 and bounds
        // (50, 50, 150, 350).
        double d10 = (d8 * d4) / (d6 / 2.0d);
        double y2 = (d4 + 0.0d) - d10;
        double y3 = (d10 + height2) - 0.0d;
        GeometryPath geometryPath = new GeometryPath(shapeTransform3);
        ShapeTransform shapeTransform4 = this.transform;
        Extent extent4 = shapeTransform4.size;
        geometryPath.startSubPath(extent4.width, extent4.height, 0, false, true);
        // The points run top head, right shaft side, bottom head, then left shaft side.
        geometryPath.lineTo(0.0d, d4);
        geometryPath.moveTo(this.transform.size.width / 2.0d, 0.0d);
        geometryPath.moveTo(this.transform.size.width, d4);
        geometryPath.moveTo(d9, d4);
        geometryPath.moveTo(d9, height2);
        geometryPath.moveTo(this.transform.size.width, height2);
        ShapeTransform shapeTransform5 = this.transform;
        Extent extent5 = shapeTransform5.size;
        geometryPath.moveTo(extent5.width / 2.0d, extent5.height);
        geometryPath.moveTo(0.0d, height2);
        geometryPath.moveTo(d8, height2);
        geometryPath.moveTo(d8, d4);
        geometryPath.close();
        geometryPath.bounds = new BoundsRect(d8, y2, d9, y3);
        return geometryPath;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable values) {
        ((Geometry.AdjustValues) values).values.add("adj1", Double.valueOf(50000.0d));
        ((Geometry.AdjustValues) values).values.add("adj2", Double.valueOf(50000.0d));
    }

    public TriangleGeometry2(ShapeTransform transform) {
        super(transform);
    }
}
