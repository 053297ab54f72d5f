package app.chart2;

/**
 * Adds access to the chart data model on top of ShapeHolder3.
 */
public interface DataModelHolder extends ShapeHolder3 {
	ChartData2 getDataModel();
}
