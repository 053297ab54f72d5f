/*
 * Builds a 24-point starburst outline for an element inside the given bounds. It draws 48 straight
 * lines that alternate between points on an outer ellipse filling the bounds and points on a
 * smaller inner ellipse. The inner ellipse's size comes from the element's segment list when that
 * list has items, and from a default ratio of the height otherwise.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class CircleShape extends ElementRenderer {
    public CircleShape(AbstractGraphicsContext abstractGraphicsContext, float left, float top, ViewElement shapeStyle) throws Exception {
        super(abstractGraphicsContext, left, top, shapeStyle);
    }

    @Override
    public Path2 createPath(Bounds bounds) {
        float minOffset;
        float side;
        float left = bounds.x;
        float top = bounds.y;
        float width = bounds.width;
        float height = bounds.height;
        // A null segment list and an empty one both fall back to the default ratio; only a
        // non-empty list goes through CellsCalculations.scaleListValue.
        if (this.element.segments != null) {
            if (this.element.segments.items.size() > 0) {
                // Every branch that picks side yields the height: when width exceeds height the
                // minimum is the height, otherwise the maximum is.
                side = width > height ? Math.min(width, height) : Math.max(width, height);
                minOffset = CellsCalculations.scaleListValue(this.element.segments.items, 0, side, 100000.0f);
            } else {
                if (width > height) {
                    side = Math.min(width, height);
                } else {
                    side = Math.max(width, height);
                }
                // The default minOffset is 0.38542 of side, so a height of 100 gives 38.542.
                minOffset = side * 38542.0f / 100000.0f;
            }
        } else {
            if (width > height) {
                side = Math.min(width, height);
            } else {
                side = Math.max(width, height);
            }
            minOffset = side * 38542.0f / 100000.0f;
        }
        // Size of the inner ellipse that holds the notch points
        float innerHeight = height - (bounds.height / 2.0f - minOffset) * 2.0f;
        // innerHeight works out to 2 * minOffset, as in 100 - (50 - 38.542) * 2 = 77.084.
        // innerWidth scales that by width / height, so the inner ellipse keeps the bounds' aspect
        // ratio; this needs a non-zero height.
        float innerWidth = innerHeight * width / height;
        Path2 path = new Path2();
        FloatPoint[] points = new FloatPoint[3];
        // 24 segments of 15 degrees, each bent towards the inner ellipse at its middle
        for (int segment = 0; segment < 24; segment++) {
            double outerWidth = width;
            double centerX = width / 2.0f + left;
            double centerY = height / 2.0f + top;
            double outerHeight = height;
            double angle = segment * 15;
            // Multiplying by pi/180 turns degrees into radians, and the start angles run 0, 15,
            // ..., 345.
            double startRadians = angle * 0.017453292519943295d;
            // The start point lies on the outer ellipse, the sine is negated, and both coordinates
            // are cast to int, which drops fractions.
            points[0] = new FloatPoint((int) Calculations.scaleAddPlus(Math.cos(startRadians), outerWidth, 2.0d, centerX), (int) Calculations.scaleAddPlus(-Math.sin(startRadians), outerHeight, 2.0d, centerY));
            double endRadians = (segment + 1) * 15 * 0.017453292519943295d;
            // The end angle is 15 degrees past the start, so the last segment ends at 360 degrees.
            points[2] = new FloatPoint((int) Calculations.cosRatioOffset(endRadians, outerWidth, 2.0d, centerX), (int) Calculations.scaleAddPlus(-Math.sin(endRadians), outerHeight, 2.0d, centerY));
            double midRadians = (angle + 7.5d) * 0.017453292519943295d;
            // The notch point sits on the inner ellipse at the segment's middle angle, for example
            // 7.5 degrees for the first segment.
            points[1] = new FloatPoint((int) Calculations.scaleAddPlus(Math.cos(midRadians), innerWidth, 2.0d, centerX), (int) Calculations.scaleAddPlus(-Math.sin(midRadians), innerHeight, 2.0d, centerY));
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
        }
        // No closePath is called, so the outline is just the 48 line segments.
        return path;
    }
}
