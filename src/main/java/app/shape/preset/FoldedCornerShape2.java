/*
 * Builds a fixed outline with no adjust values in a 2 x 2 unit space: a closed subpath through
 * (0,1), (1,0), (2,1) and (1,2), then two more subpaths over the same points, with bounds covering
 * the middle half of the frame.
 */
package app.shape.preset;

public class FoldedCornerShape2 extends PresetGeometry {

    public FoldedCornerShape2(ShapeTransform shapeFrame) {
        super(shapeFrame);
    }
    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
    }

    @Override
    public GeometryPath getPaths() {

        double boundsRight = this.frame.size.width * 3.0 / 4.0;
        double boundsBottom = this.frame.size.height * 3.0 / 4.0;

        GeometryPath pb = new GeometryPath(this.frame);

        // The path is drawn in a 2 x 2 unit space.
        pb.startSubPath(2.0, 2.0, 0, false, false);

        pb.lineTo(0.0, 1.0);
        pb.moveTo(1.0, 0.0);
        pb.moveTo(2.0, 1.0);
        pb.moveTo(1.0, 2.0);
        pb.close();

        // This subpath visits only (0,1) and (2,1), and the next one starts without a close in
        // between.
        pb.startSubPath(2.0, 2.0, 5, false, true);
        pb.lineTo(0.0, 1.0);
        pb.moveTo(2.0, 1.0);
        pb.startSubPath(2.0, 2.0, 5, false, true);
        pb.lineTo(0.0, 1.0);
        pb.moveTo(1.0, 0.0);
        pb.moveTo(2.0, 1.0);
        pb.moveTo(1.0, 2.0);
        pb.close();

        // For a 200 x 100 frame the bounds run from (50, 25) to (150, 75).
        double boundsLeft = this.frame.size.width / 4.0;
        double boundsTop = this.frame.size.height / 4.0;

        //  Bounds calculation.
        pb.bounds = new BoundsRect(
                boundsLeft,
                boundsTop,
                boundsRight,
                boundsBottom
        );
        return pb;
    }
}
