/*
 * Builds a fixed, parameterless tile outline: getPaths puts the frame rectangle and a triangle
 * sized from the frame's longer side into one GeometryPath. It uses four startSubPath groups with
 * different mode arguments and sets the bounds to the whole frame.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class DiagonalTile extends PresetGeometry {

    public DiagonalTile(ShapeTransform frame) {
        super(frame);
    }

    /**
     * Registers nothing, so the shape has no adjust values to clamp.
     */
    @Override
    public void initAdjustValues(Geometry.Adjustable adjustable) {

    }

    @Override
    public GeometryPath getPaths() {
        GeometryPath pathList = new GeometryPath(frame);
        // k1 is three eighths of the longer side; for 200 by 100, k1 = 75, giving x1 = 25, y1 =
        // -25, x2 = 175 and y2 = 125, so the triangle can reach outside the frame.
        double k1 = ValueConverter.maxDouble(frame.size.height, frame.size.width) * 3.0 / 8.0;
        double x1 = frame.size.width/2 - k1;
        double y1 = frame.size.height/2 - k1;
        double x2 = frame.size.width/2 + k1;
        double y2 = frame.size.height/2 + k1;
        pathList.startSubPath(frame.size.width, frame.size.height, 0, false, false);
        pathList.lineTo(0.0, 0.0);
        pathList.moveTo(frame.size.width, 0.0);
        pathList.moveTo(frame.size.width, frame.size.height);
        pathList.moveTo(0.0, frame.size.height);
        pathList.close();
        pathList.lineTo(x2, frame.size.height/2);
        pathList.moveTo(x1, y1);
        pathList.moveTo(x1, y2);
        pathList.close();
        pathList.startSubPath(frame.size.width, frame.size.height, 1, false, false);
        pathList.lineTo(x2, frame.size.height/2);
        pathList.moveTo(x1, y1);
        pathList.moveTo(x1, y2);
        pathList.close();
        // Groups with mode 5 and last flag true repeat the triangle, with its last two points
        // swapped, and then the rectangle.
        pathList.startSubPath(frame.size.width, frame.size.height, 5, false, true);
        pathList.lineTo(x2, frame.size.height/2);
        pathList.moveTo(x1, y2);
        pathList.moveTo(x1, y1);
        pathList.close();
        pathList.startSubPath(frame.size.width, frame.size.height, 5, false, true);
        pathList.lineTo(0.0, 0.0);
        pathList.moveTo(frame.size.width, 0.0);
        pathList.moveTo(frame.size.width, frame.size.height);
        pathList.moveTo(0.0, frame.size.height);
        pathList.close();
        pathList.bounds = new BoundsRect(0.0, 0.0, frame.size.width, frame.size.height);
        return pathList;
    }
}
