/*
 * Plot model for chart type 15, which ChartRenderer2 pairs with BubbleChartPainter. Primary and
 * secondary elements are looked up through properties 1 and 0.
 */
package app.layout;

public final class ValueSeries extends PlotModel implements TwinProvider
{
	public float maxValue;

	public ValueSeries()
	{
		// NaN means the maximum has not been computed yet.
		this.maxValue = Float.NaN;
	}

	@Override
	public final LayoutBox4 getPrimary() {
		return this.owner.getElement((Integer) this.properties.get(1));
	}

	@Override
	public final LayoutBox4 getSecondary() {
		return this.owner.findElement((Integer) this.properties.get(1),
			(Integer) this.properties.get(0));
	}

	/**
	 * Computed once and then cached, so later changes to the series are not seen. The result
	 * starts at 0, so sizes 3, NaN and 7 give 7, and all-negative sizes give 0.
	 */
	public final float getMax() {
		if (Float.isNaN(this.maxValue)) {
			this.maxValue = 0.0F;

			for (Series series : this.getSeries()) {
				for (int pt = 0; pt < series.getCount(); ++pt) {
					NumericValue obj = series.getSizeValues().getItem(pt);
					if (!NumericValue.isNullOrNaN(obj)) {
						this.maxValue = Math.max(this.maxValue, obj.toFloat());
					}
				}
			}
		}

		return this.maxValue;
	}

	@Override
	public final int getChartType() {
		return 15;
	}
}
