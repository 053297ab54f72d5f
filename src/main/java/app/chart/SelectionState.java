/*
 * Mutable selection record whose index starts at -1, with a point and a flag.
 */
package app.chart;

import app.layout.model.FloatPoint;

public class SelectionState
{

    public int index = -1;
    public FloatPoint point = new FloatPoint();
    public boolean selected = false;

}
