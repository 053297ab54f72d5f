/*
 * Builds an L-shaped outline inside the bounds from two thickness adjustments: adj2 is the width
 * of the vertical arm and adj1 the height of the horizontal arm. The element's variant, 1 to 4,
 * picks which corner region is cut away. When both adjustments are zero or less, only an open
 * corner of two lines is returned.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class PolygonShape extends ElementRenderer
{
    public PolygonShape(final AbstractGraphicsContext canvas, final float startX, final float startY, final ViewElement shape) throws Exception {
        super(canvas, startX, startY, shape);
    }
    
    @Override
    public Path2 createPath(final Bounds bounds) {
        final Path2 path = new Path2();
        FloatPoint[] points;
        float adj1;
        float adj2;
        if (this.element.segments != null && this.element.segments.items.size() > 0) {
            // Segment values 0 and 1 are converted with the shorter side and 100000 as scale
            // arguments.
            adj1 = CellsCalculations.scaleListValue(this.element.segments.items, 0, Math.min(bounds.width, bounds.height), 100000.0f);
            adj2 = CellsCalculations.scaleListValue(this.element.segments.items, 1, Math.min(bounds.width, bounds.height), 100000.0f);
        }
        else {
            // Without segments both arms are half the shorter side, so 200 by 100 gives 50 each.
            adj1 = Math.min(bounds.width, bounds.height) * 0.5f;
            adj2 = Math.min(bounds.width, bounds.height) * 0.5f;
        }
        if (adj1 <= 0.0f && adj2 <= 0.0f) {
            // The two lines run down the left edge and along the bottom, and the path is left
            // open.
            points = new FloatPoint[] { new FloatPoint(this.startX, this.startY), new FloatPoint(this.startX, bounds.height + this.startY), new FloatPoint(bounds.width + this.startX, bounds.height + this.startY) };
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            return path;
        }
        switch (this.element.variant) {
            // Variant 1 keeps a left arm and a bottom arm, cutting away the top-right. For
            // example, bounds 200 by 100 at the origin with both adjustments 50 give
            // (0,0),(50,0),(50,50),(200,50),(200,100),(0,100).
            case 1: {
                points = new FloatPoint[] { new FloatPoint(this.startX, this.startY), new FloatPoint(this.startX + adj2, this.startY), new FloatPoint(adj2 + this.startX, bounds.height - adj1 + this.startY), new FloatPoint(bounds.width + this.startX, bounds.height - adj1 + this.startY), new FloatPoint(bounds.width + this.startX, bounds.height + this.startY), new FloatPoint(this.startX, bounds.height + this.startY) };
                break;
            }
            // Variant 2 keeps a top arm and a left arm, cutting away the bottom-right.
            case 2: {
                points = new FloatPoint[] { new FloatPoint(this.startX, this.startY), new FloatPoint(bounds.width + this.startX, this.startY), new FloatPoint(bounds.width + this.startX, this.startY + adj1), new FloatPoint(this.startX + adj2, adj1 + this.startY), new FloatPoint(adj2 + this.startX, bounds.height + this.startY), new FloatPoint(this.startX, bounds.height + this.startY) };
                break;
            }
            // Variant 3 keeps a top arm and a right arm, cutting away the bottom-left.
            case 3: {
                points = new FloatPoint[] { new FloatPoint(this.startX, this.startY), new FloatPoint(bounds.width + this.startX, this.startY), new FloatPoint(bounds.width + this.startX, bounds.height + this.startY), new FloatPoint(bounds.width - adj2 + this.startX, bounds.height + this.startY), new FloatPoint(bounds.width - adj2 + this.startX, this.startY + adj1), new FloatPoint(this.startX, adj1 + this.startY) };
                break;
            }
            // Variant 4 keeps a right arm and a bottom arm, cutting away the top-left.
            case 4: {
                points = new FloatPoint[] { new FloatPoint(bounds.width - adj2 + this.startX, this.startY), new FloatPoint(bounds.width + this.startX, this.startY), new FloatPoint(bounds.width + this.startX, bounds.height + this.startY), new FloatPoint(this.startX, bounds.height + this.startY), new FloatPoint(this.startX, bounds.height - adj1 + this.startY), new FloatPoint(bounds.width - adj2 + this.startX, bounds.height - adj1 + this.startY) };
                break;
            }
            default: {
                points = new FloatPoint[6];
                break;
            }
        }
        path.addLine(points[0], points[1]);
        path.addLine(points[1], points[2]);
        path.addLine(points[2], points[3]);
        path.addLine(points[3], points[4]);
        path.addLine(points[5], points[0]);
        path.close();
        return path;
    }
}
