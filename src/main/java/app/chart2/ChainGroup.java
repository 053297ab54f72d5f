/*
 * Builds a chart group from series builders. Each builder is wrapped in a ShapeGroup, which is
 * added both to the inherited series list and to the child tree. The series are reset once, after
 * all of them are added.
 */
package app.chart2;

public class ChainGroup extends ChartGroup3 {
    public ChainGroup(final SeriesBuilder[] seriesBuilders, final FlowNode secondaryAxis,
                      final FlowNode primaryAxis)
    {
        super(secondaryAxis, primaryAxis);

        for (final SeriesBuilder seriesBuilder : seriesBuilders) {
            final ShapeGroup item = new ShapeGroup(this, seriesBuilder);
            this.series.appendItem(item);
            this.addChild(item);
        }

        this.resetSeries();
    }
}
