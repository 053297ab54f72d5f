/*
 * Returns three sub-paths: a closed ellipse opened with 0, a sub-path opened with 5 through the
 * midpoints of the four frame edges, and a second copy of the ellipse opened with 5. Each ellipse
 * is traced as four quarter arcs starting from the left midpoint. The bounds are a rectangle whose
 * corners lie on the ellipse at the fixed angle adj.
 */
package app.shape.preset;

/**
 * Ellipse crossed by a vertical and a horizontal line through its centre.
 */
public class RingShape extends PresetGeometry
{
    public RingShape(ShapeTransform frame)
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
        double small = frame.size.width / 2.0;
        double big = frame.size.height / 2.0;

        // 2700000 is half of the 5400000 quarter turn that each arc sweeps, so the corners of the
        // bounds sit midway between the axes.
        double adj = 2700000.0;

        // With a 200 x 100 frame, xAdj = 100 * cos 45° ≈ 70.711 and yAdj = 50 * sin 45° ≈ 35.355.
        // The bounds therefore run from (29.289, 14.645) to (170.711, 85.355).
        double xAdj = Geometry.scaledCos(small, adj);
        double yAdj = Geometry.scaledSin(big, adj);

        // bounds of the inner rectangle
        double left = frame.size.width / 2.0 + 0.0 - xAdj;
        double right = frame.size.width / 2.0 + xAdj - 0.0;
        double top = frame.size.height / 2.0 + 0.0 - yAdj;
        double bottom = frame.size.height / 2.0 + yAdj - 0.0;

        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(frame.size.width, frame.size.height, 0, false, false);
        path.lineTo(0.0, frame.size.height / 2.0);
        // The start angles 10800000, 16200000, 0 and 5400000 each sweep a quarter turn, so the
        // four arcs come back to the left midpoint before close.
        path.arcTo(frame.size.height / 2.0, frame.size.width / 2.0, 10800000.0, 5400000.0);
        path.arcTo(frame.size.height / 2.0, frame.size.width / 2.0, 16200000.0, 5400000.0);
        path.arcTo(frame.size.height / 2.0, frame.size.width / 2.0, 0.0, 5400000.0);
        path.arcTo(frame.size.height / 2.0, frame.size.width / 2.0, 5400000.0, 5400000.0);
        path.close();
        path.startSubPath(frame.size.width, frame.size.height, 5, false, true);
        path.lineTo(frame.size.width / 2.0, 0.0);
        path.moveTo(frame.size.width / 2.0, frame.size.height);
        path.lineTo(0.0, frame.size.height / 2.0);
        path.moveTo(frame.size.width, frame.size.height / 2.0);
        path.startSubPath(frame.size.width, frame.size.height, 5, false, true);
        path.lineTo(0.0, frame.size.height / 2.0);
        path.arcTo(frame.size.height / 2.0, frame.size.width / 2.0, 10800000.0, 5400000.0);
        path.arcTo(frame.size.height / 2.0, frame.size.width / 2.0, 16200000.0, 5400000.0);
        path.arcTo(frame.size.height / 2.0, frame.size.width / 2.0, 0.0, 5400000.0);
        path.arcTo(frame.size.height / 2.0, frame.size.width / 2.0, 5400000.0, 5400000.0);      
        path.close();

        path.bounds = new BoundsRect(left, top, right, bottom);

        return path;
    }
}
