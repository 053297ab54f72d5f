/*
 * Draws a closed rectangle centred in the frame, with its height set by "adj1" and its width a
 * fixed share of the frame, and uses that rectangle as the bounds.
 */
package app.shape.preset;

import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;

public class RectangleShape extends PresetGeometry {
    public RectangleShape(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Adjustable val) {
        ((AdjustValues)val).values.add("adj1", 23520.0);
    }

    @Override
    public GeometryPath getPaths() {
        double a = Geometry.clamp(0.0, ((AdjustValues)this.getAdjustValues()).getAdjust("adj1"), 100000.0);
        // HR and WR are half-extents: a 200 by 100 frame with the default 23520 gives HR 11.76 and
        // WR 73.49, so the rectangle spans (26.51, 38.24) to (173.49, 61.76).
        double HR = this.frame.size.height * a / 200000.0;
        double WR = this.frame.size.width * 73490.0 / 200000.0;
        double y1 = 0.0 + this.frame.size.height / 2.0 - HR;
        double y2 = 0.0 + this.frame.size.height / 2.0 + HR;
        double x1 = 0.0 + this.frame.size.width / 2.0 - WR;
        double x2 = 0.0 + this.frame.size.width / 2.0 + WR;
        GeometryPath path = new GeometryPath(this.frame);
        Extent size = this.frame.size;
        path.startSubPath(size.width, size.height, 0, false, true);
        path.lineTo(x1, y1);
        path.moveTo(x2, y1);
        path.moveTo(x2, y2);
        path.moveTo(x1, y2);
        path.close();
        path.bounds = new BoundsRect(x1, y1, x2, y2);
        return path;
    }
}
