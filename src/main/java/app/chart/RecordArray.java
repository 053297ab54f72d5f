/*
 * A record entry that carries an array of FloatPoint values named formulas.
 */
package app.chart;

import app.layout.model.FloatPoint;

public class RecordArray extends RecordEntry
{
    public FloatPoint[] formulas;
}
