/*
 * Labels each item by its StyleElement2 name and ignores the source binding.
 */
package app.chart2;

import odf.elements.StyleElement2;

public class ItemLabeler extends LabelFormatter
{
	public ItemLabeler(StyleBinding source)
	{
	}

	@Override
	public String formatLabel(Object item)
	{
		return ((StyleElement2)item).name;
	}
}
