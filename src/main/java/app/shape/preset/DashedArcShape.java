/*
 * Builds a preset shape with one adjust value, adj (default 12500, clamped to 0..25000), scaled by
 * the shorter side into a length a. Half and a quarter of a serve as arc radii, and x3, x4, x6,
 * x7, y3 and y4 place the pieces near the edges. Three sub-paths are drawn with flags 0, 2 and 5,
 * each built only from these derived values. The text bounds are inset by a on the left, top and
 * right and by half at the bottom.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class DashedArcShape extends PresetGeometry
{
    public DashedArcShape(ShapeTransform transform)
    {
        super(transform);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustVals)
    {
        Geometry.AdjustValues av = (Geometry.AdjustValues)adjustVals;
        av.values.add("adj", 12500d);
    }

    @Override
    public GeometryPath getPaths()
    {
        double adj = Geometry.clamp(0.0, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj"), 25000.0);
        double ss = ValueConverter.minDouble(transform.size.height, transform.size.width);
        // With a 400 by 200 shape and the default, ss is 200 and a is 200*12500/100000 = 25, so
        // half is 12.5 and quarter is 6.25.
        double a = ss * adj / 100000.0;
        double aa = 1.0 * a;
        double half = aa / 2.0;
        double quarter = aa / 4.0;
        // x3 is a + half and x4 is 2a; with a = 25 these are 37.5 and 50.
        double x3 = a + half - 0.0;
        double x6 = transform.size.width + 0.0 - a;
        double y4 = transform.size.height + 0.0 - a;
        double x7 = transform.size.width + 0.0 - half;
        double x4 = a + a - 0.0;
        double y3 = transform.size.height + 0.0 - half;
        GeometryPath path = new GeometryPath(transform);
        // Each arcTo takes only radii and two angles, so its position comes from the point set
        // just before it; reordering the moveTo and arcTo calls moves the arcs.
        path.startSubPath(transform.size.width, transform.size.height, 0, false, false);

        path.lineTo(half, transform.size.height);
        path.arcTo(half, half, 5.4E06, -5.4E06);
        path.moveTo(half, y3);
        path.arcTo(quarter, quarter, 5.4E06, -1.08E07);
        path.moveTo(a, y4);
        path.moveTo(a, half);
        path.arcTo(half, half, 1.08E07, 5.4E06);
        path.moveTo(x7, 0);
        path.arcTo(half, half, 1.62E07, 1.08E07);
        path.moveTo(x6, a);
        path.moveTo(x6, y3);
        path.arcTo(half, half, 0, 5.4E06);
        path.close();
        path.lineTo(x4, half);
        path.arcTo(half, half, 0, 5.4E06);
        path.arcTo(quarter, quarter, 5.4E06, 1.08E07);
        path.close();

        // The second sub-path repeats the lineTo, arc, arc, close group that ends the first, then
        // adds a matching group starting at (a, y3).
        path.startSubPath(transform.size.width, transform.size.height, 2, false, false);
        path.lineTo(x4, half);
        path.arcTo(half, half, 0, 5.4E06);
        path.arcTo(quarter, quarter, 5.4E06, 1.08E07);
        path.close();
        path.lineTo(a, y3);
        path.arcTo(half, half, 0, 1.62E07);
        path.arcTo(quarter, quarter, 1.62E07, 1.08E07);
        path.close();

        // The third sub-path, flagged 5, traces the edge pieces again and then adds lines joining
        // the x4, x6, x3 and y4 positions.
        path.startSubPath(transform.size.width, transform.size.height, 5, false, true);
        path.lineTo(a, y4);
        path.moveTo(a, half);
        path.arcTo(half, half, 1.08E07, 5.4E06);
        path.moveTo(x7, 0);
        path.arcTo(half, half, 1.62E07, 1.08E07);
        path.moveTo(x6, a);
        path.moveTo(x6, y3);
        path.arcTo(half, half, 0, 5.4E06);
        path.moveTo(half, transform.size.height);
        path.arcTo(half, half, 5.4E06, 1.08E07);
        path.close();
        path.lineTo(x3, 0);
        path.arcTo(half, half, 1.62E07, 1.08E07);
        path.arcTo(quarter, quarter, 5.4E06, 1.08E07);
        path.moveTo(x4, half);
        path.lineTo(x6, a);
        path.moveTo(x3, a);
        path.lineTo(half, y4);
        path.arcTo(quarter, quarter, 1.62E07, 1.08E07);
        path.moveTo(a, y3);
        path.lineTo(half, transform.size.height);
        path.arcTo(half, half, 5.4E06, -5.4E06);
        path.moveTo(a, y4);
        // Bounds run from (a, a) to (width - a, height - half).
        path.bounds = new BoundsRect(a, a, x6, y3);
        return path;
    }

}
