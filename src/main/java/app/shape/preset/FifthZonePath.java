/*
 * Builds one closed outline: a box across the lower part of the shape whose top edge is y3, with a
 * stem of half-width dx1 rising to a head of half-width dx2 that peaks at the top centre. The four
 * adjust values are limited in dependency order, each bound taken from a value clamped before it.
 * Below, s means ValueConverter.maxDouble of height and width. The text bounds cover only the box.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class FifthZonePath extends PresetGeometry {
    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        ((Geometry.AdjustValues) adjustValues).values.add("adj1", Double.valueOf(25000.0d));
        ((Geometry.AdjustValues) adjustValues).values.add("adj2", Double.valueOf(25000.0d));
        ((Geometry.AdjustValues) adjustValues).values.add("adj3", Double.valueOf(25000.0d));
        ((Geometry.AdjustValues) adjustValues).values.add("adj4", Double.valueOf(64977.0d));
    }

    public FifthZonePath(ShapeTransform data) {
        super(data);
    }

    @Override
    public GeometryPath getPaths() {
        double x = this.transform.size.width;
        // Caps adj2 so that dx2 = s*adj2/100000 is at most width/2, which keeps the head inside
        // the shape.
        double maxAdj2 = 50000.0d * x / ValueConverter.maxDouble(this.transform.size.height, x);
        double adj2 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), maxAdj2);
        // Limiting adj1 to twice adj2 keeps dx1 no larger than dx2, so the stem is never wider
        // than the head; this is why adj2 must be clamped first.
        double adj1 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), adj2 * 2.0d / 1.0d);
        double y = this.transform.size.height;
        double maxAdj3 = y * 100000.0d / ValueConverter.maxDouble(y, this.transform.size.width);
        double adj3 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3"), maxAdj3);
        // Caps adj4 so that y3 never rises above y2, the base of the head; this is why adj3 must
        // be clamped first.
        double maxAdj4 = 100000.0d - ValueConverter.maxDouble(this.transform.size.height, this.transform.size.width) * adj3 / this.transform.size.height;
        double adj4 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj4"), maxAdj4);
        double dx2 = ValueConverter.maxDouble(this.transform.size.height, this.transform.size.width) * adj2 / 100000.0d;
        double dx1 = ValueConverter.maxDouble(this.transform.size.height, this.transform.size.width) * adj1 / 200000.0d;
        double hc = this.transform.size.width / 2.0d;
        double x2 = hc + 0.0d - dx2;
        double x4 = hc + dx1 - 0.0d;
        double x3 = hc + dx2 - 0.0d;
        double y2 = ValueConverter.maxDouble(this.transform.size.height, this.transform.size.width) * adj3 / 100000.0d;
        double h = this.transform.size.height;
        // top edge of the callout box
        double y3 = h + 0.0d - adj4 * h / 100000.0d;
        GeometryPath path = new GeometryPath(this.transform);
        ShapeTransform shapeTransform = this.transform;
        // Worked example, a 100 by 100 shape with s = 100 and the defaults: dx2 = 25 and dx1 =
        // 12.5, so the stem runs at x 37.5 and 62.5, the head base spans 25 to 75 at y2 = 25, and
        // y3 is 35.023.
        path.startSubPath(shapeTransform.size.width, shapeTransform.size.height, 0, false, true);
        path.lineTo(0.0d, y3);
        double x1 = hc + 0.0d - dx1;
        path.moveTo(x1, y3);
        path.moveTo(x1, y2);
        path.moveTo(x2, y2);
        path.moveTo(this.transform.size.width / 2.0d, 0.0d);
        path.moveTo(x3, y2);
        path.moveTo(x4, y2);
        path.moveTo(x4, y3);
        path.moveTo(this.transform.size.width, y3);
        path.moveTo(this.transform.size.width, this.transform.size.height);
        path.moveTo(0.0d, this.transform.size.height);
        path.close();
        double a5x = this.transform.size.width;
        double a5y = this.transform.size.height;
        path.bounds = new BoundsRect(0.0d, y3, a5x, a5y);
        return path;
    }
}
