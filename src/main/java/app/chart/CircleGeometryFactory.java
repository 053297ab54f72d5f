/*
 * Builds a Path2 of 64 straight segments around the centre of the bounds. The loop takes 32 steps
 * of 11.25 degrees to cover 360 degrees. Each step joins the point at its start angle to a point
 * at its mid angle, and then to the point at its end angle. Start and end points are scaled by the
 * bounds width and height. Mid points are scaled by the sizes b and a, which come from an
 * adjustment, so the outline alternates between two sizes.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class CircleGeometryFactory extends ElementRenderer {

    @Override
    public Path2 createPath(Bounds bounds) {
        float x = bounds.x;
        float y = bounds.y;

        float width = bounds.width;
        float height = bounds.height;

        float md;
        float adj;

        // With no segment list or an empty one, adj defaults to md * 38542 / 100000. Otherwise it
        // comes from CellsCalculations.scaleListValue over the segment items, measured against md.
        // In every branch md ends up equal to height, e.g. 100 for a 200x100 box and 200 for a
        // 100x200 one.
        SegmentList list = element.segments;
        if (list != null) {
            if (list.items.size() <= 0) {
                md = width > height ? Math.min(width, height) : Math.max(width, height);
                adj = md * 38542 / 100000f;
            } else {
                md = width > height ? Math.min(width, height) : Math.max(width, height);
                adj = CellsCalculations.scaleListValue(element.segments.items, 0, md, 100000f);
            }
        } else {
            md = width > height ? Math.min(width, height) : Math.max(width, height);
            adj = md * 38542 / 100000f;
        }

        // a reduces to 2 * adj, and b scales a by width over height. For a 200x100 box with the
        // default adj of 38.542, a is 77.084 and b is 154.168.
        float a = height - (height / 2f - adj) * 2f;
        float b = a * width / height;

        Path2 path = new Path2();

        FloatPoint[] pt = new FloatPoint[3];

        int i;

        for (i = 0; i < 32; i++) {
            // Each coordinate is cast to int, so fractions are dropped before the FloatPoint is
            // built. pt[2] of one step lands on the same angle as pt[0] of the next step.
            pt[0] = new FloatPoint(
                    (int) Calculations.scaleAddPlus(Math.cos(Math.toRadians(i * 11.25)), width, 2d, (x + width / 2f)),
                    (int) Calculations.scaleAddPlus(-Math.sin(Math.toRadians(i * 11.25)), height, 2d, (y + height / 2f))
            );

            pt[2] = new FloatPoint(
                    (int) Calculations.cosRatioOffset((Math.toRadians((i + 1) * 11.25)), width, 2d, (x + width / 2f)),
                    (int) Calculations.scaleAddPlus(-Math.sin(Math.toRadians((i + 1) * 11.25)), height, 2d, (y + height / 2f))
            );

            pt[1] = new FloatPoint(
                    (int) Calculations.scaleAddPlus(Math.cos(Math.toRadians((i * 11.25 + (11.25 / 2)))), b, 2d, (x + width / 2f)),
                    (int) Calculations.scaleAddPlus(-Math.sin(Math.toRadians(i * 11.25 + (11.25 / 2))), a, 2d, (y + height / 2f))
            );

            path.addSegment(pt[0], pt[1]);
            path.addSegment(pt[1], pt[2]);
        }

        return path;
    }

    public CircleGeometryFactory(AbstractGraphicsContext graphics, float winx, float winx2, ViewElement style) throws Exception {
        super(graphics, winx, winx2, style);
    }
}
