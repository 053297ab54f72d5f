/*
 * Plain public holder for a name, integer kind, text and Hyperlink-typed color.
 */
package app.chart;

public class ExternalRef
{
	public String name;

	public int kind;

	public String text;

	public Hyperlink color;

}
