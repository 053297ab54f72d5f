/*
 * Plot model for chart type 7 that reports itself as single-labeled.
 */
package app.layout;

public class FilledShapeType extends PlotModel {
	public FilledShapeType() {
	}

	@Override
	public int getChartType() {
		return 7;
	}

	@Override
	public final boolean isSingleLabeled() {
		return true;
	}
}
