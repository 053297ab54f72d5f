package app.chart;

import java.util.Arrays;

/**
 * A view over one line of a ValueMatrix, read as a blockWidth by blockHeight area. The block
 * position is the view position plus offset, and index fixes the other coordinate. Cells for which
 * block.contains(pos, bounds) holds carry the default value and are skipped. first..last is the
 * block window still worth visiting, and cursor is the position reached in it.
 */
public class RangeCursor2 extends BaseRange {

    public ValueMatrix block;
    public boolean vertical;
    public int blockWidth;
    public int blockHeight;
    public boolean scalar;
    public int offset;
    public int index;
    public int first;
    public int last;
    public int cursor;
    public boolean empty;
    public boolean resolved;
    public Formattable current;

    /**
     * Copies the full walk state, cursor and current included, so the copy resumes at the same
     * position. Both views refer to the same block object.
     */
    public RangeCursor2(RangeCursor2 range) {
        super(range.startIndex, range.bounds, range.baseOffset, range.lastIndex, range.locked, range.visible);
        this.block = range.block;
        this.blockWidth = range.blockWidth;
        this.blockHeight = range.blockHeight;
        this.vertical = range.vertical;
        this.scalar = range.scalar;
        this.index = range.index;
        this.offset = range.offset;
        this.first = range.first;
        this.last = range.last;
        this.resolved = range.resolved;
        this.empty = range.empty;
        this.cursor = range.cursor;
        this.current = range.current;
    }

    public RangeCursor2(ValueMatrix block, boolean vertical, int offset, int blockWidth, int index, int blockHeight, int startIndex, Formattable bounds, int baseOffset, int lastIndex, boolean locked, boolean visible) {
        super(startIndex, bounds, baseOffset, lastIndex, locked, visible);
        this.block = block;
        this.vertical = vertical;
        this.blockWidth = blockWidth;
        this.blockHeight = blockHeight;
        // Under 2 in both dimensions means a single cell, whose value is kept in current.
        this.scalar = blockWidth < 2 && blockHeight < 2;
        this.offset = offset;
        this.index = index;
        // cursor, first, last, resolved and empty all follow from offset and index.
        reset();
    }

    @Override
    public int getHeight() { return this.vertical ? this.blockHeight : this.blockWidth; }

    @Override
    public int getColumnCount() { return this.vertical ? this.blockWidth : this.blockHeight; }

    @Override
    public int getWidth() {
        if (this.scalar) {
            return 1;
        } else if (this.blockWidth == 1) {
            return this.blockHeight;
        } else {
            return this.blockHeight == 1 ? this.blockWidth : this.blockWidth * this.blockHeight;
        }
    }

    @Override
    public boolean isActive() {
        return this.scalar;
    }

    @Override
    public boolean isVisible() {
        return this.resolved;
    }

    @Override
    public boolean isReadOnly() {
        return this.scalar || (this.vertical ? this.blockHeight < 2 : this.blockWidth < 2);
    }

    @Override
    public boolean isLocked() {
        if (!this.scalar && !this.empty) {
            ++this.cursor;
            if (this.cursor <= this.last) {
                this.current = this.block.getCell(this.cursor);
                if (!AbstractMatrixView.isSameCell(this.current, this.bounds)) {
                    return true;
                } else {
                    do {
                        ++this.cursor;
                        if (this.cursor > this.last) {
                            return false;
                        }

                        this.current = this.block.getCell(this.cursor);
                    } while (AbstractMatrixView.isSameCell(this.current, this.bounds));

                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean isMerged() {
        return this.scalar || (this.vertical ? this.blockWidth < 2 : this.blockHeight < 2);
    }

    @Override
    public int getPriority() {
        // getPriority and getIndex give the cursor's row and column in view coordinates. Along the
        // walked axis that coordinate is cursor - offset.
        return this.vertical ? this.index : this.cursor - this.offset;
    }

    @Override
    public int getIndex() {
        return this.vertical ? this.cursor - this.offset : this.index;
    }

    @Override
    public int getOrder() {
        // getOrder, getFirstRow, getRowStart and getEnd give the first row, first column, last row
        // and last column of the non-default cells. The default trimming runs only on first use,
        // and all four return -1 when the view is empty.
        if (!this.resolved) {
            resolveBounds();
        }

        return this.empty ? -1 : (this.vertical ? this.first - this.offset : this.index);
    }

    @Override
    public int getStart() {
        // Flat row-major position of the cursor, e.g. vertical with blockHeight 3, index 1 and
        // cursor - offset 2 gives 7.
        return this.vertical ? (this.cursor - this.offset) * this.blockHeight + this.index : this.index * this.blockWidth + (this.cursor - this.offset);
    }

    @Override
    public int getFirstRow() {
        if (!this.resolved) {
            resolveBounds();
        }

        return this.empty ? -1 : (this.vertical ? this.index : this.first - this.offset);
    }

    @Override
    public int getRowStart() {
        if (!this.resolved) {
            resolveBounds();
        }

        return this.empty ? -1 : (this.vertical ? this.last - this.offset : this.index);
    }

    @Override
    public int getEnd() {
        if (!this.resolved) {
            resolveBounds();
        }

        return this.empty ? -1 : (this.vertical ? this.index : this.last - this.offset);
    }

    @Override
    public boolean hasCell(int y, int x) {
        if (!this.scalar && !this.empty) {
            int pos;
            if (this.vertical) {
                pos = (x > this.index ? y + 1 : y) + this.offset;
                // Once resolved, first is known to hold a non-default cell, so no scan is needed.
                if (pos <= this.first) {
                    if (this.resolved) {
                        this.cursor = this.first;
                        this.current = this.block.getCell(this.first);
                        return true;
                    }

                    this.cursor = this.first - 1;
                } else if (pos == this.cursor && this.cursor <= this.last) {
                    return true;
                } else {
                    // One before pos, so that the scan in isLocked examines pos itself.
                    this.cursor = pos - 1;
                }
            } else if (y > this.index) {
                this.cursor = this.last;
                return false;
            } else if (y < this.index) {
                if (this.resolved) {
                    this.cursor = this.first;
                    this.current = this.block.getCell(this.first);
                    return true;
                }

                this.cursor = this.first - 1;
            } else {
                pos = x + this.offset;
                if (pos <= this.first) {
                    if (this.resolved) {
                        this.cursor = this.first;
                        this.current = this.block.getCell(this.first);
                        return true;
                    }

                    this.cursor = this.first - 1;
                } else if (pos == this.cursor && this.cursor <= this.last) {
                    return true;
                } else {
                    this.cursor = pos - 1;
                }
            }

            return isLocked();
        } else {
            return false;
        }
    }

    @Override
    public boolean isColumnSet(int index) {
        if (!this.scalar && !this.empty) {
            int y;
            if (this.vertical) {
                // Splits a flat position into line and offset, e.g. horizontal with blockWidth 4
                // turns 9 into y 2, x 1.
                y = index / this.blockHeight;
                index %= this.blockHeight;
            } else {
                y = index / this.blockWidth;
                index %= this.blockWidth;
            }

            return hasCell(y, index);
        } else {
            return false;
        }
    }

    @Override
    public Formattable getActiveCell() {
        return this.current;
    }

    @Override
    public Formattable getCellOrNull(int y, int x) {
        if (this.scalar) {
            return this.current;
        } else if (this.empty) {
            return this.bounds;
        } else {
            // Positions outside first..last or off the view's line read as bounds.
            if (this.vertical) {
                if (x == this.index) {
                    int pos = y + this.offset;
                    if (pos >= this.first && pos <= this.last) {
                        return this.block.getCell(pos);
                    }
                }
            } else if (y == this.index) {
                int pos = x + this.offset;
                if (pos >= this.first && pos <= this.last) {
                    return this.block.getCell(pos);
                }
            }

            return this.bounds;
        }
    }

    @Override
    public void refresh() {
        if (!this.scalar && !this.empty) {
            // The next isLocked call starts again at first.
            this.cursor = this.first - 1;
        }

    }

    @Override
    public boolean containsCell(Formattable cell) {
        return AbstractMatrixView.isSameCell(cell, this.scalar ? this.current : this.bounds);
    }

    @Override
    public RangeView resolveRef(CellCalculator calc) {
        // A fresh copy, so the caller's walk does not move this cursor.
        return new RangeCursor2(this);
    }

    @Override
    public RangeView copyView() {
        return new RangeCursor2(this);
    }

    @Override
    public RangeView sliceRow(int from) {
        return resizeView(from, 0, getColumnCount(), this.startIndex);
    }

    @Override
    public RangeView sliceColumn(int from) {
        return cropView(from, 0, getHeight(), this.startIndex);
    }

    @Override
    public RangeView resizeView(int y, int x, int height, int index) {
        // Along the block axis, PrecomputedTable is used only when the requested span overlaps block
        // indices 0..getCount()-1. A span crossing the line can differ from bounds only where it
        // meets index.
        if (this.vertical) {
            if (y == this.index || this.blockHeight < 2) {
                x += this.offset;
                // The span x..x+height-1 must reach 0 and start below getCount().
                if (x + height >= 1 && x < this.block.getCount()) {
                    return new PrecomputedTable(this.block, true, x, height, index, this.bounds, this.baseOffset, this.locked);
                } else {
                    return new ConstantArray(this.bounds, index, height, 1);
                }
            } else {
                return new ConstantArray(this.bounds, index, height, 1);
            }
        } else {
            y += this.offset;
            if (height > 1) {
                // The crossing span must contain index, which is at position index - x within it.
                if (y >= this.first && y <= this.last && x <= this.index && x + height > this.index) {
                    if (!AbstractMatrixView.isSameCell(this.block.getCell(y), this.bounds)) {
                        return new FillRegion(this.block.getCell(y), this.bounds, index, height, 1, this.index - x, 0, -1, -1, this.locked, this.visible);
                    }
                }

                return new ConstantArray(this.bounds, index, height, 1);
            } else {
                // A single cell reads as bounds outside the window.
                Formattable cell = y >= this.first && y <= this.last ? this.block.getCell(y) : this.bounds;
                return new ConstantRef(cell, index);
            }
        }
    }

    @Override
    public RangeView cropView(int y, int x, int height, int index) {
        if (this.vertical) {
            y += this.offset;
            if (height > 1) {
                if (y >= this.first && y <= this.last && x <= this.index && x + height > this.index) {
                    if (!AbstractMatrixView.isSameCell(this.block.getCell(y), this.bounds)) {
                        return new FillRegion(this.block.getCell(y), this.bounds, index, 1, height, 0, this.index - x, -1, -1, this.locked, this.visible);
                    }
                }

                return new ConstantArray(this.bounds, index, 1, height);
            } else {
                Formattable cell = y >= this.first && y <= this.last ? this.block.getCell(y) : this.bounds;
                return new ConstantRef(cell, index);
            }
        } else if (y == this.index || this.blockHeight < 2) {
            x += this.offset;
            if (x + height >= 1 && x < this.block.getCount()) {
                return new PrecomputedTable(this.block, false, x, height, index, this.bounds, this.lastIndex, this.visible);
            } else {
                return new ConstantArray(this.bounds, index, 1, height);
            }
        } else {
            return new ConstantArray(this.bounds, index, 1, height);
        }
    }

    @Override
    public RangeView sliceWithStep(int from, int to, int step, int offset, int index) {
        if (this.vertical) {
            // Same split as resizeView and cropView. A crossing one cell wide gets a PrecomputedTable;
            // wider ones get a nested RangeCursor2 whose index is made relative to the slice.
            if (to > this.index || to + offset <= this.index) {
                return new ConstantArray(this.bounds, index, step, offset);
            }

            int start = from + this.offset;
            if (start + step >= 1 && start < this.block.getCount()) {
                return offset == 1 ? new PrecomputedTable(this.block, true, start, step, index, this.bounds, this.baseOffset, this.locked) : new RangeCursor2(this.block, true, start, step, this.index - to, offset, index, this.bounds, this.baseOffset, this.lastIndex, this.locked, this.visible);
            } else {
                return new ConstantArray(this.bounds, index, step, offset);
            }
        } else if (from > this.index || from + step <= this.index) {
            return new ConstantArray(this.bounds, index, step, offset);
        } else {
            int start = to + this.offset;
            if (start + offset >= 1 && start < this.block.getCount()) {
                return step == 1 ? new PrecomputedTable(this.block, false, start, offset, index, this.bounds, this.lastIndex, this.visible) : new RangeCursor2(this.block, false, start, offset, this.index - from, step, index, this.bounds, this.baseOffset, this.lastIndex, this.locked, this.visible);
            } else {
                return new ConstantArray(this.bounds, index, step, offset);
            }
        }
    }

    @Override
    public boolean containsRef(CellCalculator calc, int[] refs) {
        // Turns the rectangle from matchesRef into flat start and end positions. E.g. pitch 4 and
        // refs {1, 2, 3, 0} give 6 and 12. When visible is set, the pitch grows by
        // calc.range.getColumnCount() - 1.
        int[] newRefs = new int[4];
        if (matchesRef(calc, newRefs)) {
            int pitch = this.vertical ? this.blockHeight : this.blockWidth;
            if (this.visible) {
                pitch += calc.range.getColumnCount() - 1;
            }

            refs[0] = newRefs[0] * pitch + newRefs[1];
            refs[1] = newRefs[2] * pitch + newRefs[3];
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int countRefs(CellCalculator calc, boolean count) {
        if (this.scalar) {
            return this.current.withFormat(calc).isLocked() ? 0 : -1;
        } else if (this.empty) {
            return this.bounds.withFormat(calc).isLocked() ? 0 : -1;
        } else {
            int i;
            // True only when the view starts at or before the block origin, so no default-filled
            // cells come before the stored ones.
            boolean locked = this.index <= 0 && this.first <= this.offset;
            if (!locked && this.bounds.withFormat(calc).isLocked()) {
                return 0;
            } else {
                // Size 4 scans every stored cell; size 3 checks only the first one.
                if (this.block.getSize() == 4) {
                    for(i = this.first; i <= this.last; ++i) {
                        Formattable cell = this.block.getCell(i);
                        if (cell.withFormat(calc).isLocked()) {
                            if (this.vertical) {
                                return (i - this.offset) * this.blockHeight + this.index;
                            }

                            return this.index * this.blockHeight + i - this.offset;
                        }
                    }
                } else if (this.block.getSize() == 3) {
                    Formattable cell = this.block.getCell(this.first);
                    if (cell.withFormat(calc).isLocked()) {
                        if (this.vertical) {
                            return (this.first - this.offset) * this.blockHeight + this.index;
                        }

                        return this.index * this.blockHeight + this.first - this.offset;
                    }
                }

                // Default-filled cells after last also count when the view reaches past them.
                if (locked && this.last - this.offset + 1 < this.blockWidth && this.bounds.withFormat(calc).isLocked()) {
                    if (this.vertical) {
                        return (this.last - this.offset + 1) * this.blockHeight + this.index;
                    } else {
                        return this.index * this.blockHeight + this.last - this.offset + 1;
                    }
                } else {
                    return -1;
                }
            }
        }
    }

    @Override
    public boolean matchesRef(CellCalculator calc, int[] refs) {
        int start;
        int end;
        if (this.vertical) {
            if (this.visible) {
                refs[1] = Math.max(0, this.index - calc.range.lastCol + this.lastIndex);
                refs[3] = Math.min(calc.range.getColumnCount() + this.blockHeight - 1, this.index - calc.range.firstCol + this.lastIndex);
                if (refs[1] > refs[3]) {
                    return false;
                }
            } else if (this.index >= 0 && this.index < this.blockHeight) {
                refs[1] = this.index;
                refs[3] = this.index;
            } else {
                return false;
            }

            // Not tied to calc.range, so the cached first..last is reused.
            if (!this.locked) {
                if (!this.resolved) {
                    resolveBounds();
                }

                if (this.empty) {
                    return false;
                } else {
                    refs[0] = this.first - this.offset;
                    refs[2] = this.last - this.offset;
                    return true;
                }
            } else {
                // The window covers only what calc.range spans, clipped to 0..getCount().
                start = Math.max(0, this.offset + calc.range.firstRow - this.baseOffset);
                end = Math.min(this.block.getCount(), this.offset + calc.range.lastRow - this.baseOffset + this.blockWidth);
                if (start >= end) {
                    return false;
                }

                // skip the leading cells that only hold the default value
                while (this.block.contains(start, this.bounds)) {
                    if (++start == end) {
                        // Recording emptiness lets later calls skip this scan.
                        if (!this.resolved) {
                            this.resolved = true;
                            markEmpty();
                        }

                        return false;
                    }
                }

                refs[0] = start - this.offset;
                // Scans back for the last non-default cell; if only start remains, the range is
                // that one cell.
                if (start < --end) {
                    do {
                        if (!this.block.contains(end, this.bounds)) {
                            refs[2] = end - this.offset;
                            return true;
                        }
                    } while (--end != start);
                }

                refs[2] = refs[0];
                return true;
            }
        } else {
            if (this.locked) {
                refs[0] = Math.max(0, this.index - calc.range.lastRow + this.baseOffset);
                refs[2] = Math.min(calc.range.getRowCount() + this.blockHeight - 1, this.index - calc.range.firstRow + this.baseOffset);
                if (refs[0] > refs[2]) {
                    return false;
                }
            } else if (this.index >= 0 && this.index < this.blockHeight) {
                refs[0] = this.index;
                refs[2] = this.index;
            } else {
                return false;
            }

            if (!this.visible) {
                if (!this.resolved) {
                    resolveBounds();
                }

                if (this.empty) {
                    return false;
                } else {
                    refs[1] = this.first - this.offset;
                    refs[3] = this.last - this.offset;
                    return true;
                }
            } else {
                // Mirrors the vertical branch with rows and columns swapped.
                start = Math.max(0, this.offset + calc.range.firstCol - this.lastIndex);
                end = Math.min(this.block.getCount(), this.offset + calc.range.lastCol - this.lastIndex + this.blockWidth);
                if (start >= end) {
                    return false;
                }

                // skip the leading cells that only hold the default value
                while (this.block.contains(start, this.bounds)) {
                    if (++start == end) {
                        if (!this.resolved) {
                            this.resolved = true;
                            markEmpty();
                        }

                        return false;
                    }
                }

                refs[1] = start - this.offset;
                if (start < --end) {
                    do {
                        if (!this.block.contains(end, this.bounds)) {
                            refs[3] = end - this.offset;
                            return true;
                        }
                    } while (--end != start);
                }

                refs[3] = refs[1];
                return true;
            }
        }
    }

    @Override
    public void prepare(CellCalculator calc) {
        if (!this.locked && !this.visible) {
            return;
        }

        if (this.vertical) {
            if (this.visible) {
                short column = calc.col;
                int lastIndex = this.lastIndex;
                if (column != lastIndex) {
                    this.index -= column - lastIndex;
                    this.lastIndex = column;
                }
            }

            if (this.locked) {
                int row = calc.row;
                int baseOffset = this.baseOffset;
                if (row != baseOffset) {
                    this.offset = row - baseOffset + this.offset;
                    this.baseOffset = row;
                }
            }
        } else {
            if (this.locked) {
                int row = calc.row;
                int baseOffset = this.baseOffset;
                if (row != baseOffset) {
                    this.index -= row - baseOffset;
                    this.baseOffset = row;
                }
            }

            if (this.visible) {
                short column = calc.col;
                int lastIndex = this.lastIndex;
                if (column != lastIndex) {
                    this.offset = column - lastIndex + this.offset;
                    this.lastIndex = column;
                }
            }
        }

        reset();
    }

    public final void reset() {
        this.cursor = this.offset - 1;
        this.resolved = false;
        this.empty = false;
        // An index outside 0..blockHeight-1, or an offset outside -blockWidth+1..blockWidth-1,
        // leaves the view resolved and empty.
        if (this.index >= 0 && this.index < this.blockHeight && this.offset < this.blockWidth && this.offset > -this.blockWidth) {
            // Views that can reach only one block cell are resolved at once: a scalar view, one
            // starting on the last block cell, or one ending on cell 0.
            if (this.scalar || this.offset == this.block.getCount() - 1) {
                this.cursor = this.offset;
            } else if (this.offset + this.blockWidth == 1) {
                this.cursor = 0;
            }

            if (this.cursor < this.offset) {
                // Otherwise the window is clipped to the block and left unresolved, e.g. offset
                // -2, blockWidth 5 and getCount() 10 give first 0, last 2.
                this.first = Math.max(0, this.offset);
                this.last = Math.min(this.block.getCount(), this.offset + this.blockWidth) - 1;
                return;
            } else {
                this.resolved = true;
                if (!this.block.contains(this.cursor, this.bounds)) {
                    this.current = this.block.getCell(this.cursor);
                    this.first = this.cursor;
                    this.last = this.cursor;
                    return;
                }

                // The one reachable cell holds the default, so the view is empty.
                this.current = this.bounds;
            }
        } else {
            this.resolved = true;
        }

        markEmpty();
    }

    @Override
    public ErrorToken evaluateArray(double[][] array, CellCalculator calc, CellFlags flags) {
        // When vertical, array is indexed [position along the block][cross coordinate]; otherwise
        // it is [row][column].
        if (this.scalar) {
            Formattable result = fillSingleCell(array[0], this.current, calc, flags);
            if (result.isLocked()) {
                return (ErrorToken)result;
            } else {
                return null;
            }
        } else if (this.empty) {
            Formattable result = fillFixedCount(array[0], this.bounds, calc, flags, this.blockWidth * this.blockHeight);
            if (result.isLocked()) {
                return (ErrorToken)result;
            } else {
                return null;
            }
        } else if (!flags.isLocked()) {
            // Without the flag only stored cells are written, and other slots keep their previous
            // contents.
            return this.fillValues(array, calc, flags);
        } else {
            Formattable cell = this.bounds.withFormat(calc);
            NumberValue indent = cell.getIndent(calc, flags.getAlignment());
            if (indent == null) {
                // The default matters only when the view includes cells off the stored line. In
                // that case an error or non-numeric default is reported according to the border
                // flags.
                if (this.blockHeight > 1 || this.offset < 0 || this.offset + this.blockWidth > this.block.getCount()) {
                    if (cell.isLocked()) {
                        if (flags.hasBorder()) {
                            ErrorToken error = flags.getBottomBorder();
                            if (error != null) {
                                return error;
                            }

                            return (ErrorToken)cell;
                        }
                    } else if (flags.getTopBorder() != null) {
                        return flags.getTopBorder();
                    }
                }

                return this.fillValues(array, calc, flags);
            } else {
                double value = indent.value;
                int i;
                if (this.vertical) {
                    boolean strict = flags.getTopBorder() != null;
                    boolean border = flags.hasBorder();
                    int alignment = flags.getAlignment();
                    i = this.offset;
                    if (i < 0) {
                        // pad the rows that lie before the first cell of the block
                        for (i = -i; i > 0; --i) {
                            Arrays.fill(array[i - 1], 0, this.blockHeight, value);
                        }
                    }

                    int limit = Math.min(this.block.getCount(), this.blockWidth + this.offset);

                    for (; i < limit; ++i) {
                        cell = this.block.getCell(i);
                        // With hasBorder set, an error cell ends evaluation, returning the
                        // bottom-border error if set and otherwise the cell. Without hasBorder the
                        // cell is skipped.
                        if (cell.isLocked()) {
                            if (border) {
                                ErrorToken error = flags.getBottomBorder();
                                if (error != null) {
                                    return error;
                                }

                                return (ErrorToken)cell;
                            }
                        } else {
                            indent = cell.getIndent(calc, alignment);
                            if (indent != null) {
                                double[] values = array[i - this.offset];
                                // The row gets the default first, then the stored value at index.
                                Arrays.fill(values, 0, this.blockHeight, value);
                                values[this.index] = indent.value;
                            } else if (strict) {
                                return flags.getTopBorder();
                            }
                        }
                    }

                    // Rows after the block's end are padded with the default.
                    limit = i - this.offset;
                    if (limit < this.blockWidth) {
                        for(i = limit; i < this.blockWidth; ++i) {
                            Arrays.fill(array[i], 0, this.blockHeight, value);
                        }
                    }

                    return null;
                } else {
                    int row;
                    if (flags.isShaded()) {
                        // shaded is cleared only for this call and then restored.
                        flags.setShaded(false);
                        Formattable result = this.evaluateVector(array[this.index], calc, flags);
                        flags.setShaded(true);
                        if (result.isLocked()) {
                            return (ErrorToken)result;
                        }
                    } else {
                        Formattable result = this.evaluateVector(array[this.index], calc, flags);
                        if (result.isLocked()) {
                            return (ErrorToken)result;
                        }
                    }

                    // Every row other than index holds the default.
                    i = this.index;
                    if (i > 0) {
                        for(row = i - 1; row >= 0; --row) {
                            Arrays.fill(array[row], 0, this.blockWidth, value);
                        }
                    }

                    i = this.index;
                    if (i < this.blockHeight - 1) {
                        for(row = i + 1; row < this.blockHeight; ++row) {
                            Arrays.fill(array[row], 0, this.blockWidth, value);
                        }
                    }

                    return null;
                }
            }
        }
    }

    public final ErrorToken fillValues(double[][] array, CellCalculator calc, CellFlags flags) {
        // Writes only cells with a numeric indent, and slots for default or non-numeric cells stay
        // untouched. A non-numeric cell returns the top-border error when one is set.
        if (this.vertical) {
            boolean strict = flags.getTopBorder() != null;
            boolean border = flags.hasBorder();
            int alignment = flags.getAlignment();
            int limit = Math.min(this.block.getCount(), this.blockWidth + this.offset);
            int i = Math.max(0, this.offset);

            while(i < limit) {
                Formattable cell = this.block.getCell(i);
                if (cell.isLocked()) {
                    if (border) {
                        ErrorToken error = flags.getBottomBorder();
                        if (error != null) {
                            return error;
                        }

                        return (ErrorToken)cell;
                    }
                } else {
                    NumberValue indent = cell.getIndent(calc, alignment);
                    if (indent == null) {
                        if (strict) {
                            return flags.getTopBorder();
                        }
                    } else {
                        array[i - this.offset][this.index] = indent.value;
                    }
                }

                ++i;
            }

            return null;
        } else {
            Formattable cell;
            if (flags.isShaded()) {
                flags.setShaded(false);
                cell = this.evaluateVector(array[this.index], calc, flags);
                flags.setShaded(true);
                if (cell.isLocked()) {
                    return (ErrorToken)cell;
                } else {
                    return null;
                }
            } else {
                cell = this.evaluateVector(array[this.index], calc, flags);
                if (cell.isLocked()) {
                    return (ErrorToken)cell;
                } else {
                    return null;
                }
            }
        }
    }

    @Override
    public Formattable evaluateVector(double[] vector, CellCalculator calc, CellFlags flags) {
        if (this.scalar) {
            return fillSingleCell(vector, this.current, calc, flags);
        }

        if (this.empty) {
            return fillFixedCount(vector, this.bounds, calc, flags, this.blockWidth * this.blockHeight);
        }

        if (flags.isLocked()) {
            Formattable cell = this.bounds.withFormat(calc);
            NumberValue indent = cell.getIndent(calc, flags.getAlignment());
            Formattable result;
            int start;
            int end;
            int limit;
            if (indent == null) {
                if (this.blockHeight > 1 || this.offset < 0 || this.offset + this.blockWidth > this.block.getCount()) {
                    if (cell.isLocked()) {
                        if (flags.hasBorder()) {
                            Formattable error = flags.getBottomBorder();
                            return error != null ? error : cell;
                        }
                    } else if (flags.getTopBorder() != null) {
                        return flags.getTopBorder();
                    }
                }

                // When shaded, stored cells are written from vector slot 0 with no default
                // padding.
                if (flags.isShaded()) {
                    if (this.offset < 0) {
                        return this.block.compute(0, vector, 0, Math.min(this.block.getCount(), this.blockWidth + this.offset), calc, flags);
                    }

                    return this.block.compute(this.offset, vector, 0, Math.min(this.block.getCount() - this.offset, this.blockWidth), calc, flags);
                }

                if (!this.vertical) {
                    start = this.index > 0 ? this.index * this.blockWidth : this.index;
                    if (this.offset < 0) {
                        result = this.block.compute(0, vector, start - this.offset, Math.min(this.block.getCount(), this.blockWidth + this.offset), calc, flags);
                    } else {
                        result = this.block.compute(this.offset, vector, start, Math.min(this.block.getCount() - this.offset, this.blockWidth), calc, flags);
                    }

                    if (result.isLocked()) {
                        return result;
                    }

                    // Reports the full view size although only stored cells were written.
                    return new NumberValue(this.blockWidth * this.blockHeight);
                }

                if (this.blockHeight == 1) {
                    if (this.offset < 0) {
                        result = this.block.compute(0, vector, -this.offset, Math.min(this.block.getCount(), this.blockWidth + this.offset), calc, flags);
                    } else {
                        result = this.block.compute(this.offset, vector, 0, Math.min(this.block.getCount() - this.offset, this.blockWidth), calc, flags);
                    }

                    if (result.isLocked()) {
                        return result;
                    }

                    return new NumberValue(this.blockWidth);
                }
            } else {
                double value = indent.value;
                if (!this.vertical) {
                    // Row-major start of this row, e.g. index 2 and blockWidth 5 give 10.
                    start = this.index;
                    if (start > 0) {
                        start *= this.blockWidth;
                    }

                    if (this.offset < 0) {
                        start -= this.offset;
                        Arrays.fill(vector, 0, start, value);
                        result = this.block.compute(0, vector, start, Math.min(this.block.getCount(), this.blockWidth + this.offset), calc, flags);
                    } else {
                        Arrays.fill(vector, 0, start, value);
                        result = this.block.compute(this.offset, vector, start, Math.min(this.block.getCount() - this.offset, this.blockWidth), calc, flags);
                    }

                    if (result.isLocked()) {
                        return result;
                    }

                    end = start + (int)((NumberValue)result).value;
                    // Nothing needs padding when this is the last row and the block fills it.
                    if (this.index >= this.blockHeight - 1 && this.block.getCount() - this.offset >= this.blockWidth) {
                        return new NumberValue(end);
                    }

                    limit = (this.blockHeight - this.index) * this.blockWidth + end - this.block.getCount() + this.offset;
                    Arrays.fill(vector, end, limit, value);
                    return new NumberValue(limit);
                }

                if (this.blockHeight == 1) {
                    // E.g. blockWidth 5, offset -2 and getCount() 2: slots 0..1 take the default
                    // and the block writes from slot 2. If compute reports 2, end is 4, slot 4 is
                    // padded, and 5 is returned.
                    if (this.offset < 0) {
                        start = -this.offset;
                        Arrays.fill(vector, 0, start, value);
                        result = this.block.compute(0, vector, start, Math.min(this.block.getCount(), this.blockWidth + this.offset), calc, flags);
                    } else {
                        start = 0;
                        result = this.block.compute(this.offset, vector, 0, Math.min(this.block.getCount() - this.offset, this.blockWidth), calc, flags);
                    }

                    if (result.isLocked()) {
                        return result;
                    }

                    end = start + (int)((NumberValue)result).value;
                    if (this.block.getCount() - this.offset < this.blockWidth) {
                        limit = this.blockWidth + end - this.block.getCount() + this.offset;
                        Arrays.fill(vector, end, limit, value);
                        return new NumberValue(limit);
                    }

                    return new NumberValue(end);
                }
            }
        }

        // Remaining shapes go to the base implementation.
        return super.evaluateVector(vector, calc, flags);
    }

    /**
     * Trims leading, then trailing default cells from first..last; a window holding only defaults
     * leaves the view empty.
     */
    public final void resolveBounds() {
        this.resolved = true;

        while(this.block.contains(this.first, this.bounds)) {
            ++this.first;
            if (this.first > this.last) {
                markEmpty();
                return;
            }
        }

        if (this.first < this.last) {
            while(this.block.contains(this.last, this.bounds)) {
                --this.last;
                if (this.first == this.last) {
                    if (this.block.contains(this.first, this.bounds)) {
                        this.current = this.bounds;
                        markEmpty();
                        continue;
                    }

                    // Down to one cell, which stays in current.
                    this.current = this.block.getCell(this.first);
                }
            }

        }
    }

    /**
     * Callers test empty before using first or last.
     */
    public final void markEmpty() {
        this.empty = true;
        this.first = -1;
        this.last = -1;
    }
}
