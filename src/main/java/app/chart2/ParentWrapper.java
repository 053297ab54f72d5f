package app.chart2;

public class ParentWrapper implements ParentProvider
{
	public final ParentProvider parent;
	public final StringMap collection;
	public final DefaultChartData statistics;
	public ChartSeriesCollection cachedHelper;

	public ParentWrapper(ParentProvider parent)
	{

		this.parent = parent;

		this.collection = new StringMap();
		this.statistics = new DefaultChartData();
	}

	/**
	 * Creates the collection on the first call and returns the same instance after that.
	 */
	public final ChartPlot getCache()
	{
		if (this.cachedHelper == null)
		{
			this.cachedHelper = new ChartSeriesCollection(this);
		}
		return this.cachedHelper;
	}

	@Override
	public final ParentProvider getParent()
	{
		return this.parent;
	}
}
