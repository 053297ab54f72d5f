package app.chart;

/**
 * One parameter of a web-query connection (StyleRecord2.getEntries()): its key and value, or a
 * blank entry.
 */
public class SharedEntry {
	public Object key;
	public Object value;
	public boolean blank;
}
