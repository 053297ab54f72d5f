package app.chart2;

/**
 * One chart data point: its value, geometry and formatting, plus setters for order, highlight and
 * selection.
 */
public interface DataPoint
{
	app.chart2.ShapeGeometry getGeometry();

	int getIndex();

	boolean isEnabled();

	void setOrder(int value);

	PlotView getPlotView();

	ModelHolder getHolder();

	ChartElements getFormat();

	Scalable getValue();

	void setHighlighted(boolean value);

	Styleable getStyleable();

	void setSelected(boolean value);
	Scalable getNumericValue();
	Scalable getMaxValue();
	ChartLevelSet getLevelSet();
	boolean isLabelVisible();
	Scalable getLabelValue();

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
