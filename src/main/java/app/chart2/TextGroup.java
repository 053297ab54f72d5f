/*
 * Forms a tree of multi-level category labels from worksheet cells. The worksheet constructor
 * covers cells sub up to label, takes its own value from level after + 1, and recurses one level
 * down for each child run. Level -1 ends the recursion.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.text.StringUtils;

public class TextGroup {

	public boolean visible;

	public Object value;

	public boolean expanded;

	public String text;

	public ResizableArray<TextGroup> children;

	public TextGroup parent;

	// Splits the cells in [sub, label) into child groups wherever the category value at the given level changes
	public TextGroup(ChartDataWorksheet worksheet, TextGroup stop, int after, int sub, int label) {
		this.children = new ResizableArray<TextGroup>();
		this.parent = stop;
		// A missing level gives the empty string. Otherwise the value's text is used.
		this.value = ((ChartCategory) worksheet.cellList.getAt(sub)).cache.getLevel(after + 1) == null ? "" : ((ChartCategory) worksheet.cellList.getAt(sub)).cache.getLevel(after + 1).toString();
		// Level -1 is a leaf: it gets a value but no children.
		if (after == -1) {
			return;
		}
		Object object = ((ChartCategory) worksheet.cellList.getAt(sub)).cache.getLevel(after);
		for (int i = sub; i < label; ++i) {
			Object level = ((ChartCategory) worksheet.getCellAt(i)).cache.getLevel(after);
			if (level != null) {
				// Empty values never start a new run. With levels A, A, B, the split happens at
				// the third cell, giving children over the first two cells and over the rest.
				if ((object == null || !StringUtils.equalsNullSafe(object.toString(), level.toString())) && !"".equals(level.toString())) {
					this.children.appendItem(new TextGroup(worksheet, this, after - 1, sub, i));
					sub = i;
					object = level;
				}
			}
		}
		// When no cell in the range carried a non-empty value, no child is added at all.
		if (object != null && !"".equals(object.toString())) {
			TextGroup textGroup = new TextGroup(worksheet, this, after - 1, sub, label);
			this.children.appendItem(textGroup);
		}
	}

	/**
	 * Builds a node that is not tied to worksheet cells. Its children start empty.
	 */
	public TextGroup(TextGroup _parent, Object _value) {
		this.parent = _parent;
		this.value = _value;
		this.children = new ResizableArray<TextGroup>();
	}

}
