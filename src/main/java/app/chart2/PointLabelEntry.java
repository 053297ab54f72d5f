package app.chart2;

import app.drawing3.FloatPoint;

/**
 * Where the data label of one point of one series goes, and whether the point's value is negative
 * (its label then sits on the other side of the bar).
 */
public class PointLabelEntry {
    public final int seriesIndex;
    public final int pointIndex;
    public final FloatPoint position;
    public final boolean negative;

    public PointLabelEntry(int seriesIndex, int pointIndex, FloatPoint position) {
        this(seriesIndex, pointIndex, position, false);
    }

    public PointLabelEntry(int seriesIndex, int pointIndex, FloatPoint position, boolean negative) {
        this.seriesIndex = seriesIndex;
        this.pointIndex = pointIndex;
        this.position = position;
        this.negative = negative;
    }
}
