package app.shape.preset;

/**
 * A diagonal stripe (kind 87); adj is where the stripe meets the top and left edges, in 100000ths of the sides.
 */
public class CornerShape3 extends PresetGeometry {

    public CornerShape3(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
        ((Geometry.AdjustValues) target).values.add("adj", 50000.0);
    }

    @Override
    public GeometryPath getPaths() {
        double w = frame.size.width, h = frame.size.height;
        double a = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 100000.0);
        double x2 = w * a / 100000.0, y2 = h * a / 100000.0;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(w, h, 0, false, true);
        path.lineTo(0.0, y2);
        path.moveTo(x2, 0.0);
        path.moveTo(w, 0.0);
        path.moveTo(0.0, h);
        path.close();
        path.bounds = new BoundsRect(0.0, 0.0, (x2 + w) / 2.0, (y2 + h) / 2.0);
        return path;
    }
}
