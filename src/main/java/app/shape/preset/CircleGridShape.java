/*
 * Traces an ellipse filling the frame as four quarter-turn arcs starting from the left middle, and
 * sets the bounds to the rectangle through the points one eighth of a turn from each axis.
 */
package app.shape.preset;

import app.shape.preset.Geometry.Adjustable;

public class CircleGridShape extends PresetGeometry {
    public CircleGridShape(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Adjustable val) {

    }

    @Override
    public GeometryPath getPaths() {
        // 2700000 is half the 5400000 sweep each arc below uses; x and y are offsets from the
        // centre at that angle, so x1/x2 and y1/y2 sit symmetrically about the centre.
        double x = Geometry.scaledCos(frame.size.width / 2.0, 2700000);
        double y = Geometry.scaledSin(frame.size.height / 2.0, 2700000);
        double x1 = 0 + frame.size.width / 2.0 - x;
        double x2 = 0 + frame.size.width / 2.0 + x;
        double y1 = 0 + frame.size.height / 2.0 - y;
        double y2 = 0 + frame.size.height / 2.0 + y;
        GeometryPath path = new GeometryPath(frame);
        Extent size = frame.size;
        path.startSubPath(size.width, size.height, 0, false, true);
        path.lineTo(0.0, frame.size.height / 2.0);
        // The arcs start at 10800000, 16200000, 0 and 5400000 in turn, each continuing from where
        // the previous one ended, before close.
        path.arcTo(frame.size.height / 2.0, frame.size.width / 2.0, 10800000, 5400000);
        path.arcTo(frame.size.height / 2.0, frame.size.width / 2.0, 16200000, 5400000);
        path.arcTo(frame.size.height / 2.0, frame.size.width / 2.0, 0.0, 5400000);
        path.arcTo(frame.size.height / 2.0, frame.size.width / 2.0, 5400000, 5400000);
        path.close();
        path.bounds = new BoundsRect(x1, y1, x2, y2);
        return path;
    }
}
