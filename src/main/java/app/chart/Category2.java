/*
 * Holds one cell value with a kind code (6 at construction, replaced by setIndex), a parent link,
 * a label string and three boolean states, and exposes them through ValueCell. Its ListAdapter
 * target is created once and bound to this cell.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class Category2 implements ValueCell {

	public int kind;

	public Category2 parent;

	public Object value;

	public ListAdapter layout;

	public boolean visible;

	public String formula;

	public boolean wrapped;

	public boolean locked;

	public Category2(Category2 parent, Object value) {
		this.kind = 6;
		this.parent = parent;
		this.value = value;
		this.layout = new ListAdapter(this);
		this.visible = true;
		this.formula = "";
		this.wrapped = false;
		this.locked = false;
	}

	/**
	 * Only kind 2 can report #N/A, and only when the value is non-null and its string form is
	 * exactly "#N/A". Every other kind returns false before the value is read.
	 */
	public boolean isNotAvailable() {
		if (this.kind != 2) {
			return false;
		}
		return this.value != null && "#N/A".equals(ByteUtil.toStringValue(this.value));
	}

	@Override
	public Object getValue() {
		return this.value;
	}

	@Override
	public void setIndex(int index) {
		this.kind = index;
	}

	@Override
	public boolean isEnabled() {
		return this.visible;
	}

	@Override
	public String getName() {
		return this.formula;
	}

	@Override
	public ItemList9 getTarget() {
		return this.layout;
	}

	/**
	 * setVisible writes wrapped, which isActive returns; visible, which isEnabled returns, is
	 * changed by no method here.
	 */
	@Override
	public void setVisible(boolean visible) {
		this.wrapped = visible;
	}

	@Override
	public void setLabel(String label) {
		this.formula = label;
	}

	@Override
	public ValueCell copy() {
		return this.parent;
	}

	@Override
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	@Override
	public boolean isActive() {
		return this.wrapped;
	}

	@Override
	public int getKind() {
		return this.kind;
	}

	@Override
	public boolean isEmpty() {
		return this.locked;
	}
}
