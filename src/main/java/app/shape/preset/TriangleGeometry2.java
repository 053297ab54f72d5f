package app.shape.preset;

import app.wmf.math.ValueConverter;

public class TriangleGeometry2 extends PresetGeometry {

    @Override
    public GeometryPath getPaths() {
        ShapeTransform shapeTransform = this.transform;
        Extent extent = shapeTransform.size;
        double height = extent.height;
        // Cap for adj2, so the head height dy1 is at most half the height. adj1 sets the shaft
        // width as a fraction of the width.
        double maxAdj2 = (50000.0d * height) / ValueConverter.maxDouble(height, extent.width);
        double a1 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 100000.0d);
        double a2 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), maxAdj2);
        ShapeTransform shapeTransform2 = this.transform;
        Extent extent2 = shapeTransform2.size;
        double dy1 = (ValueConverter.maxDouble(extent2.height, extent2.width) * a2) / 100000.0d;
        ShapeTransform shapeTransform3 = this.transform;
        Extent extent3 = shapeTransform3.size;
        double lowerHeadY = (extent3.height + 0.0d) - dy1;
        double width = extent3.width;
        double dx1 = (a1 * width) / 200000.0d;
        double x1 = ((width / 2.0d) + 0.0d) - dx1;
        double x2 = ((width / 2.0d) + dx1) - 0.0d;
        // dy2 is how far the head edge has dropped from dy1 at x = x1, so y2 and y3 are where the
        // shaft sides meet the heads. This divides by w/2, so zero width yields non-finite values.
        // Example: 200 x 400 with adj1 50000 and adj2 25000 gives dy1 100, x1 50, x2 150 and bounds
        // (50, 50, 150, 350).
        double dy2 = (x1 * dy1) / (width / 2.0d);
        double y2 = (dy1 + 0.0d) - dy2;
        double y3 = (dy2 + lowerHeadY) - 0.0d;
        GeometryPath geometryPath = new GeometryPath(shapeTransform3);
        ShapeTransform shapeTransform4 = this.transform;
        Extent extent4 = shapeTransform4.size;
        geometryPath.startSubPath(extent4.width, extent4.height, 0, false, true);
        // The points run top head, right shaft side, bottom head, then left shaft side.
        geometryPath.lineTo(0.0d, dy1);
        geometryPath.moveTo(this.transform.size.width / 2.0d, 0.0d);
        geometryPath.moveTo(this.transform.size.width, dy1);
        geometryPath.moveTo(x2, dy1);
        geometryPath.moveTo(x2, lowerHeadY);
        geometryPath.moveTo(this.transform.size.width, lowerHeadY);
        ShapeTransform shapeTransform5 = this.transform;
        Extent extent5 = shapeTransform5.size;
        geometryPath.moveTo(extent5.width / 2.0d, extent5.height);
        geometryPath.moveTo(0.0d, lowerHeadY);
        geometryPath.moveTo(x1, lowerHeadY);
        geometryPath.moveTo(x1, dy1);
        geometryPath.close();
        geometryPath.bounds = new BoundsRect(x1, y2, x2, y3);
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
