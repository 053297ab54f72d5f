/*
 * Draws in a fixed 10 by 10 space, whatever the frame size. It draws a closed square, then a kind
 * 5 subpath of three open segments: the vertical centre line and both diagonals. No bounds are
 * assigned.
 */
package app.shape.preset;

import app.shape.preset.Geometry.Adjustable;

public class CrossGridShape extends PresetGeometry {
    public CrossGridShape(ShapeTransform frame) {
        super(frame);
    }
    @Override
    public void initAdjustValues(Adjustable val) {

    }

    @Override
    public GeometryPath getPaths() {
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(10, 10, 0, false, false);
        path.lineTo(0.0, 0.0);
        path.moveTo(0.0, 10.0);
        path.moveTo(10, 10);
        path.moveTo(10, 0.0);
        path.close();
        path.startSubPath(10, 10, 5, false, true);
        path.lineTo(5.0, 0.0);
        path.moveTo(5.0, 10.0);
        path.lineTo(0.0, 0.0);
        path.moveTo(10, 10);
        path.lineTo(0.0, 10);
        path.moveTo(10, 0.0);
        return path;
    }
}
