/*
 * Builds a rectangle outline whose four corners are cut by straight diagonals of size
 * computeRadius. It falls back to a plain rectangle when that size is zero or less, and
 * clampBounds uses the same size to shrink the bounds before the superclass clamps them.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class RoundedRectShape extends ElementRenderer
{
    public RoundedRectShape(final AbstractGraphicsContext canvas, final float startX, final float startY, final ViewElement shape) throws Exception {
        super(canvas, startX, startY, shape);
    }
    
    @Override
    public Path2 createPath(final Bounds bounds) {
        final Path2 path = new Path2();
        FloatPoint[] points;
        final float radius = this.computeRadius(bounds);
        if (!(radius <= 0.0f)) {
            // Eight points go around the outline starting on the top edge. For example, 200 by 100
            // at the origin with size 30 gives
            // (30,0),(170,0),(200,30),(200,70),(170,100),(30,100),(0,70),(0,30).
            points = new FloatPoint[] { new FloatPoint(radius + this.startX, this.startY), new FloatPoint(bounds.width - radius + this.startX, this.startY), new FloatPoint(bounds.width + this.startX, this.startY + radius), new FloatPoint(bounds.width + this.startX, bounds.height - radius + this.startY), new FloatPoint(bounds.width - radius + this.startX, bounds.height + this.startY), new FloatPoint(this.startX + radius, bounds.height + this.startY), new FloatPoint(this.startX, bounds.height - radius + this.startY), new FloatPoint(this.startX, radius + this.startY) };
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[3]);
            path.addLine(points[3], points[4]);
            path.addLine(points[4], points[5]);
            path.addLine(points[5], points[6]);
            path.addLine(points[6], points[7]);
            path.addLine(points[7], points[0]);
        }
        else {
            path.addRect(bounds);
        }
        path.close();
        return path;
    }
    
    public final float computeRadius(final Bounds bounds) {
        if (this.element.segments != null && this.element.segments.items.size() > 0) {
            final float scale = Math.min(bounds.width, bounds.height);
            return CellsCalculations.scaleListRatio(this.element.segments.items, 0, 100000.0f, scale);
        }
        // The default is 30% of the shorter side, so 200 by 100 gives 30.
        return Math.min(bounds.width, bounds.height) * 0.3f;
    }
    
    @Override
    public Bounds clampBounds(final Bounds bounds) {
        final float radius = this.computeRadius(bounds);
        // Mutates the given bounds: with size 30, (0,0,200,100) becomes (15,15,170,70).
        bounds.x += radius / 2.0f;
        bounds.y += radius / 2.0f;
        bounds.width -= radius;
        bounds.height -= radius;
        return super.clampBounds(bounds);
    }
}
