/*
 * Mutable point with lower and upper float bounds; the empty constructor leaves the point null and
 * both bounds zero.
 */
package app.chart;

import app.layout.model.FloatPoint;

public final class PathPoint {
    public FloatPoint point;
    public float lowerBound;
    public float upperBound;

    public PathPoint() {
    }

    public PathPoint(FloatPoint p, float lb, float ub) {
        this.point = p;
        this.lowerBound = lb;
        this.upperBound = ub;

    }
}
