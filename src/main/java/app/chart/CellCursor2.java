/*
 * Walks a one-dimensional strip of cells addressed by row index when reversed is set and by column
 * index otherwise; start shifts an external position to an array slot and limit ends the walk.
 * Every stored cell passes through the shared CountTracker. Stepping skips slots holding the
 * default cell, and moveTo and clear fill the slots they pass with that default. The default is
 * resolved from the context's last cell the first time it is needed. locate uses the counts to
 * compress the strip into a constant array, a two-boolean view or a table trimmed to the span that
 * differs from the dominant cell.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class CellCursor2 implements Cursor {

    public Formattable[] cells;

    public Formattable current;

    public Formattable defaultCell;

    /**
     * Array slot of the current cell, not an external position; -1 means before the first slot.
     */
    public int position;

    public RangeView context;

    public CountTracker table;

    public boolean dynamic;

    /**
     * True until a default cell is known; while true, isActive stops on every slot because there
     * is nothing to skip yet.
     */
    public boolean pendingInit = true;

    public boolean reversed;

    /**
     * Added to an external position to get the slot. With a first row of 5, the first constructor
     * stores -5, so position 7 maps to slot 2.
     */
    public int start;

    public int offset;

    public int lastPos;

    public int limit;

    @Override
    public boolean isActive() {
        position++;
        if (position < limit) {
            current = cells[position];
            if (pendingInit || current != defaultCell) {
                return true;
            }
            position++;

            if (position == limit) {
                return false;
            }
            do {
                current = cells[position];
                if (pendingInit || current != defaultCell) {
                    return true;
                }
                position++;
            } while (position != limit);
            return false;
        }
        return false;
    }

    @Override
    public void putCell(int rowIndex, int colIndex, Formattable cell) {
        if (reversed) {
            // Every write is counted, and the value stored is whatever table.increment returns.
            cells[rowIndex + start] = table.increment(cell);
        } else {
            cells[colIndex + start] = table.increment(cell);
        }
    }

    @Override
    public int getIndex() {
        // Only reversed mode reports the relative position here; getPriority reports it in the
        // other mode.
        return reversed ? position - start : 0;
    }

    @Override
    public void reset() {
        // Parks one before slot start so the next isActive lands on it. A negative start clamps to
        // -1, so the walk begins at slot 0.
        position = Math.max(start - 1, -1);
    }

    @Override
    public boolean isSet(int pos) {
        // Slots at or below 0 restart the scan from slot 0, and asking for the current slot
        // answers without moving. A target past limit parks there and returns false. Any other
        // target steps back one so that isActive returns the first non-default slot at or after
        // it.
        pos += start;
        if (pos <= 0) {
            position = -1;
        } else {
            if (pos == position) {
                return position < limit;
            }

            if (pos >= limit) {
                position = limit;
                return false;
            }

            position = pos - 1;
        }

        return isActive();
    }

    @Override
    public Formattable current() {
        return current;
    }

    @Override
    public Cursor sliceColumn(int startRow) {
        return this;
    }

    @Override
    public void setCurrent(Formattable cell) {
        current = table.increment(cell);
        cells[position] = current;
    }

    @Override
    public Formattable peekCell(int pos) {
        pos += start;
        // Outside the live range the default is returned, resolved from the context's last cell
        // first if it is still unknown. Inside the range the raw slot is returned, and it may be
        // null.
        if (pos < 0 || pos >= limit) {
            if (pendingInit) {
                setFallback(context.getLastCell());
            }

            return defaultCell;
        }

        return cells[pos];
    }

    public final void setFallback(Formattable cell) {
        // From here on, isActive skips slots holding this exact object, compared by reference.
        pendingInit = false;
        defaultCell = table.resolveKey(cell);
    }

    @Override
    public Cursor sliceRow(int rows) {
        return this;
    }

    @Override
    public int getPriority() {
        return reversed ? 0 : position - start;
    }

    @Override
    public void update(int rowIdx, int colIdx) {
        moveTo(reversed ? rowIdx : colIdx);
    }

    @Override
    public int getStart() {
        return position - start;
    }

    @Override
    public boolean hasPosition(int rowIndex, int colIndex) {
        return isSet(reversed ? rowIndex : colIndex);
    }

    @Override
    public void putCell(int pos, Formattable cell) {
        cells[pos + start] = table.increment(cell);
    }

    @Override
    public Formattable peekCell(int rowIndex, int colIndex) {
        return peekCell(reversed ? rowIndex : colIndex);
    }

    @Override
    public void moveTo(int size) {
        size += start;
        // Moves forward only. The current slot is overwritten with the default whatever it held,
        // null slots before the target are filled, and each fill is counted. The target itself
        // becomes current unchanged: from position 2 to target 5, slot 2 is forced, slots 3 and 4
        // are filled if null, and slot 5 is read.
        if (size > position) {
            // Fill default value
            if (pendingInit) {
                setFallback(context.getLastCell());
            }

            cells[position] = defaultCell;
            table.incrementTotal();

            position++;

            if (size <= position) {
                current = cells[size];
                return;
            }

            do {
                if (cells[position] == null) {
                    cells[position] = defaultCell;
                    table.incrementTotal();
                }

                position++;
            } while (position != size);

            current = cells[size];
        }
    }

    @Override
    public void clear() {
        // Performs the same fill as moveTo but runs to limit, so position ends at limit.
        if (position < limit) {
            // Fill default value
            if (pendingInit) {
                setFallback(context.getLastCell());
            }

            cells[position] = defaultCell;
            table.incrementTotal();

            position++;

            if (position < limit) {
                do {
                    if (cells[position] == null) {
                        cells[position] = defaultCell;
                        table.incrementTotal();
                    }

                    position++;
                } while (position != limit);
            }
        }

    }

    @Override
    public void prepare(CellCalculator calc) {
        // Dynamic cursors shift start by the change in the calculator's column, or its row when
        // reversed. With start 10, lastPos 3 and column 5, start becomes 12 and limit is
        // recomputed.
        if (dynamic) {
            if (!reversed) {
                if (calc.col != lastPos) {
                    start = start + (calc.col - lastPos);
                    lastPos = calc.col;
                    limit = Math.min(cells.length, start + offset);
                }

            } else if (calc.row != lastPos) {
                start = start + (calc.row - lastPos);
                lastPos = calc.row;
                limit = Math.min(cells.length, start + offset);
            }
        }
    }

    @Override
    public RangeView locate(CellCalculator calc, int top) {
        if (!table.isComplete()) {
            return null;
        }

        // top2 is the span the view must cover. It grows by the range's row count minus one in a
        // non-reversed formula context, or by its column count minus one in a reversed editable
        // context.
        int top2 = offset;
        if (calc.resolved) {
            if (!reversed) {
                if (context.isFormula() && !calc.range.isSingleRow()) {
                    top2 += calc.range.rowCount() - 1;
                }
            } else if (context.isEditable() && !calc.range.isSingleColumn()) {
                top2 += calc.range.colCount() - 1;
            }
        }

        int bottom;
        Formattable cell;
        // Positions beyond table.limit are assumed to hold the default cell, so their number is
        // added to the default's count. If no default can be found, not even the context's corner
        // cell, no view is built.
        if (top2 > table.limit) {
            if (defaultCell == null) {
                defaultCell = context.getCornerCell();
                if (defaultCell == null) {
                    return null;
                }
            }

            cell = defaultCell;
            bottom = (top2 - table.limit) + table.getCount(cell);
        } else {
            cell = table.mostFrequentKey();
            if (cell == null) {
                cell = defaultCell;
            }
            bottom = table.getCount(cell);
        }

        if (bottom >= top2) {
            if (reversed) {
                return new ConstantArray(cell, top, offset, 1);
            }

            return new ConstantArray(cell, top, 1, offset);
        }

        // If the dominant cell is a boolean and the two booleans together fill the span, a
        // two-value view is built with the other boolean and its count passed first.
        if (cell == BooleanNode.FALSE) {
            int obj = table.getCount(BooleanNode.TRUE);
            if (bottom + obj >= top2) {
                return ByteUtil.buildRangeView(cells, BooleanNode.TRUE, BooleanNode.FALSE, top, obj, 0, cells.length,
                        this.start, this.offset, reversed, lastPos, dynamic);
            }
        } else if (cell == BooleanNode.TRUE) {
            int obj = table.getCount(BooleanNode.FALSE);
            if (bottom + obj >= top2) {
                return ByteUtil.buildRangeView(cells, BooleanNode.FALSE, BooleanNode.TRUE, top, obj, 0, cells.length,
                        this.start, this.offset, reversed, lastPos, dynamic);
            }
        }

        // Otherwise the slots from the first to the last that differ from the dominant cell (null
        // counts as differing) are packed, and start is lowered by bottom2 to keep positions
        // aligned. For example, [A,A,B,A,C,A] keeps [B,A,C].
        int bottom2 = 0;
        Formattable cell2;
        while (bottom2 < cells.length) {
            cell2 = cells[bottom2];
            if (cell2 != cell) {
                for (int top3 = cells.length - 1; top3 > bottom2; --top3) {
                    cell2 = cells[top3];
                    if (cell2 != cell) {
                        Formattable[] ref = new Formattable[top3 - bottom2 + 1];

                        for (int aa = top3; aa >= bottom2; aa--) {
                            ref[aa - bottom2] = cells[aa];
                        }
                        return new PrecomputedTable(ValueMatrices.pack(ref, 0, ref.length, null), reversed,
                                this.start - bottom2, offset, top, cell, lastPos, dynamic);
                    }
                }

                // only one cell differs from the common one: the same view over a one-cell span
                Formattable[] single = { cells[bottom2] };
                return new PrecomputedTable(ValueMatrices.pack(single, 0, 1, null), reversed,
                        this.start - bottom2, offset, top, cell, lastPos, dynamic);
            }

            ++bottom2;
        }

        if (reversed) {
            return new ConstantArray(cell, top, offset, 1);
        }

        return new ConstantArray(cell, top, 1, offset);
    }

    @Override
    public Cursor forView(RangeView v) {
        // The new cursor shares this array and tracker, so writes through either cursor are seen
        // by both.
        return new CellCursor2(cells, v, defaultCell, start, offset, lastPos, reversed, dynamic, table);
    }

    public CellCursor2(RangeView ctx, Formattable defCell, int start, int lastRow, int aStep, boolean columnWise) {
        this.context = ctx;
        // One slot per row from start to lastRow inclusive, so 5 to 9 gives 5 slots.
        this.cells = new Formattable[lastRow - start + 1];
        this.table = new CountTracker(cells.length);

        if (defCell != null) {
            pendingInit = false;
            defaultCell = this.table.resolveKey(defCell);
        } else {
            pendingInit = true;
        }

        this.offset = aStep;
        this.reversed = columnWise;

        this.dynamic = false;
        this.start = -start;
        this.lastPos = 0;
        this.limit = Math.min(cells.length, this.start + aStep);
    }

    public CellCursor2(Formattable[] cells, RangeView ctx, Formattable defCell, int start, int aStep, int lastRow, boolean columnWise,
                boolean flag, CountTracker map) {
        this.cells = cells;
        this.context = ctx;
        this.table = map;

        if (defCell != null) {
            pendingInit = false;
            defaultCell = this.table.resolveKey(defCell);
        } else {
            pendingInit = true;
        }

        this.reversed = columnWise;
        this.dynamic = flag;
        this.lastPos = lastRow;
        this.offset = aStep;
        // Unlike the other constructor, this one takes start as the slot shift itself, without
        // negating it.
        this.start = start;
        this.limit = Math.min(cells.length, this.start + aStep);
    }

}
