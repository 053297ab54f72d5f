/*
 * Traces one closed outline of four corner arcs, with each edge carrying two base points at fixed
 * twelfths of its side and a middle point between them. Each middle point comes from nested
 * selectIfPositive tests on dx1, dy1 and quarterY, picking either a coordinate of the offset point
 * (midX, midY) or a plain position. adj1 and adj2 set that offset from the centre, adj3 sets the
 * corner radius, and the bounds are inset by a fraction of it.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class WaveShape extends PresetGeometry {
    public WaveShape(ShapeTransform transform) { super(transform); }
    @Override
    public void initAdjustValues(Geometry.Adjustable values) {
        Geometry.AdjustValues adjustValues = (Geometry.AdjustValues)values;
        adjustValues.values.add("adj1", Double.valueOf(-20833.0D));
        adjustValues.values.add("adj2", Double.valueOf(62500.0D));
        adjustValues.values.add("adj3", Double.valueOf(16667.0D));
    }
    
    @Override
    public GeometryPath getPaths() {
        // adj1 and adj2 are unclamped; defaults on a 120×80 frame give dx1 -25 and dy1 50, so midX
        // 35 and midY 90, below the frame.
        double dx1 = frame.size.width * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj1") / 100000.0D;
        double dy1 = frame.size.height * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj2") / 100000.0D;
        double midX = frame.size.width / 2.0D + dx1 - 0.0D;
        double midY = frame.size.height / 2.0D + dy1 - 0.0D;
        // quarterY compares the vertical offset with the horizontal one rescaled to height: with
        // those numbers, 50 - |80*(-25)/120| ≈ 33.3.
        double quarterY = ValueConverter.absDouble(dy1) + 0.0D - ValueConverter.absDouble(frame.size.height * dx1 / frame.size.width);
        // Each sign test chooses between the 7/12 and 10/12 pair and the 2/12 and 5/12 pair for
        // that axis's base points.
        double startFactor1 = Geometry.selectIfPositive(dx1, 7.0D, 2.0D);
        double endFactor1 = Geometry.selectIfPositive(dx1, 10.0D, 5.0D);
        double leftX1 = frame.size.width * startFactor1 / 12.0D;
        double leftX2 = frame.size.width * endFactor1 / 12.0D;
        double startFactor2 = Geometry.selectIfPositive(dy1, 7.0D, 2.0D);
        double endFactor2 = Geometry.selectIfPositive(dy1, 10.0D, 5.0D);
        double topY1 = frame.size.height * startFactor2 / 12.0D;
        double topY2 = frame.size.height * endFactor2 / 12.0D;
        // The eight values below feed the edge middle points: midYStart/bottomYStart on the top
        // edge, midXEnd/bottomXEnd on the right, midYEnd/bottomYEnd on the bottom,
        // midXStart/bottomXStart on the left; each nests a dx1 or dy1 test inside a quarterY test.
        double midXStart = Geometry.selectIfPositive(quarterY, 0.0D, 
            Geometry.selectIfPositive(dx1, 0.0D, midX));
        double midYStart = Geometry.selectIfPositive(quarterY, 
            Geometry.selectIfPositive(dy1, leftX1, midX), leftX1);
        double midXEnd = Geometry.selectIfPositive(quarterY, frame.size.width, 
            Geometry.selectIfPositive(dx1, midX, frame.size.width));
        double midYEnd = Geometry.selectIfPositive(quarterY, 
            Geometry.selectIfPositive(dy1, midX, leftX1), leftX1);
        double bottomXStart = Geometry.selectIfPositive(quarterY, topY1, 
            Geometry.selectIfPositive(dx1, topY1, midY));
        double bottomYStart = Geometry.selectIfPositive(quarterY, 
            Geometry.selectIfPositive(dy1, 0.0D, midY), 0.0D);
        double bottomXEnd = Geometry.selectIfPositive(quarterY, topY1, 
            Geometry.selectIfPositive(dx1, midY, topY1));
        double bottomYEnd = Geometry.selectIfPositive(quarterY, 
            Geometry.selectIfPositive(dy1, midY, frame.size.height), frame.size.height);
        // As in the rounded rectangle, the corner radius scales from the shorter frame side, so a
        // wide, low frame keeps its corners inside its height.
        double baseDim = ValueConverter.minDouble(frame.size.height, frame.size.width);
        // adj3 is unclamped too; the default 16667 on the 120×80 frame gives arrowRadius ≈ 13.3.
        double arrowRadius = baseDim * ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj3") / 100000.0D;
        double rightEdge = frame.size.width + 0.0D - arrowRadius;
        double bottomEdge = frame.size.height + 0.0D - arrowRadius;
        // innerRadius is arrowRadius*29289/100000, about 3.9 for 13.3, and sets the bounds inset
        // on every side.
        double innerRadius = arrowRadius * 29289.0D / 100000.0D;
        double rightInner = frame.size.width + 0.0D - innerRadius;
        double bottomInner = frame.size.height + 0.0D - innerRadius;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(frame.size.width, frame.size.height, 0, false, true);
        path.lineTo(0.0D, arrowRadius);
        // The corner arcs share radius and sweep, with starts 1.08E7, 1.62E7, 0 and 5400000 for
        // the top-left, top-right, bottom-right and bottom-left corners in that order.
        path.arcTo(arrowRadius, arrowRadius, 1.08E7D, 5400000.0D);
        // The top edge runs leftX1, middle point, leftX2; the right edge uses topY1 and topY2, the
        // bottom edge runs leftX2 back to leftX1, and the left edge runs topY2 back to topY1.
        path.moveTo(leftX1, 0.0D);
        path.moveTo(midYStart, bottomYStart);
        path.moveTo(leftX2, 0.0D);
        path.moveTo(rightEdge, 0.0D);
        path.arcTo(arrowRadius, arrowRadius, 1.62E7D, 5400000.0D);
        path.moveTo(frame.size.width, topY1);
        path.moveTo(midXEnd, bottomXEnd);
        path.moveTo(frame.size.width, topY2);
        path.moveTo(frame.size.width, bottomEdge);
        path.arcTo(arrowRadius, arrowRadius, 0.0D, 5400000.0D);
        path.moveTo(leftX2, frame.size.height);
        path.moveTo(midYEnd, bottomYEnd);
        path.moveTo(leftX1, frame.size.height);
        path.moveTo(arrowRadius, frame.size.height);
        path.arcTo(arrowRadius, arrowRadius, 5400000.0D, 5400000.0D);
        path.moveTo(0.0D, topY2);
        path.moveTo(midXStart, bottomXStart);
        path.moveTo(0.0D, topY1);
        path.close();
        path.bounds = new BoundsRect(innerRadius, innerRadius, rightInner, bottomInner);
        return path;
    }
}
