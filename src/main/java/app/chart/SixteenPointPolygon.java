/*
 * Draws a sixteen-point star inside the given bounds as a chain of straight lines. Outer tips sit
 * every 22.5 degrees on the ellipse spanning the full bounds. Inner corners sit halfway between
 * tips, at 11.25-degree offsets, on a smaller ellipse whose size comes from the element's first
 * segment value or a default ratio. Every vertex is cut to an int before being added.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

//16角星
public class SixteenPointPolygon extends ElementRenderer {

    public SixteenPointPolygon(final AbstractGraphicsContext context, final float x, final float y, final ViewElement viewElement) throws Exception {
        super(context, x, y, viewElement);
    }
    
    @Override
    public Path2 createPath(final Bounds bounds) {
        final float left= bounds.x;
        final float top = bounds.y;
        final float width = bounds.width;
        final float height = bounds.height;
        // Both branches of each conditional pick the height, since the min is taken only when the
        // width exceeds the height. With no segments, or an empty list, the half height is height
        // times 0.38542, which is 38.542 for a height of 100.
        final float innerHalfHeight = (this.element.segments != null) ? ((this.element.segments.items.size() > 0) ? CellsCalculations.scaleListValue(this.element.segments.items, 0, (width > height) ? Math.min(width, height) : Math.max(width, height), 100000.0f) : (width > height) ? (Math.min(width, height) * 38542.0f / 100000.0f) : (Math.max(width, height) * 38542.0f / 100000.0f)) : ((width > height) ? (Math.min(width, height) * 38542.0f / 100000.0f) : (Math.max(width, height) * 38542.0f / 100000.0f));
        // This reduces to twice innerHalfHeight, e.g. 77.084 for height 100. innerWidth scales that by
        // width/height.
        final float innerHeight = height - (bounds.height / 2.0f - innerHalfHeight) * 2.0f;
        final float innerWidth = innerHeight * width / height;
        final Path2 path = new Path2();
        final FloatPoint[] points = new FloatPoint[3];
        // Each pass adds tip, inner corner, next tip. The sixteenth pass ends at 360 degrees, back
        // on the first tip, which closes the outline.
        for (int i = 0; i < 16; ++i) {
            final double angle = i * 22.5;
            final double outerSpanX = width;
            final double centerX = width / 2.0f + left;
            final double outerSpanY = height;
            final double centerY = height / 2.0f + top;
            points[0] = new FloatPoint((int)Calculations.scaleAddPlus(Math.cos(angle * 0.017453292519943295), outerSpanX, 2.0, centerX), (int)Calculations.scaleAddPlus(-Math.sin(angle * 0.017453292519943295), outerSpanY, 2.0, centerY));
            final double nextAngle = (i + 1) * 22.5;
            final double nextAngleForSin = nextAngle;
            points[2] = new FloatPoint((int)Calculations.cosRatioOffset(nextAngle * 0.017453292519943295, outerSpanX, 2.0, centerX), (int)Calculations.scaleAddPlus(-Math.sin(nextAngleForSin * 0.017453292519943295), outerSpanY, 2.0, centerY));
            final double innerSpanX = innerWidth;
            final double innerSpanY = innerHeight;
            // The inner corner uses the inner spans but the same center as the tips.
            points[1] = new FloatPoint((int)Calculations.scaleAddPlus(Math.cos((angle + 11.25) * 0.017453292519943295), innerSpanX, 2.0, centerX), (int)Calculations.scaleAddPlus(-Math.sin((angle + 11.25) * 0.017453292519943295), innerSpanY, 2.0, centerY));
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
        }
        return path;
    }
}
