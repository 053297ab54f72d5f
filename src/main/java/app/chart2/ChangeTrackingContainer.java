/*
 * Geometry object holding a list of ChartModel2 changes and a StyleGuid change set; the
 * constructor creates both, so neither starts null.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.text.StyleGuid;

public class ChangeTrackingContainer extends GeometryBase
{
    public ChangeTrackingContainer()
    {
        changeList = new ResizableArray<>();
        changeSet = new StyleGuid();
    }

    public ResizableArray<ChartModel2> changeList;

    public StyleGuid changeSet;
}
