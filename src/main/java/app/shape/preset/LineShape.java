/*
 * Builds a path whose single sub-path runs through (0, 0) and (width, height), with no adjust
 * values to seed and bounds spanning the whole frame.
 */
package app.shape.preset;

public class LineShape extends PresetGeometry
{
    public LineShape(ShapeTransform frame)
    {
        super(frame);
    }
    
    @Override
    public void initAdjustValues(Geometry.Adjustable adjust)
    {
    }
    
    @Override
    public GeometryPath getPaths()
    {
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(frame.size.width, frame.size.height, 5, false, true);
        path.lineTo(0.0, 0.0);
        path.moveTo(frame.size.width, frame.size.height);

        path.bounds = new BoundsRect(0.0, 0.0, frame.size.width, frame.size.height);

        return path;
    }
}
