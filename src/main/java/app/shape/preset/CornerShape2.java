/*
 * Builds four separate closed subpaths, one for each frame corner. Each is a corner region bounded
 * by a quarter arc of radius corner. The reported bounds are the frame shrunk by corner on every
 * side.
 */
package app.shape.preset;

public class CornerShape2 extends PresetGeometry {
    @Override
    public GeometryPath getPaths() {
        Extent size = this.context.size;
        // corner is a twentieth of what Geometry.distance3 returns for the width and height. If
        // that value is 100, corner is 5, and an 80 x 60 frame gets bounds (5, 5, 75, 55).
        double corner = 1.0 * Geometry.distance3(size.width, size.height, 0.0) / 20.0;
        size = this.context.size;
        double bottom = size.height + 0.0 - corner;
        double right = size.width + 0.0 - corner;
        GeometryPath path = new GeometryPath(this.context);
        size = this.context.size;
        // All four subpaths start with the same arguments and are closed. Their arc start angles
        // are 0, 16200000, 5400000 and 10800000 in turn.
        path.startSubPath(size.width, size.height, 0, false, true);
        path.lineTo(0.0, 0.0);
        path.moveTo(corner, 0.0);
        path.arcTo(corner, corner, 0.0, 5400000.0);
        path.close();
        size = this.context.size;
        path.startSubPath(size.width, size.height, 0, false, true);
        path.lineTo(0.0, bottom);
        path.arcTo(corner, corner, 16200000.0, 5400000.0);
        path.moveTo(0.0, this.context.size.height);
        path.close();
        size = this.context.size;
        path.startSubPath(size.width, size.height, 0, false, true);
        path.lineTo(this.context.size.width, 0.0);
        path.moveTo(this.context.size.width, corner);
        path.arcTo(corner, corner, 5400000.0, 5400000.0);
        path.close();
        size = this.context.size;
        path.startSubPath(size.width, size.height, 0, false, true);
        path.lineTo(right, this.context.size.height);
        path.arcTo(corner, corner, 10800000.0, 5400000.0);
        size = this.context.size;
        path.moveTo(size.width, size.height);
        path.close();
        path.bounds = new BoundsRect(corner, corner, right, bottom);
        return path;
    }

    public CornerShape2(ShapeTransform context) {
        super(context);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
    }
}
