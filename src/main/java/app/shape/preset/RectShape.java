/*
 * Builds a path that starts at (0, 0) and adds one cubic curve with control points (width/2, 0)
 * and (width, height/2), ending at (width, height). The bounds cover the whole frame and no adjust
 * values are used.
 */
package app.shape.preset;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class RectShape extends PresetGeometry
{
    public RectShape(ShapeTransform frame)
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

        // A NaN width or height throws ArgumentOutOfRangeException naming the axis before the
        // curve is added, although the path already holds its first point by then.
        double x1 = frame.size.width / 2.0;
        if (Double.isNaN(x1))
            throw new ArgumentOutOfRangeException("x");
        if (Double.isNaN(0.0))
            throw new ArgumentOutOfRangeException("y");
        double x2 = frame.size.width;
        double y2 = frame.size.height / 2.0;
        if (Double.isNaN(x2))
            throw new ArgumentOutOfRangeException("x");
        if (Double.isNaN(y2))
            throw new ArgumentOutOfRangeException("y");
        double x3 = frame.size.width;
        double y3 = frame.size.height;
        if (Double.isNaN(x3))
            throw new ArgumentOutOfRangeException("x");
        if (Double.isNaN(y3))
            throw new ArgumentOutOfRangeException("y");

        // The curve goes straight onto the sub-path opened above. For a 100 x 60 frame it runs via
        // (50, 0) and (100, 30) to (100, 60).
        PathBuilder subPath = path.currentSubPath();

        Point2D p1 = new Point2D();
        p1.xPos = x1;
        p1.yPos = 0.0;
        Point2D p2 = new Point2D();
        p2.xPos = x2;
        p2.yPos = y2;
        Point2D p3 = new Point2D();
        p3.xPos = x3;
        p3.yPos = y3;

        subPath.cubicTo(p1, p2, p3);
 
        path.bounds = new BoundsRect(0.0, 0.0, frame.size.width, frame.size.height);

        return path;
    }
}
