package app.shape.preset;

/**
 * The flowchart decision diamond (kind 133).
 */
public class FrameShape5 extends PresetGeometry {

    public FrameShape5(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
    }

    @Override
    public GeometryPath getPaths() {
        double w = frame.size.width, h = frame.size.height;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(w, h, 0, false, true);
        path.lineTo(0.0, h / 2.0);
        path.moveTo(w / 2.0, 0.0);
        path.moveTo(w, h / 2.0);
        path.moveTo(w / 2.0, h);
        path.close();
        path.bounds = new BoundsRect(w / 4.0, h / 4.0, w * 3.0 / 4.0, h * 3.0 / 4.0);
        return path;
    }
}
