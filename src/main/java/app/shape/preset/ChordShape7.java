/*
 * Computes a rectangle outline with cut corners from the frame size and two adjust values, each
 * clamped to 0..50000. adj1 sets the cut at the top-left and bottom-right corners, and adj2 sets
 * the cut at the top-right and bottom-left corners. Both cuts are measured on the longer side. The
 * path visits eight points clockwise from the top edge and closes, and a text box inset by half a
 * cut is attached.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class ChordShape7 extends PresetGeometry {
    @Override
    public void initAdjustValues(Geometry.Adjustable ctx) {
        ((Geometry.AdjustValues) ctx).values.add("adj1", 0.0d);
        ((Geometry.AdjustValues) ctx).values.add("adj2", 16667.0d);
    }

    @Override
    public GeometryPath getPaths() {
        // context geometry
        double totalWidth = frame.size.width;
        double totalHeight = frame.size.height;

        // compute adjustment expressions
        double adj1 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 50000.0d);
        double adj2 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), 50000.0d);
        // Each cut is a share of the longer side: on a 200 by 100 frame the default adj2 16667
        // gives about 33.33, and adj1 0 gives 0, so those corners stay square.
        double snip1 = ValueConverter.maxDouble(totalHeight, totalWidth) * adj1 / 100000.0d;
        double bottomSnip1 = totalHeight + 0.0d - snip1;
        double snip2 = ValueConverter.maxDouble(totalHeight, totalWidth) * adj2 / 100000.0d;
        double rightSnip2 = totalWidth + 0.0d - snip2;
        double bottomSnip2 = totalHeight + 0.0d - snip2;
        double rightSnip1 = totalWidth + 0.0d - snip1;
        // inset is half of whichever cut selectIfPositive chooses from the sign of snip1 minus
        // snip2.
        double inset = Geometry.selectIfPositive(snip1 + 0.0d - snip2, snip1, snip2) * 1.0d / 2.0d;
        double insetRight = totalWidth + 0.0d - inset;
        double insetBottom = totalHeight + 0.0d - inset;

        // geometry path with scaled adjustment values
        GeometryPath geometryPath = new GeometryPath(frame);

        geometryPath.startSubPath(totalWidth, totalHeight, 0, false, true);
        // The points run top edge, right edge, bottom edge, then left edge, so each corner's two
        // points straddle that corner by its cut length.
        geometryPath.lineTo(snip1, 0.0d);
        geometryPath.moveTo(rightSnip2, 0.0d);
        geometryPath.moveTo(totalWidth, snip2);
        geometryPath.moveTo(totalWidth, bottomSnip1);
        geometryPath.moveTo(rightSnip1, totalHeight);
        geometryPath.moveTo(snip2, totalHeight);
        geometryPath.moveTo(0.0d, bottomSnip2);
        geometryPath.moveTo(0.0d, snip1);
        geometryPath.close();

        // The text box is inset by the same amount on all four sides.
        geometryPath.bounds = new BoundsRect(inset, inset, insetRight, insetBottom);
        return geometryPath;
    }

    public ChordShape7(ShapeTransform frame) {
        super(frame);
    }
}
