/*
 * Builds a sixteen-point outline that alternates eight outer points with eight inner points. The
 * outer points sit at the edge midpoints and at the four diagonals found at angle 2700000. The
 * inner points' distance from the centre grows with adj, and the bounds are the box of the inner
 * points.
 */
package app.shape.preset;

public class StarShape3 extends PresetGeometry {

    public StarShape3(ShapeTransform context) {
        super(context);
    }

    @Override
    public void initAdjustValues(Adjustable value) {
        AdjustValues adjustValues = (AdjustValues) value;
        adjustValues.values.add("adj", 37500D);
    }

    @Override
    public GeometryPath getPaths() {
        double num_sch_Pa_Dx = 50000D;
        double num = Geometry.clamp(0D, ((AdjustValues) getAdjustValues()).getAdjust("adj"), num_sch_Pa_Dx);

        double dx = Geometry.scaledCos(context.size.width / 2D, 2700000D);
        double x1 = ((context.size.width / 2D) + 0D) - dx;
        double dy = Geometry.scaledSin(context.size.height / 2D, 2700000D);
        double y1 = ((context.size.height / 2D) + 0D) - dy;
        double x4 = ((context.size.width / 2D) + dx) - 0D;

        // Clamping adj to 50000 keeps dx1 and dy1 at most half the width and half the height. At
        // 200 x 200 the default 37500 gives 75 for both.
        double dx1 = (((context.size.width / 2D) * num) / 50000D);
        double dy1 = (((context.size.height / 2D) * num) / 50000D);
        // Each inner offset is dx1 or dy1 times 0.92388 or 0.38268. With dx1 of 75 these are about
        // 69.29 and 28.70, so sx1 to sx4 are about 30.71, 71.30, 128.70 and 169.29.
        double sdx1 = ((dx1 * 92388D) / 100000D);
        double sdx2 = ((dx1 * 38268D) / 100000D);
        double sdy1 = ((92388D * dy1) / 100000D);
        double sdy2 = ((dy1 * 38268D) / 100000D);
        double y4 = ((context.size.height / 2D) + dy) - 0D;

        double sx1 = ((context.size.width / 2D) + 0D) - sdx1;
        double sx2 = ((context.size.width / 2D) + 0D) - sdx2;
        double sx4 = ((context.size.width / 2D) + sdx1) - 0D;
        double sx3 = ((context.size.width / 2D) + sdx2) - 0D;
        double sy2 = ((context.size.height / 2D) + 0D) - sdy2;
        double sy4 = ((context.size.height / 2D) + sdy1) - 0D;
        double sy3 = ((context.size.height / 2D) + sdy2) - 0D;

        GeometryPath path = new GeometryPath(context);
        path.startSubPath((context.size.width), (context.size.height), 0, false, true);

        path.lineTo(0D, (context.size.height / 2D));

        path.moveTo(sx1, sy2);
        path.moveTo(x1, y1);
        double sy1 = ((context.size.height / 2D) + 0D) - sdy1;
        path.moveTo(sx2, sy1);
        path.moveTo(context.size.width / 2D, 0D);
        path.moveTo(sx3, sy1);
        path.moveTo(x4, y1);
        path.moveTo(sx4, sy2);

        path.moveTo((context.size.width), (context.size.height / 2D));
        path.moveTo(sx4, sy3);
        path.moveTo(x4, y4);
        path.moveTo(sx3, sy4);
        path.moveTo(context.size.width / 2D, (context.size.height));
        path.moveTo(sx2, sy4);
        path.moveTo(x1, y4);
        path.moveTo(sx1, sy3);
        path.close();

        // At 200 x 200 with the default, the bounds run from about 30.71 to 169.29 on both axes.
        path.bounds = new BoundsRect(sx1, sy1, sx4, sy4);
        return path;
    }
}
