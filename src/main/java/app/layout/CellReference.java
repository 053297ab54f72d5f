/*
 * Holds a zero-based column and row inside a table element, parses spreadsheet-style text such as
 * "B3", "B" or "3" into that form, and prints it back as letters followed by a one-based row
 * number. Instances are mutable. advanceRow and advanceColumn move the position only when the new
 * spot lies inside the table, and column bounds are checked against that row's own cell count.
 * getCell turns the position into a cell node, or null when it is out of range. copy returns a
 * separate object, so a caller can advance it and leave the original where it was.
 */
package app.layout;

import app.codec2.NameMatcher;
import app.codec2.NumberFormats;
import app.codec2.RegexMatcher;
import app.codec2.StringUtils2;
import app.codec2.TaggedString;

public final class CellReference implements Cloneable
{
    public TableElement sheet;
    public int column;
    public int row;
    /**
     * Compiled in the static block: one or two uppercase letters, then up to five digits, with
     * both groups optional.
     */
    public static NameMatcher CELL_REF_PATTERN;
    
    /**
     * Returns null when the text does not match. A reference with letters and digits sets both
     * parts. Letters alone take the row from defaultColumnIndex. Digits alone take the column from
     * defaultColumnIndex. For example, "3" gives column defaultColumnIndex and row 2.
     */
    public static CellReference parseReference(final TableElement sheet, final String cellRefOrRowOrColumn, final int defaultColumnIndex) {
        final RegexMatcher match = new RegexMatcher(CellReference.CELL_REF_PATTERN.pattern, cellRefOrRowOrColumn);
        if (!match.matched) {
            return null;
        }
        final TaggedString colStr = match.getToken().group(1);
        final TaggedString rowStr = match.getToken().group(2);
        // If the row digits do not parse here, control falls through to the row-only check below,
        // which retries the same text, fails again and returns null.
        if (colStr.enabled && rowStr.enabled) {
            final int row = NumberFormats.tryParseInt(rowStr.text);
            if (row != Integer.MIN_VALUE) {
                final int colIdx = OrdinalFormatter.parseColumnLetters(colStr.text);
                // The row in the text is one-based, so "B3" is stored as row 2.
                return new CellReference(sheet, colIdx, row - 1);
            }
        }
        else if (colStr.enabled) {
            final int colIdx2 = OrdinalFormatter.parseColumnLetters(colStr.text);
            return new CellReference(sheet, colIdx2, defaultColumnIndex);
        }
        if (NumberFormats.tryParseInt(rowStr.text) != Integer.MIN_VALUE) {
            final int row2 = NumberFormats.parseIntTrimmed(rowStr.text);
            return new CellReference(sheet, defaultColumnIndex, row2 - 1);
        }
        return null;
    }
    
    /**
     * The sheet is the container of the cell's section, or null when the cell has no section. The
     * column is the cell's position among its siblings.
     */
    public CellReference(final ContentNode2 cell) {
        this(cell.getSection() == null ? null : cell.getSection().getContainer(), cell.getIndexInParent(), rowIndexOf(cell));
    }

    // Index of the cell's row within its container, or -1 when the row or its container is missing.
    private static int rowIndexOf(final ContentNode2 cell) {
        int index = -1;
        final DocumentElement section = cell.getSection();
        if (section != null) {
            final DocumentElement row = cell.getSection();
            final TableElement container = row.getContainer();
            if (container != null) {
                index = container.indexOfChild(row);
            }
        }
        return index;
    }
    
    public CellReference(final TableElement sheet, final int column, final int row) {
        super();
        this.sheet = sheet;
        this.column = column;
        this.row = row;
    }
    
    public final boolean isValidRow(final int row) {
        // Needs a non-null sheet, otherwise the row count cannot be read.
        return row >= 0 && row < this.sheet.getRows().getCount();
    }
    
    /**
     * A negative column counts as an unusable reference, and no move is made. The row changes only
     * on success: from row 4, advancing by -5 gives -1, so the method returns false and the row
     * stays 4.
     */
    public final boolean advanceRow(final int numRows) {
        if (this.column < 0) {
            return false;
        }
        final int newRow = this.row + numRows;
        final boolean valid = this.isValidRow(newRow);
        if (valid) {
            this.row = newRow;
        }
        return valid;
    }
    
    public final boolean advanceColumn(final int numCols) {
        try {
            if (this.column < 0) {
                return false;
            }
            final int newColumn = this.column + numCols;
            // The new column is checked against the cell count of the current row, because rows
            // can hold different numbers of cells.
            final boolean valid = this.isValidCell(this.row, newColumn);
            if (valid) {
                this.column = newColumn;
            }
            return valid;
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    public final boolean isValidCell(final int row, final int column) {
        // The row check runs first and short-circuits, so item(row) is only asked for a row that
        // exists.
        return this.isValidRow(row) && column >= 0 && column < ((DocumentElement) this.sheet.getRows().item(row)).getLocator().getCount();
    }
    
    /**
     * Throws NullPointerException when no sheet is set. A row or column outside the table yields
     * null rather than an exception.
     */
    public final ContentNode2 getCell() {
        final TableElement sheet = this.sheet;
        final int column = this.column;
        final int row = this.row;
        ContentNode2 cell = null;
        if (sheet == null) {
            throw new NullPointerException();
        }
        try {
            if (row >= 0 && row < sheet.getRows().getCount()) {
                final ItemCollection cells = ((DocumentElement) sheet.getRows().item(row)).getLocator();
                if (column >= 0 && column < cells.getCount()) {
                    cell = cells.getItem(column);
                }
            }
            return cell;
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    public final CellReference copy() {
        try {
            // Object.clone copies the fields, so the copy shares the same sheet but has its own
            // row and column.
            return (CellReference)this.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
    
    @Override
    public final String toString() {
        String c = OrdinalFormatter.toColumnLetters(this.column);
        // When the formatter cannot produce letters for the column, a marker text is printed in
        // their place.
        if (c == null) {
            c = "!Invalid column name.";
        }
        // The row is printed one-based, so a stored row 2 appears as 3.
        return StringUtils2.format("{0}{1}", c, this.row + 1);
    }
    
    static {
        CellReference.CELL_REF_PATTERN = new NameMatcher("^([A-Z]{1,2})?(\\d{1,5})?$", 66);
    }
}
