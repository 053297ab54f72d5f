/*
 * Builds one closed path that runs from a point set by two adjust values to the ellipse filling
 * the box, around an arc and back. adj1 and adj2 offset that point from the centre as fractions of
 * width and height. The offset's direction, widened by 660000 either way, fixes where the arc
 * starts and ends on the ellipse. The bounds are a rectangle centred in the box.
 */
package app.shape.preset;

public class PieShape extends PresetGeometry {
    public PieShape(ShapeTransform shapeTransform) {
        super(shapeTransform);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        Geometry.AdjustValues values = (Geometry.AdjustValues) adjustValues;
        values.values.add("adj1", 0.0 - 20833.0);
        values.values.add("adj2", 62500.0);
    }

    @Override
    public GeometryPath getPaths() {
        double numWAdj1 = shapeTransform.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1") / 100000.0;
        double numHAdj2 = shapeTransform.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2") / 100000.0;
        double cd = shapeTransform.size.width / 2.0 + numWAdj1 - 0.0;
        // Multiplying each offset by the other side reduces the pair to width * height / 100000
        // times (adj1, adj2). The angle therefore depends only on the adjust values, not on the
        // box proportions.
        double hd = Geometry.angleArcMinutes(numWAdj1 * shapeTransform.size.height / 1.0, numHAdj2 * shapeTransform.size.width / 1.0);
        double id = hd + 660000.0 - 0.0;
        double jd = hd + 0.0 - 660000.0;
        double dx1 = Geometry.scaledCos(shapeTransform.size.width / 2.0, id);
        double dy1 = Geometry.scaledSin(shapeTransform.size.height / 2.0, id);
        double gd = shapeTransform.size.height / 2.0 + numHAdj2 - 0.0;
        double dd = shapeTransform.size.width / 2.0 + dx1 - 0.0;
        double ed = shapeTransform.size.height / 2.0 + dy1 - 0.0;
        double dx2 = Geometry.scaledCos(shapeTransform.size.width / 2.0, jd);
        double dy2 = Geometry.scaledSin(shapeTransform.size.height / 2.0, jd);
        double startAngle = Geometry.angleArcMinutes(dx1, dy1);
        double sweepAngle = Geometry.angleArcMinutes(dx2, dy2) + 0.0 - startAngle;
        // Wrap a negative sweep into the positive range
        double sweep = Geometry.selectIfPositive(sweepAngle, sweepAngle, sweepAngle + 2.16E07 - 0.0);
        // hr and vr are the ellipse radii passed through scaledCos and scaledSin at a fixed angle.
        // The bounds extend that far either side of the centre.
        double hr = Geometry.scaledCos(shapeTransform.size.width / 2.0, 2.7E06);
        double vr = Geometry.scaledSin(shapeTransform.size.height / 2.0, 2.7E06);
        double x2 = shapeTransform.size.width;
        double y2 = shapeTransform.size.height;
        double hc = x2 / 2.0 + 0.0 - hr;
        double vc = y2 / 2.0 + 0.0 - vr;
        double hc2 = x2 / 2.0 + hr - 0.0;
        double vc2 = y2 / 2.0 + vr - 0.0;

        GeometryPath gd2 = new GeometryPath(shapeTransform);
        gd2.startSubPath(shapeTransform.size.width, shapeTransform.size.height, 0, false, true);
        gd2.lineTo(cd, gd);
        gd2.moveTo(dd, ed);
        gd2.arcTo(shapeTransform.size.height / 2.0, shapeTransform.size.width / 2.0, startAngle, sweep);
        gd2.close();
        gd2.bounds = new BoundsRect(hc, vc, hc2, vc2);
        return gd2;
    }
}
