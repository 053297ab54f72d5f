/*
 * Builds a fixed closed outline with no adjusts: from the top-left corner through the top centre,
 * around an arc of the half-size ellipse, to the bottom-left corner. The bounds run from the left
 * edge to points scaled by cos/sin about the centre.
 */
package app.shape.preset;

public class CornerShape extends PresetGeometry {
    public CornerShape(ShapeTransform transform) { super(transform); }
    /**
     * Nothing is seeded because getPaths reads no adjust entries.
     */
    @Override
    public void initAdjustValues(Geometry.Adjustable values) {
        
    }
    
    @Override
    public GeometryPath getPaths() {
        double horizontalRadius = Geometry.scaledCos(frame.size.width / 2.0D, 2700000.0D);
        double verticalRadius = Geometry.scaledSin(frame.size.height / 2.0D, 2700000.0D);
        double maxX = frame.size.width / 2.0D + horizontalRadius - 0.0D;
        double maxY = frame.size.height / 2.0D + verticalRadius - 0.0D;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(frame.size.width, frame.size.height, 0, false, true);
        path.lineTo(0.0D, 0.0D);
        path.moveTo(frame.size.width / 2.0D, 0.0D);
        path.arcTo(frame.size.height / 2.0D, frame.size.width / 2.0D, 1.62E7D, 1.08E7D);
        path.moveTo(0.0D, frame.size.height);
        path.close();
        // The left side of the bounds is 0, not the centre minus horizontalRadius, so the box is
        // not symmetric horizontally.
        path.bounds = new BoundsRect(0.0D, frame.size.height / 2.0D + 0.0D - verticalRadius, maxX, maxY);
        return path;
    }
}
