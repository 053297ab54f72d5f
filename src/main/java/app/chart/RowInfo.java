package app.chart;

/**
 * A field of a pivot table as its view records give it: the axis it stands on, its items, its
 * subtotals and its sort, top-filter and layout options.
 */
public class RowInfo {
    /** The field collection that holds this field, and the pivot table. */
    public ItemList10 list;
    public PivotTable pivotTable;
    /** The cache field this field shows; null for the values field. */
    public CellEntry2 cacheField;
    /** The field's index in the cache; -2 marks the values field. */
    public int index;
    /** 1 rows, 2 columns, 4 pages, 8 data, 0 hidden. */
    public int axis;
    public boolean dataAxis;
    /** A data field's source field; a view field is its own parent. */
    public RowInfo parentField;
    public String name;
    /** Subtotal bits: 1 default, 2 sum, 4 count, 8 average, 0x10 max, 0x20 min, 0x40 product, 0x80 count numbers, 0x100 stdev, 0x200 stdevp, 0x400 var, 0x800 varp. */
    public int subtotalFlags;
    public ElementList2 items;
    /** Extended view options: low flag bits, the byte holding the outline bits, the top count. */
    public int flags;
    public byte sortMode;
    public byte showMode;
    public short sortFieldIndex = -1;
    public short showFieldIndex = -1;
    public short formatIndex;
    /** The index of the workbook cell style carrying the field's number format; -1 for none. */
    public int format = -1;
    public String subtotalName;
    /** A data field's summary function, base field and item, number format and caption. */
    public DataFieldSpec dataInfo;
    /** A page field's selected item; -1 or 0x7FFD when it shows all items. */
    public int selectedItem = -1;
    public int fieldIndex;
    public int size;
    public boolean hidden;
    public boolean collapsed;
    public boolean expanded = true;
    public boolean compact = true;
    public boolean inlined;
    public boolean enabled = true;
    public boolean marked;
    public boolean selected;

    public RowInfo() {
        this.parentField = this;
        this.items = new ElementList2(this);
    }

    public RowInfo(ItemList10 list) {
        this();
        this.list = list;
        this.pivotTable = list.owner;
    }

    public String getName() {
        return name;
    }

    /** The field's own caption; null when it shows its cache field's name. */
    public String getCaption() {
        return name;
    }

    /** A data field over a calculated cache field, evaluated from its formula. */
    public boolean hasFormula() {
        return cacheField != null && cacheField.isCalculated();
    }

    public int getIndex() {
        return getPosition();
    }

    /** The field's place on its axis, or -1 when it stands on none. */
    public int getPosition() {
        if (pivotTable == null) return -1;
        return pivotTable.pivotItems.getAxis(axis).items.indexOf(this);
    }

    public boolean isValuesField() {
        return index == -2;
    }

    public boolean isDataField() {
        return isValuesField();
    }

    /** The values pseudo-field: it stands on an axis without a cache field or a format of its own. */
    public boolean isBlank() {
        return isValuesField();
    }

    public boolean isVisible() {
        return !hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    /** Whether the field shows only part of its items: a top filter, a page selection or a hidden item. */
    public boolean isFiltered() {
        if (hasTopFilter() || (axis == 4 && selectedItem != -1 && selectedItem != 0x7FFD)) return true;
        for (int index = 0; index < items.size(); index++) {
            if (items.get(index).isHidden()) return true;
        }
        return false;
    }

    public boolean isCompact() {
        return compact;
    }

    public boolean isCompactForm() {
        return compact;
    }

    /** Subtotal n is on when bit n of the subtotal flags is set; 0 is the default subtotal. */
    public boolean hasSubtotal(int n) {
        return (subtotalFlags & (1 << n)) != 0;
    }

    public boolean hasDefaultSubtotal() {
        return hasSubtotal(0);
    }

    public boolean hidesSubtotals() {
        return subtotalFlags == 0;
    }

    public boolean hidesSubtotal() {
        return hidesSubtotals();
    }

    public boolean showsSubtotals() {
        return !hidesSubtotals();
    }

    public boolean showEmptyItems() {
        return (flags & 0x1) != 0;
    }

    public boolean isAutoSort() {
        return (flags & 0x200) != 0;
    }

    public boolean isAscending() {
        return (flags & 0x400) != 0;
    }

    public boolean hasTopFilter() {
        return (flags & 0x800) != 0;
    }

    public boolean isTopFilterTop() {
        return (flags & 0x1000) != 0;
    }

    public int getTopFilterCount() {
        return showMode & 0xFF;
    }

    public int getTopFilterField() {
        return showFieldIndex;
    }

    public int getSortDataField() {
        return sortFieldIndex;
    }

    /** The number format text of the field's format; null when it has no format. */
    public String getNumberFormat() {
        if (format < 0 || pivotTable == null || pivotTable.container == null || pivotTable.container.owner == null) return null;
        TableStyleElement style = pivotTable.container.owner.workbook.getStyleAt(format);
        return style == null ? null : style.formatString;
    }

    /** The index of the field's number-format style in the workbook (SXVDEX ifmt). */
    public int getStyleIndex() {
        return format;
    }

    public int getFormatIndex() {
        return formatIndex;
    }

    public void setFormatIndex(int formatIndex) {
        this.formatIndex = (short) formatIndex;
    }

    public boolean isOutline() {
        return (sortMode & 0x20) != 0;
    }

    public boolean insertsBlankLine() {
        return (sortMode & 0x40) != 0;
    }

    public boolean hasBlankRow() {
        return insertsBlankLine();
    }

    public boolean isSubtotalOnTop() {
        return (sortMode & 0x80) != 0;
    }

    public boolean isSubtotalAtTop() {
        return isSubtotalOnTop();
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    /** A data field's summary function (0 sum, 1 count, 2 average, ...); 0 for other fields. */
    public int getFunction() {
        return dataInfo == null ? 0 : dataInfo.function;
    }

    /** A data field's label, such as "Sum of Sales"; the field's name for other fields. */
    public String getLabel() {
        return dataInfo == null ? name : dataInfo.getLabel();
    }

    public int getSelectedItem() {
        return selectedItem;
    }
}
