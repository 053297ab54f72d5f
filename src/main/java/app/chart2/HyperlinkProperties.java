/*
 * Plain holder of hyperlink settings with no logic; enabled3 starts true, and every other field
 * starts false or null.
 */
package app.chart2;

import odf.elements.ChainedNode;
import odf.elements.TransformParser;

public class HyperlinkProperties extends TextStyleHolder3
{
	public boolean invalid;
	public ChainedNode extensions;
	public String action;
	public String tooltip;
	public boolean visible4;
	public String target;
	public TransformParser colorScheme;
	public boolean enabled3 = true;
}
