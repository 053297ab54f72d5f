/*
 * Builds a fixed path of three subpaths from small constant coordinates, with 2 or 5 as the first
 * two startSubPath arguments instead of the frame size. The first and third subpaths are closed
 * three-point pieces; the second has two points and no close. Only the text bounds scale with the
 * frame.
 */
package app.shape.preset;

import app.shape.preset.Geometry.Adjustable;

public class SimpleGeometry extends PresetGeometry {
	@Override
    public void initAdjustValues(final Adjustable value) {
    	
    }

    public SimpleGeometry(ShapeTransform context) {
        super(context);
    }
    
    @Override
    public GeometryPath getPaths() {
        double x;//width

        // x is the right text edge, at 3/4 of the frame width.
        x = context.size.width * 3.0 / 4.0;

        GeometryPath a;
        a = new GeometryPath(context);
        a.startSubPath(2.0, 2.0, 0, false, false);
        a.lineTo(0.0, 0.0);
        a.moveTo(2.0, 0.0);
        a.moveTo(1.0, 2.0);
        a.close();
        // This piece is left open; the next startSubPath begins another piece straight after it.
        a.startSubPath(5.0, 5.0, 5, false, true);
        a.lineTo(2.0, 4.0);
        a.moveTo(3.0, 4.0);
        a.startSubPath(2.0, 2.0, 5, true, true);
        a.lineTo(0.0, 0.0);
        a.moveTo(2.0, 0.0);
        a.moveTo(1.0, 2.0);
        a.close();

        double x1 = context.size.width / 4.0;
        double y1 = context.size.height / 2.0;
        // A 400x200 frame gives text bounds from (100, 0) to (300, 100).
        a.bounds = new BoundsRect(x1, 0.0, x, y1);
        return a;
    }
}
