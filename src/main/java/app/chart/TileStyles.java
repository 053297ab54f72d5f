package app.chart;

import app.layout.model.FloatPoint;

/**
 * One cubic Bezier segment of a path figure: two control points and the end point.
 */
public class TileStyles extends AbstractRecord2 {
    public FloatPoint fillStyle;
    public FloatPoint borderStyle;
    public FloatPoint strokeStyle;
}
