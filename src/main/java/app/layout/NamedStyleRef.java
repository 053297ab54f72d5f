/*
 * Pairs a name with a ChartDefaults2 style; both fields are public and can be changed.
 */
package app.layout;

public final class NamedStyleRef
{
	public NamedStyleRef(String name, ChartDefaults2 style)
	{
		this.name = name;
		this.style = style;
	}

	public String name;
	public ChartDefaults2 style;
}
