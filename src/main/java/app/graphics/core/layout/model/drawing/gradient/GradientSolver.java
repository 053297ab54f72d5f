package app.graphics.core.layout.model.drawing.gradient;

import app.layout.model.FloatPoint;

/**
 * Works out the two end points of a linear gradient over a rectangle. Lines of one colour run
 * across the direction of the gradient; position 0 falls on the first corner the direction
 * reaches and position 1 on the last.
 */
public class GradientSolver {
    /**
     * The end points of a diagonal gradient: forward runs from the top-left to the bottom-right,
     * otherwise from the bottom-left to the top-right. The other two corners lie on the middle
     * colour line.
     */
    public FloatPoint[] computeDiagonalPoints(float left, float top, float right, float bottom, boolean forward) {
        float width = right - left;
        float height = bottom - top;
        return span(left, top, right, bottom, height, forward ? width : -width, 0.0F, 1.0F);
    }

    /**
     * The points at startPosition and endPosition of a gradient at angle degrees (clockwise from
     * the x axis) that spans the whole rectangle; with no angle it runs corner to corner, from the
     * top-left to the bottom-right.
     */
    public FloatPoint[] computeEndpoints(float left, float top, float startPosition, float right, float bottom, float endPosition, Float angle) {
        if (angle == null) {
            return span(left, top, right, bottom, right - left, bottom - top, startPosition, endPosition);
        }
        double radians = Math.toRadians(angle);
        return span(left, top, right, bottom, (float) Math.cos(radians), (float) Math.sin(radians), startPosition, endPosition);
    }

    static FloatPoint[] span(float left, float top, float right, float bottom, float dx, float dy, float startPosition, float endPosition) {
        double length = Math.hypot(dx, dy);
        double ux = length == 0.0 ? 1.0 : dx / length;
        double uy = length == 0.0 ? 0.0 : dy / length;
        // Half the extent of the rectangle along the direction.
        double half = (Math.abs(right - left) * Math.abs(ux) + Math.abs(bottom - top) * Math.abs(uy)) / 2.0;
        double centerX = (left + right) / 2.0;
        double centerY = (top + bottom) / 2.0;
        return new FloatPoint[] {
                new FloatPoint(centerX + ux * half * (2.0 * startPosition - 1.0), centerY + uy * half * (2.0 * startPosition - 1.0)),
                new FloatPoint(centerX + ux * half * (2.0 * endPosition - 1.0), centerY + uy * half * (2.0 * endPosition - 1.0)) };
    }
}
