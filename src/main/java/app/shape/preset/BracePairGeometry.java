package app.shape.preset;

import app.wmf.math.ValueConverter;

public class BracePairGeometry extends PresetGeometry {

    @Override
    public GeometryPath getPaths() {
        Extent size = this.transform.size;
        double height = (size.height / 2.0d) + 0.0d;
        double maxWH = ValueConverter.maxDouble(size.height, size.width);
        // All offsets are fractions of the larger side around the centre: 3/8 vertically, 9/32
        // horizontally and 3/16 for the cut corner. Example: 320 x 320 gives leftPos 70, rightPos
        // 250, top1 40, d2 280, middle3 190 and middle4 100.
        double height2 = (3.0d * maxWH) / 8.0d;
        double top1 = height - height2;
        Extent size2 = this.transform.size;
        double left1 = (size2.width / 2.0d) + 0.0d;
        double maxWH2 = ValueConverter.maxDouble(size2.height, size2.width);
        double left2 = (9.0d * maxWH2) / 32.0d;
        double leftPos = left1 - left2;
        double rightPos = (left2 + left1) - 0.0d;
        Extent size3 = this.transform.size;
        double maxWH3 = ValueConverter.maxDouble(size3.height, size3.width);
        double middle = (3.0d * maxWH3) / 16.0d;
        double middle2 = 0.0d + rightPos;
        double middle3 = middle2 - middle;
        GeometryPath geometryPath = new GeometryPath(this.transform);
        double d2 = ((size.height / 2.0d) + height2) - 0.0d;
        ShapeTransform shapeTransform = this.transform;
        Extent extent3 = shapeTransform.size;
        geometryPath.startSubPath(extent3.width, extent3.height, 0, false, false);
        geometryPath.lineTo(0.0d, 0.0d);
        geometryPath.moveTo(this.transform.size.width, 0.0d);
        ShapeTransform shapeTransform2 = this.transform;
        Extent extent4 = shapeTransform2.size;
        geometryPath.moveTo(extent4.width, extent4.height);
        geometryPath.moveTo(0.0d, this.transform.size.height);
        geometryPath.close();
        // Continues sub-path 0 after the frame. This is a pentagon with the top-right corner cut
        // from (middle3, top1) to (rightPos, middle4).
        geometryPath.lineTo(leftPos, top1);
        geometryPath.moveTo(middle3, top1);
        double middle4 = (middle + top1) - 0.0d;
        geometryPath.moveTo(rightPos, middle4);
        geometryPath.moveTo(rightPos, d2);
        geometryPath.moveTo(leftPos, d2);
        geometryPath.close();
        ShapeTransform shapeTransform3 = this.transform;
        Extent extent5 = shapeTransform3.size;
        // The same outline with the inner corner point (middle3, middle4) added.
        geometryPath.startSubPath(extent5.width, extent5.height, 2, false, false);
        geometryPath.lineTo(leftPos, top1);
        geometryPath.moveTo(middle3, top1);
        geometryPath.moveTo(middle3, middle4);
        geometryPath.moveTo(rightPos, middle4);
        geometryPath.moveTo(rightPos, d2);
        geometryPath.moveTo(leftPos, d2);
        geometryPath.close();
        ShapeTransform shapeTransform4 = this.transform;
        Extent extent6 = shapeTransform4.size;
        // Only the small triangle at the cut corner.
        geometryPath.startSubPath(extent6.width, extent6.height, 1, false, false);
        geometryPath.lineTo(middle3, top1);
        geometryPath.moveTo(middle3, middle4);
        geometryPath.moveTo(rightPos, middle4);
        geometryPath.close();
        ShapeTransform shapeTransform5 = this.transform;
        Extent extent7 = shapeTransform5.size;
        geometryPath.startSubPath(extent7.width, extent7.height, 5, false, true);
        geometryPath.lineTo(leftPos, top1);
        geometryPath.moveTo(middle3, top1);
        geometryPath.moveTo(rightPos, middle4);
        geometryPath.moveTo(rightPos, d2);
        geometryPath.moveTo(leftPos, d2);
        geometryPath.close();
        // An open polyline along the two inner edges of the cut corner. It is appended after the
        // mode 5 outline is closed, and no close follows it.
        geometryPath.lineTo(rightPos, middle4);
        geometryPath.moveTo(middle3, middle4);
        geometryPath.moveTo(middle3, top1);
        ShapeTransform shapeTransform6 = this.transform;
        Extent extent8 = shapeTransform6.size;
        geometryPath.startSubPath(extent8.width, extent8.height, 5, false, true);
        geometryPath.lineTo(0.0d, 0.0d);
        geometryPath.moveTo(this.transform.size.width, 0.0d);
        ShapeTransform shapeTransform7 = this.transform;
        Extent extent9 = shapeTransform7.size;
        geometryPath.moveTo(extent9.width, extent9.height);
        geometryPath.moveTo(0.0d, this.transform.size.height);
        geometryPath.close();
        ShapeTransform shapeTransform8 = this.transform;
        Extent extent10 = shapeTransform8.size;
        // Bounds are the whole frame, not the drawn outline.
        geometryPath.bounds = new BoundsRect(0.0d, 0.0d, extent10.width, extent10.height);
        return geometryPath;
    }

    public BracePairGeometry(ShapeTransform transform) {
        super(transform);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable values) {
    }
}
