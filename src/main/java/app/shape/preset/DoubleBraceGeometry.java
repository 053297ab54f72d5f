/*
 * Builds a frame rectangle and a centred triangle with its apex pointing left, using only the
 * transform size; no adjust values are registered. The same triangle is emitted in three sub-paths
 * with modes 0, 1 and 5, and the mode-0 one also holds the frame. A final mode-5 sub-path repeats
 * the frame, and the bounds cover the whole frame.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class DoubleBraceGeometry extends PresetGeometry {

    // Outer rectangle with a centred triangle drawn in several fill modes.
    @Override
    public GeometryPath getPaths() {
        Extent size2 = this.transform.size;
        // Both offsets use the smaller side, so the triangle stays inside the frame on a
        // non-square shape. Example: 800 x 400 gives halfBrace2 150, centre (400, 200) and corners
        // (250, 200), (550, 50), (550, 350).
        double halfBrace2 = (3.0d * ValueConverter.minDouble(size2.height, size2.width)) / 8.0d;
        // Despite the names, top2 is the vertical centre and left2 the horizontal centre.
        // Subtracting or adding halfBrace2 gives the triangle's extent on each axis.
        double top2 = (this.transform.size.height / 2.0d) + 0.0d;
        double bottom2 = (this.transform.size.height / 2.0d) + halfBrace2;
        double left2 = (this.transform.size.width / 2.0d) + 0.0d;
        double right2 = (this.transform.size.width / 2.0d) + halfBrace2;
        double top3 = top2 - halfBrace2;
        double bottom3 = bottom2 - 0.0d;
        double left3 = left2 - halfBrace2;
        double right3 = right2 - 0.0d;
        GeometryPath geometryPath = new GeometryPath(this.transform);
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
        // The triangle continues sub-path 0 after the frame closes. It runs from the apex at
        // mid-height on left3 to the vertical side from (right3, top3) to (right3, bottom3).
        geometryPath.lineTo(left3, this.transform.size.height / 2.0d);
        geometryPath.moveTo(right3, top3);
        geometryPath.moveTo(right3, bottom3);
        geometryPath.close();
        ShapeTransform shapeTransform3 = this.transform;
        Extent extent5 = shapeTransform3.size;
        // Mode 1 holds the triangle alone.
        geometryPath.startSubPath(extent5.width, extent5.height, 1, false, false);
        geometryPath.lineTo(left3, this.transform.size.height / 2.0d);
        geometryPath.moveTo(right3, top3);
        geometryPath.moveTo(right3, bottom3);
        geometryPath.close();
        ShapeTransform shapeTransform4 = this.transform;
        Extent extent6 = shapeTransform4.size;
        // Mode 5 with the last flag true repeats the triangle. The next sub-path uses the same
        // mode and flag for the frame.
        geometryPath.startSubPath(extent6.width, extent6.height, 5, false, true);
        geometryPath.lineTo(left3, this.transform.size.height / 2.0d);
        geometryPath.moveTo(right3, top3);
        geometryPath.moveTo(right3, bottom3);
        geometryPath.close();
        ShapeTransform shapeTransform5 = this.transform;
        Extent extent7 = shapeTransform5.size;
        geometryPath.startSubPath(extent7.width, extent7.height, 5, false, true);
        geometryPath.lineTo(0.0d, 0.0d);
        geometryPath.moveTo(this.transform.size.width, 0.0d);
        ShapeTransform shapeTransform6 = this.transform;
        Extent extent8 = shapeTransform6.size;
        geometryPath.moveTo(extent8.width, extent8.height);
        geometryPath.moveTo(0.0d, this.transform.size.height);
        geometryPath.close();
        ShapeTransform shapeTransform7 = this.transform;
        Extent extent9 = shapeTransform7.size;
        // The bounds are the full frame, not the triangle.
        geometryPath.bounds = new BoundsRect(0.0d, 0.0d, extent9.width, extent9.height);
        return geometryPath;
    }

    public DoubleBraceGeometry(ShapeTransform transform) { super(transform); }

    @Override
    public void initAdjustValues(Geometry.Adjustable values) {
    }
}
