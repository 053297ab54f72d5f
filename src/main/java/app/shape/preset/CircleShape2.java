package app.shape.preset;

/**
 * The chart plus (kind 187): a frame crossed by its two middle lines.
 */
public class CircleShape2 extends PresetGeometry {

    public CircleShape2(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
    }

    @Override
    public GeometryPath getPaths() {
        double w = frame.size.width, h = frame.size.height;
        GeometryPath path = new GeometryPath(frame);
        // the frame outline is filled, the cross only stroked
        path.startSubPath(w, h, 0, false, true);
        path.lineTo(0.0, 0.0);
        path.moveTo(w, 0.0);
        path.moveTo(w, h);
        path.moveTo(0.0, h);
        path.close();
        path.startSubPath(w, h, 5, false, true);
        path.lineTo(w / 2.0, 0.0);
        path.moveTo(w / 2.0, h);
        path.lineTo(0.0, h / 2.0);
        path.moveTo(w, h / 2.0);
        path.bounds = new BoundsRect(0.0, 0.0, w, h);
        return path;
    }
}
