/*
 * Builds the outline path of a beveled rectangle, an octagon made by cutting each corner of the
 * bounds by one bevel size. The bevel comes from the cell's first transform attribute, scaled by
 * scaleGroupRatio against the shorter side of the bounds. With no attribute it is 30% of the
 * shorter side. A bevel of zero or less gives a plain rectangle. Width and height come from the
 * passed bounds, but the corner points are offset by the shape's baseX and baseY rather than by
 * the bounds' own x and y.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class BevelRectShape
        extends BaseShape2 {
    @Override
    public Path2 createMatrix(Bounds rectangleF) {
        Path2 result = new Path2();
        float max;
        if (this.cell.transformMatrix.items.size() > 0) {
            float min = Math.min(rectangleF.width, rectangleF.height);
            max = ((Attribute2) this.cell.transformMatrix.items.get(0)).value;
            max = CellsCalculations.scaleGroupRatio((int) max, 21600.0F, min);
        } else {
            // Default bevel example: bounds of 100 by 40 give a shorter side of 40 and a bevel of
            // 12.
            max = Math.min(rectangleF.width, rectangleF.height) * 0.3F;
        }
        // A non-positive bevel would put the cut points past each other, so the bounds are drawn
        // as a rectangle instead.
        if (max <= 0.0F) {
            result.addRect(rectangleF);
        } else {
            // Octagon corners, cut off by the bevel size
            FloatPoint[] points = {

                    new FloatPoint(this.baseX + max, this.baseY), new FloatPoint(rectangleF.width - max +
                    this.baseX, this.baseY), new FloatPoint(rectangleF.width + this.baseX, this.baseY +
                    max), new FloatPoint(rectangleF.width + this.baseX, rectangleF
                    .height - max + this.baseY),

                    new FloatPoint(rectangleF.width - max + this.baseX, rectangleF.height + this.baseY), new FloatPoint(this.baseX + max, rectangleF.height + this.baseY),


                    new FloatPoint(this.baseX, rectangleF.height - max + this.baseY), new FloatPoint(this.baseX, max + this.baseY)};
            // The eight edges run around the shape from the top edge through the right, bottom and
            // left edges, with a diagonal cut between each pair. The last edge returns to the
            // first point.
            result.addLine(points[0], points[1]);
            result.addLine(points[1], points[2]);
            result.addLine(points[2], points[3]);
            result.addLine(points[3], points[4]);

            result.addLine(points[4], points[5]);
            result.addLine(points[5], points[6]);
            result.addLine(points[6], points[7]);
            result.addLine(points[7], points[0]);

        }
        // The close is applied in both branches, so the rectangle fallback is closed too.
        result.close();
        return result;


    }


    public BevelRectShape(AbstractGraphicsContext canvas, float baseX, float baseY, ViewElement cell) {
        super(canvas, baseX, baseY, cell);
    }
}
