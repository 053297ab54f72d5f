package app.chart;

import java.util.ArrayList;

/**
 * One header row (or column) of a pivot table's layout, as RowFilter lays it out in a working
 * array: slot 0 the level the row starts at, slot 1 its kind (0 plain, 1 to 12 a subtotal, 13 the
 * grand total, 14 a blank line), slot 2 the next level, slot 3 flags (bit 0 the values field on
 * this axis, bits 1 to 8 and from bit 16 the data field index, bit 9 subtotal rows, bit 11 the
 * grand total) and from slot 4 the item index of each level (32767 for none). The array is
 * copied, since the layout keeps changing it.
 */
public class ColumnView {
    /** The subtotal function of each kind 2 to 12 as a data field function (0 Sum, 1 Count ...). */
    private static final int[] FUNCTIONS = {0, 6, 1, 2, 3, 4, 5, 7, 8, 9, 10};

    public int firstLevel;
    public int kind;
    public int lastLevel;
    /** The kind and the next level under the names the chart reads them by. */
    public int type;
    public int count;
    public int flags;
    public int[] items;
    /** The source records the row stands for (null when the layout did not keep them). */
    public ArrayList records;
    /** The records under the name the chart reads them by. */
    public ArrayList entries;
    /** The list of rows this one belongs to. */
    public ArrayList rows;
    /** The function a subtotal row (kinds 2 to 12) computes; customFunction tells it is set. */
    public int function;
    public boolean customFunction;

    public ColumnView(int[] rowItems) {
        this.firstLevel = rowItems[0];
        this.kind = rowItems[1];
        this.lastLevel = rowItems[2];
        this.type = this.kind;
        this.count = this.lastLevel;
        this.flags = rowItems[3];
        this.items = new int[rowItems.length - 4];
        System.arraycopy(rowItems, 4, this.items, 0, this.items.length);
        if (this.kind >= 2 && this.kind <= 12) {
            this.function = FUNCTIONS[this.kind - 2];
            this.customFunction = true;
        }
    }

    public ColumnView(int[] rowItems, ArrayList rows) {
        this(rowItems);
        this.rows = rows;
    }

    /** A row with the source records it stands for; keep tells whether they are kept. */
    public ColumnView(int[] rowItems, ArrayList records, boolean keep) {
        this(rowItems);
        if (keep) {
            this.records = records;
            this.entries = records;
        }
    }

    public boolean isSubtotal() {
        return (this.flags & 0x200) != 0 && !isGrandTotal();
    }

    public boolean isGrandTotal() {
        return this.kind == 13 || (this.flags & 0x800) != 0;
    }

    /** A subtotal or the grand total. */
    public boolean isTotal() {
        return isSubtotal() || isGrandTotal();
    }

    /** Whether the values field lies on this row's axis, so the row names a data field. */
    public boolean hasDataField() {
        return (this.flags & 1) != 0;
    }

    public int getDataField() {
        return (this.flags >> 1 & 0xff) | (this.flags >>> 16) << 8;
    }

    /** The item of the first level (32767 for none). */
    public int getFirstItem() {
        return this.items[0];
    }
}
