/*
 * Describes a layout with a count of 12 whose path data has three subpaths: an elliptical arc, a
 * horizontal line across the middle and a second arc. The arcs' start angles and sweeps are picked
 * by nested Geometry.selectIfPositive tests on adj and on its distances to the quarter points.
 * copy builds a new instance and carries over adj, and get returns that copy.
 */
package app.shape.preset;

public class WaveShape4 extends LabelLayoutBase {

    public WaveShape4() {
        super();
    }

    @Override
    public int getCount() {
        return 0xC;
    }

    @Override
    public Shape copy() {
        WaveShape4 inst = new WaveShape4();
        AdjustValues value = ((AdjustValues) getAdjustValues());
        AdjustValues newValue = ((AdjustValues) inst.getAdjustValues());

        // requireAdjust is called on the new instance before set, and only adj is copied.
        newValue.requireAdjust("adj");
        newValue.values.set("adj", value.getAdjust("adj"));

        return inst;
    }

    @Override
    public Object get() {
        return copy();
    }

    @Override
    public PathBuilder getPathData() {
        // adj is an angle clamped just under 21600000; toQuarter, toHalf and toThreeQuarters test it against the
        // quarter points 5400000, 10800000 and 16200000.
        double adval = Geometry.clamp(0D, ((AdjustValues) getAdjustValues()).getAdjust("adj"), 2.1599999E+07D);

        // For adj 3000000 these are 2400000, 7800000 and 13200000; for the default 10800000 they
        // are -5400000, 0 and 5400000.
        double toQuarter = 5.4E+06D - adval;
        double toHalf = 1.08E+07D - adval;
        double toThreeQuarters = 1.62E+07D - adval;

        double stAng = Geometry.selectIfPositive(adval,
                Geometry.selectIfPositive(toQuarter, 2.16E+07D - adval,
                        Geometry.selectIfPositive(toHalf, 1.08E+07D,
                                Geometry.selectIfPositive(toThreeQuarters, adval, 0D))), 0D);

        // endAng is chosen between stAng's complement to a full 21600000 and 0.
        double endAng = Geometry.selectIfPositive(stAng, 2.16E+07D - stAng, 0D);

        double swAng = Geometry.selectIfPositive(adval,
                Geometry.selectIfPositive(toQuarter, (toQuarter * 2D) / 1D,
                        Geometry.selectIfPositive(toHalf, 1.08E+07D,
                                Geometry.selectIfPositive(toThreeQuarters, 0D - ((toThreeQuarters * 2D) / 1D), -1.08E+07D))), 1.08E+07D);

        double swAngNeg = 0D - swAng;

        // the direction of both arcs depends on which half the angle falls in
        double ang1 = Geometry.selectIfPositive(toHalf, endAng, stAng);
        double ang2 = Geometry.selectIfPositive(toHalf, stAng, endAng);
        // ang1 and ang2 take the same two values in swapped order, as do sw1 and sw2, all from one
        // test on toHalf. At the default, toHalf is exactly 0, so the result turns on how
        // selectIfPositive treats zero.
        double sw1 = Geometry.selectIfPositive(toHalf, swAng, swAngNeg);
        double sw2 = Geometry.selectIfPositive(toHalf, swAngNeg, swAng);

        // The first arc's start point is the centre plus an offset found from ang1, the half width
        // and the half height.
        double wt1 = Geometry.scaledSin(warpParams.size.width / 2D, ang1);
        double ht1 = Geometry.scaledCos(warpParams.size.height / 2D, ang1);
        double dx1 = Geometry.projectX(warpParams.size.width / 2D, ht1, wt1);
        double dy1 = Geometry.sinAngleScaled(warpParams.size.height / 2D, ht1, wt1);

        double x1 = (warpParams.size.width / 2D) + dx1 - 0D;
        double y1 = (warpParams.size.height / 2D) + dy1 - 0D;

        double wt2 = Geometry.scaledSin(warpParams.size.width / 2D, ang2);
        double ht2 = Geometry.scaledCos(warpParams.size.height / 2D, ang2);
        double dx2 = Geometry.projectX(warpParams.size.width / 2D, ht2, wt2);
        double dy2 = Geometry.sinAngleScaled(warpParams.size.height / 2D, ht2, wt2);

        double x2 = (warpParams.size.width / 2D) + dx2 - 0D;
        double y2 = (warpParams.size.height / 2D) + dy2 - 0D;

        double wt3 = Geometry.scaledSin(warpParams.size.width / 2D, ((AdjustValues) getAdjustValues()).getAdjust("adj"));
        double ht3 = Geometry.scaledCos(warpParams.size.height / 2D, ((AdjustValues) getAdjustValues()).getAdjust("adj"));

        Geometry.projectX(warpParams.size.width / 2D, ht3, wt3);
        Geometry.sinAngleScaled(warpParams.size.height / 2D, ht3, wt3);

        PathBuilder path = new PathBuilder((warpParams.size.width), (warpParams.size.height), 0, false, true);

        // Each beginPath starts a new subpath. The first arc starts at (x1, y1) and the second at
        // (x2, y2), and each arcTo is passed h/2 before w/2.
        path.beginPath();
        path.moveTo(x1, y1);
        path.arcTo((warpParams.size.height / 2D), (warpParams.size.width / 2D), ang1, sw1);

        path.beginPath();
        path.moveTo(0D, (warpParams.size.height / 2D));
        path.lineTo((warpParams.size.width), (warpParams.size.height / 2D));

        path.beginPath();
        path.moveTo(x2, y2);
        path.arcTo((warpParams.size.height / 2D), (warpParams.size.width / 2D), ang2, sw2);

        return path;
    }

    @Override
    public void initAdjustValues(Adjustable value) {
        AdjustValues adj = (AdjustValues) value;
        // The default 10800000 is half of the 21600000 upper limit.
        adj.values.add("adj", 10800000D);
    }
}
