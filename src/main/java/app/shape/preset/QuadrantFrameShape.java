/*
 * Draws four equal closed squares, one in each corner, with side adj set to a twentieth of
 * Geometry.modulus of width and height. It has no adjust values, and the text bounds are the area
 * between the squares.
 */
package app.shape.preset;

public class QuadrantFrameShape extends PresetGeometry
{
    public QuadrantFrameShape(ShapeTransform transform)
    {
        super(transform);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable valueList)
    {
    }

    @Override
    public GeometryPath getPaths()
    {
        // Whatever modulus returns for width, height and 0 is divided by 20, so a result of 200
        // gives squares of side 10.
        double adj = 1.0 * Geometry.modulus(transform.size.width, transform.size.height, 0.0) / 20.0;
        double x1 = transform.size.width + 0.0 - adj;
        double y1 = transform.size.height + 0.0 - adj;

        GeometryPath path = new GeometryPath(transform);
        // The squares are drawn top-left, bottom-left, top-right, then bottom-right, each in its
        // own sub-path with the same flags.
        path.startSubPath(transform.size.width, transform.size.height, 0, false, true);
        path.lineTo(0, 0);
        path.moveTo(adj, 0);
        path.moveTo(adj, adj);
        path.moveTo(0, adj);
        path.close();

        path.startSubPath(transform.size.width, transform.size.height, 0, false, true);
        path.lineTo(0, y1);
        path.moveTo(adj, y1);
        path.moveTo(adj, transform.size.height);
        path.moveTo(0, transform.size.height);
        path.close();

        path.startSubPath(transform.size.width, transform.size.height, 0, false, true);
        path.lineTo(x1, 0);
        path.moveTo(transform.size.width, 0);
        path.moveTo(transform.size.width, adj);
        path.moveTo(x1, adj);
        path.close();

        path.startSubPath(transform.size.width, transform.size.height, 0, false, true);

        path.lineTo(x1, y1);
        path.moveTo(transform.size.width, y1);
        path.moveTo(transform.size.width, transform.size.height);
        path.moveTo(x1, transform.size.height);
        path.close();
        // Bounds run from (adj, adj) to (width - adj, height - adj).
        path.bounds = new BoundsRect(adj, adj, x1, y1);
        return path;
    }
}
