/*
 * Stores a row and column alongside the inherited integer key. The left and top accessors read and
 * write the row and column. Two cells match only when key, row and column are all equal.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class CellIndex extends IntKey implements IntProperties
{
	public int row;
	public int column;
	
	@Override
	public final int getLeft() {
		return row;
	}
	
	@Override
	public final void setLeft(int value) {
		row = value;
	}
	
	@Override
	public final int getTop() {
		return column;
	}
	
	@Override
	public final void setTop(int value) {
		column = value;
	}
	
	@Override
	public boolean sameValue(Tag5 other) {
		// A non-CellIndex argument, including another IntProperties type, leaves the result false.
		boolean result = false;
		if (ObjectConverter.isInstance(other, CellIndex.class)) {
			IntProperties props = (IntProperties) other;
			if (props != null) {
				CellIndex otherCell = (CellIndex) props;
				if ((value == otherCell.value) && (row == otherCell.row) && (column == otherCell.column)) {
					result = true;
				}
			}
		}
		return result;
	}
	
	public CellIndex(int i) {
		super(i);
	}
}
