/*
 * Builds a preset geometry of three sub-paths from four adjust values. Each value is a fraction of
 * 100000, scaled by the frame height for adj1 and adj3 and by the frame width for adj2 and adj4.
 * The first sub-path visits the four frame corners and closes. The other two are started with mode
 * argument 5 and last flag true: one has two points at x = adj2 (top and bottom), the other runs
 * from (adj2, adj1) to (adj4, adj3). Bounds cover the whole frame.
 */
package app.shape.preset;

public class QuadAdjustShape extends PresetGeometry
{

    public QuadAdjustShape(ShapeTransform transform) {
        super(transform);
    }

    @Override
    public void initAdjustValues(Adjustable avList) {
        ((AdjustValues)avList).values.add("adj1", 18750.0);
        ((AdjustValues)avList).values.add("adj2", -8333.0);
        ((AdjustValues)avList).values.add("adj3", 112500.0);
        ((AdjustValues)avList).values.add("adj4", -38333.0);
    }

    @Override
    public GeometryPath getPaths() {
        // The values are not clamped. With a frame 1000 units square, the default adj1 of 18750
        // gives 187.5 and the default adj2 of -8333 gives about -83.3, a point left of the frame.
        double adj1 = frame.size.height * ((AdjustValues)super.getAdjustValues()).getAdjust("adj1") / 100000.0;
        double adj2 = frame.size.width * ((AdjustValues)super.getAdjustValues()).getAdjust("adj2") / 100000.0;
        double adj3 = frame.size.height * ((AdjustValues)super.getAdjustValues()).getAdjust("adj3") / 100000.0;
        double adj4 = frame.size.width * ((AdjustValues)super.getAdjustValues()).getAdjust("adj4") / 100000.0;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(frame.size.width, frame.size.height, 0, false, false);
        path.lineTo(0.0, 0.0);
        path.moveTo(frame.size.width, 0.0);
        path.moveTo(frame.size.width, frame.size.height);
        path.moveTo(0.0, frame.size.height);
        path.close();
        path.startSubPath(frame.size.width, frame.size.height, 5, false, true);
        path.lineTo(adj2, 0.0);
        path.moveTo(adj2, frame.size.height);
        path.startSubPath(frame.size.width, frame.size.height, 5, false, true);
        path.lineTo(adj2, adj1);
        path.moveTo(adj4, adj3);
        path.bounds = new BoundsRect(0.0, 0.0, frame.size.width, frame.size.height);
        return path;
    }

}
