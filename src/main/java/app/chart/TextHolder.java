/*
 * Captures a style's name as text once, at construction.
 */
package app.chart;

public class TextHolder
{
	public String text;

	public TextHolder(Style outerStyle)
	{
		text = outerStyle.getName();
	}
}
