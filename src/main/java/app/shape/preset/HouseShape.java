/*
 * Outlines a pentagon in a 10 x 10 path space: (0, 0), (10, 0), down both sides to 8, and the
 * point (5, 10). The bounds take the full width and four fifths of the height, matching 8 of 10;
 * for example, 40 at height 50.
 */
package app.shape.preset;

public class HouseShape extends PresetGeometry {

    public HouseShape(ShapeTransform context) {
        super(context);
    }

    @Override
    public void initAdjustValues(Adjustable value) {
    }

    @Override
    public GeometryPath getPaths() {
        double num = ((context.size.height * 4D) / 5D);
        GeometryPath path = new GeometryPath(context);
        // points are given in a 10 x 10 path space
        path.startSubPath(10D, 10D, 0, false, true);

        path.lineTo(0D, 0D);

        path.moveTo(10D, 0D);
        path.moveTo(10D, 8D);
        path.moveTo(5D, 10D);
        path.moveTo(0D, 8D);

        path.close();
        path.bounds = new BoundsRect(0D, 0D, context.size.width, num);
        return path;
    }
}
