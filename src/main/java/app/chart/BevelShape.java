/*
 * Draws an element as a six-sided outline whose top and bottom edges are inset by a radius and
 * whose left and right sides meet in points at mid-height. computeRadius supplies that radius to
 * both createPath, which builds the outline, and drawCurrent, which shrinks the content area to
 * fit inside it before passing it to drawContent.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class BevelShape extends ElementRenderer
{
    /**
     * Written by each createPath call that builds the six-sided outline; drawCurrent uses it
     * instead of an inset for elements of height 117, so in that case it must follow a createPath
     * call.
     */
    public Bounds lastBounds = new Bounds();

    public BevelShape(AbstractGraphicsContext context, float x, float y, ViewElement style)
            throws Exception
    {
        super(context, x, y, style);
    }

    @Override
    public void drawCurrent()
            throws Exception
    {
        Bounds bounds = this.element.getBounds();

        if (this.element.height == 117)
        {
            bounds = this.lastBounds;
        }
        else
        {
            float fraction = this.computeRadius(bounds);
            Bounds bounds2 = this.element.getBounds();
            float offsetX;
            float offsetY;

            // A radius near zero means there are no pointed ends to keep clear of, so a flat 9% of
            // the width and height is taken from each side.
            if (fraction < 0.0001)
            {
                offsetX = bounds2.width * 0.09F;
                offsetY = bounds2.height * 0.09F;
            }
            else
            {
                offsetX = bounds2.width * 0.8F;
                // Combines the radius with 80% of the width as r*w/(r+w), which stays below both.
                // For example, with width 100, height 50 and radius 20, w is 80 and offsetX is 16.
                // offsetY below scales that by height/width to 8, which leaves content bounds of
                // 68 by 34.
                offsetX = fraction * offsetX / (fraction + offsetX);
                offsetY = bounds2.height / bounds2.width * offsetX;
            }

            bounds.x += offsetX;
            bounds.width -= offsetX * 2.0F;
            bounds.y += offsetY;
            bounds.height -= offsetY * 2.0F;
        }

        super.drawContent(bounds);
    }

    public final float computeRadius(Bounds bounds)
    {
        float width = bounds.width;
        // Without segments the radius defaults to a fifth of the width; with segments it comes
        // from scaleListValue over the segment items, using the shorter side as the base. Either
        // way it is capped at half the width, so the two points can meet but never cross (a width
        // of 100 gives at most 50).
        float radius = width * 0.2F;
        SegmentList segs = this.element.segments;

        if (segs != null && segs.items.size() > 0)
        {
            float min = Math.min(width, bounds.height);
            radius = CellsCalculations.scaleListValue(this.element.segments.items, 0, min, 100000.0F);
        }

        width /= 2.0F;
        return radius > width ? width : radius;
    }

    @Override
    public Path2 createPath(Bounds bounds)
    {
        Path2 path = new Path2();
        float radius = this.computeRadius(bounds);

        // A zero or negative radius falls back to the plain rectangle of the bounds.
        if (radius <= 0.0F)
        {
            path.setBounds(bounds);
            path.close();
            return path;
        }
        else
        {
            // Points run clockwise from the top-left inset corner: along the top edge, to the
            // right point at half height, along the bottom edge, then to the left point. All of
            // them are offset by startX/startY rather than by bounds.x/y.
            FloatPoint[] points = new FloatPoint[]{new FloatPoint(this.startX + radius, this.startY), new FloatPoint(bounds.width - radius + this.startX, this.startY), new FloatPoint(bounds.width + this.startX, bounds.height / 2.0F + this.startY), new FloatPoint(bounds.width - radius + this.startX, bounds.height + this.startY), new FloatPoint(radius + this.startX, bounds.height + this.startY), new FloatPoint(this.startX, bounds.height / 2.0F + this.startY)};
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[3]);
            path.addLine(points[3], points[4]);
            path.addLine(points[4], points[5]);
            path.addLine(points[5], points[0]);
            path.close();
            // Records the box between the top inset corners and the bottom edge: its width is
            // bounds.width minus twice the radius and its height is the full height.
            this.lastBounds = new Bounds(points[0].x, points[0].y, points[1].x - points[0].x, points[4].y - points[0].y);
            return path;
        }
    }
}
