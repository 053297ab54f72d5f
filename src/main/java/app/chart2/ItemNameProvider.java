/*
 * Labels an item with the name of the StrokeDashElement it is cast to.
 */
package app.chart2;

import odf.elements.StrokeDashElement;

public class ItemNameProvider extends LabelFormatter
{
	public ItemNameProvider( ThemeRegistry registry )
	{
	}

	@Override
	public String formatLabel( Object p )
	{
		return ((StrokeDashElement)p).name;
	}

}
