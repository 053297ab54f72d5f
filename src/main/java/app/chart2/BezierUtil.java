package app.chart2;

import app.drawing3.FloatPoint;

/**
 * Smoothed chart lines: the piece of a Catmull-Rom spline between two points, as the four points
 * of a cubic Bezier curve.
 */
public final class BezierUtil {
    private BezierUtil() {
    }

    /**
     * The Bezier points of the smoothed piece from p1 to p2, with p0 the point before and p3 the
     * point after (a line end repeats its end point): p1, p1 + (p2 - p0) / 6, p2 - (p3 - p1) / 6, p2.
     */
    public static FloatPoint[] toBezierPoints(FloatPoint p0, FloatPoint p1, FloatPoint p2, FloatPoint p3) {
        return new FloatPoint[] {
                new FloatPoint(p1.getX(), p1.getY()),
                new FloatPoint(p1.getX() + (p2.getX() - p0.getX()) / 6.0F, p1.getY() + (p2.getY() - p0.getY()) / 6.0F),
                new FloatPoint(p2.getX() - (p3.getX() - p1.getX()) / 6.0F, p2.getY() - (p3.getY() - p1.getY()) / 6.0F),
                new FloatPoint(p2.getX(), p2.getY())};
    }
}
