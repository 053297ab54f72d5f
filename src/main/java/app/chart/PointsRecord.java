package app.chart;

import app.layout.model.FloatPoint;

/**
 * A path record holding a run of points; rendering moves the pen to the last one.
 */
public class PointsRecord extends AbstractRecord2 {
    public FloatPoint[] points;
}
