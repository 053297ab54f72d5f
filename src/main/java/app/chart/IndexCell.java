package app.chart;

import java.util.ArrayList;
import f.g.a.mc.draw.ByteUtil;

/**
 * A drop-down combo box (drawing type 20): a list box showing one selected item. payload is the
 * feature the drop-down belongs to (a filter range, a validation list or a pivot table), or null
 * for a plain form control.
 */
public class IndexCell extends ListBoxModel {
    public Object payload;
    /** The drop-down's own list lines, written into its list data when the list has no source range; null for none. */
    public String[] names;

    public IndexCell(DrawingContainer container) {
        super(container, 20);
    }

    /** The number of list items. */
    public int getCount() {
        return this.getRowCount2();
    }

    /** Selects the item at index; -1 clears the selection. The linked cell is left as it is. */
    public void setIndex(int index) {
        if (index < 0) {
            this.selectedIndices = null;
            return;
        }
        this.selectedIndices = new ArrayList();
        ByteUtil.listAdd(this.selectedIndices, index);
    }
}
