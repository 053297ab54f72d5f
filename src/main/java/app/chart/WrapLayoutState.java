/*
 * A layout record that holds edge insets, offsets, a ratio and a column index. Copying it
 * transfers only some of these fields.
 */
package app.chart;

public class WrapLayoutState extends BaseRecord {
	public float left;
	public float top;
	public float right;
	public float bottom;
	public float offsetX2;
	public float offsetY2;
	public float ratio;

	public int columnIndex;
	public float maxHeight;
	public boolean flagged = false;

	public WrapLayoutState(Workbook workbook, Node row, int level) {
		super(workbook, row, level);
	}

	@Override
	public void copyFrom(BaseRecord node, SheetMapper mapper) {
		// node must be a WrapLayoutState, or the cast throws ClassCastException.
		WrapLayoutState other = (WrapLayoutState) node;

		// Only columnIndex and flagged are copied by this override; the insets, offsets, ratio and
		// maxHeight are not.
		this.columnIndex = other.columnIndex;
		this.flagged = other.flagged;
		super.copyFrom(node, mapper);
	}
}
