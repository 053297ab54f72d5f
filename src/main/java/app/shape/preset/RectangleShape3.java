/*
 * Traces a closed square through the corners of a 1x1 space and reports text bounds equal to the
 * full frame size; it has no adjust values.
 */
package app.shape.preset;

import app.shape.preset.Geometry.Adjustable;

public class RectangleShape3 extends PresetGeometry {
    public RectangleShape3(ShapeTransform context) {
        super(context);
    }

    @Override
    public GeometryPath getPaths() {
        GeometryPath path = new GeometryPath(context);
        // startSubPath receives 1.0 for both extents, where the other shapes pass the frame size,
        // matching the 0..1 corner coordinates below.
        path.startSubPath(1.0, 1.0, 0, false, true);
        path.lineTo(0.0, 0.0);
        path.moveTo(1.0, 0.0);
        path.moveTo(1.0, 1.0);
        path.moveTo(0.0, 1.0);
        path.close();

        path.bounds = new BoundsRect(0.0, 0.0, context.size.width, context.size.height);
        return path;
    }

    @Override
    public void initAdjustValues(Adjustable values) {
        // No adjust values
    }
}
