/*
 * Draws a closed outline in a fixed 21600 space: straight top and bottom edges from x 3475 to
 * 18125, joined on each side by a half-turn arc with radii 10800 and 3475. The bounds map fixed
 * 21600ths onto the frame, so 216 by 216 gives (10.18, 31.63) to (205.82, 184.37).
 */
package app.shape.preset;

import app.shape.preset.Geometry.Adjustable;

public class StarShape extends PresetGeometry {
    public StarShape(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Adjustable val) {

    }

    @Override
    public GeometryPath getPaths() {
        double r = frame.size.width;
        double b = frame.size.height;
        double WR = 10800.0;
        double HR = 10800.0;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(WR * 2.0, HR * 2.0, 0, false, true);
        path.lineTo(3475.0, 0.0);
        path.moveTo(18125.0, 0.0);
        path.arcTo(WR, 3475.0, 16200000, 10800000);
        path.moveTo(3475.0, HR * 2.0);
        path.arcTo(WR, 3475.0, 5400000, 10800000);
        path.close();
        double dx1 = r * 1018.0 / (WR * 2.0);
        double dy1 = b * 3163.0 / (HR * 2.0);
        double dx2 = r * 20582.0 / (WR * 2.0);
        double dy2 = b * 18437.0 / (HR * 2.0);
        path.bounds = new BoundsRect(dx1, dy1, dx2, dy2);
        return path;
    }
}
