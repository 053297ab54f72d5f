/*
 * Builds a closed path from two arcs. adj, clamped to 0..87500, sets an offset dy from m =
 * maxDouble(height, width), and the other values derive the second arc's radii, start angle, sweep
 * and the bounds rectangle. The first arc takes half the height and the full width, with start
 * 5400000 and sweep 10800000. The second arc follows it before the path closes.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class PieShape5 extends PresetGeometry {

    public PieShape5(ShapeTransform context) {
        super(context);
    }

    @Override
    public void initAdjustValues(Adjustable value) {
        AdjustValues adjustValues = (AdjustValues) value;
        adjustValues.values.add("adj", 50000D);
    }

    @Override
    public GeometryPath getPaths() {
        double maxAdj = 87500D;
        double a = Geometry.clamp(0D, ((AdjustValues) getAdjustValues()).getAdjust("adj"), maxAdj);

        double dy = (ValueConverter.maxDouble(context.size.height, context.size.width) * a) / 100000D;
        double dy1 = ((context.size.width * dy) / ValueConverter.maxDouble(context.size.height, context.size.width));
        // With adj at most 87500, dx is at least an eighth of m, for example 12.5 at m of 100, so
        // the divisions by dx do not reach zero while m is positive.
        double dx = ValueConverter.maxDouble(context.size.height, context.size.width) + 0D - dy;
        // At 100 x 100 with the default 50000, dy and dx are 50, so dx1 is 400 - 50 = 350, dy3 is
        // 300, dy4 is 62.5 and dx5 is 125.
        double dx1 = ((((ValueConverter.maxDouble(context.size.height, context.size.width) * ValueConverter.maxDouble(context.size.height, context.size.width)) / dx) * 2D) / 1D) + 0D - ((dy * dy) / dx);
        double dy3 = (((dx1 + 0D - dy) * context.size.width) / ValueConverter.maxDouble(context.size.height, context.size.width));
        double dy4 = (((((dx1 * 1D) / 2D) + 0D - dy) * (context.size.height / 2D)) / ValueConverter.maxDouble(context.size.height, context.size.width));
        double dy5 = ((dy * 9598D) / 32768D);
        double dy6 = ((context.size.width * dy5) / ValueConverter.maxDouble(context.size.height, context.size.width));
        double dx3 = ValueConverter.maxDouble(context.size.height, context.size.width) + 0D - dy5;
        // dx3 lies between 0 and m, as dy5 does, so the square root never gets a negative value.
        // At dy 50, dy5 is about 14.65 and dx4 about 52.1.
        double dx4 = Math.sqrt(((ValueConverter.maxDouble(context.size.height, context.size.width) * ValueConverter.maxDouble(context.size.height, context.size.width)) / 1D) + 0D - ((dx3 * dx3) / 1D));

        double dy7 = ((dx4 * (context.size.height / 2D)) / ValueConverter.maxDouble(context.size.height, context.size.width));
        double dy8 = ((context.size.height / 2D) + 0D) - dy7;
        double dy9 = ((context.size.height / 2D) + dy7) - 0D;
        double dx5 = (((dy3 + 0D - dy1) * 1D) / 2D);

        double dx2 = ((dy1 + dx5 - context.size.width) * -1D) / 1D;

        double stAng1 = Geometry.angleArcMinutes(dx2, ((context.size.height / 2D) * -1D) / 1D);
        double enAng1 = (Geometry.angleArcMinutes(dx2, context.size.height / 2D) + 0D) - 21600000D;
        // swAng1 is the sweep from stAng1 to enAng1, after enAng1 has been moved back a full 21600000.
        double swAng1 = (enAng1 + 0D) - stAng1;
        GeometryPath path = new GeometryPath(context);
        path.startSubPath((context.size.width), (context.size.height), 0, false, true);

        path.lineTo((context.size.width), (context.size.height));

        path.arcTo((context.size.height / 2D), (context.size.width), 5400000D, 10800000D);

        path.arcTo(dy4, dx5, stAng1, swAng1);

        path.close();
        path.bounds = new BoundsRect(dy6, dy8, dy1, dy9);
        return path;
    }
}
