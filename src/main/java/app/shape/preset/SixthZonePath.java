/*
 * Draws a curved arrow in three sub-paths. The first is a closed body of two arcs joined by the
 * head points, whose tip is at (width, y5). The second is a closed band of two arcs. The third
 * repeats the body points and adds further arcs. Three adjust values are clamped in dependency
 * order; below, s stands for ValueConverter.maxDouble of height and width.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class SixthZonePath extends PresetGeometry {
    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        ((Geometry.AdjustValues) adjustValues).values.add("adj1", Double.valueOf(25000.0d));
        ((Geometry.AdjustValues) adjustValues).values.add("adj2", Double.valueOf(50000.0d));
        ((Geometry.AdjustValues) adjustValues).values.add("adj3", Double.valueOf(25000.0d));
    }

    public SixthZonePath(ShapeTransform data) {
        super(data);
    }

    @Override
    public GeometryPath getPaths() {
        double y = this.transform.size.height;
        double maxAdj2 = 50000.0d * y / ValueConverter.maxDouble(y, this.transform.size.width);
        double adj2 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), maxAdj2);
        // adj1 is limited by the already clamped adj2, so th never exceeds aw.
        double adj1 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), adj2);
        double th = ValueConverter.maxDouble(this.transform.size.height, this.transform.size.width) * adj1 / 100000.0d;
        double aw = ValueConverter.maxDouble(this.transform.size.height, this.transform.size.width) * adj2 / 100000.0d;
        double hR = this.transform.size.height / 2.0d + 0.0d - (th + aw) / 4.0d;
        double hR2 = hR * 2.0d / 1.0d;
        double root = Math.sqrt(hR2 * hR2 / 1.0d + 0.0d - th * th / 1.0d);
        double x = this.transform.size.width;
        double idx = root * x / hR2;
        // Because root is at most hR2, idx is at most the width. Capping ah at idx therefore keeps
        // ah within the width, so the square root for root2 stays real.
        double maxAdj3 = 100000.0d * idx / ValueConverter.maxDouble(this.transform.size.height, x);
        double adj3 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3"), maxAdj3);
        double ah = ValueConverter.maxDouble(this.transform.size.height, this.transform.size.width) * adj3 / 100000.0d;
        double w = this.transform.size.width;
        // Worked example, a 100 by 100 shape with s = 100 and the defaults: th = 25, aw = 50, hR =
        // 31.25, idx is about 91.65, ah = 25 and dy is about 30.258. The head then sits at x1 = 75
        // with y2 ≈ 48.008, y3 ≈ 86.508 and y4 ≈ 99.008, and its tip is at (100, 75).
        double root2 = Math.sqrt(w * w / 1.0d + 0.0d - ah * ah / 1.0d);
        double width = this.transform.size.width;
        double dy = root2 * hR / width;
        double y3 = hR + th - 0.0d + dy - 0.0d;
        // halfDiff is half the amount by which aw exceeds th. It moves y2 up and y4 down from the
        // two edges hR + dy and y3.
        double halfDiff = (aw + 0.0d - th) * 1.0d / 2.0d;
        double y2 = hR + dy - 0.0d + 0.0d - halfDiff;
        double y4 = y3 + halfDiff - 0.0d;
        double y5 = this.transform.size.height + 0.0d - aw * 1.0d / 2.0d;
        double x1 = width + 0.0d - ah;
        double swAng = Geometry.curveAngle(ah, dy);
        // stAng is 1.08E7 minus swAng, so the arc drawn from it with sweep swAng ends exactly at
        // 1.08E7. mswAng runs the first arc back from 1.08E7 by the same amount.
        double stAng = 1.08E7d - swAng;
        double mswAng = 0.0d - swAng;
        double innerAngle = Geometry.curveAngle(idx, th * 1.0d / 2.0d);
        double sweepA = innerAngle + 0.0d - 5.4E6d;
        double sweepB = 5.4E6d + innerAngle - 0.0d;
        GeometryPath path = new GeometryPath(this.transform);
        double startB = 1.08E7d - innerAngle;
        // filled arrow body
        path.startSubPath(this.transform.size.width, this.transform.size.height, 0, false, false);
        path.lineTo(0.0d, hR);
        path.arcTo(hR, this.transform.size.width, 1.08E7d, mswAng);
        path.moveTo(x1, y2);
        path.moveTo(this.transform.size.width, y5);
        path.moveTo(x1, y4);
        path.moveTo(x1, y3);
        path.arcTo(hR, this.transform.size.width, stAng, swAng);
        path.close();
        // shaded part of the curve
        path.startSubPath(this.transform.size.width, this.transform.size.height, 2, false, false);
        path.lineTo(this.transform.size.width, th);
        path.arcTo(hR, this.transform.size.width, 1.62E7d, sweepA);
        path.arcTo(hR, this.transform.size.width, startB, sweepB);
        path.close();
        // outline
        path.startSubPath(this.transform.size.width, this.transform.size.height, 5, false, true);
        path.lineTo(0.0d, hR);
        path.arcTo(hR, this.transform.size.width, 1.08E7d, mswAng);
        path.moveTo(x1, y2);
        path.moveTo(this.transform.size.width, y5);
        path.moveTo(x1, y4);
        path.moveTo(x1, y3);
        path.arcTo(hR, this.transform.size.width, stAng, swAng);
        path.moveTo(0.0d, hR);
        path.arcTo(hR, this.transform.size.width, 1.08E7d, 5.4E6d);
        path.moveTo(this.transform.size.width, th);
        path.arcTo(hR, this.transform.size.width, 1.62E7d, sweepA);
        double a6i = this.transform.size.width;
        double a7r = this.transform.size.height;
        // The text bounds cover the whole shape and do not follow the curve.
        path.bounds = new BoundsRect(0.0d, 0.0d, a6i, a7r);
        return path;
    }
}
