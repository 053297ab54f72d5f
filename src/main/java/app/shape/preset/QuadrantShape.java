/*
 * Builds a closed outline from constant points that never change with the box or any adjust value.
 * Only the bounds follow shapeTransform.size, covering the middle half of the box.
 */
package app.shape.preset;

public class QuadrantShape extends PresetGeometry {
    public QuadrantShape(ShapeTransform shapeTransform) {
        super(shapeTransform);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {

    }

    @Override
    public GeometryPath getPaths() {
        double x2 = shapeTransform.size.width;
        double y2 = shapeTransform.size.height;
        double w34 = x2 * 3.0 / 4.0;
        double h34 = y2 * 3.0 / 4.0;

        // Outline is drawn in a fixed 2000 x 2000 coordinate space
        GeometryPath gd = new GeometryPath(shapeTransform);
        gd.startSubPath(2000.0, 2000.0, 0, false, true);
        gd.lineTo(0.0, 0.0);
        gd.moveTo(2000.0, 0.0);
        // The inner points at x 1001 and 999 differ by 2, so the outline narrows to a width of 2
        // at its middle.
        gd.moveTo(1001.0, 1000.0);
        gd.moveTo(2000.0, 2000.0);
        gd.moveTo(0.0, 2000.0);
        gd.moveTo(999.0, 1000.0);
        gd.close();
        gd.bounds = new BoundsRect(shapeTransform.size.width / 4.0, shapeTransform.size.height / 4.0, w34, h34);
        return gd;
    }
}
