/*
 * Outlines a parallelogram in a 5 x 5 path space with corners (0, 5), (1, 0), (5, 0) and (4, 5).
 * The bounds drop one fifth of the width on each side, for example 20 to 80 at width 100.
 */
package app.shape.preset;

public class ParallelogramShape extends PresetGeometry {

    public ParallelogramShape(ShapeTransform context) {
        super(context);
    }

    @Override
    public void initAdjustValues(Adjustable value) {
    }

    @Override
    public GeometryPath getPaths() {
        double num = ((context.size.width * 4D) / 5D);
        GeometryPath path = new GeometryPath(context);
        // points are given in a 5 x 5 path space
        path.startSubPath(5D, 5D, 0, false, true);

        path.lineTo(0D, 5D);

        path.moveTo(1D, 0D);
        path.moveTo(5D, 0D);
        path.moveTo(4D, 5D);

        path.close();
        path.bounds = new BoundsRect((context.size.width / 5D), 0D, num, context.size.height);
        return path;
    }
}
