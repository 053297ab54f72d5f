/*
 * Builds one GeometryPath from the transform size alone; no adjust values are registered or read.
 * Every offset scales with the larger side and is placed around the centre. The path holds five
 * sub-paths with modes 0, 2, 1, 5 and 5. In order they are a frame rectangle followed by a
 * pentagon, a six-point outline, a small corner triangle, the pentagon plus an open run along the
 * cut, and a final frame rectangle. The bounds cover the whole frame.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class BracePairGeometry extends PresetGeometry {

    @Override
    public GeometryPath getPaths() {
        Extent size = this.transform.size;
        double centerY = (size.height / 2.0d) + 0.0d;
        double maxWH = ValueConverter.maxDouble(size.height, size.width);
        // All offsets are fractions of the larger side around the centre: 3/8 vertically, 9/32
        // horizontally and 3/16 for the cut corner. Example: 320 x 320 gives leftPos 70, rightPos
        // 250, top 40, bottom 280, cutX 190 and cutY 100.
        double dy = (3.0d * maxWH) / 8.0d;
        // The centre comes from each side but the offsets come from the larger side, so a
        // non-square shape puts points outside the frame: 320 wide by 160 high gives top -40 and
        // bottom 200.
        double top = centerY - dy;
        Extent size2 = this.transform.size;
        double centerX = (size2.width / 2.0d) + 0.0d;
        double maxWH2 = ValueConverter.maxDouble(size2.height, size2.width);
        double dx = (9.0d * maxWH2) / 32.0d;
        double leftPos = centerX - dx;
        double rightPos = (dx + centerX) - 0.0d;
        Extent size3 = this.transform.size;
        double maxWH3 = ValueConverter.maxDouble(size3.height, size3.width);
        double cut = (3.0d * maxWH3) / 16.0d;
        double rightEdge = 0.0d + rightPos;
        double cutX = rightEdge - cut;
        GeometryPath geometryPath = new GeometryPath(this.transform);
        // bottom mirrors top about the vertical centre; the +0.0 and -0.0 terms here and elsewhere
        // leave values unchanged.
        double bottom = ((size.height / 2.0d) + dy) - 0.0d;
        ShapeTransform shapeTransform = this.transform;
        Extent extent3 = shapeTransform.size;
        // Sub-path 0 opens with the frame (0,0), (w,0), (w,h), (0,h). Each outline in this method
        // is given as one lineTo, then moveTo calls, then close.
        geometryPath.startSubPath(extent3.width, extent3.height, 0, false, false);
        geometryPath.lineTo(0.0d, 0.0d);
        geometryPath.moveTo(this.transform.size.width, 0.0d);
        ShapeTransform shapeTransform2 = this.transform;
        Extent extent4 = shapeTransform2.size;
        geometryPath.moveTo(extent4.width, extent4.height);
        geometryPath.moveTo(0.0d, this.transform.size.height);
        geometryPath.close();
        // Continues sub-path 0 after the frame. This is a pentagon with the top-right corner cut
        // from (cutX, top) to (rightPos, cutY).
        geometryPath.lineTo(leftPos, top);
        geometryPath.moveTo(cutX, top);
        double cutY = (cut + top) - 0.0d;
        geometryPath.moveTo(rightPos, cutY);
        geometryPath.moveTo(rightPos, bottom);
        geometryPath.moveTo(leftPos, bottom);
        geometryPath.close();
        ShapeTransform shapeTransform3 = this.transform;
        Extent extent5 = shapeTransform3.size;
        // The same outline with the inner corner point (cutX, cutY) added.
        geometryPath.startSubPath(extent5.width, extent5.height, 2, false, false);
        geometryPath.lineTo(leftPos, top);
        geometryPath.moveTo(cutX, top);
        geometryPath.moveTo(cutX, cutY);
        geometryPath.moveTo(rightPos, cutY);
        geometryPath.moveTo(rightPos, bottom);
        geometryPath.moveTo(leftPos, bottom);
        geometryPath.close();
        ShapeTransform shapeTransform4 = this.transform;
        Extent extent6 = shapeTransform4.size;
        // Mode 1 holds only the triangle between the cut edge and the inner point: (190,40),
        // (190,100), (250,100) in the 320 x 320 example.
        geometryPath.startSubPath(extent6.width, extent6.height, 1, false, false);
        geometryPath.lineTo(cutX, top);
        geometryPath.moveTo(cutX, cutY);
        geometryPath.moveTo(rightPos, cutY);
        geometryPath.close();
        ShapeTransform shapeTransform5 = this.transform;
        Extent extent7 = shapeTransform5.size;
        // This mode-5 sub-path repeats the pentagon, then adds the run from (rightPos, cutY)
        // through (cutX, cutY) to (cutX, top), which has no close after it.
        geometryPath.startSubPath(extent7.width, extent7.height, 5, false, true);
        geometryPath.lineTo(leftPos, top);
        geometryPath.moveTo(cutX, top);
        geometryPath.moveTo(rightPos, cutY);
        geometryPath.moveTo(rightPos, bottom);
        geometryPath.moveTo(leftPos, bottom);
        geometryPath.close();
        geometryPath.lineTo(rightPos, cutY);
        geometryPath.moveTo(cutX, cutY);
        geometryPath.moveTo(cutX, top);
        ShapeTransform shapeTransform6 = this.transform;
        Extent extent8 = shapeTransform6.size;
        // A second mode-5 sub-path repeats the frame rectangle.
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
        // The bounds are the full frame rather than the pentagon's extent.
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
