/*
 * Pairs a color style that is null until set with a StyleGuid properties object created for each
 * instance.
 */
package app.chart2;

import app.text.StyleGuid;

public class TextStyleHolder2 extends HashUtils
{
	public ColorDescriptor style;
	public StyleGuid properties = new StyleGuid();

	public TextStyleHolder2()
	{
	}
}
