/*
 * Builds a series group that holds one diagram layout child per series builder, then resets the
 * series and adds point elements from the first builder.
 */
package app.chart2;

public class ChartSeriesList extends ChartGroup3 {


  public ChartSeriesList(SeriesBuilder[] seriesBuilders, FlowNode parent, FlowNode prefix) {
    super(parent, prefix);
    for (SeriesBuilder builder : seriesBuilders) {
      DiagramLayout series = new DiagramLayout(this, builder);
      this.series.appendItem(series);
      addChild(series);
    }
    resetSeries();
    // Indexing element 0 requires a non-empty array; an empty one throws before any point elements
    // are added.
    addPointElements(seriesBuilders[0].series);

  }
}
