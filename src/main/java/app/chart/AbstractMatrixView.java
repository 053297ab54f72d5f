/*
 * Presents a grid of cells, read through a cursor, as a RangeView with both linear and row/column
 * addressing, and copies the grid's numeric values into arrays. A cell at (row, column) has linear
 * position row * getHeight() + column, so getHeight() is the number of cells per row and
 * getWidth() is the total count. Subclasses supply the cursor. The loops here call isLocked() once
 * per step and then read getIndex(), getPriority(), getStart() and getActiveCell() for the current
 * cell. countRefs scans forward for the first missing or locked cell, and evaluateArray and
 * evaluateVector copy numbers with padding or gap errors. The slicing methods build SubRegion,
 * LineSlice or ConstantRef windows that translate coordinates into the wrapped view and clip its
 * bounds lazily.
 */
package app.chart;

import java.util.Arrays;

/**
 * The bounds getters getOrder, getFirstRow, getRowStart and getEnd give the minimum row, minimum
 * column, maximum row and maximum column, as SubRegion's cached fields show. getDepth and
 * getColumnSpan turn the two corners into linear positions.
 */
public abstract class AbstractMatrixView implements RangeView {

    @Override
    public int countRefs(CellCalculator digitFinder, boolean numericAsString) {
        // With numericAsString the view is refreshed before any position or cell is read.
        if (numericAsString) refresh();

        Formattable lastCell = getLastCell();

        if (lastCell.isLocked()) {
            if (isReadOnly() || isMerged()) {
                // num is the position expected next; if the cursor lands beyond it, num itself is
                // missing. Example: current cell at 3 and next cell at 6 give num 4 < 6, so 4 is
                // returned.
                int num = getStart() + 1;
                for (; isLocked(); ) {
                    if (num < getStart() || getActiveCell().isLocked())
                        return num;
                    ++num;
                }
                return -1;
            }

            // The expected cell is kept as (row, index), with index wrapping at getHeight().
            // Example: height 4 and current cell (1,3) make index 4, which wraps to (2,0).
            int row = getIndex();
            int index = getPriority() + 1;
            if (index == getHeight()) {
                ++row;
                index = 0;
            }

            for (; isLocked(); ) {
                // The cursor is past the expected cell when its column exceeds index or its row
                // exceeds row; the expected cell is then returned in linear form.
                if (getPriority() > index || getIndex() > row ||
                        getActiveCell().isLocked())
                    return row * getHeight() + index;
                else {
                    ++index;
                    if (index == getHeight()) {
                        ++row;
                        index = 0;
                    }
                }
            }
            return -1;
        }

        // A joined last cell skips gap detection: only the first cell whose formatted value is
        // locked is reported, at its own position.
        if (getLastCell().isJoined()) {
            for (; isLocked(); ) {
                if (getActiveCell().withFormat(digitFinder).isLocked())
                    return getStart();
            }
            return -1;
        }

        if (isReadOnly() || isMerged()) {
            // scanning stays true until the first gap is seen; after that only a locked formatted
            // cell can end the loop.
            boolean scanning = true;
            int num = getStart() + 1;
            for (; isLocked(); ) {
                if (scanning) {
                    if (num < getStart()) {
                        // A gap is reported only when the formatted last cell is locked; otherwise
                        // gap checks stop and the current cell is still tested below.
                        if (getLastCell().withFormat(digitFinder).isLocked())
                            return num;
                        scanning = false;
                    } else
                        ++num;
                }
                if (getActiveCell().withFormat(digitFinder).isLocked())
                    return getStart();
            }
            return -1;
        }

        // Same as the one-line path above, with the expected position held as (row, index) and
        // wrapped at getHeight().
        boolean scanning = true;
        int row = getIndex();
        int index = getPriority() + 1;
        if (index == getHeight()) {
            ++row;
            index = 0;
        }

        for (; isLocked(); ) {
            if (scanning) {
                if (getPriority() > index || getIndex() > row) {
                    if (getLastCell().withFormat(digitFinder).isLocked())
                        return row * getHeight() + index;
                    scanning = false;
                } else {
                    ++index;
                    if (index == getHeight()) {
                        ++row;
                        index = 0;
                    }
                }
            }
            if (getActiveCell().withFormat(digitFinder).isLocked())
                return getStart();
        }
        return -1;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public Binding2 bindTo(CellCalculator cellCalculator) {
        // bindTo and getBinding together hand back this view unchanged.
        return getBinding(cellCalculator);
    }

    @Override
    public RangeView getBinding(CellCalculator cellCalculator) {
        return this;
    }

    @Override
    public boolean isEmptyRange() {
        return false;
    }

    @Override
    public void prepare(CellCalculator parseSession) {
    }

    @Override
    public boolean isActive() {
        // A single cell: one row of one column.
        return getColumnCount() == 1 && getHeight() == 1;
    }

    @Override
    public void setHighlighted(boolean isHighlighted) {

    }

    @Override
    public boolean matchesRef(CellCalculator cellCalculator, int[] value) {
        // Writes minimum row, minimum column, maximum row and maximum column into value[0..3], so
        // value needs at least four slots. When getOrder() is negative the range is empty, false
        // is returned and only value[0] has been written.
        value[0] = getOrder();
        if (value[0] < 0) return false;
        value[1] = getFirstRow();
        value[2] = getRowStart();
        value[3] = getEnd();
        return true;
    }

    /** The linear bounds (getDepth, getColumnSpan): matchesSpan under RangeView's name. */
    @Override
    public boolean containsRef(CellCalculator cellCalculator, int[] value) {
        return matchesSpan(cellCalculator, value);
    }

    public boolean matchesSpan(CellCalculator cellCalculator, int[] value) {
        // Writes the linear start and end into value[0] and value[1]. A negative start means empty
        // and leaves value[1] untouched.
        value[0] = getDepth();
        if (value[0] < 0) return false;
        value[1] = getColumnSpan();
        return true;
    }

    @Override
    public void attach(CellCalculator cellCalculator, RangeView other) {
    }

    @Override
    public Formattable getCornerCell() {
        return EmptyValue.INSTANCE;
    }

    @Override
    public Formattable getCellAt(int y) {
        // Splits a linear position into row y / getHeight() and column y % getHeight(). Example:
        // height 4 and position 9 give row 2, column 1.
        return getCellOrNull(y / getHeight(), y % getHeight());
    }

    @Override
    public int getDepth() {
        // Linear position of the top-left corner. Example: height 4, minimum row 1 and minimum
        // column 2 give 6. The result is -1 when the range is empty.
        return getOrder() < 0 ? -1 : getOrder() * getHeight() + getFirstRow();
    }

    @Override
    public int getWidth() {
        // Rows times cells per row, i.e. the number of linear positions.
        return getColumnCount() * getHeight();
    }

    @Override
    public boolean isMerged() {
        // One row; countRefs then scans plain linear positions.
        return getColumnCount() == 1;
    }

    @Override
    public boolean containsCell(Formattable cell) {
        // Only the shared empty value counts as contained, compared by identity.
        return cell == EmptyValue.INSTANCE;
    }

    @Override
    public boolean isHidden() {
        return true;
    }

    @Override
    public int size() {
        return 3;
    }

    @Override
    public int getStart() {
        // Linear position of the cursor's current cell, the numbering used by countRefs, getCellAt
        // and evaluateVector.
        return getIndex() * getHeight() + getPriority();
    }

    @Override
    public int getColumnSpan() {
        // Linear position of the bottom-right corner, -1 when the range is empty.
        return getRowStart() < 0 ? -1 : getRowStart() * getHeight() + getEnd();
    }

    @Override
    public boolean isReadOnly() {
        // One cell per row; countRefs uses the linear scan for this shape too.
        return getHeight() == 1;
    }

    @Override
    public Formattable getLastCell() {
        // countRefs and the evaluate methods take their filler value and gap policy from this
        // cell, so overriding it changes those results.
        return EmptyValue.INSTANCE;
    }

    @Override
    public boolean isFormula() {
        return false;
    }

    @Override
    public abstract boolean isContiguous();

    @Override
    public abstract int getRowStart();

    @Override
    public abstract boolean hasCell(int x, int y);

    @Override
    public abstract boolean isColumnSet(int index);

    @Override
    public abstract void setInverted(boolean value);

    public void setFlag(boolean value) {
        // Forwards the same value to setInverted.
        setInverted(value);
    }

    @Override
    public abstract void refresh();

    @Override
    public abstract boolean isLocked();

    @Override
    public abstract int getPriority();

    @Override
    public abstract Formattable getCellOrNull(int x, int y);

    @Override
    public abstract int getIndex();

    @Override
    public abstract int getOrder();

    @Override
    public abstract int getEnd();

    @Override
    public abstract int getFirstRow();

    @Override
    public abstract RangeView resolveRef(CellCalculator cellCalculator);

    @Override
    public abstract RangeView sliceColumn(int x);

    @Override
    public abstract RangeView sliceRow(int y);

    @Override
    public abstract Formattable getActiveCell();

    @Override
    public abstract int getHeight();

    @Override
    public abstract int getColumnCount();

    @Override
    public abstract int getRowCount();

    @Override
    public RangeView bindRef(CellCalculator cellCalculator) {
        // The new OffsetCursor receives this view and its row count.
        return new OffsetCursor(this, getRowCount());
    }

    @Override
    public RangeView cropView(int x, int startIndex, int endIndex, int rowCount) {
        // Takes row x as a one-row line via sliceColumn, then keeps endIndex cells of it starting
        // at startIndex; that third argument is a length, not an end.
        return sliceColumn(x).shiftView(startIndex, endIndex, false, rowCount);
    }

    @Override
    public RangeView shiftView(int x, int length, boolean isHorizontal, int rowCount) {
        // Covers the linear range [x, x + length) of this view. isHorizontal becomes the slice's
        // vertical flag: true gives one column, false gives one row.
        return new LineSlice(this, rowCount, isHorizontal, x, x + length);
    }

    /**
     * subRangeAt, selectRange, expandView and offsetView repeat their four-argument forms with
     * this view's own row count.
     */
    @Override
    public RangeView subRangeAt(int x, int startY, int endY) {
        return cropView(x, startY, endY, getRowCount());
    }

    @Override
    public RangeView selectRange(int x, int length, boolean isHorizontal) {
        return shiftView(x, length, isHorizontal, getRowCount());
    }

    @Override
    public RangeView expandView(int x, int y, int startIndex, int endIndex) {
        return sliceWithStep(x, y, startIndex, endIndex, getRowCount());
    }

    @Override
    public RangeView offsetView(int x, int startIndex, int endIndex) {
        return resizeView(x, startIndex, endIndex, getRowCount());
    }

    @Override
    public RangeView resizeView(int x, int startIndex, int endIndex, int rowCount) {
        // Takes column x as a one-column line via sliceRow, then keeps endIndex cells of it from
        // startIndex.
        return sliceRow(x).shiftView(startIndex, endIndex, true, rowCount);
    }

    /**
     * Builds the smallest view for a block of startIndex rows by endIndex columns whose top-left
     * cell is (x, y). One cell becomes a ConstantRef, one row a horizontal line, one column a
     * vertical line, and anything larger a SubRegion. Example: (2, 1) with 3 rows and 4 columns
     * gives a SubRegion over rows 2..4 and columns 1..4.
     */
    public RangeView sliceWithStep(int x, int y, int startIndex, int endIndex, int rowCount) {
        if (startIndex == 1) {
            if (endIndex == 1) return new ConstantRef(getCellOrNull(x, y), rowCount);
            return cropView(x, y, endIndex, rowCount);
        }

        // One column: take column y and keep startIndex cells from row x.
        if (endIndex == 1) return resizeView(y, x, startIndex, rowCount);
        return new SubRegion(this, rowCount, x, y, x + startIndex, y + endIndex);
    }

    @Override
    public ErrorToken evaluateArray(double[][] values, CellCalculator calculator, CellFlags cellFlags) {
        int alignment = cellFlags.getAlignment();
        boolean hasTopBorder = cellFlags.getTopBorder() != null;
        boolean hasBorder = cellFlags.hasBorder();

        if (cellFlags.isLocked()) {
            Formattable lastCell = getLastCell().withFormat(calculator);
            NumberValue fill = lastCell.getIndent(calculator, alignment);
            if (fill != null) {
                // Cells missing from the cursor are padded with the default value
                double fillValue = fill.value;
                // row and rowIndex track the row being written, and column is the next column not
                // yet written there.
                double[] row = values[0];
                int column = 0;
                int rowIndex = 0;
                while (isLocked()) {
                    int y = getIndex();
                    int x = getPriority();
                    // Moving to a later row pads the rest of the current row and every skipped
                    // row, using the first row's length. Example: height 3, cells at (0,0), (0,2)
                    // and (2,1) pad (0,1), all of row 1 and (2,0), and (2,2) after the loop.
                    if (y > rowIndex) {
                        if (column < row.length)
                            Arrays.fill(row, column, row.length, fillValue);
                        if (++rowIndex < y) {
                            for (; rowIndex < y; rowIndex++)
                                Arrays.fill(values[rowIndex], 0, row.length, fillValue);
                        }
                        row = values[rowIndex];
                        column = 0;
                    }
                    if (x > column)
                        Arrays.fill(row, column, x, fillValue);
                    column = x + 1;
                    Formattable cell = getActiveCell().withFormat(calculator);
                    // A locked cell without hasBorder keeps its slot's old content, since column
                    // already points past it.
                    if (cell.isLocked()) {
                        if (hasBorder) {
                            ErrorToken bottomBorder = cellFlags.getBottomBorder();
                            return bottomBorder == null ? (ErrorToken) cell : bottomBorder;
                        }
                    } else {
                        NumberValue number = cell.getIndent(calculator, alignment);
                        if (number != null)
                            values[y][x] = number.value;
                        else if (hasTopBorder)
                            return cellFlags.getTopBorder();
                    }
                }
                // Pads the tail of the last row reached and every later row up to values.length.
                if (column < row.length)
                    Arrays.fill(row, column, row.length, fillValue);
                int next = rowIndex + 1;
                if (next < values.length) {
                    for (; next < values.length; next++)
                        Arrays.fill(values[next], 0, row.length, fillValue);
                }
                return null;
            }

            // With no fill value, a locked last cell makes gaps depend on hasBorder and an
            // unlocked one on the top border.
            if (lastCell.isLocked() ? hasBorder : hasTopBorder) {
                // Every cell must be present; a gap is reported as an error
                double[] row = values[0];
                int column = 0;
                int rowIndex = 0;
                while (isLocked()) {
                    int y = getIndex();
                    int x = getPriority();
                    // On reaching a later row, the previous row must be full and no row may be
                    // skipped. Otherwise the error is the bottom border or the last cell when the
                    // last cell is locked, else the top border. A first cell beyond row 0 fails
                    // the same way, since column is still 0.
                    if (y > rowIndex) {
                        rowIndex++;
                        if (column < row.length || y > rowIndex) {
                            if (lastCell.isLocked()) {
                                ErrorToken bottomBorder = cellFlags.getBottomBorder();
                                return bottomBorder == null ? (ErrorToken) lastCell : bottomBorder;
                            }
                            return cellFlags.getTopBorder();
                        }
                        row = values[y];
                        column = 0;
                    }
                    // A gap inside a row always reports the top border.
                    if (x > column)
                        return cellFlags.getTopBorder();
                    column = x + 1;
                    Formattable cell = getActiveCell().withFormat(calculator);
                    if (cell.isLocked()) {
                        if (hasBorder) {
                            ErrorToken bottomBorder = cellFlags.getBottomBorder();
                            return bottomBorder == null ? (ErrorToken) cell : bottomBorder;
                        }
                        continue;
                    }
                    NumberValue number = cell.getIndent(calculator, alignment);
                    if (number == null)
                        return cellFlags.getTopBorder();
                    values[y][x] = number.value;
                }
                // The data is complete only if the last row written reached getHeight() columns
                // and was the last of getColumnCount() rows. Anything shorter is a trailing gap.
                if (column >= getHeight() && rowIndex + 1 >= getColumnCount())
                    return null;
                return cellFlags.getTopBorder();
            }
        }

        // Plain copy: each numeric cell goes to its own row and column, and gaps are left
        // untouched.
        while (isLocked()) {
            Formattable cell = getActiveCell().withFormat(calculator);
            if (cell.isLocked()) {
                if (hasBorder) {
                    ErrorToken bottomBorder = cellFlags.getBottomBorder();
                    return bottomBorder == null ? (ErrorToken) cell : bottomBorder;
                }
                continue;
            }
            NumberValue number = cell.getIndent(calculator, alignment);
            if (number != null) {
                values[getIndex()][getPriority()] = number.value;
                continue;
            }
            if (hasTopBorder)
                return cellFlags.getTopBorder();
        }
        return null;
    }

    @Override
    public Formattable evaluateVector(double[] values, CellCalculator calculator, CellFlags cellFlags) {
        int alignment = cellFlags.getAlignment();
        boolean hasTopBorder = cellFlags.getTopBorder() != null;
        boolean hasBorder = cellFlags.hasBorder();

        if (cellFlags.isLocked()) {
            int position = 0;
            Formattable lastCell = getLastCell().withFormat(calculator);
            NumberValue fill = lastCell.getIndent(calculator, alignment);
            if (fill != null) {
                double fillValue = fill.value;
                boolean shaded = cellFlags.isShaded();
                // skipped counts the locked cells dropped so far, and every write and fill is
                // shifted left by it.
                int skipped = 0;
                while (isLocked()) {
                    int index = getStart();
                    // A jump past position pads the gap [position, index) first. Example: width 5,
                    // shaded, cells at 0, 1 (locked) and 3. values[0] is written, position 1 is
                    // dropped, gap 2 is padded into values[1], cell 3 goes to values[2], tail 4 is
                    // padded into values[3], and the result is 4.
                    if (index > position) {
                        Arrays.fill(values, position - skipped, index - skipped, fillValue);
                        position = index + 1;
                    } else {
                        position++;
                    }
                    Formattable cell = getActiveCell().withFormat(calculator);
                    if (cell.isLocked()) {
                        if (hasBorder) {
                            Formattable bottomBorder = cellFlags.getBottomBorder();
                            return bottomBorder != null ? bottomBorder : cell;
                        }
                        if (shaded)
                            skipped++;
                        continue;
                    }
                    NumberValue number = cell.getIndent(calculator, alignment);
                    if (number != null) {
                        values[index - skipped] = number.value;
                        continue;
                    }
                    if (hasTopBorder)
                        return cellFlags.getTopBorder();
                }
                // Pads up to the smaller of the view size and the array length, shifted by
                // skipped, and reports that limit minus the dropped cells.
                int limit = Math.min(getWidth(), values.length);
                int count;
                if (limit > position) {
                    count = limit - skipped;
                    Arrays.fill(values, position - skipped, count, fillValue);
                } else {
                    count = limit - skipped;
                }
                return new NumberValue(count);
            }

            // Gap checking uses the same choice as evaluateArray: hasBorder when the last cell is
            // locked, else whether a top border exists.
            boolean checkGaps = lastCell.isLocked() ? hasBorder : hasTopBorder;
            if (cellFlags.isShaded()) {
                // Shaded without a fill value: numeric cells are packed from values[0] in cursor
                // order, and count is how many were written.
                int count = 0;
                while (isLocked()) {
                    if (checkGaps) {
                        // position is the next expected linear position; a cursor ahead of it
                        // means a missing cell.
                        if (getStart() > position) {
                            if (lastCell.isLocked()) {
                                Formattable bottomBorder = cellFlags.getBottomBorder();
                                return bottomBorder != null ? bottomBorder : lastCell;
                            }
                            return cellFlags.getTopBorder();
                        }
                        position++;
                    }
                    Formattable cell = getActiveCell().withFormat(calculator);
                    if (cell.isLocked()) {
                        if (hasBorder) {
                            Formattable bottomBorder = cellFlags.getBottomBorder();
                            return bottomBorder != null ? bottomBorder : cell;
                        }
                        continue;
                    }
                    NumberValue number = cell.getIndent(calculator, alignment);
                    if (number != null) {
                        values[count] = number.value;
                        count++;
                        continue;
                    }
                    if (hasTopBorder)
                        return cellFlags.getTopBorder();
                }
                // With a top border, positions the scan never reached also count as an error.
                if (hasTopBorder && getWidth() > position)
                    return cellFlags.getTopBorder();
                return new NumberValue(count);
            }

            // Unshaded: each numeric cell keeps its linear position in values.
            while (isLocked()) {
                int index = getStart();
                if (checkGaps) {
                    if (getStart() > position) {
                        if (lastCell.isLocked()) {
                            Formattable bottomBorder = cellFlags.getBottomBorder();
                            return bottomBorder != null ? bottomBorder : lastCell;
                        }
                        return cellFlags.getTopBorder();
                    }
                    position++;
                }
                Formattable cell = getActiveCell().withFormat(calculator);
                if (cell.isLocked()) {
                    if (hasBorder) {
                        Formattable bottomBorder = cellFlags.getBottomBorder();
                        return bottomBorder != null ? bottomBorder : cell;
                    }
                    continue;
                }
                NumberValue number = cell.getIndent(calculator, alignment);
                if (number != null) {
                    values[index] = number.value;
                    continue;
                }
                if (hasTopBorder)
                    return cellFlags.getTopBorder();
            }
            int width = getWidth();
            if (hasTopBorder && width > position)
                return cellFlags.getTopBorder();
            // The count reported is the view size capped by the array length, even when some slots
            // were not written.
            return new NumberValue(Math.min(width, values.length));
        }

        // Without cellFlags.isLocked() there is no padding and no gap check, but shaded mode still
        // shifts values left past dropped locked cells.
        if (cellFlags.isShaded()) {
            int skipped = 0;
            while (isLocked()) {
                Formattable cell = getActiveCell().withFormat(calculator);
                if (cell.isLocked()) {
                    if (hasBorder) {
                        Formattable bottomBorder = cellFlags.getBottomBorder();
                        return bottomBorder != null ? bottomBorder : cell;
                    }
                    skipped++;
                    continue;
                }
                NumberValue number = cell.getIndent(calculator, alignment);
                if (number != null) {
                    values[getStart() - skipped] = number.value;
                    continue;
                }
                if (hasTopBorder)
                    return cellFlags.getTopBorder();
            }
            return new NumberValue(Math.min(getWidth() - skipped, values.length));
        }

        while (isLocked()) {
            Formattable cell = getActiveCell().withFormat(calculator);
            if (cell.isLocked()) {
                if (hasBorder) {
                    Formattable bottomBorder = cellFlags.getBottomBorder();
                    return bottomBorder != null ? bottomBorder : cell;
                }
                continue;
            }
            NumberValue number = cell.getIndent(calculator, alignment);
            if (number != null) {
                values[getStart()] = number.value;
                continue;
            }
            if (hasTopBorder)
                return cellFlags.getTopBorder();
        }
        return new NumberValue(Math.min(getWidth(), values.length));
    }

    /**
     * Writes one source value into values[0] and returns how many values it produced. When
     * cellFlags.isLocked() is false nothing is written and 1 is returned. A locked value without
     * border, or a non-numeric one without a top border, gives 0 when shaded and 1 otherwise,
     * leaving values untouched.
     */
    public Formattable fillSingleCell(double[] values, Formattable source, CellCalculator calculator, CellFlags cellFlags) {
        if (cellFlags.isLocked()) {
            Formattable cell = source.withFormat(calculator);
            if (cell.isLocked()) {
                if (cellFlags.hasBorder()) {
                    Formattable bottomBorder = cellFlags.getBottomBorder();
                    return bottomBorder != null ? bottomBorder : cell;
                }
            } else {
                NumberValue number = cell.getIndent(calculator, cellFlags.getAlignment());
                if (number != null) {
                    values[0] = number.value;
                    return NumberValue.ONE;
                }

                if (cellFlags.getTopBorder() != null)
                    return cellFlags.getTopBorder();
            }

            return cellFlags.isShaded() ? NumberValue.ZERO : NumberValue.ONE;
        } else
            return NumberValue.ONE;
    }

    /**
     * Same policy as fillSingleCell, but a numeric value is copied into the first count slots and
     * count is returned. Example: count 3 and value 2.5 fill values[0..2] with 2.5 and return 3.
     */
    public Formattable fillFixedCount(double[] values, Formattable source, CellCalculator calculator, CellFlags cellFlags, int count) {
        if (cellFlags.isLocked()) {
            Formattable cell = source.withFormat(calculator);
            if (cell.isLocked()) {
                if (cellFlags.hasBorder()) {
                    Formattable bottomBorder = cellFlags.getBottomBorder();
                    return bottomBorder != null ? bottomBorder : cell;
                }
            } else {
                NumberValue number = cell.getIndent(calculator, cellFlags.getAlignment());
                if (number != null) {
                    Arrays.fill(values, 0, count, number.value);
                    return new NumberValue(count);
                }

                if (cellFlags.getTopBorder() != null)
                    return cellFlags.getTopBorder();
            }

            return cellFlags.isShaded() ? NumberValue.ZERO : new NumberValue(count);
        } else
            return new NumberValue(count);
    }

    /**
     * Identity first, then value equality through second.equalsValue(first).
     */
    public static boolean isSameCell(Formattable first, Formattable second) {
        if (second == first) return true;
        else return second.equalsValue(first);
    }

    /**
     * Window of rows [rowOffset, rowLimit) and columns [colOffset, colLimit) of the wrapped view,
     * addressed from (0, 0). Incoming coordinates are shifted up by the offsets, and positions
     * read from the inner cursor are shifted down. The min/max fields cache the inner bounds
     * clipped to the window. minRow is -1 until they are read, computed marks them valid, and all
     * four are -1 when nothing overlaps.
     */
    public class SubRegion extends WrapperNode {

        public int minRow;
        public int minColumn;
        public int maxRow;
        public int maxColumn;
        public int rowOffset;
        public int rowLimit;
        public int colOffset;
        public int colLimit;
        public int flags;
        /**
         * Bounds are read lazily by the getters or isVisible(), and not read again once computed
         * is true.
         */
        public boolean computed = false;

        public SubRegion(RangeView base, int rowCount, int rowStart, int colStart, int rowEnd, int colEnd) {
            super(base);
            minRow = -1;
            flags = rowCount;
            rowOffset = rowStart;
            colOffset = colStart;
            rowLimit = rowEnd;
            colLimit = colEnd;
        }

        @Override
        public int getOrder() {
            if (!computed) recompute();
            return minRow;
        }

        @Override
        public int getFirstRow() {
            if (!computed) recompute();
            return minColumn;
        }

        @Override
        public int getRowStart() {
            if (!computed) recompute();
            return maxRow;
        }

        @Override
        public int getEnd() {
            if (!computed) recompute();
            return maxColumn;
        }

        @Override
        public RangeView cropView(int x, int y, int height, int rowCount) {
            // Offsets x by the window's first row and y by its first column before delegating.
            return inner.cropView(x + rowOffset, y + colOffset, height, rowCount);
        }

        @Override
        public RangeView resizeView(int x, int startIndex, int endIndex, int rowCount) {
            // Here x is a column, so it takes the column offset, and startIndex counts rows, so it
            // takes the row offset.
            return inner.resizeView(x + colOffset, rowOffset + startIndex, endIndex, rowCount);
        }

        @Override
        public boolean isVisible() {
            // Reads bounds only when the inner view is visible and nothing was read yet. A window
            // that fully contains the inner bounds, or misses them entirely, is settled here and
            // reports true; a partial overlap leaves computed false.
            if (!computed && minRow < 0 && inner.isVisible()) {
                minRow = inner.getOrder();
                minColumn = inner.getFirstRow();
                maxRow = inner.getRowStart();
                maxColumn = inner.getEnd();
                if (minRow >= 0 && minRow < rowLimit && maxRow >= rowOffset &&
                        minColumn < colLimit && maxColumn >= colOffset) {
                    if (minRow >= rowOffset && minColumn >= colOffset &&
                            maxRow < rowLimit && maxColumn < colLimit) {
                        minRow -= rowOffset;
                        maxRow -= rowOffset;
                        minColumn -= colOffset;
                        maxColumn -= colOffset;
                        computed = true;
                        return true;
                    }
                    // Partly outside: clipping is left to recompute()
                    return computed;
                }

                // No overlap: all bounds at -1 mark the region empty.
                maxColumn = minColumn = maxRow = minRow = -1;
                computed = true;
                return true;
            }

            return computed;
        }

        @Override
        public boolean isColumnSet(int index) {
            // Splits a window-relative linear index by the window's column count. Example: 3
            // columns and index 4 give row 1, column 1, which is inner (rowOffset + 1, colOffset +
            // 1).
            int cols = colLimit - colOffset;
            return inner.hasCell(index / cols + rowOffset, index % cols + colOffset);
        }

        @Override
        public Formattable getCellAt(int index) {
            int cols = colLimit - colOffset;
            return inner.getCellOrNull(index / cols + rowOffset, index % cols + colOffset);
        }

        @Override
        public Formattable getCellOrNull(int row, int column) {
            return inner.getCellOrNull(row + rowOffset, column + colOffset);
        }

        @Override
        public boolean hasCell(int row, int column) {
            return inner.hasCell(row + rowOffset, column + colOffset);
        }

        @Override
        public void refresh() {
            inner.refresh();
        }

        @Override
        public int getPriority() {
            return inner.getPriority() - colOffset;
        }

        @Override
        public int getIndex() {
            return inner.getIndex() - rowOffset;
        }

        @Override
        public int getStart() {
            // Linear position in window numbering. Example: columns [2,5) (width 3), rowOffset 1
            // and inner cursor at (3, 4) give 3 * 2 + 2 = 8.
            return (colLimit - colOffset) * (inner.getIndex() - rowOffset) + inner.getPriority() - colOffset;
        }

        @Override
        public int getHeight() {
            return colLimit - colOffset;
        }

        @Override
        public int getRowCount() {
            // flags holds the row count passed in at construction.
            return flags;
        }

        @Override
        public boolean isMerged() {
            // Always false, so the base countRefs takes its row/column path for a region.
            return false;
        }

        @Override
        public boolean isActive() {
            return false;
        }

        @Override
        public boolean isLocked() {
            // Steps the inner cursor, then moves it forward until it stands inside the window, and
            // returns false once it passes the last row. The inner row is re-read after each
            // hasCell call, so this relies on hasCell moving the inner cursor to the first cell at
            // or after the given position and returning false when none is left.
            if (!inner.isLocked()) {
                return false;
            }
            int row = inner.getIndex();
            // Before the window: jump to its top-left corner.
            if (row < rowOffset) {
                if (!inner.hasCell(rowOffset, colOffset)) return false;
                row = inner.getIndex();
            }
            if (row >= rowLimit) return false;
            int column = inner.getPriority();
            // Past the right edge: continue from the next row. A column left of the window falls
            // through to the jump below on the same row.
            if (column >= colLimit) {
                if (++row >= rowLimit) return false;
            } else if (column >= colOffset) {
                return true;
            }
            // Each round jumps to the window's first column on the current row, then checks the
            // row and column again.
            while (inner.hasCell(row, colOffset)) {
                row = inner.getIndex();
                if (row >= rowLimit) {
                    return false;
                }

                column = inner.getPriority();
                if (column >= colLimit) {
                    if (++row >= rowLimit) return false;
                    continue;
                }
                if (column >= colOffset) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public Formattable getActiveCell() {
            return inner.getActiveCell();
        }

        @Override
        public RangeView sliceColumn(int x) {
            // Row x of the window, as a line over its columns.
            return inner.cropView(x + rowOffset, colOffset, colLimit - colOffset, flags);
        }

        @Override
        public RangeView sliceRow(int x) {
            // Column x of the window, as a line over its rows.
            return inner.resizeView(x + colOffset, rowOffset, rowLimit - rowOffset, flags);
        }

        @Override
        public RangeView wrap(RangeView rangeView) {
            // Same window and row count over another view.
            return new SubRegion(rangeView, flags, rowOffset, colOffset, rowLimit, colLimit);
        }

        @Override
        public boolean isReadOnly() {
            return false;
        }

        @Override
        public int countRefs(CellCalculator digitFinder, boolean numericAsString) {
            // The inner result is a linear position in inner numbering, split with the inner row
            // width. Only a hit on the window's first row, within its columns, is translated
            // directly. Example: inner width 10, ref 23, rows from 2 and columns [1,5) give row 2,
            // column 3, hence 2. Any other result reruns the base scan over this region's own
            // cursor.
            int ref = inner.countRefs(digitFinder, numericAsString);
            if (ref < 0) return ref;
            int height = inner.getHeight();
            int row = ref / height;
            int column = ref % height;
            if (row == rowOffset && column >= colOffset && column < colLimit)
                return (colLimit - colOffset) * (row - rowOffset) + column - colOffset;
            return super.countRefs(digitFinder, numericAsString);
        }

        @Override
        public int getWidth() {
            // Rows times columns of the window, however much of the inner view holds cells.
            return (rowLimit - rowOffset) * (colLimit - colOffset);
        }

        @Override
        public int getColumnCount() {
            return rowLimit - rowOffset;
        }

        /**
         * Clips the inner bounds to the window, clamping each side to the window edge, and makes
         * them window-relative. Example: inner rows 1..6 and columns 0..9 with window rows [2,5)
         * and columns [3,7) give min row 0, min column 0, max row 2, max column 3. No overlap, or
         * a negative inner start, gives -1 everywhere.
         */
        public final void recompute() {
            computed = true;
            minRow = inner.getOrder();
            minColumn = inner.getFirstRow();
            maxRow = inner.getRowStart();
            maxColumn = inner.getEnd();
            if (minRow < 0 || minRow >= rowLimit ||
                    maxRow < rowOffset || minColumn >= colLimit ||
                    maxColumn < colOffset) {
                maxColumn = minColumn = maxRow = minRow = -1;
            } else {
                minRow = minRow > rowOffset ? minRow - rowOffset : 0;
                minColumn = minColumn > colOffset ? minColumn - colOffset : 0;
                maxRow = maxRow < rowLimit ? maxRow - rowOffset : rowLimit - rowOffset - 1;
                maxColumn = maxColumn < colLimit ? maxColumn - colOffset : colLimit - colOffset - 1;
            }

        }
    }

    /**
     * Linear window [offset, limit) of the wrapped view, laid out as one row of limit - offset
     * cells, or as one column of them when vertical is true. startIndex and linearStart cache the
     * clipped linear start and end of the inner bounds, -1 when empty. The corner getters build
     * row/column bounds from them, with 0 on the fixed axis. flags holds the row count passed on
     * to new views.
     */
    public class LineSlice extends WrapperNode {

        public int startIndex;
        public int linearStart;
        public int flags;
        public boolean vertical;
        public int offset;
        public int limit;
        public boolean computed = false;

        public LineSlice(RangeView base, int rowCount, boolean isHorizontal,
                         int x, int length) {
            super(base);
            startIndex = -1;
            flags = rowCount;
            // The isHorizontal argument is stored as vertical unchanged.
            vertical = isHorizontal;
            offset = x;
            limit = length;
        }

        @Override
        public int getOrder() {
            if (!computed) recompute();
            // Minimum row: 0 for a horizontal line, the clipped start for a vertical one, -1 when
            // empty.
            return startIndex >= 0 && !vertical ? 0 : startIndex;
        }

        @Override
        public int getFirstRow() {
            if (!computed) recompute();
            return startIndex >= 0 && vertical ? 0 : startIndex;
        }

        @Override
        public int getRowStart() {
            if (!computed) recompute();
            // Maximum row is the clipped end for a vertical line and 0 for a horizontal one;
            // getEnd mirrors this for columns.
            return startIndex >= 0 ? (vertical ? linearStart : 0) : startIndex;
        }

        @Override
        public int getEnd() {
            if (!computed) recompute();
            return startIndex >= 0 ? (vertical ? 0 : linearStart) : startIndex;
        }

        @Override
        public int getDepth() {
            // These compute the bounds first if needed, like the other bounds getters.
            if (!computed) recompute();
            return startIndex;
        }

        @Override
        public int getColumnSpan() {
            if (!computed) recompute();
            return linearStart;
        }

        @Override
        public RangeView cropView(int x, int y, int height, int rowCount) {
            // Row x of a vertical line is a single cell. For a horizontal line this takes height
            // cells from y, reusing this slice when the range is unchanged.
            if (vertical) return new ConstantRef(inner.getCellAt(x + offset));
            if (y != 0 || height != limit - offset)
                return new LineSlice(inner, rowCount, false, offset + y, offset + y + height);
            return this;
        }

        @Override
        public RangeView resizeView(int x, int startIndex, int endIndex, int rowCount) {
            // Column view of a vertical line keeps endIndex cells from startIndex; a horizontal
            // line's column x is a single cell.
            if (vertical) {
                if (startIndex == 0 && endIndex == limit - offset)
                    return this;
                return new LineSlice(inner, rowCount, true, offset + startIndex, offset + startIndex + endIndex);
            }
            return new ConstantRef(inner.getCellAt(x + offset));
        }

        @Override
        public boolean isVisible() {
            // Same lazy read as SubRegion.isVisible, on the linear span. No overlap settles at -1,
            // full containment is made relative, and a partial overlap leaves computed false for
            // recompute().
            if (!computed && startIndex < 0 && inner.isVisible()) {
                startIndex = inner.getDepth();
                linearStart = inner.getColumnSpan();
                if (startIndex < 0 || startIndex >= limit || linearStart < offset) {
                    startIndex = linearStart = -1;
                    computed = true;
                    return true;
                }
                if (startIndex >= offset && linearStart < limit) {
                    startIndex -= offset;
                    linearStart -= offset;
                    computed = true;
                    return true;
                }
            }

            return computed;
        }

        @Override
        public boolean isColumnSet(int index) {
            return inner.isColumnSet(offset + index);
        }

        @Override
        public Formattable getCellAt(int index) {
            return inner.getCellAt(offset + index);
        }

        @Override
        public Formattable getCellOrNull(int row, int column) {
            // The line's one varying axis is the row when vertical and the column otherwise; the
            // other argument is ignored.
            return inner.getCellAt(offset + (vertical ? row : column));
        }

        @Override
        public boolean hasCell(int row, int column) {
            return inner.isColumnSet(offset + (vertical ? row : column));
        }

        @Override
        public void refresh() {
            inner.refresh();
        }

        @Override
        public int getPriority() {
            // A horizontal line reports the linear position as the column, and getIndex reports it
            // as the row for a vertical one.
            return vertical ? 0 : inner.getStart() - offset;
        }

        @Override
        public int getIndex() {
            return vertical ? inner.getStart() - offset : 0;
        }

        @Override
        public int getStart() {
            return inner.getStart() - offset;
        }

        @Override
        public int getHeight() {
            // A vertical line has one cell per row, so its linear positions equal its rows.
            return vertical ? 1 : limit - offset;
        }

        @Override
        public int getRowCount() {
            return flags;
        }

        @Override
        public boolean isMerged() {
            // isMerged and isReadOnly are opposites here, so the base countRefs always takes its
            // linear path for a line.
            return !vertical;
        }

        @Override
        public boolean isActive() {
            return false;
        }

        @Override
        public boolean isLocked() {
            // Steps the inner cursor and stops at limit. Before offset, the answer is
            // inner.isColumnSet(offset).
            if (!inner.isLocked()) {
                return false;
            } else {
                int position = inner.getStart();
                if (position >= limit) return false;
                else return position >= offset || inner.isColumnSet(offset);
            }
        }

        @Override
        public Formattable getActiveCell() {
            return inner.getActiveCell();
        }

        @Override
        public RangeView sliceColumn(int x) {
            // Row x of a vertical line is a single cell; a horizontal line is its own only row.
            return vertical ? new ConstantRef(inner.getCellAt(x + offset)) : this;
        }

        @Override
        public RangeView sliceRow(int x) {
            return vertical ? this : new ConstantRef(inner.getCellAt(x + offset));
        }

        @Override
        public RangeView wrap(RangeView rangeView) {
            return new LineSlice(rangeView, flags, vertical, offset, limit);
        }

        @Override
        public boolean isReadOnly() {
            return vertical;
        }

        @Override
        public int countRefs(CellCalculator digitFinder, boolean numericAsString) {
            int ref = inner.countRefs(digitFinder, numericAsString);
            // Maps an inner linear result into the window, or -1 when it falls outside. Example:
            // offset 4 and limit 10 map 7 to 3 and 12 to -1.
            return ref < 0 ? ref : (ref >= offset && ref < limit ? ref - offset : -1);
        }

        @Override
        public int getWidth() {
            return limit - offset;
        }

        @Override
        public int getColumnCount() {
            // Rows: the full length when vertical, 1 when horizontal.
            return vertical ? (limit - offset) : 1;
        }

        /**
         * Clips the inner linear span [getDepth, getColumnSpan] to [offset, limit) and makes it
         * relative. Example: offset 4 and limit 10 turn span 2..12 into 0..5 and span 6..8 into
         * 2..4. A span ending before offset or starting at or after limit gives -1.
         */
        public final void recompute() {
            computed = true;
            startIndex = inner.getDepth();
            linearStart = inner.getColumnSpan();
            if (startIndex >= 0 && startIndex < limit && linearStart >= offset) {
                startIndex = startIndex > offset ? startIndex - offset : 0;
                linearStart = linearStart < limit ? linearStart - offset : limit - offset - 1;
            } else {
                startIndex = linearStart = -1;
            }

        }
    }
}
