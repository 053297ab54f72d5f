/*
 * Computes a closed eighteen-point outline from the frame size and four adjust values. The outline
 * is a horizontal shaft with a pointed head at each side, crossed by a vertical bar that runs the
 * full height. adj2 sets the head half-height and adj1 the shaft half-height, while adj3 sets the
 * head length and adj4 the bar width. Each value is clamped against the frame or an earlier value,
 * so the clamps must be computed in the order shown. The text box is the vertical bar.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class PieWedgeShape extends PresetGeometry {
    @Override
    public void initAdjustValues(Geometry.Adjustable ctx) {
        ((Geometry.AdjustValues) ctx).values.add("adj1", 25000.0d);
        ((Geometry.AdjustValues) ctx).values.add("adj2", 25000.0d);
        ((Geometry.AdjustValues) ctx).values.add("adj3", 25000.0d);
        ((Geometry.AdjustValues) ctx).values.add("adj4", 48123.0d);
    }

    @Override
    public GeometryPath getPaths() {
        // context geometry
        double totalWidth = frame.size.width;
        double totalHeight = frame.size.height;

        // compute adjustment expressions
        double adj2Max = totalHeight * 50000.0d / ValueConverter.maxDouble(totalHeight, totalWidth);
        double adj2 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), adj2Max);
        // Capping adj1 at twice adj2 makes d3, which uses a 200000 divisor, at most d1. This keeps
        // the shaft between m1 and m2 inside the head between m0 and m3.
        double adj1 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), adj2 * 2.0d / 1.0d);
        double adj3Max = 50000.0d * totalWidth / ValueConverter.maxDouble(totalHeight, totalWidth);
        double adj3 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3"), adj3Max);
        // The adj4 cap leaves room for both heads. On a 200 by 100 frame with adj3 25000, the head
        // length is 50 and the cap is 100000 - 200 * 25000 / 100 = 50000.
        double adj4Max = 100000.0d - ValueConverter.maxDouble(totalHeight, totalWidth) * adj3 / (totalWidth / 2.0d);
        double adj4 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj4"), adj4Max);
        double guide_d1 = ValueConverter.maxDouble(totalHeight, totalWidth) * adj2 / 100000.0d;
        double guide_d3 = ValueConverter.maxDouble(totalHeight, totalWidth) * adj1 / 200000.0d;
        double guide_m0 = totalHeight / 2.0d + 0.0d - guide_d1;
        double guide_m1 = totalHeight / 2.0d + 0.0d - guide_d3;
        double guide_md1 = ValueConverter.maxDouble(totalHeight, totalWidth) * adj3 / 100000.0d;
        double guide_m2 = totalHeight / 2.0d + guide_d3 - 0.0d;
        // x0 is half the bar width. At adj4 50000 on a width of 200 it is 50, giving xl 50 and xr
        // 150, where the bar meets the head bases.
        double guide_x0 = adj4 * totalWidth / 200000.0d;
        double guide_m3 = totalHeight / 2.0d + guide_d1 - 0.0d;
        double guide_xl = totalWidth / 2.0d + 0.0d - guide_x0;
        double guide_xr = totalWidth / 2.0d + guide_x0 - 0.0d;

        // geometry path with scaled adjustment values
        GeometryPath geometryPath = new GeometryPath(frame);

        geometryPath.startSubPath(totalWidth, totalHeight, 0, false, true);
        // The points start at the left tip, go up around the bar top to the right tip, and return
        // along the bottom.
        geometryPath.lineTo(0.0d, totalHeight / 2.0d);
        geometryPath.moveTo(guide_md1, guide_m0);
        geometryPath.moveTo(guide_md1, guide_m1);
        geometryPath.moveTo(guide_xl, guide_m1);
        geometryPath.moveTo(guide_xl, 0.0d);
        geometryPath.moveTo(guide_xr, 0.0d);
        geometryPath.moveTo(guide_xr, guide_m1);
        double guide_bd2 = totalWidth + 0.0d - guide_md1;
        geometryPath.moveTo(guide_bd2, guide_m1);
        geometryPath.moveTo(guide_bd2, guide_m0);
        geometryPath.moveTo(totalWidth, totalHeight / 2.0d);
        geometryPath.moveTo(guide_bd2, guide_m3);
        geometryPath.moveTo(guide_bd2, guide_m2);
        geometryPath.moveTo(guide_xr, guide_m2);
        geometryPath.moveTo(guide_xr, totalHeight);
        geometryPath.moveTo(guide_xl, totalHeight);
        geometryPath.moveTo(guide_xl, guide_m2);
        geometryPath.moveTo(guide_md1, guide_m2);
        geometryPath.moveTo(guide_md1, guide_m3);
        geometryPath.close();

        // The text box spans the vertical bar from top to bottom.
        geometryPath.bounds = new BoundsRect(guide_xl, 0.0d, guide_xr, totalHeight);
        return geometryPath;
    }

    public PieWedgeShape(ShapeTransform frame) {
        super(frame);
    }
}
