/*
 * Holds a key, value and label, disabled by default; toString returns the label, possibly null.
 */
package app.chart;

public class NamedItem {
	public boolean enabled;
	public String key;
	public String value;
	public String label;

	public NamedItem() {
		enabled = false;	// Not enabled by default.
		key = null;
		value = null;
		label = null;
	}

	@Override
	public String toString() {
		return label;
	}
}
