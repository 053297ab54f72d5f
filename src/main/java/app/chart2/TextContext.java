package app.chart2;

import app.text.StyleGuid;

/**
 * The header of a table style: its id and its name.
 */
public class TextContext
{
	public final StyleGuid guid = new StyleGuid();
	/** The id under the name the style model fills it by. */
	public final StyleGuid styleTag = guid;
	public String name;
}
