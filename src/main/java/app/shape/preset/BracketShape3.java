/*
 * Builds a preset shape with one adjust value, adj (default 8333), from which a length y1 is
 * derived and used as an arc radius. The same line, arc, move, arc sequence is drawn twice: first
 * as a closed sub-path, then with flags 5, false, true. The text bounds are set from the arc end
 * point ex, ey.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class BracketShape3 extends PresetGeometry
{
    public BracketShape3(ShapeTransform transform)
    {
        super(transform);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable valueList)
    {
        Geometry.AdjustValues adjustValues = (Geometry.AdjustValues)valueList;
        adjustValues.values.add("adj", 8333d);
    }

    @Override
    public GeometryPath getPaths()
    {
        double ss = ValueConverter.maxDouble(transform.size.height, transform.size.width);
        // maxAdj shrinks when width exceeds height, since ss is the larger side: with height 100
        // and width 200, maxAdj is 50000*100/200 = 25000.
        double maxAdj = 50000.0f * transform.size.height / ss;
        double a = Geometry.clamp(0d, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj"), maxAdj);
        // Because a is at most 50000*height/ss, y1 = a*ss/100000 is at most half the height.
        double y1 = a * ss / 100000.0;
        double sx1 = Geometry.scaledCos(transform.size.width, 2.7E06);
        double sy1 = Geometry.scaledSin(y1, 2.7E06);
        double ex = transform.size.width + 0f - sx1;
        double ey = y1 + 0f - sy1;
        // sy2 mirrors ey from the bottom, because height + sy1 - y1 equals height - ey.
        double sy2 = transform.size.height + sy1 - y1;
        GeometryPath path = new GeometryPath(transform);
        path.startSubPath(transform.size.width, transform.size.height, 0, false, false);
        path.lineTo(transform.size.width, transform.size.height);
        path.arcTo(y1, transform.size.width, 5.4E06, 5.4E06);
        path.moveTo(0f, y1);
        path.arcTo(y1, transform.size.width, 1.08E07, 5.4E06);
        path.close();
        path.startSubPath(transform.size.width, transform.size.height, 5, false, true);
        path.lineTo(transform.size.width, transform.size.height);
        path.arcTo(y1, transform.size.width, 5.4E06, 5.4E06);
        path.moveTo(0f, y1);
        path.arcTo(y1, transform.size.width, 1.08E07, 5.4E06);
        path.bounds = new BoundsRect(ex, ey, transform.size.width, sy2);
        return path;
    }
}
