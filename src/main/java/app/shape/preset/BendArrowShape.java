/*
 * Builds a preset outline from two adjust entries: initAdjustValues seeds them, and getPaths
 * clamps them, scales them by the larger frame side, and traces one closed subpath of lines and
 * four arcs. The bounds rectangle is then inset on every side by a radius derived from those two
 * values.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class BendArrowShape extends PresetGeometry {
    public BendArrowShape(ShapeTransform transform) { super(transform); }
    @Override
    public void initAdjustValues(Geometry.Adjustable values) {
        Geometry.AdjustValues adjustValues = (Geometry.AdjustValues)values;
        adjustValues.values.add("adj1", Double.valueOf(16667.0D));
        adjustValues.values.add("adj2", Double.valueOf(0.0D));
    }
    
    @Override
    public GeometryPath getPaths() {
        // Both adjusts are clamped to 0..50000 before use, so a stored 70000 behaves as 50000 and
        // a negative value as 0.
        double adj1 = Geometry.clamp(0.0D, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj1"), 50000.0D);
        double adj2 = Geometry.clamp(0.0D, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj2"), 50000.0D);
        double baseDim = ValueConverter.maxDouble(frame.size.height, frame.size.width);
        // Radii scale from the larger side: a 200-wide, 100-high frame with adj1 16667 gives
        // arrowRadius 200*16667/100000 ≈ 33.3.
        double arrowRadius = baseDim * adj1 / 100000.0D;
        double lineEnd = frame.size.height + 0.0D - arrowRadius;
        double headSize = baseDim * adj2 / 100000.0D;
        double headLeft = frame.size.width + 0.0D - headSize;
        double topY = 0.0D;
        double insetRadius = arrowRadius * 29289.0D / 100000.0D;
        double headCurveRadius = headSize * 29289.0D / 100000.0D;
        // Chooses between insetRadius and headCurveRadius according to the sign of their
        // difference.
        double curveRadius = Geometry.selectIfPositive(insetRadius - headCurveRadius, insetRadius, headCurveRadius);
        double rightEdge = frame.size.width + 0.0D - curveRadius;
        double bottomY = frame.size.height + 0.0D - curveRadius;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(frame.size.width, frame.size.height, 0, false, true);
        path.lineTo(arrowRadius, topY);
        path.moveTo(headLeft, topY);
        // Each arc follows a moveTo to its start point; all four share sweep 5400000, with starts
        // 1.62E7, 0, 5400000 and 1.08E7.
        path.arcTo(headSize, headSize, 1.62E7D, 5400000.0D);
        path.moveTo(frame.size.width, lineEnd);
        path.arcTo(arrowRadius, arrowRadius, 0.0D, 5400000.0D);
        path.moveTo(headSize, frame.size.height);
        path.arcTo(headSize, headSize, 5400000.0D, 5400000.0D);
        path.moveTo(topY, arrowRadius);
        path.arcTo(arrowRadius, arrowRadius, 1.08E7D, 5400000.0D);
        path.close();
        // Bounds are set after close and are inset by curveRadius on each side.
        path.bounds = new BoundsRect(curveRadius, curveRadius, rightEdge, bottomY);
        return path;
    }
}
