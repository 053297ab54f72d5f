package app.shape.preset;

/**
 * The division sign (kind 179): adj1 is the bar height, adj2 the gap between bar and dots, adj3
 * the dot radius, each in 100000ths of the height.
 */
public class CrossShape2 extends PresetGeometry {

    public CrossShape2(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
        ((Geometry.AdjustValues) target).values.add("adj1", 23520.0);
        ((Geometry.AdjustValues) target).values.add("adj2", 5880.0);
        ((Geometry.AdjustValues) target).values.add("adj3", 11760.0);
    }

    @Override
    public GeometryPath getPaths() {
        Geometry.AdjustValues values = (Geometry.AdjustValues) getAdjustValues();
        double w = frame.size.width, h = frame.size.height;
        double a1 = Geometry.clamp(1000.0, values.getAdjust("adj1"), 36745.0);
        double a3 = Geometry.clamp(1000.0, values.getAdjust("adj3"), Math.min((73490.0 - a1) / 4.0, 36745.0 * w / h));
        double a2 = Geometry.clamp(0.0, values.getAdjust("adj2"), 73490.0 - 4.0 * a3 - a1);
        double dy1 = h * a1 / 200000.0, yg = h * a2 / 100000.0, rad = h * a3 / 100000.0;
        double dx1 = w * 73490.0 / 200000.0;
        double y3 = h / 2.0 - dy1, y4 = h / 2.0 + dy1;
        double y1 = y3 - (yg + rad) - rad, y5 = h - y1;
        double x1 = w / 2.0 - dx1, x3 = w / 2.0 + dx1;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(w, h, 0, false, true);
        path.lineTo(w / 2.0, y1);
        path.arcTo(rad, rad, 16200000.0, 21600000.0);
        path.close();
        path.lineTo(w / 2.0, y5);
        path.arcTo(rad, rad, 5400000.0, 21600000.0);
        path.close();
        path.lineTo(x1, y3);
        path.moveTo(x3, y3);
        path.moveTo(x3, y4);
        path.moveTo(x1, y4);
        path.close();
        path.bounds = new BoundsRect(x1, y3, x3, y4);
        return path;
    }
}
