/*
 * Starts an iteration over the range that a ByteValue's font source describes. It places the
 * shared CellCalculator on the range's first row, its first column or both. It also stores packed
 * start and end keys for whichever ends the range has, and subclasses apply the result through
 * applyTo.
 */
package app.chart;

public abstract class BaseFormatIterator extends ArrayArea {
    public CellCalculator context;
    public boolean flagP;
    public boolean hasEnd;
    public boolean hasStart;
    public long endOffset;
    public long startOffset;
    public int startRow = -1;
    public int startCol = -1;
    public int rowHint = -1;
    public int colHint = -1;
    public boolean useDefaultFont = false;
    public boolean useDefaultFill = true;
    public boolean spansColumns = false;

    public abstract void applyTo(ByteValue styleValue);

    public BaseFormatIterator(ByteValue def, CellCalculator calc) {
        super(def, def.getFontSource().rect);
        this.flagP = false;
        this.context = calc;
        DataTableInputs range = def.getFontSource();
        // The start row and column are one less than the rect's first row and column.
        this.startRow = range.rect.firstRow - 1;
        this.startCol = range.rect.firstCol - 1;
        boolean hasStartPos = false;
        boolean hasEndPos = true;
        // A bounded range sets both calculator coordinates and takes start and end presence from
        // its open flags. A column span sets only the column, with a start and no end. Any other
        // range sets only the row, with no start and an end.
        if (range.isBounded()) {
            this.spansColumns = true;
            calc.row = this.startRow;
            calc.col = (short) this.startCol;
            hasStartPos = !range.isOpenStart();
            hasEndPos = !range.isOpenEnd();
        } else if (range.isColumnSpan()) {
            calc.col = (short) this.startCol;
            hasStartPos = true;
            hasEndPos = false;
        } else {
            calc.row = this.startRow;
        }
        this.hasStart = hasStartPos;
        this.hasEnd = hasEndPos;
        // A missing start or end is stored as -1 instead of a packed key.
        if (hasStartPos) {
            this.startOffset = PackedCellKey.pack(calc.index, range.beginRow, range.beginCol);
        } else {
            this.startOffset = -1L;
        }
        if (hasEndPos) {
            this.endOffset = PackedCellKey.pack(calc.index, range.endRow, range.endCol);
        } else {
            this.endOffset = -1L;
        }
    }
}
