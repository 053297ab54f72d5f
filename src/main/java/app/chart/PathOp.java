/*
 * Plain record with three public point fields, each null until assigned.
 */
package app.chart;

import app.layout.model.FloatPoint;

public class PathOp extends AbstractRecord2
{
    public FloatPoint firstPoint;
    public FloatPoint secondPoint;
    public FloatPoint thirdPoint;
}
