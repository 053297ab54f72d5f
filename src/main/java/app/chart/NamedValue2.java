/*
 * A plain pair of a name and an arbitrary object value, with no behavior.
 */
package app.chart;

public class NamedValue2
{
	public String name;
	public Object value;
}
