/*
 * Record node holding spanCount and flags6. copyFrom casts its argument to ExtendedItem and copies
 * both fields before the base copy runs.
 */
package app.chart;

public class ExtendedItem extends BaseRecord {

	public int spanCount;
	public int flags6 = 0;

	public ExtendedItem(Workbook workbook, Node container, int index) {
		super(workbook, container, index);
	}

	@Override
	public void copyFrom(BaseRecord layoutNode, SheetMapper mapper) {
		ExtendedItem view = (ExtendedItem) layoutNode;
		spanCount = view.spanCount;
		flags6 = view.flags6;
		super.copyFrom(layoutNode, mapper);
	}

}
