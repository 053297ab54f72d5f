/*
 * Creates a chart group over two flow nodes whose only series layout is built from the first
 * builder.
 */
package app.chart2;

public class ChildContainer extends ChartGroup3
{
    public ChildContainer(SeriesBuilder[] bundles, FlowNode firstNode, FlowNode secondNode)
    {
        super(firstNode, secondNode);
        // Only bundles[0] is read, so an empty array throws here.
        SeriesLayout cv = new SeriesLayout(this, bundles[0]);
        this.series.appendItem(cv);
        this.addChild(cv);
    }
}
