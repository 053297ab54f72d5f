/*
 * Builds a closed twelve-sided outline that cuts each corner of the box with two slanted edges,
 * using vertices at 0.14, 0.37, 0.63 and 0.86 of the width and height. clampBounds shrinks the
 * working box by 14% on each side before the base class clamps it. createPath takes its origin
 * from the renderer's start fields and only the size from its argument.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/// twelve-sided outline shape
public class RoundedShape extends ElementRenderer {

    @Override
    public Path2 createPath(Bounds working) {
        Path2 path = new Path2();
        // construct points of the shape
        float minX = this.startX;
        float minY = this.startY;
        float width = working.width;
        float height = working.height;
        float maxX = minX + width;
        float maxY = minY + height;
        // For width 100 the x stops are 14, 37, 63 and 86 past minX; the y stops follow the same
        // fractions of height.
        float leftX = width * 0.37f + minX;
        float rightX = width * 0.63f + minX;
        float outerRightX = width * 0.86f + minX;
        float outerLeftX = width * 0.14f + minX;
        float topY = height * 0.14f + minY;
        float upperY = 0.37f * height + minY;
        float lowerY = 0.63f * height + minY;
        float bottomY = 0.86f * height + minY;
        // Points run round from the left end of the top edge: two per side, with one extra vertex
        // on each corner diagonal.
        FloatPoint[] drawingPoints = new FloatPoint[]
                {
                        new FloatPoint(leftX, minY),
                        new FloatPoint(rightX, minY),
                        new FloatPoint(outerRightX, topY),
                        new FloatPoint(maxX, upperY),
                        new FloatPoint(maxX, lowerY),
                        new FloatPoint(outerRightX, bottomY),
                        new FloatPoint(rightX, maxY),
                        new FloatPoint(leftX, maxY),
                        new FloatPoint(outerLeftX, bottomY),
                        new FloatPoint(minX, lowerY),
                        new FloatPoint(minX, upperY),
                        new FloatPoint(outerLeftX, topY)
                };
        // Each segment joins a point to the next and the last returns to point 0, closing the
        // twelve edges.
        path.addSegment(drawingPoints[0], drawingPoints[1]);
        path.addSegment(drawingPoints[1], drawingPoints[2]);
        path.addSegment(drawingPoints[2], drawingPoints[3]);
        path.addSegment(drawingPoints[3], drawingPoints[4]);
        path.addSegment(drawingPoints[4], drawingPoints[5]);
        path.addSegment(drawingPoints[5], drawingPoints[6]);
        path.addSegment(drawingPoints[6], drawingPoints[7]);
        path.addSegment(drawingPoints[7], drawingPoints[8]);
        path.addSegment(drawingPoints[8], drawingPoints[9]);
        path.addSegment(drawingPoints[9], drawingPoints[10]);
        path.addSegment(drawingPoints[10], drawingPoints[11]);
        path.addSegment(drawingPoints[11], drawingPoints[0]);
        path.close();
        return path;
    }

    @Override
    public Bounds clampBounds(Bounds working) {
        // The passed object is changed in place; for 100 by 50 it becomes x + 14, y + 7, width 72,
        // height 36, matching the 0.14 and 0.86 vertex lines.
        float pfDX = working.width * 0.14f;
        float pfDY = 0.14f * working.height;
        working.x = working.x + pfDX;
        working.y = working.y + pfDY;
        working.width = working.width - pfDX * 2;
        working.height = working.height - pfDY * 2;
        working = super.clampBounds(working);
        return working;
    }

    public RoundedShape(AbstractGraphicsContext context, float x, float y, ViewElement style) throws Exception {
        super(context, x, y, style);
    }
}
