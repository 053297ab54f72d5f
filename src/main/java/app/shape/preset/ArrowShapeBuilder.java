package app.shape.preset;

import app.wmf.math.ValueConverter;

public class ArrowShapeBuilder extends PresetGeometry {
    public ArrowShapeBuilder(ShapeTransform transform) {
        super(transform);
    }

    @Override
    public GeometryPath getPaths() {
        // Caps adj2 so that the head width flGeom_0 never exceeds half the shape width: min(h,w) *
        // maxAdj2 / 100000 is always w / 2. For example, w = 200 and h = 100 give 100000; w = 100
        // and h = 200 give 50000.
        double maxAdj2 = (50000.0 * transform.size.width) / ValueConverter.minDouble(transform.size.height, transform.size.width);
        double flGeom_2 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), maxAdj2);
        double flGeom_1 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 100000.0);
        // Adjust values scale against the shorter side. For example, with a shorter side of 200 and
        // adj1 = 25000, the thickness is 50.
        double flGeom_5 = (ValueConverter.minDouble(transform.size.height, transform.size.width) * flGeom_1) / 100000.0;
        double flGeom_0 = (ValueConverter.minDouble(transform.size.height, transform.size.width) * flGeom_2) / 100000.0;
        double flGeom_3 = 0.0 + (transform.size.width / 2.0) - ((flGeom_5 + flGeom_0) / 4.0);
        double flGeom_8 = (flGeom_3 * 1.0 * 2.0) / 1.0;
        // The square root is NaN when flGeom_5 exceeds flGeom_8.
        double flGeom_11 = Math.sqrt(0.0 + ((flGeom_8 * flGeom_8) / 1.0) - ((flGeom_5 * flGeom_5) / 1.0));
        double dVal3 = ValueConverter.minDouble(transform.size.height, transform.size.width);
        ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3");
        double flGeom_4 = (dVal3 * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3")) / 100000.0;
        double flGeom_6 = 0.0 + flGeom_3 + flGeom_5;
        double flGeom_7 = Math.sqrt(0.0 + ((1.0 * transform.size.height * transform.size.height) / 1.0) - ((flGeom_4 * flGeom_4) / 1.0));
        // Divides by flGeom_8, which is zero when flGeom_3 is zero.
        double flGeom_10 = 0.0 + ((flGeom_11 * 1.0 * transform.size.height) / flGeom_8);
        double flGeom_9 = 0.0 + ((flGeom_7 * 1.0 * flGeom_3) / transform.size.height);
        double flGeom_12 = 0.0 + flGeom_6 + flGeom_9;
        // Half of the difference between head width and shaft thickness
        double headOverhang = ((flGeom_0 - flGeom_5) * 1.0) / 2.0;
        double headLeftX = flGeom_3 + flGeom_9 - headOverhang;
        double flGeom_16 = flGeom_12 + headOverhang;
        double flGeom_17 = 0.0 + (transform.size.width - ((1.0 * flGeom_0) / 2.0));
        double flGeom_18 = 0.0 + flGeom_4;
        double flGeom_13 = Geometry.angleArcMinutes(flGeom_4, flGeom_9);
        double flGeom_14 = (flGeom_6 + flGeom_3) / 2.0;
        double flGeom_15 = 0.0 + flGeom_10;
        double flGeom_19 = Geometry.angleArcMinutes(flGeom_10, 1.0 * flGeom_5 / 2.0);
        double flGeom_20 = 0.0 + flGeom_19 - flGeom_13;
        // 5400000 is a quarter turn, in 60000ths of a degree.
        double flGeom_21 = 5400000.0 - flGeom_13;
        double flGeom_22 = 5400000.0 - flGeom_19;
        GeometryPath gp = new GeometryPath(transform);
        gp.startSubPath(transform.size.width, transform.size.height, 0, false, false);
        gp.lineTo(flGeom_17, 0.0);
        gp.moveTo(flGeom_16, flGeom_18);
        gp.moveTo(flGeom_12, flGeom_18);
        // Both arcs share radii (height, flGeom_3), so they stay on the same ellipse as the shaft.
        gp.arcTo(transform.size.height, flGeom_3, flGeom_21, flGeom_13 + flGeom_19 - 0.0);
        gp.arcTo(transform.size.height, flGeom_3, flGeom_22, flGeom_20);
        gp.moveTo(headLeftX, flGeom_18);
        gp.close();
        gp.startSubPath(transform.size.width, transform.size.height, 2, false, false);
        gp.lineTo(flGeom_3, transform.size.height);
        gp.arcTo(transform.size.height, flGeom_3, 5400000.0, 5400000.0);
        gp.moveTo(flGeom_5, 0.0);
        gp.arcTo(transform.size.height, flGeom_3, 10800000.0, -5400000.0);
        gp.close();
        gp.startSubPath(transform.size.width, transform.size.height, 5, false, true);
        gp.lineTo(flGeom_14, flGeom_15);
        gp.arcTo(transform.size.height, flGeom_3, flGeom_22, flGeom_20);
        gp.moveTo(headLeftX, flGeom_18);
        gp.moveTo(flGeom_17, 0.0);
        gp.moveTo(flGeom_16, flGeom_18);
        gp.moveTo(flGeom_12, flGeom_18);
        gp.arcTo(transform.size.height, flGeom_3, flGeom_21, flGeom_13);
        gp.moveTo(flGeom_3, transform.size.height);
        gp.arcTo(transform.size.height, flGeom_3, 5400000.0, 5400000.0);
        gp.moveTo(flGeom_5, 0.0);
        gp.arcTo(transform.size.height, flGeom_3, 10800000.0, -5400000.0);
        // The bounds are the whole shape box, independent of the adjust values.
        gp.bounds = new BoundsRect(0.0, 0.0, transform.size.width, transform.size.height);
        return gp;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustVals) {
        Geometry.AdjustValues adjustVals2 = (Geometry.AdjustValues) adjustVals;
        // The defaults here are what getAdjust returns until a caller overrides them.
        adjustVals2.values.add("adj1", Double.valueOf(25000.0d));
        adjustVals2.values.add("adj2", Double.valueOf(50000.0d));
        adjustVals2.values.add("adj3", Double.valueOf(25000.0d));
    }
}
