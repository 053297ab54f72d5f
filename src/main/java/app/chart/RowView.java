/*
 * Gives a row-level view over one BitArray row record of a sheet's cells: its flag byte, its
 * height and style, and its cells through a CellAccessor chosen at construction. Byte 0 of the
 * record carries the flags. 0x80 marks that getSize holds a style index, 0x40 is set when outline
 * is off, and the CharStyle.isBit20 bit is what isHidden and setHidden use. Height and style live
 * in CharStyle blocks read with withBit and written with insertBit. The row index is the record's
 * lastIndex.
 */
package app.chart;

import com.aspose.cells.CellsException;

import java.util.Iterator;

public class RowView implements Iterable {
    public WorksheetCells sheet;
    public BitArray row;
    public LayoutStore rowData;
    public CellAccessor cellIterable;

    public RowView(WorksheetCells worksheetCells_, LayoutStore rowData_, BitArray row_, boolean sized) {
        this.sheet = worksheetCells_;
        this.rowData = rowData_;
        this.row = row_;
        // An autoCalc sheet gets an EmptyRowSource whatever sized says. Otherwise sized selects
        // SizedRowSource, and without it IndexedEntryCache is used.
        this.cellIterable = worksheetCells_.autoCalc ? new EmptyRowSource(this) : (sized ? new SizedRowSource(5, this) : new IndexedEntryCache(this));
    }

    public void copyFrom(RowView rowView_) {
        CharStyle style = new CharStyle();
        // When withBit hands back an object other than the one passed, its values are copied into
        // style.
        CharStyle source = rowView_.row.withBit(style, 15);
        if (source != style) {
            style.copyFrom(source);
        }

        WorksheetCollection worksheetCollection_ = this.sheet.workbook.workbook;
        // Across workbooks, the source style is looked up in this workbook's store so that the
        // stored index is valid here.
        if (worksheetCollection_ != rowView_.sheet.workbook.workbook) {
            style.flagMask = worksheetCollection_.getStyleIndexOf(rowView_.getCellRangeSafe());
        }

        // The style read from block 15 of the source is written into block 13 of this row.
        this.row.insertBit(style, 13);
    }

    @Override
    public boolean equals(Object object_) {
        if (object_ == this) {
            return true;
        } else if (!(object_ instanceof RowView)) {
            return false;
        } else {
            RowView rowView_ = (RowView)object_;
            // Two views are equal when they share a sheet and have either the same record or
            // records with the same row index.
            return rowView_ == this ? true : this.sheet == rowView_.sheet && (this.row == rowView_.row || this.row.lastIndex() == rowView_.row.lastIndex());
        }
    }

    public Cell7 cellAt(int column) {
        return this.cellIterable.openCell(column, false, true);
    }

    public Cell7 cellAtFirst(int column) {
        return this.cellIterable.openCell(column, true, false);
    }

    public Cell7 cellAtIndex(int index) {
        return this.cellIterable.cellAt(index);
    }

    public void setFormat(boolean enabled) {
        this.row.writeByte(0, CharStyle.withBit20(this.row.getByte(0), enabled));
    }

    public void clearRow() {
        this.sheet.workbook.workbook.workbook.closeBuffers();
        this.sheet.cachedCount = -1L;
        this.cellIterable.flushCells();
        this.row.setIndex(-1);
    }

    public int getCount() {
        return this.row.getCount();
    }

    public void setFlag(boolean enabled) {
        byte value = this.row.getByte(0);
        this.row.writeByte(0, (byte)(enabled ? value | 128 : value & -129));
    }

    public boolean isFlagSet() {
        return isFlagSet(this.row);
    }

    public static boolean isFlagSet(BitArray bits) {
        return (bits.getByte(0) & 255 & 128) != 0;
    }

    public int getRowIndex() {
        return this.row.lastIndex();
    }

    /** Re-points the view at its row's entry, which moves when entries are inserted or removed before it. */
    public void invalidate() {
        this.row.removeAt2(this.rowData.indexOfRow(getRowIndex()));
    }

    public void setOutline(boolean enabled) {
        byte value = this.row.getByte(0);
        this.row.writeByte(0, (byte)(enabled ? value & -65 : value | 64));
    }

    /**
     * Returns the record's getSize only when the 0x80 flag is set, and -1 otherwise. getCellRange
     * reads this same value as a style index, and styleOf, defaultStyleOf and rowStyleIndex all
     * return it.
     */
    public static int rowIndexOf(BitArray bits) {
        return isFlagSet(bits) ? bits.getSize() : -1;
    }

    public int getIndex() {
        return rowIndexOf(this.row);
    }

    public boolean isBit20Set() {
        return isBit20Set(this.row);
    }

    public static boolean isBit20Set(BitArray bits) {
        return CharStyle.isBit20(bits.getByte(0));
    }

    public static int getWidthAt(DrawingTable table, int index) {
        CharStyle style = table.readStyle(index, new CharStyle(), 5);
        return style.isBit20() ? 0 : style.width;
    }

    public void checkRemoved() {
        // A negative capacity is the removed state. iterator and cellOrThrow check for it before
        // touching any cells.
        if (this.row.capacity() < 0) {
            throw new CellsException(7, new StringBuilder().append("Row has been removed: ").append(this.row.lastIndex()).toString());
        }
    }

    public int lastColumn() {
        if (this.getCount() == 0) {
            return 0;
        } else {
            RangeTree tree = this.row;
            return tree.getNextIndex(tree.findBoundary(-1, true));
        }
    }

    // Height is stored in twips (1/20 of a point).
    public void setHeight(double height) {
        CharStyle style = this.row.withBit(new CharStyle(), 5);
        // A height of zero or less hides the row and zeroes the stored width.
        if (height <= 0.0D) {
            style.setBit20(true);
            style.width = 0;
        } else {
            style.setBit20(false);
            // Points are stored as twips rounded half up: 12.78 gives 255.6 + 0.5 = 256.1, which
            // is stored as 256.
            style.width = (short)(int)(height * 20.0D + 0.5D);
        }

        style.setBit40Inverted(false);
        this.row.insertBit(style, 5);
    }

    public void setRowHeight(int height) {
        BitArray bits = this.row;
        // The value is taken as twips already and masked to 16 bits, so 65536 becomes 0 and hides
        // the row. Hiding only sets the bit and leaves the stored width as it was.
        int value = height & '\uffff';
        if (value > 0) {
            CharStyle style = bits.withBit(new CharStyle(), 5);
            style.setBit20(false);
            style.width = (short)value;
            bits.insertBit(style, 5);
        } else {
            bits.writeByte(0, CharStyle.withBit20(bits.getByte(0), true));
        }

    }

    public double getRowHeight() {
        CharStyle style = this.row.withBit(new CharStyle(), 5);
        // A hidden row reads as 0. Otherwise twips convert back to points, so 255 gives 12.75.
        return style.isBit20() ? 0.0D : (double)style.width / 20.0D;
    }

    public boolean isBoolean() {
        return CharStyle.isBit20(this.row.getByte(0));
    }

    public TableStyleElement getCellRange() {
        WorksheetCollection worksheetCollection_ = this.sheet.workbook.workbook;
        Attribute paintColor = new Attribute(false);
        new Attribute(false).setDefaultType(true);
        paintColor.setDefaultType(true);
        BitArray bits = this.row;
        TableStyleElement element = new TableStyleElement(worksheetCollection_);
        // A row with no style flag, or one whose style index is past the end of the style store,
        // falls back to a copy of the default style.
        if (isFlagSet(bits)) {
            int styleIndex = bits.getSize();
            if (styleIndex < worksheetCollection_.styleStore.getCount()) {
                element.loadFromWorkbook(worksheetCollection_, styleIndex);
                return element;
            }
        }

        element.copyFrom(worksheetCollection_.getDefaultStyle(), null);
        return element;
    }

    public TableStyleElement getCellRangeSafe() {
        WorksheetCollection worksheetCollection_ = this.sheet.workbook.workbook;
        BitArray bits = this.row;
        // Returns what the style store or getDefaultStyle gives, without building a
        // TableStyleElement. copyFrom uses this to find the style's index in another workbook.
        if (isFlagSet(bits)) {
            int styleIndex = bits.getSize();
            return worksheetCollection_.styleStore.getStyle(styleIndex);
        } else {
            return worksheetCollection_.getDefaultStyle();
        }
    }

    public Cell7 openCell(int column, boolean lookupOnly, boolean first) {
        return this.cellIterable.openCell(column, lookupOnly, first);
    }

    @Override
    public Iterator iterator() {
        this.checkRemoved();
        return new ResultIterator(this);
    }

    public Cell7 cellOrThrow(int column) {
        this.checkRemoved();
        // The column is mapped to a cell slot through the record's getCellIndex before the cell is
        // fetched.
        return this.cellAtIndex(this.row.getCellIndex(column));
    }

    // The members above under the names some callers use.
    public Cell7 getCell(int column) {
        return cellAt(column);
    }

    public boolean isHidden() {
        return isBoolean();
    }

    public void setZeroHeight(boolean enabled) {
        setFormat(enabled);
    }

    public void setHidden(boolean hidden) { setZeroHeight(hidden); }

    public void setFormatted(boolean enabled) {
        setFlag(enabled);
    }

    public void clear() {
        clearRow();
    }

    public static int styleOf(BitArray bits) {
        return rowIndexOf(bits);
    }

    public static int defaultStyleOf(BitArray bits) {
        return rowIndexOf(bits);
    }

    public static int rowStyleIndex(BitArray bits) {
        return rowIndexOf(bits);
    }

    public static boolean hasRowStyle(BitArray bits) {
        return isFlagSet(bits);
    }

    public static int rowOf(BitArray bits) {
        return bits.lastIndex();
    }
}
