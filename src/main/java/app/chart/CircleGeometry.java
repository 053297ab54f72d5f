/*
 * Builds a four-pointed star path inside the given bounds: for each quadrant it joins a point on
 * the outer ellipse to a point at 45 degrees on a smaller inner ellipse, and on to the next outer
 * point. The depth of the points comes from the element's first segment value when it has one,
 * otherwise from a fixed fraction of the height.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class CircleGeometry extends ElementRenderer {
    @Override
    public Path2 createPath(Bounds bounds) {
        float x = bounds.x;
        float y = bounds.y;
        float width = bounds.width;
        float height = bounds.height;
        float depth;
        if(this.element.segments != null) {
            if(this.element.segments.items.size() > 0) {
                float side;
                // Both branches pick the height: with width 200 and height 100, min gives 100, and
                // with width 100 and height 200, max gives 200.
                if(width > height) {
                    side = Math.min(width, height);
                } else {
                    side = Math.max(width, height);
                }

                depth = CellsCalculations.scaleListValue(this.element.segments.items, 0, side, 100000.0F);
            } else if(width > height) {
                // The default depth is 13.542% of the height, e.g. 13.542 for a height of 100.
                depth = Math.min(width, height) * 13542.0F / 100000.0F;
            } else {
                depth = Math.max(width, height) * 13542.0F / 100000.0F;
            }
        } else if(width > height) {
            depth = Math.min(width, height) * 13542.0F / 100000.0F;
        } else {
            depth = Math.max(width, height) * 13542.0F / 100000.0F;
        }

        float halfHeight = height / 2.0F;
        float innerHeight = Calculations.subtractDiffScaled(halfHeight, depth, 2.0F, height);
        // Scaling the inner width by the same ratio as the height keeps the inner ellipse in the
        // bounds' aspect ratio.
        float innerWidth = width * innerHeight / height;
        Path2 path = new Path2();
        FloatPoint[] points = new FloatPoint[3];

        // per quadrant: outer point, inner point at 45 degrees, next outer point
        for(int quadrant = 0; quadrant < 4; ++quadrant) {
            double centerX = width / 2.0F + x;
            double centerY = y + halfHeight;
            double toRadians = 0.017453292519943295D;
            // Sines are negated so increasing angles run counterclockwise on the y-down canvas.
            // The last quadrant ends at 360 degrees, back at the first point, which closes the
            // outline.
            points[0] = (new FloatPoint((float)Calculations.scaleAddPlus(Math.cos((double)(quadrant * 90) * toRadians), (double)width, 2.0D, centerX), (float)Calculations.scaleAddPlus(-Math.sin((double)(quadrant * 90) * toRadians), (double)height, 2.0D, centerY)));
            points[1] = (new FloatPoint((float)Calculations.scaleAddPlus(Math.cos((double)(quadrant * 90 + 45) * toRadians), (double)innerWidth, 2.0D, centerX), (float)Calculations.scaleAddPlus(-Math.sin((double)(quadrant * 90 + 45) * toRadians), (double)innerHeight, 2.0D, centerY)));
            points[2] = (new FloatPoint((float)Calculations.cosRatioOffset((double)((quadrant + 1) * 90) * toRadians, (double)width, 2.0D, centerX), (float)Calculations.scaleAddPlus(-Math.sin((double)((quadrant + 1) * 90) * toRadians), (double)height, 2.0D, centerY)));
            path.addSegment(points[0], points[1]);
            path.addSegment(points[1], points[2]);
        }

        return path;
    }

    public CircleGeometry(AbstractGraphicsContext context, float x, float y, ViewElement style) throws Exception {
        super(context, x, y, style);
    }
}
