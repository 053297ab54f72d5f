/*
 * A chart element sized from its context's chart at construction and drawn by having that context
 * render its layout.
 */
package app.chart2;

public abstract class SourceBackedShape extends AxisElement
{
	public final ChartContext source;

	public SourceBackedShape(ChartContext model)
	{
		this.source = model;
		this.width = model.chart.getWidth();
		this.height = model.chart.getHeight();
	}

	@Override
	public void draw()
	{
		this.source.renderLayout();
	}



}
