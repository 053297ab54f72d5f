/*
 * Describes one chart data point: its index, which can be reassigned, its enabled and visible
 * flags, its value, format parts such as shadow, glow, blur and reflection, its source geometry
 * and its picture reference.
 */
package app.chart2;

public interface DataPoint
{
	int getIndex();

	boolean isEnabled();

	PlotView getPlotView();

	ChartElements getFormat();

	Scalable getValue();

	ChartLevelSet getLevelSet();
	ModelHolder getModelHolder();

	void setEnabled(boolean value);

	boolean isVisible();

	void setVisible(boolean value);

	Scalable getShadowFormat();

	Scalable getGlowFormat();

	ChartLevelSet getBlurFormat();

	Scalable getReflectionFormat();

	PlotView getRenderData();

	ShapeGeometry getSourceFormat();

	ChartDataSource getPictureRef();

	void setIndex(int i);
}
