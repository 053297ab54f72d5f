package app.chart;

import app.layout.model.FloatPoint;

/**
 * Starts visible, enabled and clean; source and owner stay null until assigned.
 */
public class ViewSettings2
{

    public boolean visibleFlag;
    public boolean enabledFlag;
    public boolean dirtyFlag;
    public FloatPoint source;
    public RecordList4 owner;

    public ViewSettings2() {
        visibleFlag = true;
        enabledFlag = true;
        dirtyFlag = false;
    }
}
