/*
 * Builds a five-vertex outline scaled by two factors, hf and vf (defaults 102572 and 105210).
 * These stretch the half-width and half-height before fixed ratios place the vertices. The points
 * are emitted in order around the shape and closed. The bounds run from the second vertex's x to
 * the fourth's.
 */
package app.shape.preset;

public class PentagonShape2 extends PresetGeometry
{
    public PentagonShape2(ShapeTransform transform)
    {
        super(transform);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable valueList)
    {
        Geometry.AdjustValues adjustValues = (Geometry.AdjustValues)valueList;
        adjustValues.values.add("hf", 102572d);
        adjustValues.values.add("vf", 105210d);
    }

    @Override
    public GeometryPath getPaths()
    {
        // hf and vf are not clamped; with width 100 and the default hf, swd2 is 50*102572/100000 =
        // 51.286, more than half the width.
        double swd2 = transform.size.width / 2.0 * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("hf") / 100000.0;
        double shd2 = transform.size.height / 2.0 * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("vf") / 100000.0;
        // svc uses the same formula as shd2, so the two values are equal.
        double svc = transform.size.height / 2.0 * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("vf") / 100000.0;
        double dx1 = 97493.0 * swd2 / 100000.0;
        double dx2 = 78183.0 * swd2 / 100000.0;
        double dx3 = swd2 * 43388.0 / 100000.0;
        double dy2 = shd2 * 90097.0 / 100000.0;

        double ww = transform.size.width;
        double x5 = ww / 2.0 + 0.0 - dx3;
        double x3 = ww / 2.0 + dx2 - 0.0;
        double x4 = ww / 2.0 + dx1 - 0.0;
        double y1 = svc + 0.0 - 62349.0 * shd2 / 100000.0;
        double x6 = ww / 2.0 + dx3 - 0.0;
        double y2 = svc + 22252.0 * shd2 / 100000.0 - 0.0;
        // yBottom mirrors y1 about the middle, as height - y1.
        double yBottom = transform.size.height + 0.0 - y1;

        GeometryPath path = new GeometryPath(transform);
        path.startSubPath(transform.size.width, transform.size.height, 0, false, true);
        path.lineTo(ww / 2.0 + 0.0 - dx1, y2);
        double x2 = ww / 2.0 + 0.0 - dx2;
        path.moveTo(x2, y1);
        path.moveTo(transform.size.width / 2.0, 0);
        path.moveTo(x3, y1);
        path.moveTo(x4, y2);
        double y3 = svc + dy2 - 0.0;
        path.moveTo(x6, y3);
        path.moveTo(x5, y3);
        path.close();

        path.bounds = new BoundsRect(x2, y1, x3, yBottom);
        return  path;
    }
}
