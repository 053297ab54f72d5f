package app.chart;

import java.util.Iterator;

/**
 * The auto filter of a sheet, table or pivot field: the filtered range and its filter columns
 * (entries, sorted by column offset).
 */
public class CellFormat {
    public Worksheet sheet;
    public Object owner;
    public SortedEntryList2 entries;
    /** The filter columns under the name the pivot filters read. */
    public SortedEntryList2 criteria;
    public CellRect range;
    /** The range's reference as it was given (null while no range is set). */
    public Object payload;
    public boolean dirty;

    public CellFormat(Worksheet sheet, Object owner) {
        this.sheet = sheet;
        this.owner = owner;
        this.entries = new SortedEntryList2(this);
        this.criteria = this.entries;
    }

    public void setRange(String reference) {
        this.payload = reference;
        this.range = CellRect.parse(reference);
        this.dirty = true;
    }

    /** Sets the range from a reference formula (e.g. "=Sheet1!$A$1:$C$9"); null leaves it. */
    public void setReference(String reference) {
        if (reference != null) {
            setRange(reference.startsWith("=") ? reference.substring(1) : reference);
        }
    }

    /** Takes the filtered range from the sheet's filter database name. */
    public void addFilter(CellItem filter) {
        this.range = CellRect.of(filter.range.firstRow, filter.range.firstCol, filter.range.lastRow, filter.range.lastCol);
        this.dirty = true;
    }

    /** The count of drop-down columns: the columns of the range. */
    public int getFlagValue() {
        return this.range == null ? 0 : this.range.lastCol - this.range.firstCol + 1;
    }

    /** The count of filter columns. */
    public int getLength() {
        return this.entries.getCount();
    }

    public SortedEntryList2 getEntries() {
        return this.entries;
    }

    /** The list a new filter column is keyed into. */
    public SortedEntryList2 getKey() {
        return this.entries;
    }

    /**
     * Moves the filter columns after a column insert (shift > 0) or delete (shift < 0) at column;
     * the columns of a deleted block are dropped.
     */
    public void shiftColumns(int column, int shift) {
        int first = this.range == null ? 0 : this.range.firstCol;
        for (Iterator it = this.entries.items.iterator(); it.hasNext();) {
            KeyInfo entry = (KeyInfo) it.next();
            int col = first + entry.key;
            if (shift < 0 && col >= column && col < column - shift) {
                it.remove();
            } else if (col >= column) {
                entry.key += shift;
            }
        }
        this.dirty = true;
    }
}
