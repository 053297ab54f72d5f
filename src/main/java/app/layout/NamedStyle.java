/*
 * Pairs a style name with its own ChartDefaults2 property set, which starts empty for each
 * instance.
 */
package app.layout;

public final class NamedStyle {
	public ChartDefaults2 properties = new ChartDefaults2();

	public String name;
}
