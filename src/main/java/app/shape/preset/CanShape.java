/*
 * Traces one closed twelve-point outline that is symmetric about the box centre, starting at (x1,
 * height/4) and passing the top middle, the right point at mid-height and the bottom middle before
 * returning to the left point. Horizontal offsets scale with half the width times hf. The inner
 * points spread with adj, clamped to 0..50000, and adj with half the height also sets the vertical
 * offset dx2. The bounds run from the left to the right mid-height point and from yTop to yBottom.
 */
package app.shape.preset;

public class CanShape extends PresetGeometry {
    @Override
    public void initAdjustValues(Geometry.Adjustable av) {
        Geometry.AdjustValues values = (Geometry.AdjustValues) av;
        // hf is not clamped in getPaths and scales the horizontal offsets directly: at 115470 on a
        // width of 200, a1 is 100*115470/100000 = 115.47.
        values.values.add("adj", 28868.0);
        values.values.add("hf", 115470.0);
    }

    @Override
    public GeometryPath getPaths() {
        double adj = Geometry.clamp(0, ((Geometry.AdjustValues) getAdjustValues()).get("adj"), 50000);
        double a1 = context.size.width / 2 * ((Geometry.AdjustValues) getAdjustValues()).get("hf") / 100000;
        double dx1 = Geometry.scaledCos(a1, 1800000);
        double x1 = context.size.width / 2 + 0 - dx1;
        // At adj 50000 dxMid equals a1, and at adj 0 xLeft and xRight fall on the centre line;
        // with a1 = 115.47 and adj 28868, dxMid ≈ 66.67, so on width 200 xLeft ≈ 33.33 and xRight
        // ≈ 166.67.
        double dxMid = a1 * adj / 50000;
        double dxHalf = 1 * dxMid / 2;
        // Three quarters of the height, the lower mirror of the height/4 used by the upper pair of
        // points.
        double y3 = context.size.height / 2 + context.size.height / 4 - 0;
        double xLeft = context.size.width / 2 + 0 - dxMid;
        double x2 = context.size.width / 2 + 0 - dxHalf;
        double x4 = context.size.width / 2 + dx1 - 0;
        double x3 = context.size.width / 2 + dxHalf - 0;
        // Only adj and the height drive dx2, so yTop and yBottom sit the same distance above and
        // below mid-height.
        double dx2 = Geometry.scaledSin(context.size.height / 2 * adj / 50000, 3600000);
        double yTop = context.size.height / 2 + 0 - dx2;
        double yBottom = context.size.height / 2 + dx2 - 0;
        double xRight = context.size.width / 2 + dxMid - 0;

        var path = new GeometryPath(context);
        path.startSubPath(
                context.size.width,
                context.size.height, 0, false, true);
        path.lineTo(x1, context.size.height / 4);
        path.moveTo(x2, yTop);
        path.moveTo(context.size.width / 2, 0);
        path.moveTo(x3, yTop);
        path.moveTo(x4, context.size.height / 4);
        path.moveTo(xRight, context.size.height / 2);
        path.moveTo(x4, y3);
        path.moveTo(x3, yBottom);
        path.moveTo(context.size.width / 2, context.size.height);
        path.moveTo(x2, yBottom);
        path.moveTo(x1, y3);
        path.moveTo(xLeft, context.size.height / 2);
        path.close();

        path.bounds = new BoundsRect(xLeft, yTop, xRight, yBottom);
        return path;
    }


    public CanShape(ShapeTransform context) {
        super(context);
    }
}
