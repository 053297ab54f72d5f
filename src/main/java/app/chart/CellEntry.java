/*
 * Holds one chart cell with its index and position, orders entries by ascending y through
 * compareTo, and turns the cell into a plotted value with getCellValue, where some cell types
 * become 0.0 and some give null.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;

public class CellEntry implements Comparable {
    public Bounds area = Bounds.empty();
    public int index = 0;
    public CellData cell = null;
    public float x = 0.0f;
    public float y = 0.0f;

    @Override
    public int compareTo(Object obj) {
        CellEntry o = (CellEntry) (!CellEntry.class.isInstance(obj) ? null : obj);
        // The result is -1, 0 or 1 for a smaller, equal or larger y; for example, 2.0 against 5.0
        // gives -1.
        int cmp = this.y > o.y ? 1 : 0;
        if (this.y < o.y) {
            return -1;
        }
        return this.y == o.y ? 0 : cmp;
    }

    public CellEntry() {
    }

    public CellEntry(int index, CellData cell) {
        this.index = index;
        this.cell = cell;
    }

    /**
     * A null cell gives null. Type 2 gives 0.0 unless its bytes read as "#N/A", which gives null.
     * Type 3 gives 0.0 only at index 1. Type 5 always gives 0.0. Any other type returns the raw
     * value.
     */
    public Object getCellValue() {
        Object value = null;
        if (this.cell != null) {
            switch (this.cell.type) {
                case 2:
                    String str = ByteUtil.toStringValue(this.cell.value);
                    if (!"#N/A".equals(str)) {
                        value = Double.valueOf(0.0d);
                        break;
                    }
                    break;
                case 3:
                    if (this.index == 1) {
                        value = Double.valueOf(0.0d);
                        break;
                    }
                    break;
                case 5:
                    value = Double.valueOf(0.0d);
                    break;
                default:
                    value = this.cell.value;
                    break;
            }
        }
        return value;
    }
}
