/*
 * Draws a closed triangle with corners (0,0) and (2,0) and apex (1,2) in a 2 by 2 space. Its text
 * bounds cover the middle half of the width and the top half of the height.
 */
package app.shape.preset;

public class FirstZonePath extends PresetGeometry {
    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
    }

    public FirstZonePath(ShapeTransform data) {
        super(data);
    }

    @Override
    public GeometryPath getPaths() {
        double x = this.transform.size.width;
        double d2 = x * 3.0d;
        double mx = d2 / 4.0d;
        GeometryPath path = new GeometryPath(this.transform);
        // the outline is drawn in a fixed 2 x 2 coordinate space
        path.startSubPath(2.0d, 2.0d, 0, false, true);
        path.lineTo(0.0d, 0.0d);
        path.moveTo(2.0d, 0.0d);
        path.moveTo(1.0d, 2.0d);
        path.close();
        double d4 = transform.size.width / 4.0d;
        double d5 = transform.size.height / 2.0d;
        // For a 100 by 80 shape, the bounds come out as 25, 0, 75, 40.
        path.bounds = new BoundsRect(d4, 0.0d, mx, d5);
        return path;
    }
}
