/*
 * Builds a box with one arrow leaving its bottom or top edge as a single 11-point polygon. Four
 * adjust lengths come from the element's segment list when it has entries, otherwise from
 * defaults. They set shaft width, head half-width, head length and box depth, and the variant
 * picks the edge.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class HeaderPolygon extends ElementRenderer {
    public HeaderPolygon(AbstractGraphicsContext canvas, float tx, float ty, ViewElement shape) throws Exception {
        super(canvas, tx, ty, shape);
    }

    @Override
    public Path2 createPath(Bounds bounds) {
        float x = this.startX;
        float y = this.startY;
        float w = this.element.getSize().width;
        float h = this.element.getSize().height;
        float size = Math.min(w, h);
        float adj1;
        float adj2;
        float adj3;
        float adj4;
        // Entries 0 to 3 are scaled with the shorter side, the fourth with the height.
        if (this.element.segments != null && this.element.segments.items.size() > 0) {
            adj1 = CellsCalculations.scaleListRatio(this.element.segments.items, 0, 100000.0F, size);
            adj2 = CellsCalculations.scaleListValue(this.element.segments.items, 1, size, 100000.0F);
            adj3 = CellsCalculations.scaleListValue(this.element.segments.items, 2, size, 100000.0F);
            adj4 = CellsCalculations.scaleListValue(this.element.segments.items, 3, h, 100000.0F);
        } else {
            // For a 100 by 200 element: size 100, the first three lengths 25, box depth about 132.
            adj1 = size * 0.25F;
            adj4 = 0.66019F * h;
            adj3 = adj1;
            adj2 = adj3;
        }

        // With those defaults bodyEnd is 175, halfW 50, headInset 25 and bodyInset 37.5, so the
        // shaft spans x+37.5 to x+62.5 and the head x+25 to x+75.
        float bodyEnd = h - adj3;
        float halfW = w / 2.0F;
        float headInset = halfW - adj2;
        float bodyInset = halfW - adj1 / 2.0F;
        FloatPoint[] polygon = new FloatPoint[11];
        Path2 path = new Path2();
        switch(this.element.variant) {
            case 1:
            case 4: {
                // Arrow head at the bottom edge
                float shoulderY = adj4 + y;
                float neckY = bodyEnd + y;
                float right = x + w;
                polygon[0] = new FloatPoint(x, y);
                polygon[1] = new FloatPoint(x, shoulderY);
                polygon[2] = new FloatPoint(x + bodyInset, shoulderY);
                polygon[3] = new FloatPoint(x + bodyInset, neckY);
                polygon[4] = new FloatPoint(x + headInset, neckY);
                polygon[5] = new FloatPoint(halfW + x, h + y);
                polygon[6] = new FloatPoint(right - headInset, neckY);
                polygon[7] = new FloatPoint(right - bodyInset, neckY);
                polygon[8] = new FloatPoint(right - bodyInset, shoulderY);
                polygon[9] = new FloatPoint(right, shoulderY);
                polygon[10] = new FloatPoint(right, y);
                path.addPolygon(polygon);
                break;
            }
            case 2:
            case 3: {
                // Arrow head at the top edge
                float bottom = h + y;
                float shoulderY = bottom - adj4;
                float neckY = adj3 + y;
                float right = w + x;
                polygon[0] = new FloatPoint(x, shoulderY);
                polygon[1] = new FloatPoint(x + bodyInset, shoulderY);
                polygon[2] = new FloatPoint(x + bodyInset, neckY);
                polygon[3] = new FloatPoint(x + headInset, neckY);
                polygon[4] = new FloatPoint(halfW + x, y);
                polygon[5] = new FloatPoint(right - headInset, neckY);
                polygon[6] = new FloatPoint(right - bodyInset, neckY);
                polygon[7] = new FloatPoint(right - bodyInset, shoulderY);
                polygon[8] = new FloatPoint(right, shoulderY);
                polygon[9] = new FloatPoint(right, bottom);
                polygon[10] = new FloatPoint(x, bottom);
                path.addPolygon(polygon);
                break;
            }
            default:
                path.addPolygon(polygon);
        }

        return path;
    }
}
