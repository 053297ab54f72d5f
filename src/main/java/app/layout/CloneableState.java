/*
 * Holds optional formatting parts plus row and column spans, which default to one cell. copy()
 * works in two steps: cloneSelf makes a field-by-field clone through Object.clone, then copyTo
 * swaps each non-null part in the clone for that part's own copy, so the clone does not hold the
 * same part objects. getBorders and getShading create their part on first use.
 */
package app.layout;

import app.codec2.StringDictionary;

public class CloneableState implements Cloneable {
	public boolean hasChanges;
	public ElementProperties shading;
	public AxisTitleText tabStops;
	public DocumentMeta borders;
	public ValueFormat props;
	public int rowSpan = 1;
	public int colSpan = 1;
	public StringDictionary<StyleSet2> entries;

	public CloneableState(TitledChartElement context) {}

	public void copyTo(CloneableState target) {
		if (shading != null)
			target.shading = shading.deepCopy();
		if (tabStops != null)
			target.tabStops = tabStops.copy();
		if (borders != null)
			target.borders = borders.copy();
		if (props != null)
			target.props = props.copy();
		if (entries != null)
			target.entries = ItemHolder.copy(entries);
	}

	public Object cloneSelf() {
		try {
			return clone();
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so Object.clone does not throw here; the wrap only
			// satisfies the checked exception.
			throw new IllegalStateException(e);
		}
	}

	public CloneableState copy() {
		CloneableState that = (CloneableState)cloneSelf();
		copyTo(that);
		return that;
	}

	public final DocumentMeta getBorders() {
		if (borders == null)
			borders = new DocumentMeta();
		return borders;
	}

	public final ElementProperties getShading() {
		if (shading == null)
			shading = new ElementProperties();
		return shading;
	}
}
