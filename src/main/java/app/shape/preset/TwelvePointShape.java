/*
 * Builds a fixed twelve-vertex outline in a 21600 by 21600 coordinate space, closed as one
 * sub-path with no adjust values. Only the text bounds scale with the transform size.
 */
package app.shape.preset;

public class TwelvePointShape extends PresetGeometry
{
    public TwelvePointShape(ShapeTransform template)
    {
        super(template);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable valueList)
    {
    }

    @Override
    public GeometryPath getPaths()
    {
        // Bounds scale grid values by size over 21600; with width 21600 they stay as written, e.g.
        // x1 = 8757.
        double x1 = 8757f * transform.size.width / 21600f;
        double y1 = 7437f * transform.size.height / 21600f;
        double x2 = 13917f * transform.size.width / 21600f;
        double y2 = 14277f * transform.size.height / 21600f;

        GeometryPath path = new GeometryPath(transform);
        // The fixed coordinates below are given against this 21600 space rather than the transform
        // size.
        path.startSubPath(21600, 21600, 0, false, true);
        path.lineTo(8472, 0);
        path.moveTo(12860, 6080);
        path.moveTo(11050, 6797);
        path.moveTo(16577, 12007);
        path.moveTo(14767, 12877);
        path.moveTo(21600, 21600);
        path.moveTo(10012, 14915);
        path.moveTo(12222, 13987);
        path.moveTo(5022, 9705);
        path.moveTo(7602, 8382);
        path.moveTo(0, 3890);
        path.close();
        path.bounds = new BoundsRect(x1, y1, x2, y2);
        return path;
    }
}
