/*
 * Builds a right-pointing arrow from two adjust values, both defaulting to 50000. adj1 sets the
 * shaft thickness as a share of the height. adj2 sets the head length as a share of the longer
 * side. Seven points are traced from the tail top around the tip back to the tail bottom and
 * closed, and the text bounds span the shaft.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class TwoAdjustShape2 extends PresetGeometry
{
    public TwoAdjustShape2(ShapeTransform transform)
    {
        super(transform);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable valueList)
    {
        Geometry.AdjustValues adjustValues = (Geometry.AdjustValues)valueList;
        adjustValues.values.add("adj1", 50000d);
        adjustValues.values.add("adj2", 50000d);
    }

    @Override
    public GeometryPath getPaths()
    {
        // x1Max keeps dx1 at most the width, since dx1 = ss*clampedAdj2/100000.
        double x1Max = 100000f * transform.size.width / ValueConverter.maxDouble(transform.size.height, transform.size.width);
        // adj1 is capped at 100000, so y2 reaches at most half the height and y1 stays at or above
        // 0.
        double clampedAdj1 = Geometry.clamp(0f, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj1"), 100000d);
        double clampedAdj2 = Geometry.clamp(0f, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj2"), x1Max);
        double dx1 = ValueConverter.maxDouble(transform.size.height, transform.size.width) * clampedAdj2 / 100000.0;
        double x1 = transform.size.width + 0f - dx1;
        // For example, height 200 and clampedAdj1 50000 give y2 = 50, y1 = 50 and y3 = 150.
        double y2 = clampedAdj1 * transform.size.height / 200000.0;
        double y1 = transform.size.height / 2.0f + 0f - y2;
        double y3 = transform.size.height / 2.0 + y2 - 0f;
        // x2 reaches into the head by dx1*y1/(height/2); with dx1 40, y1 50 and height 200, x2 is
        // x1 + 20.
        double x2 = dx1 * y1 / (transform.size.height / 2.0) + x1 - 0f;
        GeometryPath path = new GeometryPath(transform);
        path.startSubPath(transform.size.width, transform.size.height, 0, false, true);
        path.lineTo(0, y1);
        path.moveTo(x1, y1);
        path.moveTo(x1, 0);
        path.moveTo(transform.size.width, transform.size.height / 2.0);
        path.moveTo(x1, transform.size.height);
        path.moveTo(x1, y3);
        path.moveTo(0, y3);
        path.close();
        // Bounds span from the tail at the shaft top to x2 at the shaft bottom.
        path.bounds = new BoundsRect(0, y1, x2, y3);
        return path;
    }
}
