package app.shape.preset;

/**
 * A connector bent three times (kind 99); adj1 places the first vertical run, adj2 the horizontal one.
 */
public class DoubleBracketShape extends PresetGeometry {

    public DoubleBracketShape(ShapeTransform frame) {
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
        double w = frame.size.width, h = frame.size.height;
        double x1 = w * values.getAdjust("adj1") / 100000.0;
        double y2 = h * values.getAdjust("adj2") / 100000.0;
        GeometryPath path = new GeometryPath(frame);
        // an open, unfilled connector with three bends
        path.startSubPath(w, h, 5, false, true);
        path.lineTo(0.0, 0.0);
        path.moveTo(x1, 0.0);
        path.moveTo(x1, y2);
        path.moveTo(w, y2);
        path.moveTo(w, h);
        path.bounds = new BoundsRect(0.0, 0.0, w, h);
        return path;
    }
}
