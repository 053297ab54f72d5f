package app.shape.preset;

import app.wmf.math.ValueConverter;

public class ArrowShapeBuilder extends PresetGeometry {
    public ArrowShapeBuilder(ShapeTransform transform) {
        super(transform);
    }

    @Override
    public GeometryPath getPaths() {
        // Caps adj2 so that the head width aw never exceeds half the shape width: min(h,w) *
        // maxAdj2 / 100000 is always w / 2. For example, w = 200 and h = 100 give 100000; w = 100
        // and h = 200 give 50000.
        double maxAdj2 = (50000.0 * transform.size.width) / ValueConverter.minDouble(transform.size.height, transform.size.width);
        double a2 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), maxAdj2);
        double a1 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 100000.0);
        // Adjust values scale against the shorter side. For example, with a shorter side of 200 and
        // adj1 = 25000, the thickness is 50.
        double th = (ValueConverter.minDouble(transform.size.height, transform.size.width) * a1) / 100000.0;
        double aw = (ValueConverter.minDouble(transform.size.height, transform.size.width) * a2) / 100000.0;
        double wR = 0.0 + (transform.size.width / 2.0) - ((th + aw) / 4.0);
        double q7 = (wR * 1.0 * 2.0) / 1.0;
        // The square root is NaN when th exceeds q7.
        double q11 = Math.sqrt(0.0 + ((q7 * q7) / 1.0) - ((th * th) / 1.0));
        double ss = ValueConverter.minDouble(transform.size.height, transform.size.width);
        ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3");
        double ah = (ss * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3")) / 100000.0;
        double x3 = 0.0 + wR + th;
        double q5 = Math.sqrt(0.0 + ((1.0 * transform.size.height * transform.size.height) / 1.0) - ((ah * ah) / 1.0));
        // Divides by q7, which is zero when wR is zero.
        double idy = 0.0 + ((q11 * 1.0 * transform.size.height) / q7);
        double dx = 0.0 + ((q5 * 1.0 * wR) / transform.size.height);
        double x7 = 0.0 + x3 + dx;
        // Half of the difference between head width and shaft thickness
        double headOverhang = ((aw - th) * 1.0) / 2.0;
        double headLeftX = wR + dx - headOverhang;
        double x8 = x7 + headOverhang;
        double x6 = 0.0 + (transform.size.width - ((1.0 * aw) / 2.0));
        double y1 = 0.0 + ah;
        double swAng = Geometry.angleArcMinutes(ah, dx);
        double ix = (x3 + wR) / 2.0;
        double iy = 0.0 + idy;
        double dang2 = Geometry.angleArcMinutes(idy, 1.0 * th / 2.0);
        double swAng2 = 0.0 + dang2 - swAng;
        // 5400000 is a quarter turn, in 60000ths of a degree.
        double stAng3 = 5400000.0 - swAng;
        double stAng2 = 5400000.0 - dang2;
        GeometryPath gp = new GeometryPath(transform);
        gp.startSubPath(transform.size.width, transform.size.height, 0, false, false);
        gp.lineTo(x6, 0.0);
        gp.moveTo(x8, y1);
        gp.moveTo(x7, y1);
        // Both arcs share radii (height, wR), so they stay on the same ellipse as the shaft.
        gp.arcTo(transform.size.height, wR, stAng3, swAng + dang2 - 0.0);
        gp.arcTo(transform.size.height, wR, stAng2, swAng2);
        gp.moveTo(headLeftX, y1);
        gp.close();
        gp.startSubPath(transform.size.width, transform.size.height, 2, false, false);
        gp.lineTo(wR, transform.size.height);
        gp.arcTo(transform.size.height, wR, 5400000.0, 5400000.0);
        gp.moveTo(th, 0.0);
        gp.arcTo(transform.size.height, wR, 10800000.0, -5400000.0);
        gp.close();
        gp.startSubPath(transform.size.width, transform.size.height, 5, false, true);
        gp.lineTo(ix, iy);
        gp.arcTo(transform.size.height, wR, stAng2, swAng2);
        gp.moveTo(headLeftX, y1);
        gp.moveTo(x6, 0.0);
        gp.moveTo(x8, y1);
        gp.moveTo(x7, y1);
        gp.arcTo(transform.size.height, wR, stAng3, swAng);
        gp.moveTo(wR, transform.size.height);
        gp.arcTo(transform.size.height, wR, 5400000.0, 5400000.0);
        gp.moveTo(th, 0.0);
        gp.arcTo(transform.size.height, wR, 10800000.0, -5400000.0);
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
