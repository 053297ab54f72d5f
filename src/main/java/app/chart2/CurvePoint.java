/*
 * Builds one DiagramLayout child per SeriesBuilder, then resets the series and adds point elements
 * from the first builder, so points must not be empty.
 */
package app.chart2;

public class CurvePoint extends ChartGroup3 {
    public CurvePoint(SeriesBuilder[] points, FlowNode owner, FlowNode root) {
        super(owner, root);

        for (SeriesBuilder p : points) {
            DiagramLayout renderer = new DiagramLayout(this, p);
            this.series.appendItem(renderer);
            addChild(renderer);
        }

        resetSeries();

        addPointElements(points[0].series);
    }

}
