package app.shape.preset;

/**
 * A 10-point star (kind 21); adj is the inner radius in 50000ths of the outer one, hf the horizontal stretch.
 */
public class DiagonalShape extends PresetGeometry {

    public DiagonalShape(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
        ((Geometry.AdjustValues) target).values.add("adj", 42533.0);
        ((Geometry.AdjustValues) target).values.add("hf", 105146.0);
    }

    @Override
    public GeometryPath getPaths() {
        Geometry.AdjustValues values = (Geometry.AdjustValues) getAdjustValues();
        double w = frame.size.width, h = frame.size.height;
        double a = Geometry.clamp(0.0, values.getAdjust("adj"), 50000.0);
        // hf widens the outer points horizontally; the inner radius follows the widened one
        double ox = w / 2.0 * values.getAdjust("hf") / 100000.0;
        double ix = ox * a / 50000.0, iy = h / 2.0 * a / 50000.0;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(w, h, 0, false, true);
        // outer points lie at 18 + 36k degrees and inner ones at 36k, starting upper left
        for (int i = 0; i < 20; i++) {
            double angle = (162.0 - i * 18.0) * Math.PI / 180.0;
            double rx = i % 2 == 0 ? ox : ix, ry = i % 2 == 0 ? h / 2.0 : iy;
            double x = w / 2.0 + rx * Math.cos(angle), y = h / 2.0 - ry * Math.sin(angle);
            if (i == 0) path.lineTo(x, y); else path.moveTo(x, y);
        }
        path.close();
        double sx = Geometry.scaledCos(ix, 2160000.0), sy = Geometry.scaledSin(iy, 2160000.0);
        path.bounds = new BoundsRect(w / 2.0 - sx, h / 2.0 - sy, w / 2.0 + sx, h / 2.0 + sy);
        return path;
    }
}
