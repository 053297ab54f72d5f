package app.chart;

import app.layout.model.FloatPoint;

/**
 * A path record holding one point; rendering moves the pen to it without drawing.
 */
public class PointRecord extends AbstractRecord2 {
    public FloatPoint point;
}
