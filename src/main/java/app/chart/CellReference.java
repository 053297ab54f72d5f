/*
 * Models formula cell references: a single cell, a rectangular area, and external kinds that reach
 * their sheet either through an index into the workbook's formulaTable or by holding a table entry
 * directly. Each reference stores its row and a 16-bit column word whose top two bits mark a
 * relative row and a relative column. Shifting and offsetting move only the parts whose flag is
 * set, and rendering writes a '$' only for absolute parts. Derived references are built through
 * the overridable newRef and newArea factories, so withPosition, withBounds, copy, offset and the
 * shift methods give back a result of the receiver's external kind. appendRef renders A1 or R1C1
 * text relative to a FormulaRenderer's current cell, and resolveCell turns a reference into a cell
 * range on the calculating sheet or, for external kinds, on one sheet of the same workbook.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import com.aspose.cells.CellsException;

/**
 * A single-cell formula reference: a row index and a packed column word.
 */
public class CellReference{
    /**
     * Zero-based row index; every text form adds one, so row 0 prints as 1.
     */
    public int row;
    //bit 15: row is relative, bit 14: column is relative, bits 0-13: column index
    public short col;

    public CellReference(int row, int col, EmptyHolder3 h){
        super();
        this.row = row;
        this.col = (short)col;
    }

    /**
     * The cast to short keeps the low 16 bits, so a flagged word such as 0x8003 is stored as a
     * negative short. Readers mask with 0x3fff to get the index and test 0x8000 or 0x4000 to get
     * the flags.
     */
    public CellReference(int row, int col){
        this.row = row;
        this.col = (short)col;
    }

    /**
     * Writes a debug form of an extern table entry: the book index, the first sheet and, only when
     * the last sheet differs as an unsigned 16-bit value, a dash and the last sheet, all inside
     * ExternalSheet[...].
     */
    public static void appendExternSheet(CellKey externTable, StringBuilder tmp){
        tmp.append("ExternalSheet[");
        tmp.append(externTable.bookIndex);
        tmp.append(':');
        int ii = externTable.firstSheet & 0xffff;
        tmp.append(ii);
        if((externTable.lastSheet & 0xffff) != ii)tmp.append("-").append(externTable.lastSheet);
        tmp.append(']');
    }

    /**
     * A one-cell rectangle at this row and bare column index; the flag bits are dropped.
     */
    public CellRect toCellArea(){
        int r0 = row;
        int c0 = col&0x3fff;
        CellRect retVal = new CellRect();
        retVal.firstRow = r0;
        retVal.firstCol = c0;
        retVal.lastRow = r0;
        retVal.lastCol = c0;
        return retVal;
    }

    /**
     * Returns the extern sheet, or null when both sheet indexes are 0xFFFE and the
     * referenced book is of kind 5, or of kind 0 without entries and with a "\0" path.
     */
    public CellKey getValidExternSheet(CellCalculator cc){
        // The base findExternSheet returns null and only the external kinds override it, so plain
        // cells and plain areas always get null here.
        CellKey externTable = findExternSheet(cc);
        if(externTable == null)return null;
        // Only an entry with 0xFFFE in both sheet slots goes on to the book check; any other entry
        // is returned as found.
        if((externTable.firstSheet & 0xffff) == 0xFFFE && (externTable.lastSheet & 0xffff) == 0xFFFE){
            // The entry's book index, read unsigned, selects the book record whose kind decides
            // the result.
            DefinedName book = cc.context.worksheets.groupList.getStyle(externTable.bookIndex & 0xffff);
            int kind = book.kind;
            // && binds tighter than ||, so kind 5 is enough on its own, while kind 0 also needs
            // no external names and a "\0" path.
            if(kind == 5 || kind == 0 && !book.hasNames() && "\0".equals(book.path))return null;
        }
        return externTable;
    }

    /**
     * A1 mode puts a '$' before each absolute part, then the column and the one-based row. R1C1
     * mode writes absolute parts one-based and relative parts as a bracketed offset from the
     * renderer's cell, with no number when the offset is zero. For example, with the renderer at
     * row 4, column 0, a relative row 2 and a relative column 0 give R[-2]C.
     */
    public void appendRef(StringBuilder sb, FormulaRenderer renderer){
        if(!renderer.r1c1){
            if(isFirstColAbsolute())sb.append('$');
            CellAddressFormatter.appendColumn(sb, col&0x3fff);
            if(isFirstRowAbsolute())sb.append('$');
            sb.append(row + 1);
            return;
        }
        sb.append('R');
        if(isFirstRowAbsolute())sb.append(row + 1);
        else if(row != renderer.row)sb.append('[').append(row - renderer.row).append(']');
        sb.append('C');
        if(isFirstColAbsolute())sb.append((col&0x3fff) + 1);
        else if((col&0x3fff) != renderer.col)sb.append('[').append((col&0x3fff) - renderer.col).append(']');
    }

    /**
     * A one-by-one range on the sheet held by cc, at the bare column index.
     */
    public CellItem resolveCell(MathNode cc){
        return cc.sheet.cells.createRange(row, col&0x3fff, 1, 1);
    }

    /**
     * Compares the index only, so the relative and absolute forms of a column both match.
     */
    public boolean containsCol(int col0){
        return (col&0x3fff) == col0;
    }

    /**
     * Only the two extern-index kinds override this. Every other kind, including the extern-sheet
     * kinds, throws CellsException with code 5.
     */
    public int getExternIndex(){
        throw new CellsException(5, "Illegal operation for inner model: Reference.RefIndex");
    }

    /**
     * Plain references hold no entry. The extern-sheet kinds return theirs, and the extern-index
     * kinds throw.
     */
    public CellKey getExternSheet(){
        return null;
    }

    /**
     * A clear bit means absolute, so a bare index with no flags is absolute in both directions.
     */
    public boolean isFirstRowAbsolute(){
        return (col&0x8000) == 0;
    }

    public boolean isFirstColAbsolute(){
        return (col&0x4000) == 0;
    }

    public int getFirstRow(){
        return row;
    }

    public int getFirstCol(){
        return col&0x3fff;
    }

    /**
     * Returns the whole packed word sign-extended from short: 0x8003 comes back as -32765.
     */
    public int getRawFirstCol(){
        return col;
    }

    /** The far corner's row: getFirstRow answers it (an area overrides it with its last row). */
    public int getLastRow(){
        return getFirstRow();
    }

    public int getLastColumn(){
        return getFirstCol();
    }

    /**
     * For a single cell the far corner shares the first corner's flags; AreaReference reads these
     * from lastCol instead.
     */
    public boolean isLastRowAbsolute(){
        return (col&0x8000) == 0;
    }

    public boolean isLastColAbsolute(){
        return (col&0x4000) == 0;
    }

    /**
     * The inverse of isFirstRowAbsolute; shiftRow and offset move a row only when this bit is set.
     */
    public boolean hasRowRelative(){
        return (col&0x8000) != 0;
    }

    public boolean hasColRelative(){
        return (col&0x4000) != 0;
    }

    /**
     * 0xC000 covers both flag bits, so any relative part makes this true.
     */
    public boolean hasRelativeFlag(){
        return (col&0xC000) != 0;
    }

    /**
     * The extern-sheet kinds narrow this further by also requiring the entry to span a single
     * sheet.
     */
    public boolean isSingleCell(){
        return true;
    }

    public boolean isSingleRow(){
        return true;
    }

    public boolean isSingleCol(){
        return true;
    }

    public int getColCount(){
        return 1;
    }

    public int getRowCount(){
        return 1;
    }

    /**
     * Goes through newRef, so a subclass copy keeps its kind and its extern link.
     */
    public CellReference copy(){
        return newRef(row, col);
    }

    /**
     * Any negative index gives a plain reference with the same row and column word, dropping the
     * external link.
     */
    public CellReference toExternIndex(int externIndex){
        if(externIndex > -1)return new ExternIndexCell(externIndex, row, col);
        return new CellReference(row, col);
    }

    /**
     * A null entry gives a plain reference; otherwise the new reference holds this same entry
     * object.
     */
    public CellReference toExternSheet(CellKey externTable){
        if(externTable != null)return new ExternSheetCell(externTable, row, col);
        return new CellReference(row, col);
    }

    @Override
    public boolean equals(Object v){
        // Matches any reference, one-cell areas included, that reports a single cell and is not
        // external, with the same row and the same raw column word, so the flags must agree too.
        if(v instanceof CellReference){
            CellReference p = (CellReference)v;
            return p.isSingleCell() && !p.isExternal() && (row == p.row) && (col == p.col);
        }else{
            return false;
        }
    }

    /**
     * Plain cells and plain areas have no sheet entry; the external kinds override both lookups.
     */
    public CellKey lookupExternSheet(Workbook book){
        return null;
    }

    public CellKey findExternSheet(MathNode cc){
        return null;
    }

    public void appendA1(StringBuilder sb){
        CellAddressFormatter.appendCell(sb, row, col&0x3fff);
    }

    /**
     * Only a rectangle that reports a single cell can match, and only on its first row and column.
     */
    public boolean matchesArea(CellRect r){
        if(r.isSingleCell())return row == r.firstRow && (col&0x3fff) == r.firstCol;
        else return false;
    }

    /**
     * A single cell has no corners to reorder, so the receiver is returned.
     */
    public CellReference normalize(){
        return this;
    }

    /**
     * The row moves by n only when bit 15 marks it relative: relative row 4 with n = 2 gives row
     * 6. An absolute row returns this same object, and the column word passes through unchanged.
     */
    public CellReference shiftRow(int n){
        short col = this.col;
        if((0x8000 & col) != 0){
            return withPosition(row + n, col);
        }else return this;
    }

    /**
     * The factory behind most derived-reference methods here; external kinds override it so that
     * results carry their sheet link.
     */
    public CellReference newRef(int r, int c){
        return new CellReference(r, c);
    }

    /**
     * Arguments are first row, first column word, last row, last column word; external kinds
     * override it to build an external area.
     */
    public CellReference newArea(int r1, int c1, int r2, int c2){
        return new AreaReference(r1, c1, r2, c2);
    }

    /**
     * The same A1 text as appendRef, but with no renderer; the external kinds write their sheet
     * prefix before calling this.
     */
    public void appendRefText(StringBuilder sb){
        if(isFirstColAbsolute())sb.append('$');
        CellAddressFormatter.appendColumn(sb, col&0x3fff);
        if(isFirstRowAbsolute())sb.append('$');
        sb.append(row + 1);
    }

    /**
     * Only a relative column moves. The index is shifted by n and the flag bits are put back, so
     * word 0x4002 with n = 3 gives 0x4005.
     */
    public CellReference shiftCol(int n){
        short col = this.col;
        if((col&0x4000) != 0)
            return withPosition(row, (col&0xc000)|((col&0x3fff) + n));
        else return this;
    }

    @Override
    public String toString(){
        return CellAddressFormatter.cellString(row, col&0x3fff);
    }

    public CellReference withCell(int row1, int col1){
        return withPosition(row1, col1);
    }

    /**
     * col1 is taken as a bare index and this reference's flags are OR-ed in, so flags 0x4000 with
     * col1 = 7 give 0x4007.
     */
    public CellReference withPosition(int row1, int col1){
        return newRef(row1, (col&0xc000)|col1);
    }

    /**
     * Collapses to a single cell when both corners coincide, otherwise builds an area. Both
     * corners get this reference's flag bits.
     */
    public CellReference withBounds(int r1, int c1, int r2, int c2){
        CellReference vp;
        if(r1 == r2 && c1 == c2){
            vp = newRef(r1, (col&0xC000)|c1);
        }else{
            int f = col&0xC000;
            vp = newArea(r1, f|c1, r2, f|c2);
        }
        return vp;
    }

    public boolean isArea(){
        return false;
    }

    /** A single-cell reference (not an area, even a one-cell one). */
    public boolean isCellReference(){
        return !isArea();
    }

    public int rowSpan(){
        return getRowCount();
    }

    public int colSpan(){
        return getColCount();
    }

    public CellRect toRect(){
        return toCellArea();
    }

    /**
     * Delegates to getExternSheet, so it throws for the extern-index kinds.
     */
    public CellKey getSheetKey(){
        return getExternSheet();
    }

    /**
     * Edge names map onto corners: left and top read the first corner, right and bottom read the
     * last.
     */
    public boolean isLeftAbsolute(){
        return isFirstColAbsolute();
    }

    public boolean isTopAbsolute(){
        return isFirstRowAbsolute();
    }

    public boolean isRightAbsolute(){
        return isLastColAbsolute();
    }

    public boolean isBottomAbsolute(){
        return isLastRowAbsolute();
    }

    /**
     * Each axis moves only when its offset is nonzero and its relative flag is set; when neither
     * moves, the receiver is returned. Example: row 2 with word 0xC001 and offset(1, 2) gives row
     * 3 with word 0xC003.
     */
    public CellReference offset(int row0, int col0){
        short col = this.col;
        if(row0 != 0 && (0x8000 & col) != 0){
            if(col0 != 0 && (col&0x4000) != 0)return withPosition(row + row0, ((col&0x3fff) + col0)|(col&0xC000));
            // The column is absolute or its offset is zero, so only the row moves and the word is
            // passed through.
            return withPosition(row + row0, this.col);
        }
        if(col0 != 0 && (col&0x4000) != 0){
            return withPosition(row, (col&0xC000)|((col&0x3fff) + col0));
        }
        return this;
    }

    public boolean isExternal(){
        return false;
    }

    /**
     * Exact match; AreaReference widens this to an inclusive range.
     */
    public boolean containsRow(int row1){
        return row == row1;
    }

    public static CellReference newExternSheetArea(CellKey externTable, int r1, int c1, int r2, int c2){
        return new ExternSheetArea(externTable, r1, c1, r2, c2);
    }

    public static CellReference newExternIndexArea(int externIndex, int r1, int c1, int r2, int c2){
        return new ExternIndexArea(externIndex, r1, c1, r2, c2);
    }

    /**
     * Builds a column word from a bare index, where row sets bit 15 and col sets bit 14, both
     * meaning relative. So packFlags(3, true, false) gives 0x8003 and packFlags(3, true, true)
     * gives 0xC003.
     */
    public static int packFlags(int colindex, boolean row, boolean col){
        int retVal = colindex;
        if(row){
            if(col){
                retVal |= 0xc000;
            }else retVal |= 0x8000;
        }else if(col)retVal |= 0x4000;
        return retVal;
    }

    /**
     * a rectangular reference consisting of two endpoints
     */
    public static class AreaReference extends CellReference{
        /**
         * The far corner's row. The constructor stores the corners as given, so lastRow may be
         * less than row until normalize reorders them.
         */
        public int lastRow;
        //packed like col
        public short lastCol;

        @Override
        public CellItem resolveCell(MathNode cc){
            // Height and width are counted inclusively from the stored corners: rows 2 to 5 and
            // columns 1 to 3 give a 4 by 3 range.
            int c0 = col&0x3fff;
            return cc.sheet.cells.createRange(row, c0, lastRow - row + 1, (lastCol&0x3fff) - c0 + 1);
        }

        @Override
        public boolean equals(Object v){
            // Needs another non-external AreaReference with all four stored values equal, flags
            // included. The same cells stored with their corners in a different order do not
            // match.
            if(v instanceof AreaReference){
                AreaReference p = ((AreaReference)v);
                return !p.isExternal() && (row == p.row) && (lastRow == p.lastRow) && (col == p.col) && (lastCol == p.lastCol);
            }else{
                return false;
            }
        }

        /**
         * Reorders the corners so the first one is top-left. When both axes are reversed, the
         * words swap whole. When only one axis is reversed and the flags differ, each moved index
         * takes its own flag along while the other axis keeps its flag. Example: rows 5 to 2 with
         * words 0x8001 and 0x0003 give rows 2 to 5 with words 0x0001 and 0x8003.
         */
        @Override
        public CellReference normalize(){
            boolean rowsReversed = row > lastRow;
            if(rowsReversed){
                boolean colsReversed = (col&0x3fff) > (lastCol&0x3fff);
                // Swapping both rows and whole words keeps each flag with its own row and column
                // index.
                if(colsReversed)return newArea(lastRow, lastCol, row, col);
                else{//swap the rows, the row-relative flags stay with their columns
                    // Equal row flags let both column words stay in place while only the rows
                    // swap.
                    if((col&0x8000) == (lastCol&0x8000))return newArea(lastRow, col, row, lastCol);
                    if((col&0x8000) != 0)
                        return newArea(lastRow, col&0x7fff, row, lastCol|0x8000);
                    else
                        return newArea(lastRow, (col|0x8000), row, lastCol&0x7fff);
                }
            }else{
                boolean colsReversed = (col&0x3fff) > (lastCol&0x3fff);
                if(colsReversed){
                    // sc compares both flag bits, because moving a whole column word would also
                    // move its row flag.
                    boolean sc = (col&0xC000) == (lastCol&0xC000);
                    if(sc)return newArea(row, lastCol, lastRow, col);
                    else{//swap the columns, the row-relative flags stay with their rows
                        int f1 = col&0x8000, f2 = lastCol&0x8000;
                        // Masking with 0x7fff keeps the column index and column flag of the word
                        // that moves; f1 and f2 put each row flag back at its own row.
                        return newArea(row, (lastCol&0x7fff)|f1, lastRow, (col&0x7fff)|f2);
                    }
                }else return this;
            }
        }

        /**
         * Arguments are first row, first column word, last row, last column word; no order is
         * enforced.
         */
        public AreaReference(int row0, int col0, int lastr0, int lastc0){
            super(row0, col0, null);
            lastRow = lastr0;
            lastCol = (short)lastc0;
        }

        @Override
        public boolean containsCol(int col0){
            // An inclusive range that expects the first column index not to be past the last, the
            // order normalize produces.
            return (col&0x3fff) <= col0 && (lastCol&0x3fff) >= col0;
        }

        @Override
        public int getFirstRow(){
            return lastRow;
        }

        @Override
        public int getFirstCol(){
            return lastCol&0x3fff;
        }

        @Override
        public int getRawFirstCol(){
            return lastCol;
        }

        /**
         * The far corner's flags come from lastCol, in the same bit layout as col.
         */
        @Override
        public boolean isLastRowAbsolute(){
            return (lastCol&0x8000) == 0;
        }

        @Override
        public boolean isLastColAbsolute(){
            return (lastCol&0x4000) == 0;
        }

        /**
         * True if either corner has the flag set.
         */
        @Override
        public boolean hasRowRelative(){
            return ((col&0x8000) != 0) || ((lastCol&0x8000) != 0);
        }

        @Override
        public boolean hasColRelative(){
            return ((col&0x4000) != 0) || ((lastCol&0x4000) != 0);
        }

        @Override
        public boolean hasRelativeFlag(){
            return hasRowRelative() || hasColRelative();
        }

        @Override
        public boolean isSingleCell(){
            // Compares bare indexes, so a one-cell area with different flags on its two corners
            // still counts as a single cell.
            return (row == lastRow) && ((col&0x3fff) == (lastCol&0x3fff));
        }

        @Override
        public boolean isSingleRow(){
            return row == lastRow;
        }

        @Override
        public boolean isSingleCol(){
            return (col&0x3fff) == (lastCol&0x3fff);
        }

        /**
         * An inclusive count from the stored corners, which expects them in order: columns 2 to 6
         * give 5.
         */
        @Override
        public int getColCount(){
            return (lastCol&0x3fff) - (col&0x3fff) + 1;
        }

        @Override
        public int getRowCount(){
            return lastRow - row + 1;
        }

        @Override
        public CellRect toCellArea(){
            // Unlike the stored fields, the rectangle comes out ordered: rows 5 and 2 with columns
            // 3 and 7 become CellRect.of(2, 3, 5, 7).
            int r1 = this.row, r2 = lastRow, c1 = col&0x3fff, c2 = lastCol&0x3fff;
            if(r1 > r2){
                if(c1 > c2)return CellRect.of(r2, c2, r1, c1);
                else return CellRect.of(r2, c1, r1, c2);
            }else{
                if(c1 > c2)return CellRect.of(r1, c2, r2, c1);
                else return CellRect.of(r1, c1, r2, c2);
            }
        }

        @Override
        public CellReference copy(){
            // Goes through newArea, so the external subclasses copy their link too.
            return newArea(row, col, lastRow, lastCol);
        }

        @Override
        public CellReference toExternIndex(int externIndex){
            if(externIndex > -1)return new ExternIndexArea(externIndex, row, col, lastRow, lastCol);
            return new AreaReference(row, col, lastRow, lastCol);
        }

        @Override
        public CellReference toExternSheet(CellKey externTable){
            if(externTable != null)return new ExternSheetArea(externTable, row, col, lastRow, lastCol);
            return new AreaReference(row, col, lastRow, lastCol);
        }

        @Override
        public void appendA1(StringBuilder sb){
            CellAddressFormatter.appendArea(sb, row, col&0x3fff, lastRow, lastCol&0x3fff);
        }

        @Override
        public boolean matchesArea(CellRect r){
            // Compares the stored corners without reordering them, and the column flags are
            // ignored.
            return row == r.firstRow && lastRow == r.lastRow && (col&0x3fff) == r.firstCol && (lastCol&0x3fff) == r.lastCol;
        }

        @Override
        public CellReference shiftRow(int n){
            // Each corner's row moves by n only if its own row flag is set, and the receiver is
            // returned when neither is set. Example: a relative first row 3 and an absolute last
            // row 8 with n = 2 give rows 5 to 8.
            short col = this.col;
            short lc = lastCol;
            if((col&0x8000) != 0){
                if((0x8000 & lc) != 0)return newArea(row + n, col, lastRow + n, lc);
                return newArea(row + n, col, lastRow, lc);
            }else{
                if((0x8000 & lc) != 0)return newArea(row, col, lastRow + n, lc);
                return this;
            }
        }

        @Override
        public void appendRefText(StringBuilder sb){
            if(isFirstColAbsolute())sb.append('$');
            CellAddressFormatter.appendColumn(sb, col&0x3fff);
            if(isFirstRowAbsolute())sb.append('$');
            sb.append(row + 1);
            sb.append(':');
            if(isLastColAbsolute())sb.append('$');
            CellAddressFormatter.appendColumn(sb, lastCol&0x3fff);
            if(isLastRowAbsolute())sb.append('$');
            sb.append(lastRow + 1);
        }

        @Override
        public CellReference shiftCol(int n){
            // Each corner's column moves by n only if its column flag is set, with that corner's
            // flag bits put back on the shifted index.
            short col = this.col;
            short lc = lastCol;
            if((col&0x4000) != 0){
                if((lc&0x4000) != 0){
                    return newArea(row, (col&0xC000)|((col&0x3fff) + n), lastRow, (lc&0xC000)|((lc&0x3fff) + n));
                }else return newArea(row, (col&0xC000)|((col&0x3fff) + n), lastRow, lc);
            }else{
                if((lc&0x4000) != 0)return newArea(row, col, lastRow, (lc&0xC000)|((lc&0x3fff) + n));
                return this;
            }
        }

        @Override
        public String toString(){
            return CellAddressFormatter.areaString(row, col&0x3fff, lastRow, lastCol&0x3fff);
        }

        /**
         * Collapses the area to one cell at row1 and col1.
         */
        @Override
        public CellReference withPosition(int row1, int col1){
            int f0 = col&0xC000;
            //new col
            int col0 = col1|f0;
            // The left operand reads the first corner's flags before the assignment replaces f0
            // with the last corner's flags. Equal flags give a single cell; otherwise the else
            // branch builds a one-cell area whose far corner keeps the last corner's flags.
            if(f0 == (f0 = lastCol&0xC000))return newRef(row1, col0);
            else return newArea(row1, col0, row1, col1|f0);
        }

        @Override
        public CellReference withBounds(int r1, int c1, int r2, int c2){
            int f0 = col&0xC000;
            // A single cell comes back only when the corners coincide and carry the same flags;
            // otherwise each corner keeps its own flags.
            if(r1 == r2 && c1 == c2 && f0 == (lastCol&0xC000))return newRef(r1, c1|f0);
            else return newArea(r1, c1|f0, r2, c2|(lastCol&0xC000));
        }

        @Override
        public boolean isArea(){
            return true;
        }

        @Override
        public CellReference offset(int row0, int col0){
            // The working values start as the stored ones, so untouched corners pass through with
            // their flags. Example: words 0x4001 and 0x0004 with offset(0, 2) move only the first
            // column, giving 0x4003.
            int r1 = row;
            int r2 = lastRow;
            int c1 = col;
            int c2 = lastCol;
            boolean change = false;
            if(row0 != 0){
                if((col&0x8000) != 0){
                    r1 += row0;
                    change = true;
                }
                if((0x8000 & lastCol) != 0){
                    r2 += row0;
                    change = true;
                }
            }
            if(col0 != 0){
                if((col&0x4000) != 0){
                    c1 = ((col&0x3fff) + col0)|(col&0xC000);
                    change = true;
                }
                if((lastCol&0x4000) != 0){
                    c2 = ((lastCol&0x3fff) + col0)|(lastCol&0xC000);
                    change = true;
                }
            }
            // When nothing moved, the receiver itself is returned.
            return change ? newArea(r1, c1, r2, c2) : this;
        }

        @Override
        public boolean containsRow(int row1){
            // Inclusive on both ends, and expects the first row not to be below the last.
            return row <= row1 && lastRow >= row1;
        }

        /**
         * Three forms are tried in order: whole rows when the columns span 0 to renderer.maxCol,
         * whole columns when the rows span 0 to renderer.maxRow, then the full two-corner form. An
         * area that covers every row and column with matching column flags therefore prints as
         * rows.
         */
        @Override
        public void appendRef(StringBuilder sb, FormulaRenderer renderer){
            int cc1 = col&0x3FFF;
            int cc2 = lastCol&0x3FFF;
            //whole rows
            if(cc1 == 0 && cc2 == renderer.maxCol && isFirstColAbsolute() == isLastColAbsolute()){
                // A1 example: rows 2 to 4 with the first absolute and the last relative give $3:5.
                // The last row number is appended after this block.
                if(!renderer.r1c1){
                    if(isFirstRowAbsolute())sb.append('$');
                    sb.append(row + 1);
                    sb.append(':');
                    if(isLastRowAbsolute())sb.append('$');
                }else{// R1C1
                    // Both rows are relative with zero offset, so each R would carry no number and
                    // the short R:R form is written.
                    if(!isFirstRowAbsolute() && !isLastRowAbsolute() && row == renderer.row && lastRow == row){
                        sb.append("R:R");
                        return;
                    }
                    sb.append('R');//  R[row]:R[lastRow]
                    if(isFirstRowAbsolute())sb.append(row + 1);
                    else if(row != renderer.row)
                        sb.append('[').append(row - renderer.row).append(']');
                    // A one-row span stops after its first R part, for example R5 or R[2].
                    if(row == lastRow)return;
                    sb.append(":R");
                    // A relative last row ends here with its bracketed offset, or with no number
                    // when the offset is zero. An absolute last row falls through to the one-based
                    // number below.
                    if(!isLastRowAbsolute()){
                        if(lastRow != renderer.row)
                            sb.append('[').append(lastRow - renderer.row).append(']');
                        return;
                    }
                }
                sb.append(lastRow + 1);
                return;
            }
            //whole columns
            if(row == 0 && lastRow == renderer.maxRow && isFirstRowAbsolute() == isLastRowAbsolute()){
                if(!renderer.r1c1){
                    if(isFirstColAbsolute())sb.append('$');
                    CellAddressFormatter.appendColumn(sb, cc1);
                    sb.append(':');
                    if(isLastColAbsolute())sb.append('$');
                    CellAddressFormatter.appendColumn(sb, cc2);
                }else if(col == lastCol && cc1 == renderer.col && !isFirstColAbsolute()){
                    sb.append("C:C");
                }else{// C[column]:C[LastColumn]
                    sb.append('C');
                    if(isFirstColAbsolute())sb.append(cc1 + 1);
                    else if(cc1 != renderer.col)
                        sb.append('[').append(cc1 - renderer.col).append(']');
                    // A single column prints only its first C part.
                    if(cc1 != cc2){
                        sb.append(':').append('C');
                        if(isLastColAbsolute())sb.append(cc2 + 1);
                        else if(cc2 != renderer.col)
                            sb.append('[').append(cc2 - renderer.col).append(']');
                    }
                }
                return;
            }
            if(!renderer.r1c1){
                if(isFirstColAbsolute())sb.append('$');
                CellAddressFormatter.appendColumn(sb, cc1);
                if(isFirstRowAbsolute())sb.append('$');
                sb.append(row + 1);
                sb.append(':');
                if(isLastColAbsolute())sb.append('$');
                CellAddressFormatter.appendColumn(sb, this.lastCol&0x3fff);
                if(isLastRowAbsolute())sb.append('$');
                sb.append(lastRow + 1);
            }else{
                // Example with the renderer at row 0, column 0: relative rows 1 to 3 and absolute
                // columns 0 to 2 give R[1]C1:R[3]C3.
                sb.append('R');//R[r0]C[c0]:R[lastRow]C[lastCol]
                if(isFirstRowAbsolute())sb.append(row + 1);
                else if(row != renderer.row)sb.append('[').append(row - renderer.row).append(']');
                sb.append('C');
                if(isFirstColAbsolute())sb.append(cc1 + 1);
                else if(cc1 != renderer.col)sb.append('[').append(cc1 - renderer.col).append(']');
                sb.append(":R");
                if(isLastRowAbsolute())sb.append(lastRow + 1);
                else if(lastRow != renderer.row)sb.append('[').append(lastRow - renderer.row).append(']');
                sb.append('C');
                if(isLastColAbsolute())sb.append((this.lastCol&0x3fff) + 1);
                else if(cc2 != renderer.col)sb.append('[').append(cc2 - renderer.col).append(']');
            }
        }
    }//AreaReference


    /**
     * An area whose sheet is reached through an index into the workbook's formulaTable; only the
     * index is stored, and the entry is looked up on each use.
     */
    public static class ExternIndexArea extends AreaReference{
        public int externIndex;

        /**
         * Both lookups read formulaTable by index, through the given book's sheets or through the
         * calculating node's workbook.
         */
        @Override
        public CellKey lookupExternSheet(Workbook book){
            return book.sheets.formulaTable.getEntry(externIndex);
        }

        @Override
        public CellKey findExternSheet(MathNode cc){
            return cc.getWorkbook().formulaTable.getEntry(externIndex);
        }

        /**
         * In mode 2 an entry whose first sheet is 0xFFFF prints only "#REF!". Otherwise the sheet
         * name from renderer comes first, followed by the cell text.
         */
        @Override
        public void appendRef(StringBuilder dest, FormulaRenderer renderer){
            if(renderer.mode == 2 && (renderer.sheets.formulaTable.getEntry(externIndex).firstSheet & 0xffff) == 0xFFFF){
                dest.append("#REF!");
                return;
            }
            dest.append(renderer.getSheetName(externIndex));
            super.appendRef(dest, renderer);
        }

        /**
         * cc must be a CellCalculator because of the cast. Returns null for an entry of another book,
         * for a span over several sheets, or for a sheet index past the sheet count.
         */
        @Override
        public CellItem resolveCell(MathNode cc){
            Workbook book = ((CellCalculator)cc).context.workbook;
            CellKey externTable = book.sheets.formulaTable.getEntry(externIndex);
            //only a single sheet of this workbook can be resolved
            if((externTable.bookIndex&0xffff) != book.sheets.selfBookIndex)return null;
            int sheetIndex = externTable.firstSheet & 0xffff;
            if(sheetIndex != (externTable.lastSheet & 0xffff) || (sheetIndex < 0 || sheetIndex >= book.getCount()))return null;
            int c0 = col&0x3fff;
            // Width and height count inclusively from the stored corners, and the range is taken
            // on the sheet that the entry names, not on the calculating sheet.
            return book.getSheet(sheetIndex).cells.createRange(row, c0, lastRow - row + 1, (lastCol&0x3fff) - c0 + 1);
        }

        @Override
        public String toString(){
            // Calls the AreaReference version of appendRefText directly, so the ExternRefIndex
            // prefix appears once before the two-corner A1 text.
            StringBuilder retVal = new StringBuilder();
            retVal.append("ExternRefIndex[").append(externIndex).append("]!");
            super.appendRefText(retVal);
            return ByteUtil.toText(retVal);
        }

        /**
         * The arguments after the index are first row, first column word, last row and last column
         * word.
         */
        public ExternIndexArea(int externIndex, int r0, int c1, int c2, int c3){
            super(r0, c1, c2, c3);
            this.externIndex = externIndex;
        }

        /**
         * This kind holds no entry; the entry is reached only through lookupExternSheet or
         * findExternSheet, which read the table by index.
         */
        @Override
        public CellKey getExternSheet(){
            throw new CellsException(5, "Illegal operation for inner model: Reference.ExternalSheet");
        }

        @Override
        public int getExternIndex(){
            return externIndex;
        }

        @Override
        public boolean isExternal(){
            return true;
        }

        /**
         * Compares the index number, not the entry it points to, along with all four stored corner
         * values.
         */
        @Override
        public boolean equals(Object v){
            if(v instanceof ExternIndexArea){
                ExternIndexArea p = ((ExternIndexArea)v);
                return (row == p.row) && (lastRow == p.lastRow) && (col == p.col) && (lastCol == p.lastCol) &&
                (externIndex == p.externIndex);
            }else{
                return false;
            }
        }

        /**
         * Keeps the index, so derived references stay on the same table entry.
         */
        @Override
        public CellReference newRef(int row0, int col0){
            return new ExternIndexCell(externIndex, row0, col0);
        }

        @Override
        public CellReference newArea(int row0, int c1, int r1, int c2){
            return new ExternIndexArea(externIndex, row0, c1, r1, c2);
        }

        @Override
        public void appendRefText(StringBuilder sb){
            sb.append("ExternRefIndex[").append(externIndex).append("]!");
            super.appendRefText(sb);
        }
    }//ExternIndexArea

    /**
     * The single-cell counterpart of ExternIndexArea, with the same index lookup and rendering,
     * and a one-by-one range when resolved.
     */
    public static class ExternIndexCell extends CellReference{
        public int externIndex;

        @Override
        public CellKey lookupExternSheet(Workbook book){
            return book.sheets.formulaTable.getEntry(externIndex);
        }

        @Override
        public CellKey findExternSheet(MathNode cc){
            return cc.getWorkbook().formulaTable.getEntry(externIndex);
        }

        @Override
        public void appendRef(StringBuilder dest, FormulaRenderer renderer){
            // In mode 2, an entry whose first sheet is 0xFFFF prints #REF! alone; otherwise the
            // renderer's sheet name for this index goes before the base cell text.
            if(renderer.mode == 2 && (renderer.sheets.formulaTable.getEntry(externIndex).firstSheet & 0xffff) == 0xFFFF){
                dest.append("#REF!");
                return;
            }
            dest.append(renderer.getSheetName(externIndex));
            super.appendRef(dest, renderer);
        }

        @Override
        public CellItem resolveCell(MathNode cc){
            // The cast means cc must be a CellCalculator. The result is null for another book's
            // entry, for a span over several sheets, or for a sheet index past book.getCount().
            Workbook book = ((CellCalculator)cc).context.workbook;
            CellKey extTable = book.sheets.formulaTable.getEntry(externIndex);
            //only a single sheet of this workbook can be resolved
            if((extTable.bookIndex&0xffff) != book.sheets.selfBookIndex)return null;
            int sheetIndex = extTable.firstSheet & 0xffff;
            if(sheetIndex != (extTable.lastSheet & 0xffff) || (sheetIndex < 0 || sheetIndex >= book.getCount()))return null;
            return book.getSheet(sheetIndex).cells.createRange(row, col&0x3fff, 1, 1);
        }

        @Override
        public String toString(){
            StringBuilder retVal = new StringBuilder();
            retVal.append("ExternRefIndex[").append(externIndex).append("]!");
            // Calling the base appendRefText directly writes the ExternRefIndex prefix only once.
            super.appendRefText(retVal);
            return ByteUtil.toText(retVal);
        }

        public ExternIndexCell(int externIndex, int row0, int col0){
            super(row0, col0, null);
            this.externIndex = externIndex;
        }

        @Override
        public CellKey getExternSheet(){
            throw new CellsException(5, "Illegal operation for inner model: Reference.ExternalSheet");
        }

        @Override
        public int getExternIndex(){
            return externIndex;
        }

        @Override
        public boolean isExternal(){
            return true;
        }

        @Override
        public boolean equals(Object v){
            if(v instanceof ExternIndexCell){
                ExternIndexCell p = ((ExternIndexCell)v);
                // Equal only to another ExternIndexCell with the same row, the same raw column
                // word and the same index.
                return (row == p.row) && (col == p.col) && (externIndex == p.externIndex);
            }else{
                return false;
            }
        }

        @Override
        public CellReference newRef(int row0, int col0){
            return new ExternIndexCell(externIndex, row0, col0);
        }

        @Override
        public CellReference newArea(int row0, int c1, int r1, int c2){
            return new ExternIndexArea(externIndex, row0, c1, r1, c2);
        }

        @Override
        public void appendRefText(StringBuilder sb){
            sb.append("ExternRefIndex[").append(externIndex).append("]!");
            super.appendRefText(sb);
        }
    }//ExternIndexCell

    /**
     * An area that holds its extern table entry directly instead of an index into formulaTable.
     */
    public static class ExternSheetArea extends AreaReference{
        public CellKey externSheet;

        @Override
        public void appendRef(StringBuilder dest, FormulaRenderer renderer){
            CellKey externTable = externSheet;
            // A first sheet of 0xFFFF writes #REF!, and outside mode 2 the area text still follows
            // it. Otherwise the entry's position in formulaTable selects the sheet name, and
            // nothing is prefixed when that position is negative.
            if((externTable.firstSheet & 0xffff) == 0xFFFF){
                dest.append("#REF!");
                if(renderer.mode == 2)return;
            }else{
                int sheetIndex = renderer.workbook.sheets.formulaTable.indexOfExtern(externTable);
                if(sheetIndex > -1)dest.append(renderer.getSheetName(sheetIndex));
            }
            super.appendRef(dest, renderer);
        }

        @Override
        public CellItem resolveCell(MathNode cc){
            Workbook book = ((CellCalculator)cc).context.workbook;
            CellKey externTable = externSheet;
            //only a single sheet of this workbook can be resolved
            if((externTable.bookIndex&0xffff) != book.sheets.selfBookIndex)return null;
            int sheetIndex = externTable.firstSheet & 0xffff;
            if(sheetIndex != (externTable.lastSheet & 0xffff) || (sheetIndex < 0 || sheetIndex >= book.getCount()))return null;
            int c0 = col&0x3fff;
            return book.getSheet(sheetIndex).cells.createRange(row, c0, lastRow - row + 1, (lastCol&0x3fff) - c0 + 1);
        }

        public ExternSheetArea(CellKey externSheet, int row0, int c1, int c2, int c3){
            super(row0, c1, c2, c3);
            this.externSheet = externSheet;
        }

        @Override
        public CellKey getExternSheet(){
            return externSheet;
        }

        @Override
        public boolean isSingleCell(){
            // A single cell here also needs the entry's raw first and last sheet values to be
            // equal.
            return super.isSingleCell() && externSheet.firstSheet == externSheet.lastSheet;
        }

        @Override
        public boolean equals(Object v){
            if(v instanceof ExternSheetArea){
                ExternSheetArea p = ((ExternSheetArea)v);
                // The entry is compared by identity with ==, so entries with equal contents held
                // as separate objects do not match.
                return (row == p.row) && (lastRow == p.lastRow) && (col == p.col) && (lastCol == p.lastCol) &&
                (externSheet == p.externSheet);
            }else{
                return false;
            }
        }

        @Override
        public CellKey lookupExternSheet(Workbook book){
            return this.externSheet;
        }

        @Override
        public CellKey findExternSheet(MathNode cc){
            return this.externSheet;
        }

        /**
         * Derived references share this same entry object.
         */
        @Override
        public CellReference newRef(int row0, int col0){
            return new ExternSheetCell(externSheet, row0, col0);
        }

        @Override
        public CellReference newArea(int row0, int c1, int r1, int c2){
            return new ExternSheetArea(externSheet, row0, c1, r1, c2);
        }

        @Override
        public void appendRefText(StringBuilder sb){
            // Debug text: the ExternalSheet[...] part, then '!', then the two-corner A1 text.
            appendExternSheet(externSheet, sb);
            sb.append('!');
            super.appendRefText(sb);
        }

        @Override
        public boolean isExternal(){
            return true;
        }

        @Override
        public String toString(){
            StringBuilder retVal = new StringBuilder();
            appendExternSheet(externSheet, retVal);
            retVal.append('!');
            super.appendRefText(retVal);
            return ByteUtil.toText(retVal);
        }
    }//ExternSheetArea

    /**
     * The single-cell counterpart of ExternSheetArea, holding its entry directly.
     */
    public static class ExternSheetCell extends CellReference{
        public CellKey externSheet;

        @Override
        public void appendRef(StringBuilder dest, FormulaRenderer renderer){
            CellKey externTable = externSheet;
            // Follows the same rules as ExternSheetArea: after #REF!, the cell text still follows
            // unless the renderer is in mode 2.
            if((externTable.firstSheet & 0xffff) == 0xFFFF){
                dest.append("#REF!");
                if(renderer.mode == 2)return;
            }else{
                int sheetIndex = renderer.workbook.sheets.formulaTable.indexOfExtern(externTable);
                if(sheetIndex > -1)dest.append(renderer.getSheetName(sheetIndex));
            }
            super.appendRef(dest, renderer);
        }

        @Override
        public CellItem resolveCell(MathNode cc){
            Workbook book = ((CellCalculator)cc).context.workbook;
            CellKey externTable = externSheet;
            //only a single sheet of this workbook can be resolved
            if((externTable.bookIndex&0xffff) != book.sheets.selfBookIndex)return null;
            int sheetIndex = externTable.firstSheet & 0xffff;
            if(sheetIndex != (externTable.lastSheet & 0xffff) || (sheetIndex < 0 || sheetIndex >= book.getCount()))return null;
            return book.getSheet(sheetIndex).cells.createRange(row, col&0x3fff, 1, 1);
        }

        public ExternSheetCell(CellKey externSheet, int row0, int col0){
            super(row0, col0, null);
            this.externSheet = externSheet;
        }

        @Override
        public CellKey getExternSheet(){
            return externSheet;
        }

        @Override
        public boolean isSingleCell(){
            // Row and column are not consulted; the answer depends only on the entry spanning one
            // sheet.
            return externSheet.firstSheet == externSheet.lastSheet;
        }

        @Override
        public boolean equals(Object v){
            if(v instanceof ExternSheetCell){
                ExternSheetCell p = ((ExternSheetCell)v);
                // The entry is compared by identity, as in ExternSheetArea.
                return (row == p.row) && (col == p.col) && (externSheet == p.externSheet);
            }else{
                return false;
            }
        }

        /**
         * Both lookups return the held entry whatever argument they are given.
         */
        @Override
        public CellKey lookupExternSheet(Workbook book){
            return this.externSheet;
        }

        @Override
        public CellKey findExternSheet(MathNode book){
            return this.externSheet;
        }

        @Override
        public CellReference newRef(int row0, int col0){
            // Derived references keep the same entry object.
            return new ExternSheetCell(externSheet, row0, col0);
        }

        @Override
        public CellReference newArea(int row0, int c1, int r1, int c2){
            return new ExternSheetArea(externSheet, row0, c1, r1, c2);
        }

        @Override
        public void appendRefText(StringBuilder sb){
            // Writes the entry's debug prefix and '!' before the base A1 cell text.
            appendExternSheet(externSheet, sb);
            sb.append('!');
            super.appendRefText(sb);
        }

        @Override
        public boolean isExternal(){
            return true;
        }

        @Override
        public String toString(){
            StringBuilder retVal = new StringBuilder();
            appendExternSheet(externSheet, retVal);
            retVal.append('!');
            super.appendRefText(retVal);
            return ByteUtil.toText(retVal);
        }
    }
}
