package app.shape.preset;

import app.wmf.math.ValueConverter;


/**
 * Traces one closed twelve-point outline that is mirror-symmetric about both centre lines of the
 * box, with each right or lower coordinate taken as width or height minus its left or upper
 * partner. Its geometry rests on an angle from Geometry.angleArcMinutes of the box size and on a
 * length from Geometry.distance3, reduced by the fixed maxAdj fraction. adj1, clamped to 0..maxAdj
 * and scaled by the larger side, pushes the paired points apart along that angle. The bounds span
 * from x2 to l2 and from y3x to y4.
 */
public class HeartShape extends PresetGeometry {

    @Override
    public GeometryPath getPaths() {
        // Upper limit for adj1, and also the fixed fraction per 100000 that is taken off y1 to get
        // y2.
        double maxAdj = 51965;
        double adj = Geometry.clamp(0, ((Geometry.AdjustValues) getAdjustValues()).get("adj1"), maxAdj);
        // With a 200x100 box and the default adj1 23520, a is 200*23520/100000 = 47.04.
        double a = ValueConverter.maxDouble(context.size.height, context.size.width) * adj / 100000;
        double ang = Geometry.angleArcMinutes(context.size.width, context.size.height);
        double dx1 = Geometry.scaledSin(1, ang);
        double dy1 = Geometry.scaledCos(1, ang);
        double rMax = Geometry.scaledTan(1, ang);
        double y1 = Geometry.distance3(context.size.width, context.size.height, 0);
        // y2 keeps 100000 - 51965 = 48035 parts in 100000 of y1, whatever adj1 is.
        double y2 = y1 + 0 - maxAdj * y1 / 100000;
        double x3 = y2 * dy1 / 2;
        double y3 = y2 * dx1 / 2;
        // x1 and y1x resolve a/2 along the angle through dx1 and dy1; they are added to and
        // subtracted from (x3, y3) to give the pairs x2/x2plus and y3x/y2minus.
        double x1 = dx1 * a / 2;
        double y1x = dy1 * a / 2;
        double x2 = x3 + 0 - x1;
        double y2minus = y3 + y1x - 0;
        double x2plus = x3 + x1 - 0;
        double y3x = y3 + 0 - y1x;
        // r is the horizontal gap from x2plus to the centre line, and multiplying it by rMax gives
        // the rise from y3x to the top middle point y2plus.
        double r = context.size.width / 2 + 0 - x2plus;
        double y2plus = r * rMax / 1 + y3x - 0;
        double l2 = context.size.width + 0 - x2;
        double ls = context.size.width + 0 - x2plus;
        double rx = context.size.height / 2 + 0 - y2minus;
        // The gap from y2minus to mid-height is divided by rMax, giving the step from x2 to the
        // left middle point midL and from l2 back to labc.
        double y2x = rx * 1 / rMax;
        double labc = l2 + 0 - y2x;
        double midL = x2 + y2x - 0;
        double r2x = context.size.height + 0 - y2minus;
        double y4 = context.size.height + 0 - y3x;

        var path = new GeometryPath(context);
        path.startSubPath(context.size.width, context.size.height, 0, false, true);
        path.lineTo(x2, y2minus);
        path.moveTo(x2plus, y3x);
        path.moveTo(context.size.width / 2, y2plus);
        path.moveTo(ls, y3x);
        path.moveTo(l2, y2minus);
        path.moveTo(labc, context.size.height / 2);
        path.moveTo(l2, r2x);
        path.moveTo(ls, y4);
        path.moveTo(context.size.width / 2, context.size.height + 0 - y2plus);
        path.moveTo(x2plus, y4);
        path.moveTo(x2, r2x);
        path.moveTo(midL, context.size.height / 2);
        path.close();
        path.bounds = new BoundsRect(x2, y3x, l2, y4);

        return path;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable av) {
        ((Geometry.AdjustValues) av).values.add("adj1", 23520.0);
    }


    public HeartShape(ShapeTransform context) {
        super(context);
    }

}
