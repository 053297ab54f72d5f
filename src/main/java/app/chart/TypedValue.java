/*
 * Holds a value with an index and two flags; the constructor stores its first flag as locked and
 * its second as enabled.
 */
package app.chart;

public class TypedValue {
	public Object value;
	public boolean enabled;
	public int index;
	public boolean locked;

	public TypedValue(int id, boolean visible, boolean visible2, Object value) {
		this.locked = visible;
		this.value = value;
		this.index = id;
		this.enabled = visible2;
	}
}
