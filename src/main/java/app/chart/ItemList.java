/*
 * A list whose inherited items are read as ReportOptions by both get and getItem, with values
 * exposed unchanged.
 */
package app.chart;

import java.util.ArrayList;

public class ItemList extends ItemList15 {
	public int last;
	public int first;
	public ArrayList values;

	public Object get(int dex) {
		return (ReportOptions) items.get(dex);
	}

	public ReportOptions getItem(int dex) {
		return (ReportOptions) items.get(dex);
	}

	public ArrayList getValues() {
		return values;
	}
}
