/*
 * Draws a closed twelve-point polygon whose corners are fixed fractions of 21600 of the frame
 * width and height, and uses the inner rectangle from (dx, dy) to (bx, by) as bounds.
 */
package app.shape.preset;

import app.shape.preset.Geometry.Adjustable;

public class OctagonShape extends PresetGeometry {
    public OctagonShape(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Adjustable val) {

    }

    @Override
    public GeometryPath getPaths() {
        double PER = 21600.0;
        // The fractions pair up to 21600 (2894 with 18706, 7906 with 13694), so the points mirror
        // about the centre; a width of 216 gives dx 28.94, rx 79.06, ax 136.94 and bx 187.06.
        double dx = frame.size.width * 2894.0 / PER;
        double dy = frame.size.height * 2894.0 / PER;
        double rx = frame.size.width * 7906.0 / PER;
        double bx = frame.size.width * 18706.0 / PER;
        double ay = frame.size.height * 7906.0 / PER;
        double by = frame.size.height * 18706.0 / PER;
        double ax = frame.size.width * 13694.0 / PER;
        double ry = frame.size.height * 13694.0 / PER;
        GeometryPath path = new GeometryPath(frame);
        Extent size = frame.size;
        path.startSubPath(size.width, size.height, 0, false, true);
        path.lineTo(0.0, ay);
        path.moveTo(dx, dy);
        path.moveTo(rx, 0.0);
        path.moveTo(ax, 0.0);
        path.moveTo(bx, dy);
        path.moveTo(frame.size.width, ay);
        path.moveTo(frame.size.width, ry);
        path.moveTo(bx, by);
        path.moveTo(ax, frame.size.height);
        path.moveTo(rx, frame.size.height);
        path.moveTo(dx, by);
        path.moveTo(0.0, ry);
        path.close();
        path.bounds = new BoundsRect(dx, dy, bx, by);
        return path;
    }
}
