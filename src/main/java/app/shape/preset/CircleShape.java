package app.shape.preset;

/**
 * A down arrow (kind 47): adj1 is the shaft width in 100000ths of the width, adj2 the head length in 100000ths of the shorter side.
 */
public class CircleShape extends PresetGeometry {

    public CircleShape(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
        ((Geometry.AdjustValues) target).values.add("adj1", 50000.0);
        ((Geometry.AdjustValues) target).values.add("adj2", 50000.0);
    }

    @Override
    public GeometryPath getPaths() {
        Geometry.AdjustValues values = (Geometry.AdjustValues) getAdjustValues();
        double w = frame.size.width, h = frame.size.height, ss = Math.min(w, h);
        double a1 = Geometry.clamp(0.0, values.getAdjust("adj1"), 100000.0);
        double a2 = Geometry.clamp(0.0, values.getAdjust("adj2"), 100000.0 * h / ss);
        double dy1 = ss * a2 / 100000.0, y1 = h - dy1;
        double dx1 = w * a1 / 200000.0, x1 = w / 2.0 - dx1, x2 = w / 2.0 + dx1;
        double y2 = y1 + x1 * dy1 / (w / 2.0);
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(w, h, 0, false, true);
        path.lineTo(0.0, y1);
        path.moveTo(x1, y1);
        path.moveTo(x1, 0.0);
        path.moveTo(x2, 0.0);
        path.moveTo(x2, y1);
        path.moveTo(w, y1);
        path.moveTo(w / 2.0, h);
        path.close();
        path.bounds = new BoundsRect(x1, 0.0, x2, y2);
        return path;
    }
}
