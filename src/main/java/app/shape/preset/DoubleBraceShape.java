/*
 * Reads eight unclamped adjusts as four (x, y) points, each scaled by frame width or height over
 * 100000. getPaths draws the frame rectangle as a closed mode 0 subpath, then joins the four
 * points in a mode 5 subpath, and the bounds always equal the frame.
 */
package app.shape.preset;

public class DoubleBraceShape extends PresetGeometry {
    public DoubleBraceShape(ShapeTransform transform) { super(transform); }
    @Override
    public void initAdjustValues(Geometry.Adjustable values) {
        Geometry.AdjustValues adjustValues = (Geometry.AdjustValues)values;
        adjustValues.values.add("adj1", Double.valueOf(18750.0D));
        // All x defaults are negative and adj7 exceeds 100000, so the default points sit left of
        // or below the frame; nothing clamps them back inside.
        adjustValues.values.add("adj2", Double.valueOf(-8333.0D));
        adjustValues.values.add("adj3", Double.valueOf(18750.0D));
        adjustValues.values.add("adj4", Double.valueOf(-16667.0D));
        adjustValues.values.add("adj5", Double.valueOf(100000.0D));
        adjustValues.values.add("adj6", Double.valueOf(-16667.0D));
        adjustValues.values.add("adj7", Double.valueOf(112963.0D));
        adjustValues.values.add("adj8", Double.valueOf(-8333.0D));
    }
    
    @Override
    public GeometryPath getPaths() {
        double y1 = frame.size.height * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj1") / 100000.0D;
        // For a 240-wide, 120-high frame, adj1 18750 gives y1 22.5 and adj2 -8333 gives x1 ≈ -20.
        double x1 = frame.size.width * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj2") / 100000.0D;
        double y2 = frame.size.height * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj3") / 100000.0D;
        double x2 = frame.size.width * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj4") / 100000.0D;
        double y3 = frame.size.height * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj5") / 100000.0D;
        double x3 = frame.size.width * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj6") / 100000.0D;
        // adj7 at 112963 gives y4 ≈ 135.6 on a 120-high frame, past the bottom edge.
        double y4 = frame.size.height * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj7") / 100000.0D;
        double x4 = frame.size.width * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj8") / 100000.0D;
        GeometryPath path = new GeometryPath(frame);
        // The last flag is false here, while the point subpath below and BracketPairShape's frame
        // subpath both pass true.
        path.startSubPath(frame.size.width, frame.size.height, 0, false, false);
        path.lineTo(0.0D, 0.0D);
        path.moveTo(frame.size.width, 0.0D);
        path.moveTo(frame.size.width, frame.size.height);
        path.moveTo(0.0D, frame.size.height);
        path.close();
        // The point subpath is not closed, so it runs from (x1, y1) through the other points and
        // ends at (x4, y4).
        path.startSubPath(frame.size.width, frame.size.height, 5, false, true);
        path.lineTo(x1, y1);
        path.moveTo(x2, y2);
        path.moveTo(x3, y3);
        path.moveTo(x4, y4);
        path.bounds = new BoundsRect(0.0D, 0.0D, frame.size.width, frame.size.height);
        return path;
    }
}
