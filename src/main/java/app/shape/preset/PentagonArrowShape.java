/*
 * Builds a warp path of two wavy horizontal curves from the frame size. adj1, clamped to 0..20000,
 * sets the wave height as a share of the frame height. adj2, clamped to -10000..10000, shifts the
 * curves sideways. getPathData returns the top and bottom cubic curves as two open paths, each
 * spanning the width minus the shift. copy carries both adjust values into a fresh instance, and
 * get returns such a copy.
 */
package app.shape.preset;

public class PentagonArrowShape extends PresetLayoutBase {
    @Override
    public Shape copy() {
        PentagonArrowShape shape = new PentagonArrowShape();
        Geometry.AdjustValues target1 = (Geometry.AdjustValues) shape.getAdjustValues();
        double adj1 = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1");
        target1.requireAdjust("adj1");
        target1.values.set("adj1", adj1);
        Geometry.AdjustValues target2 = (Geometry.AdjustValues) shape.getAdjustValues();
        double adj2 = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2");
        target2.requireAdjust("adj2");
        target2.values.set("adj2", adj2);
        return shape;
    }

    @Override
    public PathBuilder getPathData() {
        // compute adjustment expressions
        double adj1 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 20000.0d);
        double adj2 = Geometry.clamp(-10000.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), 10000.0d);

        // context geometry
        double totalWidth = warpParams.size.width;
        double totalHeight = warpParams.size.height;

        double waveTop = adj1 * totalHeight / 100000.0d;
        // The control offset is 10/3 of the wave height. On a frame 100 high, the default adj1
        // 12500 gives waveTop 12.5, ctrlOffset about 41.67 and ctrlTop about 54.17.
        double ctrlOffset = 10.0d * waveTop / 3.0d;
        double ctrlTop = waveTop + ctrlOffset - 0.0d;
        double waveBottom = totalHeight + 0.0d - waveTop;
        double ctrlBottomUp = waveBottom + 0.0d - ctrlOffset;
        // shift is the width times adj2 over 50000, so adj2 10000 on a width of 200 gives 40. The
        // two values below split it by sign, each being either shift or 0.
        double shift = totalWidth * adj2 / 50000.0d;
        double negativeShift = Geometry.selectIfPositive(shift, 0.0d, shift);
        double ctrlBottom = ctrlOffset + waveBottom - 0.0d;
        double startX1 = 0.0d - negativeShift;
        double positiveShift = Geometry.selectIfPositive(shift, shift, 0.0d);
        double endX1 = totalWidth + 0.0d - positiveShift;
        // third is a third of negativeShift + endX1. With no shift on a width of 200 it is about
        // 66.67, so the first control x is 66.67 and the second is (66.67 + 200) / 2, about
        // 133.33.
        double third = (negativeShift + endX1) / 3.0d;
        double ctrlX1 = startX1 + third - 0.0d;
        double startX2 = 0.0d + positiveShift - 0.0d;
        double endX2 = negativeShift + totalWidth - 0.0d;
        double ctrlX2 = startX2 + third - 0.0d;

        PathBuilder path = new PathBuilder(totalWidth, totalHeight, 0, false, true);
        path.beginPath();
        path.setEndPoint(startX1, waveTop);
        // The two control points sit ctrlOffset below and above waveTop respectively, so the top
        // curve bends down and then up.
        path.cubicTo(new Point2D(ctrlX1, ctrlTop), new Point2D((ctrlX1 + endX1) / 2.0d, waveTop + 0.0d - ctrlOffset), new Point2D(endX1, waveTop));
        path.beginPath();
        path.setEndPoint(startX2, waveBottom);
        // The bottom curve repeats the same pattern around waveBottom, with its controls taken
        // from the second start point.
        path.cubicTo(new Point2D(ctrlX2, ctrlBottom), new Point2D((ctrlX2 + endX2) / 2.0d, ctrlBottomUp), new Point2D(endX2, waveBottom));
        return path;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable ctx) {
        ((Geometry.AdjustValues) ctx).values.add("adj1", 12500.0d);
        ((Geometry.AdjustValues) ctx).values.add("adj2", 0.0d);
    }

    @Override
    public int getCount() {
        return 22;
    }

    @Override
    public Object get() {
        return copy();
    }
}
