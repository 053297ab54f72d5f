/*
 * Builds an outline with a quarter arc of radius dp at each corner. The size comes from the
 * shorter frame side and the single adjust value "adj", which initAdjustValues seeds and getPaths
 * reads back.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;


public class ArcShape6 extends PresetGeometry
{
    public ArcShape6(ShapeTransform frame)
    {
        super(frame);
    }
    
    @Override
    public void initAdjustValues(Geometry.Adjustable adjust)
    {
        Geometry.AdjustValues shapeAdj = (Geometry.AdjustValues)adjust;
        shapeAdj.values.set("adj", 16667.0);
    }
    
    @Override
    public GeometryPath getPaths()
    {
        Geometry.AdjustValues shapeAdj = (Geometry.AdjustValues)getAdjustValues();

        // adj is clamped to 0..50000, so dp is at most half the shorter side. For a 200 x 100
        // frame and the default 16667, dp = 100 * 16667 / 100000 = 16.667.
        double adj = Geometry.pin(0.0, shapeAdj.getAdjust("adj"), 50000.0);

        double dp = ValueConverter.min(frame.size.height, frame.size.width) * adj / 100000.0;
        // The bounds sit inset = 70711 * dp / 100000 in from each edge. That is 11.785 for dp =
        // 16.667, giving x0 = 188.215 and y0 = 88.215.
        double inset = 70711.0 * dp / 100000.0;
        double x0 = frame.size.width + 0.0 - inset;
        double y0 = frame.size.height + 0.0 - inset;

        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(frame.size.width, frame.size.height, 0, false, true);
        path.lineTo(0.0, dp);
        path.arcTo(dp, dp, 5400000.0, -5400000.0);
        path.moveTo(frame.size.width + 0.0 - dp, 0.0);
        path.arcTo(dp, dp, 10800000.0, -5400000.0);
        path.moveTo(frame.size.width, frame.size.height + 0.0 - dp);
        path.arcTo(dp, dp, 16200000.0, -5400000.0);
        path.moveTo(dp, frame.size.height);
        path.arcTo(dp, dp, 0.0, -5400000.0);
        path.close();

        path.bounds = new BoundsRect(inset, inset, x0, y0);

        return path;
    }
}
