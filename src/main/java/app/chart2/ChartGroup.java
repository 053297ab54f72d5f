/*
 * Wraps each series builder in a CircularLayout, registers it as both a series and a child, then
 * resets the series.
 */
package app.chart2;

public class ChartGroup extends ChartGroup3
{
    // Constructors
    public ChartGroup(SeriesBuilder[] builders, FlowNode axis,
        FlowNode crossBetween)
    {
        super(axis, crossBetween);

        for (var builder : builders)
        {
            var group = new CircularLayout(this, builder);

            this.series.appendItem(group);
            this.addChild(group);
        }

        this.resetSeries();
    }
}
