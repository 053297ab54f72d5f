/*
 * Wraps another range view and memoizes, in a Cursor cache, both the formatted cells it hands out
 * and its cursor position. Cell getters look in the cache first. Only on a miss do they fetch from
 * the inner view, format or copy the cell, and store it. Positioning calls look at the cache
 * before moving the inner view. The dirty flag marks that a cached current cell was served without
 * moving inner, so the next isLocked must first put inner back on the cached index and priority.
 */
package app.chart;

public class CachedCursor extends WrapperNode {

	public Cursor cache;
	public boolean dirty;
	public CellCalculator key;
	
	public CachedCursor(RangeView inner, Cursor cache, CellCalculator key) {
		super(inner);
		this.key = key;
		this.cache = cache;
	}

	public boolean isEmptyRange() {
		return false;
	}

	public RangeView wrap(RangeView inner) {
		return new CachedCursor(inner, cache.forView(inner), key);
	}

	/**
	 * Returns the view the cache locates for the key at inner's row count, marked highlighted, or
	 * this cursor when the cache has none.
	 */
	public RangeView getBinding(CellCalculator key) {
		RangeView inner = cache.locate(key, this.inner.getRowCount());
		if (inner != null) {
			inner.setHighlighted(true);
			return inner;
		}
		return this;
	}

	public Formattable getCellAt(int index) {
		Formattable res = cache.peekCell(index);
		if (res != null)
			return res;

		Formattable cell = inner.getCellAt(index);
		// A color of 3 under the stored key takes the key-formatted cell. Otherwise a hidden inner
		// view shares its own cell and a visible one gets a copy, so clearing compact alters a
		// copy.
		if (cell.getColor(key, false) == 3)
			res = cell.withFormat(key);
		else {
			if (inner.isHidden())
				res = cell;
			else
				res = cell.copy();

			res.setCompact(false);
		}

		cache.putCell(index, res);
		
		return res;
		
	}

	public boolean isColumnSet(int column) {
		// A cached current cell answers true without moving inner and leaves dirty set. Otherwise
		// inner decides, and a miss resets the cache.
		if (cache.isSet(column)) {
			if (cache.current() != null) {
				dirty = true;
				return true;
			}
			if (!inner.isColumnSet(column)) {
				cache.reset();
			} else {
				cache.moveTo(inner.getStart());
				dirty = false;
				return true;
			}
		}

		return false;
	}

	public RangeView copyView() {
		RangeView copy = inner.resolveRef(key);
		return new CachedCursor(copy, cache.forView(copy), key);
	}

	public RangeView sliceColumn(int c) {
		if (inner.isMerged())
			return this;

		if (inner.isReadOnly())
			return new ConstantRef(this.getCellOrNull(c, 0));
		else
			return new CachedCursor(inner.sliceColumn(c), cache.sliceColumn(c),
					key);
	}

	public boolean hasCell(int column, int row) {
		if (cache.hasPosition(column, row)) {
			if (cache.current() != null) {
				dirty = true;
				return true;
			}
			if (inner.hasCell(column, row)) {
				cache.update(inner.getIndex(), inner.getPriority());
				dirty = false;
				return true;
			} else {
				cache.reset();
			}
		}

		return false;
	}

	public void refresh() {
		cache.clear();
		inner.refresh();
		dirty = false;
	}

	public Formattable getCellOrNull(int column, int row) {
		Formattable res = cache.peekCell(column, row);
		if (res != null)
			return res;

		Formattable cell = inner.getCellOrNull(column, row);
		if (cell.getColor(key, false) == 3)
			res = cell.withFormat(key);
		else {
			if (inner.isHidden())
				res = cell;
			else
				res = cell.copy();
			res.setCompact(false);
		}

		cache.putCell(column, row, res);
		return res;
	}

	public Formattable getActiveCell() {
		if (cache.current() == null) {
			Formattable res = inner.getActiveCell();
			if (res.getColor(key, false) == 3)
				res = res.withFormat(key);
			else {
				if (!inner.isHidden())
					res = res.copy();
				res.setCompact(false);
			}
			cache.setCurrent(res);
		}
		return cache.current();

	}

	public RangeView sliceRow(int index) {
		// The checks run the reverse of sliceColumn: read-only returns this, and merged collapses
		// to a constant of the cell at column 0, row index.
		if (inner.isReadOnly())
			return this;
		else if (inner.isMerged())
			return new ConstantRef(this.getCellOrNull(0, index));
		else
			return new CachedCursor(inner.sliceRow(index), cache
					.sliceRow(index), key);
	}

	public void prepare(CellCalculator key) {
		// The cache is prepared with the stored key, not the argument.
		super.prepare(key);
		this.cache.prepare(this.key);
	}

	public RangeView resolveRef(CellCalculator key) {
		RangeView copy = inner.resolveRef(key);
		return new CachedCursor(copy, cache.forView(copy), key);
	}

	public boolean isLocked() {
		// A new inner position is accepted when it is at or past the cached one: the same index
		// with equal or higher priority, or a higher index. A position behind it makes inner seek
		// back to the cached index and priority, and anything unmatched resets the cache.
		if (!cache.isActive())
			return false;

		if (cache.current() != null) {
			dirty = true;
			return true;
		}

		if (dirty) {
			// re-position the inner range on the cached cursor
			if (inner.hasCell(cache.getIndex(), cache.getPriority())) {
				cache.update(inner.getIndex(), inner.getPriority());
				dirty = false;
				return true;
			}
		} else if (inner.isLocked()) {
			int index = inner.getIndex();
			int priority = inner.getPriority();
			if (index == cache.getIndex()) {
				if (priority >= cache.getPriority()) {
					if (priority > cache.getPriority())
						cache.update(index, priority);
					return true;
				} else if (inner.hasCell(cache.getIndex(), cache.getPriority()))
				{
					cache.update(inner.getIndex(), inner.getPriority());
					return true;
				}
			}
			// column differs
			else if (index >= cache.getIndex()) {
				cache.update(index, priority);
				return true;
			} else if (inner.hasCell(cache.getIndex(), cache.getPriority())) {
				cache.update(inner.getIndex(), inner.getPriority());
				return true;
			}
		}

		cache.reset();
		return false;
	}

	public int getPriority() {
		return cache.getPriority();
	}

	public int getStart() {
		return cache.getStart();
	}

	public int getIndex() {
		return cache.getIndex();
	}

}
