package app.chart;

/**
 * An item of a pivot field as its item record gives it: its flags, its index in the cache
 * field's items and an optional caption.
 */
public class ListEntry {
    public ElementList2 owner;
    /** The data field a values-field item stands for. */
    public RowInfo field;
    /** Item flags: 1 hidden, 2 details hidden, 4 calculated, 8 missing from the source. */
    public int itemType;
    /** The item's index in the cache field's items (for a values-field item, the data field's index). */
    public int index;
    public String name;

    /**
     * The item's kind: 0 an item of the field's data; other kinds are subtotal and total items,
     * which the item reader does not add.
     */
    public int kind;

        public ListEntry(ElementList2 owner) {
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return (itemType & 0x1) != 0;
    }

    public boolean isDetailHidden() {
        return (itemType & 0x2) != 0;
    }

    /** A collapsed item is one whose details are hidden. */
    public boolean isCollapsed() {
        return isDetailHidden();
    }

    /** A subtotal or total item rather than an item of the field's data. */
    public boolean isTotal() {
        return kind != 0;
    }

    public boolean isCalculated() {
        return (itemType & 0x4) != 0;
    }

    /** Sets or clears the given flag bits. */
    public void setFlag(boolean value, int mask) {
        itemType = value ? itemType | mask : itemType & ~mask;
    }

    /** The value of the cache item this item stands for; null when there is none. */
    public Object getValue() {
        CellEntry2 cacheField = owner != null && owner.owner != null ? owner.owner.cacheField : null;
        if (cacheField == null || cacheField.cells == null || index < 0 || index >= cacheField.cells.size()) {
            return null;
        }
        return ((ValueHolder2) cacheField.cells.get(index)).value;
    }
}
