/*
 * Presents a cell value as a label source by passing almost every call to a FrameData state built
 * from the owner's sheet rows. Its own logic is in setValue, which stores a new value and assigns
 * a type code. setValue then removes the cell's entry from the root style's event source and marks
 * the shared context as modified.
 */
package app.chart2;

import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.collections2.IEnumerable;
import app.logging.DebugLog;

/**
 * Label source that delegates to an embedded {@link FormulaCell}.
 */
public class PropertyProxy implements LabelSource {

	public FrameData state;

	public StyledCell owner;

	public PropertyProxy(StyledCell owner) {
		DebugLog.check(true);
		// owner must be assigned before the next line, because getDelegate reads
		// owner.sheet.sheet.sheetRows. A null owner or sheet fails there with
		// NullPointerException.
		this.owner = owner;
		this.state = new FrameData(getDelegate());
	}

	@Override
	public final String formatLabel(int index, boolean flag) {
		return this.state.formatLabel(index, flag);
	}

	@Override
	public final void attach(LabelSource parent) {
		this.state.parentCell = parent;
	}

	@Override
	public final CellReference2 getStyle() {
		return this.state.getStyle();
	}

	@Override
	public final IEnumerable<LabelSource> getChildSet() {
		return this.state.dependents;
	}

	/**
	 * capacity reports the state's column, and count reports its row.
	 */
	@Override
	public final int capacity() {
		return this.state.column;
	}

	public final void setValue(Object value) {
		// Compares by reference. Setting the same object again does nothing, but an equal yet
		// distinct object still goes through the full update.
		if (this.state.value != value) {
			int type = 0;
			// reset is told whether the new value is non-null before the value and type are
			// stored. The event-source removal and the modified flag follow every accepted change.
			this.state.reset(value != null);
			this.state.value = value;
			// Type code: 2 or 3 for strings, 0 for booleans, 1 for anything else or null.
			if (value != null) {
				if (ObjectConverter.is(value, String.class)) {
					// Example: "abc" gives 3, a string that isBlank accepts gives 2, Boolean.TRUE
					// leaves type at 0, and an Integer gives 1.
					type = app.chart.StringUtil.isBlank((String) this.state.value) ? 2 : 3;
					this.state.valueType = (byte) type;
				} else if (!ObjectConverter.is(this.state.value, Boolean.class)) {
					this.state.valueType = 1;
				} else {
					this.state.valueType = (byte) type;
				}
			} else {
				this.state.valueType = 1;
			}
			((SubsystemHolder) ((CellLookup) this.state.context).rootStyle()).eventSource.removeEntry(((CellLookup) this.state.context).owner.selector,
					this.state.getStyle());
			((SubsystemHolder) ((CellLookup) this.state.context).rootStyle()).context.modified = true;
		}
	}

	@Override
	public final String getTitleAt(int index) {
		return this.state.getTitleAt(index);
	}

	@Override
	public final Double toBoxedDouble() {
		return this.state.toBoxedDouble();
	}

	@Override
	public final void detach(LabelSource child) {
		// Does nothing when the dependents list was never created.
		if (this.state.dependents != null) {
			this.state.dependents.removeItem(child);
		}
	}

	@Override
	public final Object getValue() {
		return this.state.getValue();
	}

	@Override
	public final String getTitle() {
		return this.state.getTitle();
	}

	@Override
	public final int count() {
		return this.state.row;
	}

	@Override
	public final CellLookupType getDelegate() {
		return this.owner.sheet.sheet.sheetRows;
	}

	@Override
	public final byte getCode() {
		return this.state.getCode();
	}

	@Override
	public final void dispose() {
		this.state.dispose();
	}

	@Override
	public final Boolean getFlag() {
		return this.state.getFlag();
	}

	@Override
	public final void refresh() {
		this.state.refresh();
	}

}
