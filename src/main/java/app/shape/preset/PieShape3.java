/*
 * Draws a closed outline in a fixed 6 by 6 space: from (0,3) through (1,0) and (5,0), a half-turn
 * arc with radii 3 and 1, then (1,6). The bounds use frame units, so a width of 120 spans x 20 to
 * 100 at full height.
 */
package app.shape.preset;

import app.shape.preset.Geometry.Adjustable;

public class PieShape3 extends PresetGeometry {
    public PieShape3(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Adjustable val) {

    }

    @Override
    public GeometryPath getPaths() {
        double r = frame.size.width * 5.0 / 6.0;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(6.0, 6.0, 0, false, true);
        path.lineTo(0.0, 3.0);
        path.moveTo(1.0, 0.0);
        path.moveTo(5.0, 0.0);
        path.arcTo(3.0, 1.0, 16200000, 10800000);
        path.moveTo(1.0, 6.0);
        path.close();
        path.bounds = new BoundsRect(frame.size.width / 6.0, 0.0, r, frame.size.height);
        return path;
    }
}
