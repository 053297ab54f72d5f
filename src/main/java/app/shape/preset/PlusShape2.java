package app.shape.preset;

/**
 * A 32-point star (kind 25); adj is the inner radius in 50000ths of the outer one.
 */
public class PlusShape2 extends PresetGeometry {

    public PlusShape2(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
        ((Geometry.AdjustValues) target).values.add("adj", 37500.0);
    }

    @Override
    public GeometryPath getPaths() {
        final int N = 32;
        Geometry.AdjustValues values = (Geometry.AdjustValues) getAdjustValues();
        double w = frame.size.width, h = frame.size.height;
        double a = Geometry.clamp(0.0, values.getAdjust("adj"), 50000.0);
        double ix = w / 2.0 * a / 50000.0, iy = h / 2.0 * a / 50000.0;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(w, h, 0, false, true);
        // points alternate between the outer and the inner radius, from the left edge clockwise
        for (int i = 0; i < 2 * N; i++) {
            double angle = Math.PI - i * Math.PI / N;
            double rx = i % 2 == 0 ? w / 2.0 : ix, ry = i % 2 == 0 ? h / 2.0 : iy;
            double x = w / 2.0 + rx * Math.cos(angle), y = h / 2.0 - ry * Math.sin(angle);
            if (i == 0) path.lineTo(x, y); else path.moveTo(x, y);
        }
        path.close();
        double sx = Geometry.scaledCos(ix, 2700000.0), sy = Geometry.scaledSin(iy, 2700000.0);
        path.bounds = new BoundsRect(w / 2.0 - sx, h / 2.0 - sy, w / 2.0 + sx, h / 2.0 + sy);
        return path;
    }
}
