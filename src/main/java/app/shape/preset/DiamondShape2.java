package app.shape.preset;

/**
 * A left-up arrow (kind 53): adj1 is the shaft width, adj2 the head width, adj3 the head length, in 100000ths of the shorter side.
 */
public class DiamondShape2 extends PresetGeometry {

    public DiamondShape2(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
        ((Geometry.AdjustValues) target).values.add("adj1", 25000.0);
        ((Geometry.AdjustValues) target).values.add("adj2", 25000.0);
        ((Geometry.AdjustValues) target).values.add("adj3", 25000.0);
    }

    @Override
    public GeometryPath getPaths() {
        Geometry.AdjustValues values = (Geometry.AdjustValues) getAdjustValues();
        double w = frame.size.width, h = frame.size.height, ss = Math.min(w, h);
        double a2 = Geometry.clamp(0.0, values.getAdjust("adj2"), 50000.0);
        double a1 = Geometry.clamp(0.0, values.getAdjust("adj1"), a2 * 2.0);
        double a3 = Geometry.clamp(0.0, values.getAdjust("adj3"), 100000.0 - a2 * 2.0);
        double x1 = ss * a3 / 100000.0;
        double dx2 = ss * a2 / 50000.0, x2 = w - dx2, y2 = h - dx2;
        double dx4 = ss * a2 / 100000.0, x4 = w - dx4, y4 = h - dx4;
        double dx3 = ss * a1 / 200000.0;
        double x3 = x4 - dx3, x5 = x4 + dx3, y3 = y4 - dx3, y5 = y4 + dx3;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(w, h, 0, false, true);
        // heads point left at (0, y4) and up at (x4, 0); the shafts meet in the lower right
        path.lineTo(0.0, y4);
        path.moveTo(x1, y2);
        path.moveTo(x1, y3);
        path.moveTo(x3, y3);
        path.moveTo(x3, x1);
        path.moveTo(x2, x1);
        path.moveTo(x4, 0.0);
        path.moveTo(w, x1);
        path.moveTo(x5, x1);
        path.moveTo(x5, y5);
        path.moveTo(x1, y5);
        path.moveTo(x1, h);
        path.close();
        path.bounds = new BoundsRect(dx4 == 0.0 ? 0.0 : dx3 * x1 / dx4, y3, x4, y5);
        return path;
    }
}
