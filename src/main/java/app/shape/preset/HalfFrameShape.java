/*
 * Builds one unclosed sub-path using the lower-left point (0, height) and the upper-right point
 * (width, 0). There are no adjust values to seed, and getPaths sets no bounds.
 */
package app.shape.preset;

public class HalfFrameShape extends PresetGeometry {
    public HalfFrameShape(ShapeTransform shapeTransform) {
        super(shapeTransform);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {

    }

    @Override
    public GeometryPath getPaths() {
        GeometryPath gd = new GeometryPath(shapeTransform);
        gd.startSubPath(shapeTransform.size.width, shapeTransform.size.height, 5, false, true);
        gd.lineTo(0.0, shapeTransform.size.height);
        gd.moveTo(shapeTransform.size.width, 0.0);
        return gd;
    }
}
