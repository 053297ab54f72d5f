/*
 * Declares per-index value get and set, plus label and name lookup.
 */
package app.layout;

public interface IndexedAccessor {
	Object getValueAt(int index);

	void setValueAt(int index, Object value);

	Object getLabelAt(int index);

	Object getNameAt(int index);
}
