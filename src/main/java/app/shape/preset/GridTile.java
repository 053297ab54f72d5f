/*
 * Builds a tile path from fixed coordinates: a unit square, point pairs at x = 1 and x = 7 on an 8
 * by 8 scale, and the square again, with bounds covering the middle six eighths of the width.
 */
package app.shape.preset;

public class GridTile extends PresetGeometry {

    public GridTile(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustable) {

    }

    @Override
    public GeometryPath getPaths() {
        GeometryPath pathList = new GeometryPath(frame);
        double k = 8.0;
        double x1 = 7.0 * frame.size.width / k;
        double x2 = frame.size.width / k;

        // Coordinates stay within the extents given as the first two startSubPath arguments, not
        // in frame units.
        pathList.startSubPath(1.0, 1.0, 0, false, false);
        pathList.lineTo(0.0, 0.0);
        pathList.moveTo(1.0, 0.0);
        pathList.moveTo(1.0, 1.0);
        pathList.moveTo(0.0, 1.0);
        pathList.close();
        pathList.startSubPath(8.0, 8.0, 5, false, true);
        pathList.lineTo(1.0, 0.0);
        pathList.moveTo(1.0, 8.0);
        pathList.lineTo(7.0, 0.0);
        pathList.moveTo(7.0, 8.0);
        pathList.startSubPath(1.0, 1.0, 5, false, true);
        pathList.lineTo(0.0, 0.0);
        pathList.moveTo(1.0, 0.0);
        pathList.moveTo(1.0, 1.0);
        pathList.moveTo(0.0, 1.0);
        pathList.close();
        // For width 80, the bounds run from x = 10 to x = 70 over the full height.
        pathList.bounds = new BoundsRect(x2, 0.0, x1, frame.size.height);
        return pathList;
    }
}
