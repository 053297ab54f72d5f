/*
 * Builds the outline path for a thick diagonal cross, an X shape, inside the given bounds. The bar
 * thickness comes from the element's first segment value or a default fraction of the smaller
 * side. A positive thickness gives a closed twelve-point outline. Zero or negative thickness gives
 * two bare diagonals. createPath also stores the rectangle spanned by points 11, 3 and 9 in the
 * public bounds field, and clampBounds returns that field, so clampBounds reflects whichever
 * createPath call ran last.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class CloudShapeBuilder extends ElementRenderer {

    /**
     * Written only by the twelve-point branch of createPath and read by clampBounds; until then it
     * holds a default-constructed Bounds.
     */
    public Bounds bounds = new Bounds();

    public CloudShapeBuilder(AbstractGraphicsContext context, float x, float y, ViewElement style) throws Exception {
        super(context, x, y, style);
    }

    /**
     * Ignores initialBounds and returns the rectangle saved by the last createPath call.
     */
    @Override
    public Bounds clampBounds(Bounds initialBounds) {
        return bounds;
    }

    @Override
    public Path2 createPath(Bounds bounds) {
        Path2 path = new Path2();
        // atan gives radians, and the degree and radian factors cancel up to float rounding, so
        // angle stays in radians; square bounds give about 0.785 (pi/4).
        float angle = (float) (Math.atan(bounds.height / bounds.width) * 180.0 / 3.141592653589793 * 0.017453292519943295);
        FloatPoint[] points = new FloatPoint[12];
        SegmentList cornerConfig = this.element.segments;
        float thickness;
        if (cornerConfig != null && cornerConfig.items.size() > 0) {
            float min = Math.min(bounds.width, bounds.height);
            // Thickness comes from the first segment value, measured against the smaller side with
            // 100000 passed as the scale.
            thickness = CellsCalculations.scaleListValue(this.element.segments.items, 0, min, 100000.0F);
        } else {
            // Default thickness is 0.24153 of the smaller side, e.g. 100 by 200 bounds give
            // 24.153.
            thickness = Math.min(bounds.width, bounds.height) * 0.24153F;
        }
        if (thickness <= 0.0F) {
            // No thickness: draw two crossing diagonals instead of the outline.
            points[0] = new FloatPoint(bounds.width * 0.24F + this.startX, bounds.height * 0.24F + this.startY);
            points[1] = new FloatPoint(bounds.width * 0.76F + this.startX, bounds.height * 0.24F + this.startY);
            points[2] = new FloatPoint(bounds.width * 0.76F + this.startX, bounds.height * 0.76F + this.startY);
            points[3] = new FloatPoint(bounds.width * 0.24F + this.startX, bounds.height * 0.76F + this.startY);
            // Each diagonal is closed as its own subpath, so the two strokes are not joined.
            path.addSegment(points[0], points[2]);
            path.closeSubpath();
            path.addSegment(points[1], points[3]);
            path.closeSubpath();
            return path;
        }
        float halfThickness = thickness / 2.0F;
        // Half the thickness is split into x and y parts by the diagonal's angle; for a square
        // with halfThickness 12 both parts are about 8.49.
        float offsetX = (float) (Math.sin(angle) * halfThickness);
        float offsetY = (float) (Math.cos(angle) * halfThickness);
        float insetX = bounds.width * 0.24F;
        float insetY = bounds.height * 0.24F;
        // Reach is how far along a centre line the bar edges meet; dividing by cos and sin stays
        // finite while width and height are both positive.
        float verticalReach = halfThickness / (float) Math.cos(angle);
        float horizontalReach = halfThickness / (float) Math.sin(angle);
        // Points run clockwise from the top-left arm; points 1, 4, 7 and 10 lie on the centre
        // lines where neighbouring arms meet.
        points[0] = new FloatPoint(this.startX + offsetX + insetX, this.startY + insetY - offsetY);
        points[1] = new FloatPoint(bounds.width / 2.0F + this.startX, Calculations.quotientSumDiff(bounds.height, 2.0F, this.startY, verticalReach));
        points[2] = new FloatPoint(bounds.width / 2.0F + this.startX + insetX - offsetX, this.startY + insetY - offsetY);
        points[3] = new FloatPoint(bounds.width / 2.0F + this.startX + insetX + offsetX, this.startY + insetY + offsetY);
        points[4] = new FloatPoint(Calculations.sumQuotientOffsets(bounds.width, 2.0F, this.startX, horizontalReach), bounds.height / 2.0F + this.startY);
        points[5] = new FloatPoint(bounds.width / 2.0F + this.startX + insetX + offsetX, this.startY + bounds.height - (insetY + offsetY));
        points[6] = new FloatPoint(bounds.width / 2.0F + this.startX + insetX - offsetX, this.startY + bounds.height - (insetY - offsetY));
        points[7] = new FloatPoint(bounds.width / 2.0F + this.startX, Calculations.sumQuotientOffsets(bounds.height, 2.0F, this.startY, verticalReach));
        points[8] = new FloatPoint(this.startX + insetX + offsetX, this.startY + bounds.height - (insetY - offsetY));
        points[9] = new FloatPoint(this.startX + insetX - offsetX, this.startY + bounds.height - (insetY + offsetY));
        points[10] = new FloatPoint(Calculations.quotientSumDiff(bounds.width, 2.0F, this.startX, horizontalReach), bounds.height / 2.0F + this.startY);
        points[11] = new FloatPoint(this.startX + insetX - offsetX, this.startY + insetY + offsetY);
        // The twelve edges chain in index order and wrap from point 11 back to 0, forming one
        // closed outline.
        path.addSegment(points[0], points[1]);
        path.addSegment(points[1], points[2]);
        path.addSegment(points[2], points[3]);
        path.addSegment(points[3], points[4]);
        path.addSegment(points[4], points[5]);
        path.addSegment(points[5], points[6]);
        path.addSegment(points[6], points[7]);
        path.addSegment(points[7], points[8]);
        path.addSegment(points[8], points[9]);
        path.addSegment(points[9], points[10]);
        path.addSegment(points[10], points[11]);
        path.addSegment(points[11], points[0]);
        path.finishPath();
        // The early diagonal-only return skips this, so in that case the previous rectangle stays
        // in place.
        this.bounds = new Bounds(points[11].x, points[11].y, points[3].x - points[11].x, points[9].y - points[11].y);
        return path;
    }
}
