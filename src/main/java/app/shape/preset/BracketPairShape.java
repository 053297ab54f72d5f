/*
 * Reads six unclamped adjusts as three (x, y) points, scaling each y by frame height and each x by
 * frame width over 100000. getPaths draws the frame rectangle as a closed mode 0 subpath, then
 * places the adjusted points in mode 5 subpaths, and the bounds always cover the whole frame.
 */
package app.shape.preset;

public class BracketPairShape extends PresetGeometry {
    public BracketPairShape(ShapeTransform transform) { super(transform); }
    @Override
    public void initAdjustValues(Geometry.Adjustable values) {
        Geometry.AdjustValues adjustValues = (Geometry.AdjustValues)values;
        adjustValues.values.add("adj1", Double.valueOf(18750.0D));
        // Nothing clamps these, so negative x defaults and adj5 at 112500 put points left of or
        // below the frame.
        adjustValues.values.add("adj2", Double.valueOf(-8333.0D));
        adjustValues.values.add("adj3", Double.valueOf(18750.0D));
        adjustValues.values.add("adj4", Double.valueOf(-16667.0D));
        adjustValues.values.add("adj5", Double.valueOf(112500.0D));
        adjustValues.values.add("adj6", Double.valueOf(-46667.0D));
    }
    
    @Override
    public GeometryPath getPaths() {
        double y1 = frame.size.height * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj1") / 100000.0D;
        // For a 300-wide frame, adj2 -8333 gives x1 ≈ -25, left of the frame edge.
        double x1 = frame.size.width * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj2") / 100000.0D;
        double y2 = frame.size.height * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj3") / 100000.0D;
        double x2 = frame.size.width * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj4") / 100000.0D;
        double y3 = frame.size.height * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj5") / 100000.0D;
        double x3 = frame.size.width * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj6") / 100000.0D;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(frame.size.width, frame.size.height, 0, false, true);
        path.lineTo(0.0D, 0.0D);
        path.moveTo(frame.size.width, 0.0D);
        path.moveTo(frame.size.width, frame.size.height);
        path.moveTo(0.0D, frame.size.height);
        path.close();
        // Two mode 5 subpaths start back to back: the first runs from (x1, 0) to (x1, height), and
        // the second begins at (x1, y1) and visits the other two points.
        path.startSubPath(frame.size.width, frame.size.height, 5, false, true);
        path.lineTo(x1, 0.0D);
        path.moveTo(x1, frame.size.height);
        path.startSubPath(frame.size.width, frame.size.height, 5, false, true);
        path.lineTo(x1, y1);
        path.moveTo(x2, y2);
        path.moveTo(x3, y3);
        // The bounds ignore the adjusts and span the full frame.
        path.bounds = new BoundsRect(0.0D, 0.0D, frame.size.width, frame.size.height);
        return path;
    }
}
