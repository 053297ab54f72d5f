/*
 * Builds a preset outline from the frame size and two adjust values. adj2, clamped to 0..100000,
 * sets a height level, and adj1 sets an arc radius as a share of the longer side. getPaths emits
 * two sub-paths of lines, moves and arcs, plus a text rectangle. initAdjustValues seeds the
 * defaults that getPaths later reads through getAdjustValues, so it must run on the adjust store
 * first.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class BlockArcShape2 extends PresetGeometry {
    @Override
    public void initAdjustValues(Geometry.Adjustable ctx) {
        ((Geometry.AdjustValues) ctx).values.add("adj1", 8333.0d);
        ((Geometry.AdjustValues) ctx).values.add("adj2", 50000.0d);
    }

    @Override
    public GeometryPath getPaths() {
        // context geometry
        double totalWidth = frame.size.width;
        double totalHeight = frame.size.height;

        // compute adjustment expressions
        double adj2 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), 100000.0d);
        // halfShare is half of the larger of adj2 and its complement: adj2 50000 gives 25000, and
        // adj2 80000 gives 40000.
        double halfShare = ValueConverter.maxDouble(100000.0d - adj2, adj2) * 1.0d / 2.0d;
        // The adj1 cap scales halfShare by height over the longer side, so a 200 by 100 frame with
        // halfShare 25000 caps adj1 at 12500.
        double adj1Max = halfShare * totalHeight / ValueConverter.maxDouble(totalHeight, totalWidth);
        double adj1 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), adj1Max);
        // The radius is adj1 per 100000 of the longer side: a longer side of 200 with the default
        // 8333 gives about 16.67.
        double radius = ValueConverter.maxDouble(totalHeight, totalWidth) * adj1 / 100000.0d;
        // upperEnd is the adj2 share of the height minus the radius: height 100, adj2 50000 and
        // radius 16.67 give 33.33.
        double upperEnd = adj2 * totalHeight / 100000.0d + 0.0d - radius;
        double textCos = Geometry.scaledCos(totalWidth / 2.0d, 2700000.0d);
        double textSin = Geometry.scaledSin(radius, 2700000.0d);
        double textRight = textCos + 0.0d - 0.0d;
        double textBottom = totalHeight + textSin - radius;

        // geometry path with scaled adjustment values
        GeometryPath geometryPath = new GeometryPath(frame);

        // The first sub-path uses mode 0 and ends with close(), while the second one below repeats
        // the same moves and arcs with mode 5 and is left open.
        geometryPath.startSubPath(totalWidth, totalHeight, 0, false, false);
        geometryPath.lineTo(0.0d, 0.0d);
        double halfWidth = totalWidth / 2.0d;
        double textTop = radius + 0.0d - textSin;
        double lowerEnd = totalHeight + 0.0d - radius;
        geometryPath.arcTo(radius, halfWidth, 16200000.0d, 5400000.0d);
        geometryPath.moveTo(totalWidth / 2.0d, upperEnd);
        geometryPath.arcTo(radius, totalWidth / 2.0d, 10800000.0d, -5400000.0d);
        geometryPath.arcTo(radius, totalWidth / 2.0d, 16200000.0d, -5400000.0d);
        geometryPath.moveTo(totalWidth / 2.0d, lowerEnd);
        geometryPath.arcTo(radius, totalWidth / 2.0d, 0.0d, 5400000.0d);
        geometryPath.close();

        geometryPath.startSubPath(totalWidth, totalHeight, 5, false, true);
        geometryPath.lineTo(0.0d, 0.0d);
        geometryPath.arcTo(radius, totalWidth / 2.0d, 16200000.0d, 5400000.0d);
        geometryPath.moveTo(totalWidth / 2.0d, upperEnd);
        geometryPath.arcTo(radius, totalWidth / 2.0d, 10800000.0d, -5400000.0d);
        geometryPath.arcTo(radius, totalWidth / 2.0d, 16200000.0d, -5400000.0d);
        geometryPath.moveTo(totalWidth / 2.0d, lowerEnd);
        geometryPath.arcTo(radius, totalWidth / 2.0d, 0.0d, 5400000.0d);

        // The text box runs from the left edge to textRight, and vertically from textTop to
        // textBottom. Both vertical limits are offset from the radius by the same textSin.
        geometryPath.bounds = new BoundsRect(0.0d, textTop, textRight, textBottom);
        return geometryPath;
    }

    public BlockArcShape2(ShapeTransform frame) {
        super(frame);
    }
}
