/*
 * A plot view that holds an Indexed2 model, can refresh, reports visibility and gives its
 * DataLabelOptions.
 */
package app.chart2;

public interface PlotView extends BoundedElement, ChartSeriesProvider
{

	abstract void setModel(Indexed2 view);

	abstract Indexed2 getModel();

	abstract void refreshView();

	abstract boolean isVisible();
	
	abstract DataLabelOptions getConfig();
}
