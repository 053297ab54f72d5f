/*
 * Pairs a PivotTable with a name and two sizes: minimum 1 and default 36 until changed.
 */
package app.chart;

public class Descriptor
{
    public PivotTable pView;
    public String name;
    public int minSize;

    public int defaultSize;

    public Descriptor(PivotTable pView)
    {
        this.pView = pView;
        minSize = 1;
        defaultSize = 36;
    }
}
