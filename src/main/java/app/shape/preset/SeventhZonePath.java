/*
 * Draws a closed ring segment in three steps: an outer elliptical arc from stAng sweeping swAng, a
 * jump to the inner ellipse, and an inner arc swept back by the same amount. It then computes
 * tight bounds. Angles use 60000 units per degree, as the 180-degree default shows, so 2.16E7 is a
 * full turn. The ring thickness dr comes from adj3, in 100000ths of ValueConverter.maxDouble of
 * height and width, and the inner radii are the half-sizes minus dr.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class SeventhZonePath extends PresetGeometry {
    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        ((Geometry.AdjustValues) adjustValues).values.add("adj1", Double.valueOf(60000.0d * 180.0f));
        ((Geometry.AdjustValues) adjustValues).values.add("adj2", Double.valueOf(0.0d));
        ((Geometry.AdjustValues) adjustValues).values.add("adj3", Double.valueOf(25000.0d));
    }

    public SeventhZonePath(ShapeTransform data) {
        super(data);
    }

    @Override
    public GeometryPath getPaths() {
        double stAng = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 2.1599999E7d);
        double istAng = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), 2.1599999E7d);
        double adj = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3"), 50000.0d);
        double sw11 = istAng + 0.0d - stAng;
        // A non-positive difference gets a full turn added, so the sweep is always positive. With
        // the defaults, 0 minus 1.08E7 becomes 1.08E7, a half turn. Equal start and end angles
        // give a full ring.
        double swAng = Geometry.selectIfPositive(sw11, sw11, sw11 + 2.16E7d - 0.0d);
        // The sweep is negated so the inner arc runs back from the end angle toward the start,
        // which closes the ring.
        double iswAng = 0.0d - swAng;
        double wt1 = Geometry.ellipseX(this.transform.size.width / 2.0d, stAng);
        double ht1 = Geometry.ellipseY(this.transform.size.height / 2.0d, stAng);
        double wt3 = Geometry.ellipseX(this.transform.size.width / 2.0d, istAng);
        double ht3 = Geometry.ellipseY(this.transform.size.height / 2.0d, istAng);
        double dx1 = Geometry.dRotatedX(this.transform.size.width / 2.0d, ht1, wt1);
        double dy1 = Geometry.dRotatedY(this.transform.size.height / 2.0d, ht1, wt1);
        double dx3 = Geometry.dRotatedX(this.transform.size.width / 2.0d, ht3, wt3);
        double dy3 = Geometry.dRotatedY(this.transform.size.height / 2.0d, ht3, wt3);
        double w = this.transform.size.width;
        double h = this.transform.size.height;
        double x1 = w / 2.0d + dx1 - 0.0d;
        double y1 = h / 2.0d + dy1 - 0.0d;
        double x3 = w / 2.0d + dx3 - 0.0d;
        double y3 = h / 2.0d + dy3 - 0.0d;
        double dr = ValueConverter.maxDouble(h, w) * adj / 100000.0d;
        double iwd2 = this.transform.size.width / 2.0d + 0.0d - dr;
        double ihd2 = this.transform.size.height / 2.0d + 0.0d - dr;
        double wt2 = Geometry.ellipseX(iwd2, istAng);
        double ht2 = Geometry.ellipseY(ihd2, istAng);
        double wt4 = Geometry.ellipseX(iwd2, stAng);
        double ht4 = Geometry.ellipseY(ihd2, stAng);
        double dx2 = Geometry.dRotatedX(iwd2, ht2, wt2);
        double dy2 = Geometry.dRotatedY(ihd2, ht2, wt2);
        double dx4 = Geometry.dRotatedX(iwd2, ht4, wt4);
        double dy4 = Geometry.dRotatedY(ihd2, ht4, wt4);
        double w2 = this.transform.size.width;
        double x2 = w2 / 2.0d + dx2 - 0.0d;
        double h2 = this.transform.size.height;
        double x4 = w2 / 2.0d + dx4 - 0.0d;
        double sw0 = swAng + 0.0d;
        double y4 = h2 / 2.0d + dy4 - 0.0d;
        // right bound: the full width when the arc passes 0 degrees
        double maxX = ValueConverter.largerOf(ValueConverter.largerOf(x1, x2), ValueConverter.largerOf(x3, x4));
        // Each edge of the bounds becomes the shape edge when the arc passes the matching axis
        // angle (0, 90, 180 or 270 degrees). Otherwise it falls back to the extreme of the end
        // points x1..x4 or y1..y4. For the right edge, the test is stAng plus swAng exceeding a
        // full turn.
        double right = Geometry.selectIfPositive(sw0 - (2.16E7d - stAng), this.transform.size.width, maxX);
        double cw1 = 5.4E6d - stAng;
        // The distance from the start to 90 degrees is made positive by adding a full turn when
        // needed. sw1 is positive only when the sweep reaches 90 degrees.
        double sw1 = sw0 - Geometry.selectIfPositive(cw1, cw1, 2.7E7d - stAng);
        double y2 = h2 / 2.0d + dy2 - 0.0d;
        double maxY = ValueConverter.largerOf(ValueConverter.largerOf(y1, y2), ValueConverter.largerOf(y3, y4));
        double bottom = Geometry.selectIfPositive(sw1, this.transform.size.height, maxY);
        double cw2 = 1.08E7d - stAng;
        double left = Geometry.selectIfPositive(sw0 - Geometry.selectIfPositive(cw2, cw2, 3.24E7d - stAng), 0.0d,
                ValueConverter.maxDouble(ValueConverter.maxDouble(x1, x2), ValueConverter.maxDouble(x3, x4)));
        double cw3 = 1.62E7d - stAng;
        // With the defaults, the 270-degree test gives 1.08E7 minus 5.4E6, which is positive, so
        // top is 0. The 0, 90 and 180 degree tests are not positive, so those edges use the end
        // points.
        double top = Geometry.selectIfPositive(sw0 - Geometry.selectIfPositive(cw3, cw3, 3.78E7d - stAng), 0.0d,
                ValueConverter.maxDouble(ValueConverter.maxDouble(y1, y2), ValueConverter.maxDouble(y3, y4)));
        GeometryPath path = new GeometryPath(this.transform);
        ShapeTransform shapeTransform = this.transform;
        path.startSubPath(shapeTransform.size.width, shapeTransform.size.height, 0, false, true);
        path.lineTo(x1, y1);
        path.arcTo(this.transform.size.height / 2.0d, this.transform.size.width / 2.0d, stAng, swAng);
        path.moveTo(x2, y2);
        path.arcTo(ihd2, iwd2, istAng, iswAng);
        path.close();
        path.bounds = new BoundsRect(left, top, right, bottom);
        return path;
    }
}
