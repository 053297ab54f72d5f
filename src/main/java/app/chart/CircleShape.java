package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * Notched ring: 24 outer points on the bounds ellipse, joined through midpoints on a smaller
 * concentric ellipse.
 */
public class CircleShape extends ElementRenderer {
    public CircleShape(AbstractGraphicsContext abstractGraphicsContext, float f, float f2, ViewElement shapeStyle) throws Exception {
        super(abstractGraphicsContext, f, f2, shapeStyle);
    }

    @Override
    public Path2 createPath(Bounds bounds) {
        float minOffset;
        float side;
        float f = bounds.x;
        float f2 = bounds.y;
        float width = bounds.width;
        float f3 = bounds.height;
        if (this.element.segments != null) {
            if (this.element.segments.items.size() > 0) {
                // Both branches pick the height: min when width exceeds height, max otherwise.
                side = width > f3 ? Math.min(width, f3) : Math.max(width, f3);
                minOffset = CellsCalculations.scaleListValue(this.element.segments.items, 0, side, 100000.0f);
            } else {
                if (width > f3) {
                    side = Math.min(width, f3);
                } else {
                    side = Math.max(width, f3);
                }
                // Default inset ratio is 38542/100000; a height of 200 gives 77.084.
                minOffset = side * 38542.0f / 100000.0f;
            }
        } else {
            if (width > f3) {
                side = Math.min(width, f3);
            } else {
                side = Math.max(width, f3);
            }
            minOffset = side * 38542.0f / 100000.0f;
        }
        // Size of the inner ellipse that holds the notch points
        float innerHeight = f3 - (bounds.height / 2.0f - minOffset) * 2.0f;
        float innerWidth = innerHeight * width / f3;
        Path2 path2 = new Path2();
        FloatPoint[] points = new FloatPoint[3];
        // 24 segments of 15 degrees, each bent towards the inner ellipse at its middle
        for (int i2 = 0; i2 < 24; i2++) {
            double d = width;
            double d2 = width / 2.0f + f;
            double d3 = f3 / 2.0f + f2;
            double d4 = f3;
            double angle = i2 * 15;
            double d5 = angle * 0.017453292519943295d;
            // Sine is negated because screen y grows downward. Coordinates are truncated to int.
            points[0] = new FloatPoint((int) Calculations.scaleAddPlus(Math.cos(d5), d, 2.0d, d2), (int) Calculations.scaleAddPlus(-Math.sin(d5), d4, 2.0d, d3));
            double d6 = (i2 + 1) * 15 * 0.017453292519943295d;
            points[2] = new FloatPoint((int) Calculations.cosRatioOffset(d6, d, 2.0d, d2), (int) Calculations.scaleAddPlus(-Math.sin(d6), d4, 2.0d, d3));
            double d9 = (angle + 7.5d) * 0.017453292519943295d;
            points[1] = new FloatPoint((int) Calculations.scaleAddPlus(Math.cos(d9), innerWidth, 2.0d, d2), (int) Calculations.scaleAddPlus(-Math.sin(d9), innerHeight, 2.0d, d3));
            // Segments are added as separate lines and the path is never closed; segment 23 ends
            // at 360°, where segment 0 starts.
            path2.addLine(points[0], points[1]);
            path2.addLine(points[1], points[2]);
        }
        return path2;
    }
}
