/*
 * Positioned shape built from a portion format, adding a priority and extension-list style data.
 */
package app.chart2;

import odf.elements.ExtensionList3;

public class StyleHolder3 extends PositionedShape
{
	public int priority;
	public ExtensionList3 styleData;

	public StyleHolder3(TextPortionFormat portionFormat)
{
		super(portionFormat);
}
}
