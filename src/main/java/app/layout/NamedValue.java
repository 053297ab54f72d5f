/*
 * Pairs a name with chart formatting. Only the three-argument form sets props, to a new
 * TableCursor built from the given one.
 */
package app.layout;

public final class NamedValue {
	public ChartDefaults2 format;
	public TableCursor props;
	public String name;

	public NamedValue(String name, ChartDefaults2 format, TableCursor sourceProps) {
		this.name = name;
		this.format = format;
		this.props = new TableCursor(sourceProps);
	}

	public NamedValue(String name, ChartDefaults2 format) {
		this.name = name;
		this.format = format;
	}
}
