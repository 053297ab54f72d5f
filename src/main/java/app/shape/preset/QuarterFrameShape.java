/*
 * Builds a fixed closed outline through the midpoints of the four frame edges, with no adjusts,
 * and sets the bounds to the middle half of the frame.
 */
package app.shape.preset;

public class QuarterFrameShape extends PresetGeometry {
    public QuarterFrameShape(ShapeTransform transform) { super(transform); }
    @Override
    public void initAdjustValues(Geometry.Adjustable values) {
        
    }
    
    @Override
    public GeometryPath getPaths() {
        double x = frame.size.width / 4.0D;
        double y = frame.size.height / 4.0D;
        double w = frame.size.width * 3.0D / 4.0D;
        double h = frame.size.height * 3.0D / 4.0D;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(frame.size.width, frame.size.height, 0, false, true);
        path.lineTo(0.0D, frame.size.height / 2.0D);
        path.moveTo(frame.size.width / 2.0D, 0.0D);
        path.moveTo(frame.size.width, frame.size.height / 2.0D);
        path.moveTo(frame.size.width / 2.0D, frame.size.height);
        path.close();
        // The bounds take the quarter and three-quarter points of each side, e.g. 25,25 to 75,75
        // for a 100×100 frame.
        path.bounds = new BoundsRect(x, y, w, h);
        return path;
    }
}
