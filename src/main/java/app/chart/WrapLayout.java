/*
 * Presents a width-by-height window over an array of ValueMatrix lines as a range. Range row r
 * reads lines[firstLine + r], and range column c reads position startPos + c minus that line's
 * offset; positions outside a line read as bounds, and the cursor also skips positions for which
 * contains(pos, bounds) holds. The constructors and prepare call update, which finds the lines and
 * columns that overlap the window; compute later narrows these to present cells and is run lazily
 * by getOrder, getRowStart, getEnd and getFirstRow. A cursor made of currentLine, cursorX and
 * currentPos walks present cells in column-major order: refresh sets it just before the first
 * cell, isLocked steps to the next cell, and hasCell jumps to a given cell. Slicing methods return
 * new WrapLayout windows that share the lines and offsets arrays, or ConstantArray fillers of
 * bounds where a slice misses the lines.
 */
package app.chart;

public class WrapLayout extends BaseRange {
    /**
     * Start position in the single retained line, that is startPos minus that line's offset; it is
     * -1 until update, updateSingle or compute leave exactly one retained line.
     */
    public int firstPos;
    /**
     * Index in lines of range row 0; it may be negative or past the end, and rows that fall
     * outside lines read as bounds.
     */
    public int firstLine;
    public int width;
    public ValueMatrix[] lines;
    /**
     * Position in a line for range column 0, before that line's offset is subtracted.
     */
    public int startPos;
    public int height;
    public boolean hasOffsets;
    /**
     * update treats any startPos at or beyond this value as lying wholly outside the lines.
     */
    public int limit;
    public boolean empty;
    public int[] offsets;
    /**
     * minLine..maxLine are the indices in lines that still hold cells of the window, and
     * minCol..maxCol are the range columns that do; all four are -1 once markEmpty has run.
     */
    public int minLine;
    public int maxLine;
    public int minCol;
    public int maxCol;
    public Formattable currentPos;
    /**
     * currentLine and cursorX are the line and range column the cursor stands on, and currentPos
     * is the cell read there.
     */
    public int currentLine;
    public int cursorX;
    public boolean isSingle;
    /**
     * True once compute has narrowed the bounds or markEmpty has run; update clears it when it
     * only estimates the bounds.
     */
    public boolean computed;

    public WrapLayout(WrapLayout wrapBase) {
        super(wrapBase.startIndex, wrapBase.bounds, wrapBase.baseOffset, wrapBase.lastIndex, wrapBase.locked, wrapBase.visible);
        this.firstPos = -1;
        this.cursorX = -1;
        // The lines and offsets arrays are shared with the source, not copied, while firstPos and
        // cursorX start at -1 instead of taking the source's values.
        this.lines = wrapBase.lines;
        this.width = wrapBase.width;
        this.height = wrapBase.height;
        this.offsets = wrapBase.offsets;
        this.hasOffsets = wrapBase.hasOffsets;
        this.limit = wrapBase.limit;
        this.isSingle = wrapBase.isSingle;
        this.firstLine = wrapBase.firstLine;
        this.startPos = wrapBase.startPos;
        this.minLine = wrapBase.minLine;
        this.maxLine = wrapBase.maxLine;
        this.minCol = wrapBase.minCol;
        this.maxCol = wrapBase.maxCol;
        this.computed = wrapBase.computed;
        this.empty = wrapBase.empty;
        this.currentLine = wrapBase.currentLine;
        this.currentPos = wrapBase.currentPos;
    }

    public WrapLayout(ValueMatrix[] lineArr, int line, int pos, int[] offsets, int width, int height, int index, Formattable bounds, int anchor, int lastIndex, boolean locked, boolean visible, int limit) {
        super(index, bounds, anchor, lastIndex, locked, visible);
        this.firstPos = -1;
        this.cursorX = -1;
        this.lines = lineArr;
        this.width = width;
        this.height = height;
        this.offsets = offsets;
        // An empty offsets array counts as no offsets, so the per-line subtraction is skipped.
        this.hasOffsets = offsets != null && offsets.length > 0;
        this.limit = limit;
        // A window of at most one column and one row takes the isSingle paths instead of the
        // cursor logic.
        this.isSingle = width < 2 && height < 2;
        this.firstLine = line;
        this.startPos = pos;
        // update derives the bounds from the fields assigned above, so it must come after them.
        update();
    }

    public final void update() {
        this.empty = false;
        if (this.firstLine <= (-this.height) || this.firstLine >= this.lines.length || this.startPos >= this.limit || this.startPos <= (-this.width)) {
            markEmpty();
        } else if (this.isSingle) {
            // markEmpty runs first so that currentPos falls back to bounds; empty then stays set,
            // and the single cell is read directly into currentPos when it exists.
            markEmpty();
            if (this.firstLine > -1) {
                this.currentLine = this.firstLine;
                ValueMatrix expression = this.lines[this.currentLine];
                if (expression != null) {
                    int pos = this.startPos;
                    if (this.hasOffsets) {
                        pos -= this.offsets[this.currentLine];
                    }
                    if (pos <= -1 || pos >= expression.getCount()) {
                        return;
                    }
                    this.currentPos = expression.getCell(pos);
                }
            }
        } else if (this.height != 1 && this.firstLine != this.lines.length - 1) {
            if (this.height + this.firstLine == 1) {
                // only the first line lies inside the range
                this.currentLine = 0;
                updateSingle();
                return;
            }
            // bounds are only estimated here; compute() narrows them later
            this.computed = false;
            // minCol starts above any real column and maxCol below, so the first overlapping line
            // sets both.
            this.minCol = this.width;
            this.maxCol = -1;
            this.minLine = Math.max(0, this.firstLine);
            // Clamps to the part of the window that exists in lines; for example firstLine 8,
            // height 5 and 10 lines give minLine 8 and maxLine 9.
            this.maxLine = Math.min(this.firstLine + this.height, this.lines.length) - 1;
            // startMarkLine..markLine-1 is the current run of lines without cells; a retained line
            // resets startMarkLine, so only a run that reaches maxLine is dropped afterwards.
            int markLine = -1;
            int startMarkLine = -1;
            int line = this.minLine;
            while (line <= this.maxLine) {
                boolean retainLine = false;
                ValueMatrix expression = this.lines[line];
                if (expression != null) {
                    int pos = this.startPos;
                    if (this.hasOffsets) {
                        pos -= this.offsets[line];
                    }
                    // pos is the line position under column 0, and the line overlaps the window
                    // when pos lies above -width and below the line's count.
                    if (pos > (-this.width) && pos < expression.getCount()) {
                        retainLine = true;
                        if (pos < 0) {
                            // A negative pos means the line starts at column -pos; for example pos
                            // -2 puts its first cell under column 2.
                            if (this.minCol > -pos) {
                                this.minCol = -pos;
                            }
                        } else if (this.minCol > 0) {
                            this.minCol = 0;
                        }
                        // The last covered column is count - pos - 1, capped at width - 1; for
                        // example count 10, pos 7 and width 5 give column 2.
                        this.maxCol = Math.max(this.maxCol, Math.min(expression.getCount() - pos, this.width) - 1);
                        startMarkLine = -1;
                    }
                }
                if (!retainLine) {
                    // Leading lines without cells move minLine down; if the last line is reached
                    // that way, nothing overlaps and the window is empty.
                    if (line == this.minLine) {
                        if (line == this.maxLine) {
                            markEmpty();
                            return;
                        } else {
                            this.minLine++;
                        }
                    } else if (markLine == line) {
                        markLine++;
                    } else {
                        startMarkLine = line;
                        markLine = line + 1;
                    }
                }
                line++;
            }
            // drop the trailing lines without cells
            if (markLine > this.maxLine) {
                this.maxLine = startMarkLine - 1;
            }
            if (this.minLine == this.maxLine) {
                this.currentLine = this.minLine;
                // With one retained line, its start position is cached in firstPos for the
                // single-line paths of hasCell, isLocked and compute.
                this.firstPos = this.startPos;
                if (this.hasOffsets) {
                    this.firstPos -= this.offsets[this.minLine];
                }
            }
        } else {
            // Here height is 1 or firstLine is the last line, so exactly one line of lines falls
            // inside the window.
            this.currentLine = this.firstLine;
            updateSingle();
        }
    }

    /**
     * Sets the bounds for the one line at currentLine; for example startPos -2, width 5 and a line
     * of 10 cells give firstPos -2, minCol 2 and maxCol 4.
     */
    public final void updateSingle() {
        ValueMatrix expression = this.lines[this.currentLine];
        if (expression != null) {
            this.firstPos = this.startPos;
            if (this.hasOffsets) {
                this.firstPos -= this.offsets[this.currentLine];
            }
            if (this.firstPos <= (-this.width) || this.firstPos >= expression.getCount()) {
                markEmpty();
                return;
            }
            this.computed = false;
            this.minCol = this.firstPos < 0 ? -this.firstPos : 0;
            this.maxCol = Math.min(expression.getCount() - this.firstPos, this.width) - 1;
            this.minLine = this.currentLine;
            this.maxLine = this.currentLine;
            return;
        }
        markEmpty();
    }

    /**
     * Marks the window empty and computed, so the lazy getters skip compute, and makes bounds the
     * current cell.
     */
    public final void markEmpty() {
        this.computed = true;
        this.empty = true;
        this.currentPos = this.bounds;
        this.minLine = -1;
        this.maxLine = -1;
        this.minCol = -1;
        this.maxCol = -1;
    }

    @Override
    public int getStart() {
        if (this.isSingle) {
            return 0;
        }
        // flattened index of the current cell
        return (this.currentLine - this.firstLine) + ((this.height * this.cursorX) + 0);
    }

    @Override
    public boolean isColumnSet(int i) {
        if (this.isSingle || this.empty) {
            return false;
        }
        // For example, height 3 and i 7 call hasCell(2, 1).
        return hasCell(i / this.height, i % this.height);
    }

    /**
     * Reports the total cell count: width times height, the other dimension when one of them is
     * below 2, and 1 for a single cell.
     */
    @Override
    public int getWidth() {
        if (this.isSingle) {
            return 1;
        }
        int width = this.width;
        if (width < 2) {
            return this.height;
        }
        int i = this.height;
        if (i < 2) {
            return width;
        }
        return width * i;
    }

    @Override
    public int getIndex() {
        return this.isSingle ? 0 : this.cursorX;
    }

    /**
     * getOrder and getRowStart return the first and last range column with a present cell, running
     * compute first while the bounds are still estimates.
     */
    @Override
    public int getOrder() {
        if (!this.computed) {
            compute();
        }
        return this.minCol;
    }

    @Override
    public int getRowStart() {
        if (!this.computed) {
            compute();
        }
        return this.maxCol;
    }

    @Override
    public int getColumnCount() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getPriority() {
        return this.isSingle ? 0 : this.currentLine - this.firstLine;
    }

    @Override
    public boolean isVisible() {
        return this.computed;
    }

    @Override
    public boolean isActive() {
        return this.isSingle;
    }

    @Override
    public boolean containsCell(Formattable bounds) {
        // A single-cell window compares against its own cell, and any other window against bounds.
        return AbstractMatrixView.isSameCell(bounds, this.isSingle ? this.currentPos : this.bounds);
    }

    /**
     * Scans the retained lines for the first cell whose format is locked and returns bestCol *
     * height + bestLine - firstLine for it, or -1 when none is found.
     */
    @Override
    public int countRefs(CellCalculator config2, boolean flag) {
        boolean open;
        // open starts true only when minCol is 0 or less and minLine is at or above firstLine;
        // otherwise a blank precedes the cells, so a locked bounds format returns 0 at once. The
        // first blank met while open repeats that check once and then clears open.
        if (this.minCol <= 0 && this.minLine <= this.firstLine) {
            open = true;
        } else if (this.bounds.withFormat(config2).isLocked()) {
            return 0;
        } else {
            open = false;
        }
        // bestCol equal to width and bestLine equal to maxLine + 1 mean no locked cell has been
        // found yet.
        int bestCol = this.width;
        int bestLine = this.maxLine + 1;
        int line = this.minLine;
        while (line <= this.maxLine) {
            ValueMatrix expression = this.lines[line];
            if (expression == null) {
                if (open) {
                    if (this.bounds.withFormat(config2).isLocked()) {
                        return 0;
                    }
                    open = false;
                }
            } else {
                int pos = this.startPos;
                if (this.hasOffsets) {
                    pos -= this.offsets[line];
                }
                if (pos < 0) {
                    if (open) {
                        if (this.bounds.withFormat(config2).isLocked()) {
                            return 0;
                        }
                        open = false;
                    }
                    int colLimit = bestLine > line ? bestCol + 1 : bestCol;
                    // Lines of size 4 are scanned cell by cell, while lines of size 3 are judged
                    // by their cell 0 alone, placed at column -pos.
                    if (expression.getSize() == 4) {
                        if ((-pos) < this.width) {
                            // end is a line position that stops at the window's right edge, the
                            // line's end and colLimit; for example pos -2, width 5, count 10 and
                            // colLimit 6 give end 3, which scans cells 0 to 2 under columns 2 to
                            // 4.
                            int end = Math.min(Math.min(this.width + pos, expression.getCount()), colLimit + pos);
                            for (int col = 0; col < end; col++) {
                                if (expression.getCell(col).withFormat(config2).isLocked()) {
                                    bestCol = col - pos;
                                    bestLine = line;
                                    break;
                                }
                            }
                        }
                    } else if (expression.getSize() == 3) {
                        if ((-pos) < this.width && expression.getCell(0).withFormat(config2).isLocked()) {
                            bestLine = line;
                            bestCol = -pos;
                        }
                    }
                } else if (this.width + pos <= expression.getCount()) {
                    int colLimit = bestLine > line ? bestCol + 1 : bestCol;
                    if (expression.getSize() == 4) {
                        int end = Math.min(this.width + pos, colLimit + pos);
                        if (end > pos) {
                            for (int col = pos; col < end; col++) {
                                if (expression.getCell(col).withFormat(config2).isLocked()) {
                                    bestCol = col - pos;
                                    bestLine = line;
                                    break;
                                }
                            }
                        }
                    } else if (expression.getSize() == 3 && Math.min(this.width + pos, colLimit + pos) > pos
                            && expression.getCell(0).withFormat(config2).isLocked()) {
                        bestCol = -pos;
                        bestLine = line;
                    }
                } else {
                    // the line ends inside the range
                    int colLimit = bestLine > line ? bestCol + 1 : bestCol;
                    if (expression.getSize() == 4) {
                        int end = Math.min(expression.getCount(), colLimit + pos);
                        if (end > pos) {
                            for (int col = pos; col < end; col++) {
                                if (expression.getCell(col).withFormat(config2).isLocked()) {
                                    bestLine = line;
                                    bestCol = col - pos;
                                    break;
                                }
                            }
                        }
                    } else if (expression.getSize() == 3 && Math.min(expression.getCount(), colLimit + pos) > pos
                            && expression.getCell(0).withFormat(config2).isLocked()) {
                        bestCol = -pos;
                        bestLine = line;
                    }
                    // Columns after the line's end read as bounds; while open, the first such
                    // column, count - pos, becomes the best if it comes before the best so far and
                    // the bounds format is locked.
                    int tailLimit = bestLine > line ? bestCol + 1 : bestCol;
                    if (open && tailLimit > expression.getCount() - pos && this.bounds.withFormat(config2).isLocked()) {
                        bestCol = expression.getCount() - pos;
                        bestLine = line;
                    }
                }
            }
            line++;
        }
        // When open and rows remain below the last retained line, the first such row in column 0
        // has index maxLine - firstLine + 1; it is returned if no locked cell sits in column 0 and
        // bounds is locked. For example firstLine 2, maxLine 4 and height 5 give 3.
        if (open && bestCol > 0 && this.maxLine - this.firstLine + 1 < this.height && this.bounds.withFormat(config2).isLocked()) {
            return this.maxLine - this.firstLine + 1;
        }
        if (bestCol < this.width) {
            return bestCol * this.height + (bestLine - this.firstLine);
        }
        return -1;
    }

    /**
     * Moves the cursor to the cell at (col, row), or to the next present cell after it in
     * column-major order, and returns false when none remains; currentPos then holds the cell
     * found.
     */
    @Override
    public boolean hasCell(int col, int row) {
        int line;
        int pos;
        ValueMatrix expression;
        if (this.isSingle || this.empty) {
            return false;
        }
        // A column left of minCol holds no cells, so the search starts at the top of minCol
        // instead.
        if (col < this.minCol) {
            line = this.firstLine;
            col = this.minCol;
        } else if (col > this.maxCol) {
            return false;
        } else {
            line = this.firstLine + row;
        }
        // Asking for the cell already under the cursor leaves the cursor where it is.
        if (col == this.cursorX && line == this.currentLine) {
            return true;
        }
        if (this.minLine == this.maxLine) {
            // In the single-line case, a row below the line moves the search to the next column,
            // and absent cells are then skipped rightwards from firstPos + col.
            if (line > this.maxLine && (col = col + 1) > this.maxCol) {
                return false;
            }
            expression = this.lines[this.minLine];
            this.cursorX = col;
            pos = this.firstPos + col;
            if (expression.contains(pos, this.bounds)) {
                do {
                    this.cursorX++;
                    if (this.cursorX > this.maxCol) {
                        return false;
                    }
                    pos++;
                } while (expression.contains(pos, this.bounds));
            }
            this.currentPos = expression.getCell(pos);
            return true;
        }
        // A row below maxLine continues at the top of the next column, and a row above minLine
        // starts at minLine.
        if (line > this.maxLine) {
            col++;
            if (col > this.maxCol) {
                return false;
            }
            this.currentLine = this.minLine;
        } else if (line >= this.minLine) {
            this.currentLine = line;
        } else {
            this.currentLine = this.minLine;
        }
        this.cursorX = col;
        pos = col + this.startPos;
        if (this.hasOffsets) {
            pos -= this.offsets[this.currentLine];
        }
        expression = this.lines[this.currentLine];
        if (pos <= -1 || expression == null || pos >= expression.getCount() || expression.contains(pos, this.bounds)) {
            // walk line by line, then column by column, to the next present cell
            do {
                this.currentLine++;
                if (this.currentLine > this.maxLine) {
                    this.cursorX++;
                    if (this.cursorX > this.maxCol) {
                        return false;
                    }
                    this.currentLine = this.minLine;
                }
                pos = this.cursorX + this.startPos;
                if (this.hasOffsets) {
                    pos -= this.offsets[this.currentLine];
                }
                expression = this.lines[this.currentLine];
            } while (pos <= -1 || expression == null || pos >= expression.getCount() || expression.contains(pos, this.bounds));
        }
        this.currentPos = expression.getCell(pos);
        return true;
    }

    /**
     * Narrows the estimated bounds to present cells, those for which contains(pos, bounds) is
     * false. With one line it trims minCol from the left and maxCol from the right, and marks the
     * window empty if no present cell remains.
     */
    public final void compute() {
        if (this.minLine == this.maxLine) // only 1 line
        {
            ValueMatrix line = this.lines[this.minLine];
            while (this.minCol <= this.maxCol) {
                if (line.contains(this.minCol + this.firstPos, this.bounds)) {
                    this.minCol++;
                } else {
                    this.computed = true;
                    if (this.minCol < this.maxCol) {
                        while (this.maxCol >= this.minCol && line.contains(this.maxCol + this.firstPos, this.bounds)) {
                            this.maxCol--;
                        }
                    }
                    return;
                }
            }
            markEmpty();
            return;
        }
        // With several lines the column bounds are rebuilt from scratch; lines whose covered part
        // has no present cell are dropped, using the same leading and trailing trimming as update.
        this.computed = true;
        this.minCol = this.width;
        this.maxCol = -1;
        int markLine = -1;
        int startMarkLine = -1;
        int line = this.minLine;
        while (line <= this.maxLine) {
            boolean retainLine;
            ValueMatrix exp = this.lines[line];
            if (exp == null) // avoid npe
            {
                retainLine = false;
            } else {
                int pos = this.startPos;
                if (this.hasOffsets) {
                    pos -= this.offsets[line];
                }
                if (pos > (-this.width) && pos < exp.getCount()) {
                    retainLine = true;
                    // search the line's part inside the range for its first present cell
                    int min = Math.max(pos, 0);
                    // min and max are line positions; for example pos -2, width 5 and count 10
                    // give 0 and 3.
                    int max = Math.min(exp.getCount(), pos + this.width);

                    while (min < max && exp.contains(min, this.bounds)) {
                        min++;
                    }

                    if (min < max) {
                        startMarkLine = -1;
                    } else {
                        retainLine = false;
                    }
                    
                    if (retainLine) {
                        // A new leftmost column also raises maxCol to that column when needed, so
                        // minCol never exceeds maxCol here.
                        if (this.minCol > min - pos) {
                            this.minCol = min - pos;
                            if (this.maxCol < min - pos) {
                                this.maxCol = min - pos;
                            }
                        }

                        max = max - 1;
                        if (this.maxCol < max) {
                            // search backwards for the last present cell beyond the current maximum
                            int startPos = Math.max(this.maxCol + pos, min);
                            while (max > startPos && exp.contains(max, this.bounds)) {
                                max--;
                            }
                            if (max > startPos) {
                                this.maxCol = max - pos;
                            }
                        }
                    }
                } else {
                    retainLine = false;
                }
            }
            if (!retainLine) {
                if (line == this.minLine) {
                    if (line == this.maxLine) {
                        markEmpty();
                        return;
                    } else {
                        this.minLine++;
                    }
                } else if (markLine == line) {
                    markLine++;
                } else {
                    startMarkLine = line;
                    markLine = line + 1;
                }
            }
            line++;
        }
        if (markLine > this.maxLine) // drop the trailing lines without cells
        {
            this.maxLine = startMarkLine - 1;
        }
        // As in update, a single retained line caches its start position in firstPos.
        if (this.minLine == this.maxLine) {
            this.currentLine = this.minLine;
            this.firstPos = this.startPos;
            if (this.hasOffsets) {
                this.firstPos -= this.offsets[this.minLine];
            }
        }
    }

    /**
     * getEnd and getFirstRow give the last and first retained rows relative to firstLine, or -1
     * when the window is empty; for example firstLine 2 and maxLine 5 give getEnd 3.
     */
    @Override
    public int getEnd() {
        if (!this.computed) {
            compute();
        }
        return this.empty ? -1 : this.maxLine - this.firstLine;
    }

    /**
     * Re-anchors the window to the calculator's current cell. When visible, rows shift by
     * config2.row - lastIndex, and columns shift by config2.col - baseOffset only when locked. For
     * example firstLine 10, lastIndex 5 and row 7 make firstLine 12.
     */
    @Override
    public void prepare(CellCalculator config2) {
        // Without a column change, update runs only if the row moved.
        if (!this.locked || config2.col == this.baseOffset) {
            if (this.visible) {
                int sheetIndex = (config2.row - this.lastIndex) + this.firstLine;
                if (config2.row != this.lastIndex) {
                    this.firstLine = sheetIndex;
                    this.lastIndex = config2.row;
                    update();
                    return;
                }
            }
            return;
        }
        // startPos moves by the same amount as the column, and update runs on every path below
        // because the columns changed.
        this.startPos = (config2.col - this.baseOffset) + this.startPos;
        this.baseOffset = config2.col;
        if (this.visible) {
            int sheetIndex2 = (config2.row - this.lastIndex) + this.firstLine;
            if (config2.row != this.lastIndex) {
                this.firstLine = sheetIndex2;
                this.lastIndex = config2.row;
                update();
                return;
            }
        }
        update();
    }

    /**
     * Returns a one-column window of startCol rows at column startPos, starting startLine rows
     * down; index is used only by the ConstantArray fillers.
     */
    @Override
    public RangeView cropView(int startPos, int startLine, int startCol, int index) {
        // A column outside minCol..maxCol holds no cells, so a filler of bounds stands in for it.
        if (this.empty || startPos < this.minCol || startPos > this.maxCol) {
            return new ConstantArray(this.bounds, index, 1, startCol);
        }
        // A one-column window asked for its whole height is returned as it is.
        if (this.width < 2 && startLine == 0 && startCol == this.height) {
            return this;
        }
        int line = startLine + this.firstLine;
        if (line >= this.lines.length || line + startCol < 1) {
            return new ConstantArray(this.bounds, index, 1, startCol);
        }
        // The slice is built unlocked, so prepare never shifts its columns.
        return new WrapLayout(
                this.lines,
                line,
                this.startPos + startPos,
                this.offsets,
                1,
                startCol,
                this.startIndex,
                this.bounds,
                this.baseOffset,
                this.lastIndex,
                false,
                this.visible,
                this.limit);
    }

    @Override
    public RangeView sliceWithStep(int col, int row, int width, int height, int index) {
        // A block whose columns col to col + width - 1 miss minCol..maxCol gets a filler of
        // bounds.
        if (this.empty || col > this.maxCol || col + width <= this.minCol) {
            return new ConstantArray(this.bounds, index, width, height);
        }
        int line = row + this.firstLine;
        // Only the block's first line is tested against the retained lines; when it falls outside
        // them, a filler is returned.
        if (line >= this.minLine && line <= this.maxLine) {
            return new WrapLayout(this.lines, line, this.startPos + col, this.offsets, width, height, index, this.bounds, this.baseOffset, this.lastIndex, this.locked, this.visible, this.limit);
        }
        return new ConstantArray(this.bounds, index, width, height);
    }

    /**
     * isReadOnly and isMerged report whether the window is a single row or a single column
     * respectively, and both are true for a single cell.
     */
    @Override
    public boolean isReadOnly() {
        return isSingle || height < 2;
    }

    @Override
    public boolean isMerged() {
        return isSingle || width < 2;
    }

    @Override
    public int getFirstRow() {
        if (!this.computed) {
            compute();
        }
        return this.empty ? -1 : this.minLine - this.firstLine;
    }

    /**
     * Advances the cursor to the next present cell in column-major order and returns false once
     * the window is exhausted; refresh must run first so that the first call lands on the first
     * cell.
     */
    @Override
    public boolean isLocked() {
        ValueMatrix expression;
        if (this.isSingle || this.empty) {
            return false;
        }
        if (this.minLine == this.maxLine) {
            // With one line the cursor only moves right, skipping cells for which contains(pos,
            // bounds) holds.
            int i = this.cursorX + 1;
            this.cursorX = i;
            if (i > this.maxCol) {
                return false;
            }
            ValueMatrix expression2 = this.lines[this.minLine];
            if (expression2.contains(this.cursorX + this.firstPos, this.bounds)) {
                do {
                    this.cursorX++;
                    if (this.cursorX > this.maxCol) {
                        return false;
                    }
                } while (expression2.contains(this.cursorX + this.firstPos, this.bounds));
            }
            this.currentPos = expression2.getCell(this.cursorX + this.firstPos);
            return true;
        }
        // With several lines the cursor moves down first, and past maxLine it wraps to the top of
        // the next column.
        this.currentLine++;
        if (this.currentLine > this.maxLine) {
            this.cursorX++;
            if (this.cursorX > this.maxCol) {
                return false;
            }
            this.currentLine = this.minLine;
        } else if (this.currentLine < this.minLine) {
            this.currentLine = this.minLine;
        }
        int pos = this.cursorX + this.startPos;
        if (this.hasOffsets) {
            pos -= this.offsets[this.currentLine];
        }
        expression = this.lines[this.currentLine];
        if (pos <= -1 || expression == null || pos >= expression.getCount() || expression.contains(pos, this.bounds)) {
            do {
                this.currentLine++;
                if (this.currentLine > this.maxLine) {
                    this.cursorX++;
                    if (this.cursorX > this.maxCol) {
                        return false;
                    }
                    this.currentLine = this.minLine;
                }
                pos = this.cursorX + this.startPos;
                if (this.hasOffsets) {
                    pos -= this.offsets[this.currentLine];
                }
                expression = this.lines[this.currentLine];
            } while (pos <= -1 || expression == null || pos >= expression.getCount() || expression.contains(pos, this.bounds));
        }
        this.currentPos = expression.getCell(pos);
        return true;
    }

    /**
     * Returns whatever the last cursor move, single-cell update or markEmpty stored.
     */
    @Override
    public Formattable getActiveCell() {
        return this.currentPos;
    }

    /**
     * Places the cursor one step before the first cell so the next isLocked lands on it: one
     * column to the left with a single line, or one line up otherwise.
     */
    @Override
    public void refresh() {
        if (this.isSingle || this.empty) {
            return;
        }
        if (this.minLine == this.maxLine) {
            this.cursorX = this.minCol - 1;
        } else {
            this.cursorX = this.minCol;
            this.currentLine = this.minLine - 1;
        }
    }

    /**
     * Reads a cell directly without moving the cursor; rows outside the retained lines and
     * positions outside a line's cells give bounds.
     */
    @Override
    public Formattable getCellOrNull(int col, int row) {
        if (this.isSingle) {
            return this.currentPos;
        }
        if (this.empty) {
            return this.bounds;
        }
        int line = row + this.firstLine;
        if (line < this.minLine || line > this.maxLine) {
            return this.bounds;
        }
        ValueMatrix expression = this.lines[line];
        if (expression == null || expression.getCount() <= 0) {
            return this.bounds;
        }
        // A one-column window ignores col; for example startPos 4, col 2 and offset 1 give
        // position 5.
        int pos = this.width == 1 ? this.startPos : this.startPos + col;
        if (this.hasOffsets) {
            pos -= this.offsets[line];
        }
        return (pos < 0 || pos >= expression.getCount()) ? this.bounds : expression.getCell(pos);
    }

    /**
     * Returns row as a one-line strip of width cells starting at column col, backed by a
     * PrecomputedTable over that line when any part of the strip overlaps its cells.
     */
    @Override
    public RangeView resizeView(int row, int col, int width, int index) {
        if (this.empty) {
            return new ConstantArray(this.bounds, index, width, 1);
        }

        int line = row + this.firstLine;
        if (line < this.minLine || line > this.maxLine) {
            return new ConstantArray(this.bounds, index, width, 1);
        }

        int pos = this.startPos + col;
        if (this.hasOffsets) {
            pos -= this.offsets[line];
        }

        // pos > -width keeps strips that begin before the line but still reach its first cell.
        if (pos > (-width) && this.lines[line] != null && pos < this.lines[line].getCount()) {
            return new PrecomputedTable(this.lines[line], true, pos, width, this.startIndex, this.bounds, this.baseOffset, this.locked);
        }
        return new ConstantArray(this.bounds, index, width, 1);
    }

    @Override
    public RangeView sliceRow(int row) {
        // Takes the whole row, starting at column 0 and using the window's width and startIndex.
        return resizeView(row, 0, this.width, this.startIndex);
    }

    @Override
    public RangeView sliceColumn(int index) {
        // Columns outside minCol..maxCol become fillers, and a one-column window is its own
        // column.
        if (this.empty || index < this.minCol || index > this.maxCol) {
            return new ConstantArray(this.bounds, this.startIndex, 1, this.height);
        }
        if (this.width < 2) {
            return this;
        }

        // The column is unlocked like cropView's result, and it keeps firstLine and the full
        // height.
        return new WrapLayout(
                this.lines,
                this.firstLine,
                this.startPos + index,
                this.offsets,
                1,
                this.height,
                this.startIndex,
                this.bounds,
                this.baseOffset,
                this.lastIndex,
                false,
                this.visible,
                this.limit);
    }

    @Override
    public RangeView bindRef(CellCalculator config2) {
        // Passes the window's position, sizes, offsets and anchors to an ECPoint over an
        // ItemSequence of the lines; config2 is not used.
        return new ECPoint(
                new ItemSequence(this.lines),
                this.firstLine,
                this.startPos,
                this.offsets,
                this.height,
                this.width,
                this.startIndex,
                this.bounds,
                this.baseOffset,
                this.lastIndex,
                this.locked,
                this.visible,
                this.limit);
    }

    @Override
    public RangeView copyView() {
        // copyView and resolveRef both return a copy made by the copy constructor, and config2 is
        // not used.
        return new WrapLayout(this);
    }

    @Override
    public RangeView resolveRef(CellCalculator config2) {
        return new WrapLayout(this);
    }
}
