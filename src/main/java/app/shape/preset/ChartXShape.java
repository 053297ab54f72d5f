package app.shape.preset;

/**
 * The chart X (kind 185): a frame crossed by its diagonals.
 */
public class ChartXShape extends PresetGeometry {

    public ChartXShape(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
    }

    @Override
    public GeometryPath getPaths() {
        double w = frame.size.width, h = frame.size.height;
        GeometryPath path = new GeometryPath(frame);
        // the frame outline is filled, the diagonals only stroked
        path.startSubPath(w, h, 0, false, true);
        path.lineTo(0.0, 0.0);
        path.moveTo(w, 0.0);
        path.moveTo(w, h);
        path.moveTo(0.0, h);
        path.close();
        path.startSubPath(w, h, 5, false, true);
        path.lineTo(0.0, 0.0);
        path.moveTo(w, h);
        path.lineTo(0.0, h);
        path.moveTo(w, 0.0);
        path.bounds = new BoundsRect(0.0, 0.0, w, h);
        return path;
    }
}
