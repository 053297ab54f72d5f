/*
 * A plot model with chart type 16 whose two linked boxes come from owner lookups keyed by the
 * integers at property slots 1 and 0.
 */
package app.layout;

public final class DateTable extends PlotModel implements TwinProvider
{

	@Override
	public final LayoutBox4 getPrimary()
	{
		return owner.getElement(((Integer)properties.get(1)));
	}
	
	@Override
	public final LayoutBox4 getSecondary()
	{
		return owner.findElement(((Integer)properties.get(1)), ((Integer)properties.get(0)));
	}
	
	@Override
	public final int getChartType() {
		return 16;
	}

}
