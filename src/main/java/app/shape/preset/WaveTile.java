/*
 * Builds a wave-like tile from fixed coordinates on a 6 by 6 scale: arcTo calls with 1 and 3 as
 * their first two arguments link points at y = 1 and y = 5, and the bounds cover a band of the
 * height.
 */
package app.shape.preset;

public class WaveTile extends PresetGeometry {

    public WaveTile(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustable) {

    }

    @Override
    public GeometryPath getPaths() {
        GeometryPath pathList = new GeometryPath(frame);
        double k = 6.0;
        double y2 = 5.0 * frame.size.height / k;
        double y1 = frame.size.height / 3.0;
        // x1 and x2 are one constant, used only as arcTo's last two arguments and never as
        // coordinates.
        double x1 = 10800000.0;
        double x2 = 10800000.0;

        pathList.startSubPath(k, k, 0, false, false);
        pathList.lineTo(0.0, 1.0);
        pathList.arcTo(1.0, 3.0, x2, x1);
        pathList.moveTo(6.0, 5.0);
        pathList.arcTo(1.0, 3.0, 0.0, x2);
        pathList.close();
        pathList.startSubPath(k, k, 5, false, true);
        pathList.lineTo(k, 1.0);
        pathList.arcTo(1.0, 3.0, 0.0, x2);
        pathList.startSubPath(k, k, 5, false, true);
        pathList.lineTo(0.0, 1.0);
        pathList.arcTo(1.0, 3.0, x2, x1);
        pathList.moveTo(k, 5.0);
        pathList.arcTo(1.0, 3.0, 0.0, x2);
        pathList.close();
        // For height 60, the bounds span y = 20 to y = 50 across the full width.
        pathList.bounds = new BoundsRect(0.0, y1, frame.size.width, y2);
        return pathList;
    }

}
