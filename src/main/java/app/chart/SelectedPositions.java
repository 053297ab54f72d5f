/*
 * Presents an inner RangeView through a list of selected inner rows, so that row r of this view is
 * inner row selected[r] and every inner column repeats the selection. Iteration (refresh, then
 * repeated isLocked) and seeking (hasCell) walk inner column by column and, within a column, slot
 * by slot through selected. They jump ahead with inner.hasCell, or step with inner.isLocked when
 * the wanted row directly follows. isLocked, hasCell, seekInner and seekOuter share startPriority,
 * maxPriority, maxInner and maxOuterLookahead as the known row bounds of the scanned column and
 * the last column that can still match, and the seeks tighten these bounds when inner runs out of
 * cells. Range summaries are filled lazily by a separate scan in computeRange, or set to -1 by
 * markEmpty.
 */
package app.chart;

import java.util.Arrays;

public class SelectedPositions extends WrapperNode
{
    /**
     * Maps this view's rows to inner rows; the copy constructor shares this same array rather than
     * copying it.
     */
    public int[] selected;
    /**
     * Chooses seekOuter over seekInner; the non-exclusive paths drop an entry once inner's row
     * passes it, which finds every match only when selected is ascending.
     */
    public boolean exclusive;
    // Row bounds of the column currently scanned
    public int startPriority, maxPriority;
    // Last column to scan, and the row bound the scan started with
    public int maxInner, endPriority;
    /**
     * First and last inner column holding a selected cell, filled by computeRange; -1 when the
     * view is empty.
     */
    public int firstSelected, lastSelected;
    /**
     * Lowest and highest slot index found by computeRange, or -1 when empty; isVisible briefly
     * parks inner's last and first rows here before the range is computed.
     */
    public int minInner, computedMax;
    /**
     * Column whose bounds startPriority and maxPriority currently hold; comparing it with a target
     * column tells the seeks whether those bounds must be reloaded from inner.
     */
    public int maxOuterLookahead;

    /**
     * Set once the range summaries are valid, by computeRange or by markEmpty.
     */
    public boolean computed = false;
    /**
     * Current index into selected during iteration; -1 means unpositioned, so the next isLocked
     * starts from the first cell.
     */
    public int slot = -1;

    /**
     * Sets up the scan bounds and marks the view empty at once when inner's known bounds rule out
     * every selected row.
     */
    public SelectedPositions(RangeView cursor, int[] selected, boolean exclusive) {
        super(cursor);

        computed = false;
        computedMax = -1;
        maxOuterLookahead = -1;

        this.selected = selected;
        this.exclusive = exclusive;

        // A visible inner supplies its own first row, last row and last column; otherwise the
        // whole grid becomes the bounds.
        if (inner.isVisible()) {
            startPriority = cursor.getFirstRow();
            maxPriority = cursor.getEnd();
            maxInner = cursor.getRowStart();

            // A negative last column means inner holds no cells at all.
            if (maxInner >= 0) {
                // Each entry is tested against the row range, and the view is empty only if none
                // falls inside it; with range 4..9, {2, 12} is empty but {2, 6} is not.
                if (exclusive) {
                    boolean zero;

                    int rowSelected = selected[0];

                    if (rowSelected < startPriority || rowSelected > maxPriority) {
                        zero = true;
                        for (int i=1; i<selected.length; ++i) {
                            rowSelected = selected[i];

                            if (rowSelected >= startPriority && rowSelected <= maxPriority) {
                                zero = false;
                                break;
                            }
                        }
                    } else {
                        zero = false;
                    }

                    if (zero) {
                        markEmpty();
                    }
                } else {
                    // Only the first and last entries are tested, which bounds every entry when
                    // selected is ascending; with range 4..9, {10, 11} is empty.
                    if (selected[0] > maxPriority || selected[selected.length - 1] < startPriority) {
                        markEmpty();
                    }
                }
            } else {
                markEmpty();
            }
        } else {
            startPriority = 0;
            maxPriority = cursor.getHeight() - 1;
            maxInner = cursor.getColumnCount() - 1;
        }

        // The seeks compare inner's row with this starting bound to choose how to enter the next
        // column.
        endPriority = maxPriority;
    }

    /**
     * The range summaries carry over only when already computed; slot stays -1, so the copy starts
     * unpositioned.
     */
    public SelectedPositions(SelectedPositions copy, RangeView cursor) {
        super(cursor);

        computed = false;
        computedMax = -1;
        maxOuterLookahead = -1;

        this.selected = copy.selected;
        this.exclusive = copy.exclusive;

        if (copy.computed) {
            computed = true;
            firstSelected = copy.firstSelected;
            lastSelected = copy.lastSelected;
            minInner = copy.minInner;
            computedMax = copy.computedMax;
        }

        maxOuterLookahead = copy.maxOuterLookahead;

        startPriority = copy.startPriority;
        maxPriority = copy.maxPriority;
        maxInner = copy.maxInner;
        endPriority = copy.endPriority;
    }

    @Override
    public RangeView wrap(RangeView cursor) {
        return new SelectedPositions(this, cursor);
    }

    @Override
    public RangeView sliceColumn(int column) {
        if (inner.isMerged()) {
            return this;
        }
        // The column slice is wrapped again with the same selection, so its rows stay mapped.
        return new SelectedPositions(inner.sliceColumn(column), selected, exclusive);
    }

    @Override
    public Formattable getCellOrNull(int column, int row) {
        // Only the row is translated through selected; the column reaches inner unchanged.
        return inner.getCellOrNull(column, selected[row]);
    }

    @Override
    public Formattable currentCell() {
        return inner.currentCell();
    }

    @Override
    public RangeView sliceRow(int index) {
        return inner.sliceRow(selected[index]);
    }

    @Override
    public RangeView resizeView(int index, int column, int start, int end) {
        return inner.resizeView(selected[index], column, start, end);
    }

    @Override
    public boolean isColumnSet(int index) {
        // Decodes a flat index into column and slot; with 2 selected rows, index 5 gives column 2,
        // slot 1.
        return hasCell(index / selected.length, index % selected.length);
    }

    @Override
    public boolean isActive() {
        return selected.length == 1 && inner.isMerged();
    }

    @Override
    public boolean isReadOnly() {
        return selected.length == 1;
    }

    @Override
    public int getWidth() {
        // Each inner column contributes one position per selected row, so 3 rows over 4 columns
        // give 12.
        return selected.length * inner.getColumnCount();
    }

    @Override
    public int getHeight() {
        return selected.length;
    }

    @Override
    public int getPriority() {
        return slot;
    }

    @Override
    public void refresh() {
        // Dropping the slot makes the next isLocked restart the walk from the beginning.
        slot = -1;
    }

    @Override
    public int getStart()
    {
        // Inverse of isColumnSet: column 2, slot 1 with 3 entries gives 7.
        return inner.getIndex() * selected.length + slot;
    }

    @Override
    public int getEnd()
    {
        // Values are computed on first request and reused afterwards.
        if (!computed) {
            computeRange();
        }

        return computedMax;
    }

    @Override
    public int getFirstRow() {
        if (!computed) {
            computeRange();
        }

        return minInner;
    }

    @Override
    public int getRowStart() {
        if (!computed) {
            computeRange();
        }

        return lastSelected;
    }

    @Override
    public int getOrder() {
        if (!computed) {
            computeRange();
        }

        return firstSelected;
    }

    /**
     * Setting computed stops later rescans; a fresh isLocked then returns false at once, and
     * isVisible returns true.
     */
    public final void markEmpty() {
        computed = true;
        firstSelected = -1;
        lastSelected = -1;
        minInner = -1;
        computedMax = -1;
    }

    /**
     * Reloads the row bounds for the column inner now sits in; a hidden inner falls back to its
     * full height.
     */
    public final void resetRange() {
        int end;
        if (inner.isVisible()) {
            startPriority = inner.getFirstRow();
            end = inner.getEnd();
        } else {
            startPriority = 0;
            end = inner.getHeight() - 1;
        }
        maxPriority = end;
    }

    /**
     * Walks every cell of inner once and records the first and last column and the lowest and
     * highest slot of any cell on a selected row.
     */
    public final void computeRange() {
        computed = true;

        RangeView cursor;
        int selectColumn = -1;
        int selectRow = -1;

        // Before iteration starts, or over a contiguous inner, inner is scanned in place;
        // otherwise a copy is tried so that inner's position, which slot refers to, is not moved.
        if (slot < 0 || inner.isContiguous()) {
            cursor = inner;
        } else {
            cursor = inner.copyView();
            if (cursor == null) {
                // Scan the inner cursor itself and restore its position afterwards
                cursor = inner;
                // Without a copy, inner's column and row are saved, or discarded if they fall
                // outside the grid, so the position can be sought again after the scan.
                selectColumn = cursor.getIndex();
                selectRow = cursor.getPriority();
                if (selectColumn < 0 || selectRow < 0 ||
                    selectColumn >= cursor.getColumnCount() || selectRow >= cursor.getHeight())
                {
                    selectColumn = -1;
                    selectRow = -1;
                }
            }
        }

        // map turns an inner row into its slot and gives -1 for unselected rows; an entry outside
        // 0..height-1 throws, and for duplicate entries the later slot wins.
        int[] map = new int[inner.getHeight()];

        minInner = selected.length;
        computedMax = -1;
        firstSelected = -1;

        cursor.refresh();

        Arrays.fill(map, 0, map.length, -1);

        for (int i=0; i<selected.length; ++i) {
            map[selected[i]] = i;
        }

        // isLocked steps the cursor to its next cell and reports whether one was reached, so the
        // loop visits the cells in order.
        while (cursor.isLocked()) {
            int i = cursor.getPriority();

            int idx = map[i];
            if (idx < 0) {
                continue;
            }

            if (firstSelected < 0) {
                firstSelected = cursor.getIndex();
            }

            lastSelected = cursor.getIndex();

            if (idx > computedMax) {
                computedMax = idx;
            }

            if (idx < minInner) {
                minInner = idx;
            }
        }

        // No selected cell was seen, so every summary ends at -1, as markEmpty leaves them.
        if (computedMax < 0) {
            lastSelected = -1;
            minInner = -1;
        }

        // A saved position is restored by seeking back to it.
        if (selectColumn > -1) {
            cursor.hasCell(selectColumn, selectRow);
        } else if (cursor != inner) {
            cursor.setInverted(true);
        }
    }

    /**
     * Advances to the next selected cell, leaving inner on it and slot at its index in selected;
     * the first call after refresh starts from the beginning.
     */
    @Override
    public boolean isLocked()
    {
        if (slot < 0) {
            // A range already known to be empty ends iteration without touching inner.
            if (computed && firstSelected < 0) {
                return false;
            }

            int rowSelected = selected[0];

            // When row 0 comes first, the walk begins by stepping inner to its first cell instead
            // of seeking.
            if (rowSelected == 0) {
                inner.refresh();
                if (!inner.isLocked()) {
                    markEmpty();
                    return false;
                }

                int column = inner.getIndex();
                startPriority = inner.getPriority();

                // Bounds are reloaded only when the column differs from the one they were last
                // loaded for.
                if (maxOuterLookahead != column) {
                    maxOuterLookahead = column;
                    maxPriority = inner.isVisible() ? inner.getEnd() : (inner.getHeight() - 1);
                }

                if (startPriority == rowSelected) {
                    slot = 0;
                    return true;
                }

                // Inner's first cell lies below row 0, so slot 0 is already passed.
                slot = 1;

                return exclusive ? seekOuter(column, rowSelected, startPriority)
                                 : seekInner(column, startPriority);
            }

            // hasCell seeks inner to the given cell or a later one, so a true result can leave
            // inner in another row or column, which the branches below check.
            if (!inner.hasCell(0, rowSelected)) {
                if (!exclusive) {
                    markEmpty();
                    return false;
                }

                int priority;

                priority = 0;
                // No cell lies at or after (0, rowSelected), so only rows above it in column 0 can
                // still match: maxInner drops to 0 and maxPriority is cut below rowSelected before
                // the remaining slots are sought.
                maxInner = 0;

                if (maxOuterLookahead != priority) {
                    maxOuterLookahead = priority;
                    resetRange();
                }

                if (maxPriority >= rowSelected) {
                    maxPriority = rowSelected - 1;
                }

                slot = 1;

                return seekOuter(0, -2, -2);
            }

            // Inner landed beyond column 0, so column 0 has no cell at or below selected[0].
            if (inner.getIndex() > 0) {
                int priority;
                if (exclusive) {
                    priority = 0;

                    if (maxOuterLookahead != priority) {
                        maxOuterLookahead = priority;
                        resetRange();
                    }

                    if (maxPriority >= rowSelected) {
                        maxPriority = rowSelected - 1;
                    }

                    slot = 1;
                    return seekOuter(0, -2, -2);
                }

                // Non-exclusive mode moves on to the column inner landed in and matches from
                // there.
                int column = inner.getIndex();
                if (maxOuterLookahead != column) {
                    maxOuterLookahead = column;
                    maxPriority = inner.isVisible() ? inner.getEnd() : (inner.getHeight() - 1);
                }

                priority = inner.getPriority();
                startPriority = priority;

                if (priority == rowSelected) {
                    slot = 0;
                    return true;
                }

                slot = 1;
                return seekInner(column, priority);
            }

            // Inner stayed in column 0: an exact row ends the search, otherwise later slots are
            // sought from its row.
            int priority = inner.getPriority();
            if (priority == rowSelected) {
                slot = 0;
                return true;
            }

            if (maxOuterLookahead != 0) {
                maxOuterLookahead = 0;
                resetRange();
            }

            slot = 1;
            return exclusive ? seekOuter(0, rowSelected, priority)
                             : seekInner(0, priority);
        }

        int rowSelected = selected[slot];
        if (++slot == selected.length) {
            int column = inner.getIndex() + 1;
            // The walk ends past the last column that can hold a match.
            if (column > maxInner) {
                return false;
            }

            slot = 0;

            maxOuterLookahead = column;

            int priority;
            // The sentinel tells the seek how to enter the new column. With maxPriority 9, a
            // previous match on row 9 and selected[0] 0, it is -1, and -1 + 1 == 0 picks a single
            // step; -2 forces a hasCell seek.
            if (rowSelected == maxPriority) {
                priority = -1;
            } else  {
                priority = -2;
            }

            resetRange();

            return exclusive ? seekOuter(column, -2, priority)
                             : seekInner(column, priority);
        }

        return exclusive ? seekOuter(inner.getIndex(), rowSelected, inner.getPriority())
                         : seekInner(inner.getIndex(), inner.getPriority());
    }

    /**
     * Seeks the cell at the given column and slot, or the next selected cell after it, leaving
     * inner and slot there; returns false when none remains, lowering maxInner or marking the view
     * empty as it learns that cells are missing.
     */
    @Override
    public boolean hasCell(int column, int index)
    {
        // Columns past the last one known to hold a match cannot succeed.
        if (computed && column > lastSelected || column > maxInner) {
            return false;
        }

        int current = selected[index];

        if (exclusive) {
            if (inner.hasCell(column, current)) {
                // Same column: either the exact row matched, or the search moves on to the next
                // slot.
                if (inner.getIndex() == column) {
                    if (inner.getPriority() == current) {
                        slot = index;
                        return true;
                    }

                    // After the last slot, slot 0 of the next column is sought, using the same
                    // sentinel rule as isLocked.
                    if ((slot = index + 1) == selected.length) {
                        int next = column + 1;
                        if (next > maxInner) {
                            return false;
                        }

                        slot = 0;

                        if (next != maxOuterLookahead) {
                            maxOuterLookahead = next;
                            resetRange();
                        }

                        return seekOuter(next, -2, inner.getPriority() == endPriority ? -1 : -2);
                    }

                    // For row 0 the landed row becomes the column's new lower bound.
                    if (current == 0) {
                        startPriority = inner.getPriority();

                        if (column != maxOuterLookahead) {
                            maxOuterLookahead = column;
                            maxPriority = inner.isVisible() ? inner.getEnd() : (inner.getHeight() - 1);
                        }

                        return seekOuter(column, 0, startPriority);
                    }

                    if (column != maxOuterLookahead) {
                        maxOuterLookahead = column;
                        resetRange();
                    }

                    return seekOuter(column, 0, inner.getPriority());
                }

                // Inner left this column, so it has no cell at or after current; the later slots
                // are sought only in rows above it.
                if ((slot = index + 1) != selected.length && current != 0) {
                    if (maxOuterLookahead != column) {
                        maxOuterLookahead = column;
                        resetRange();
                    }

                    if (maxPriority >= current) {
                        maxPriority = current - 1;
                    }

                    return seekOuter(column, -2, -2);
                }

                // Otherwise the landed column is adopted and matching restarts there from slot 0.
                int found = inner.getIndex();
                startPriority = inner.getPriority();

                if (found != maxOuterLookahead) {
                    maxOuterLookahead = found;
                    maxPriority = inner.isVisible() ? inner.getEnd() : (inner.getHeight() - 1);
                }

                slot = 0;

                if (startPriority == selected[0]) {
                    return true;
                }

                return seekOuter(found, 0, startPriority);
            }

            // With no cell at or after row 0 of this column, neither it nor any later column can
            // match; in column 0 the whole view is empty.
            if (current == 0) {
                if (column == 0) {
                    markEmpty();
                } else {
                    maxInner = column - 1;
                }
                return false;
            }

            // Later columns are empty, but rows above current in this one may still match.
            maxInner = column;

            if ((slot = index + 1) == selected.length) {
                if (column == maxOuterLookahead && maxPriority >= current) {
                    maxPriority = current - 1;
                }
                return false;
            }

            if (column != maxOuterLookahead) {
                maxOuterLookahead = column;
                resetRange();
            }

            return seekOuter(column, -2, -2);
        }

        // With no cell ahead, this column is the last candidate, or the one before it when current
        // is row 0.
        if (!inner.hasCell(column, current)) {
            maxInner = current == 0 ? column - 1 : column;
            return false;
        }

        // Inner landed in a later column, so matching restarts there from slot 0.
        if (inner.getIndex() != column) {
            int found = inner.getIndex();
            startPriority = inner.getPriority();

            if (found != maxOuterLookahead) {
                maxOuterLookahead = found;
                maxPriority = inner.isVisible() ? inner.getEnd() : (inner.getHeight() - 1);
            }

            if (startPriority == selected[0]) {
                slot = 0;
                return true;
            }

            slot = 1;
            return seekInner(found, startPriority);
        }

        int priority = inner.getPriority();
        if (priority == current) {
            slot = index;
            return true;
        }

        if ((slot = index + 1) == selected.length) {
            column++;
            if (column > maxInner) {
                return false;
            }

            if (column != maxOuterLookahead) {
                maxOuterLookahead = column;
                resetRange();
            }

            slot = 0;
            priority = priority == endPriority ? -1 : -2;
        } else if (current == 0) {
            startPriority = priority;

            if (column != maxOuterLookahead) {
                maxOuterLookahead = column;
                maxPriority = inner.isVisible() ? inner.getEnd() : (inner.getHeight() - 1);
            }
        } else if (column != maxOuterLookahead) {
            maxOuterLookahead = column;
            resetRange();
        }

        return seekInner(column, priority);
    }

    /**
     * Starting from inner at row priority of column, finds the next slot whose row holds a cell;
     * returns false when none remains, setting maxInner to the column where inner ran out.
     */
    public final boolean seekInner(int column, int priority)
    {
        while (true) {
            int current = selected[slot];
            if (priority == current) {
                return true;
            }

            // Inner is already past this row, so the next slot is tried; once slots run out, the
            // next column starts with a sentinel row.
            if (priority > current) {
                if (++slot < selected.length) {
                    continue;
                }

                if (++column > maxInner) {
                    return false;
                }

                resetRange();

                slot = 0;
                current = selected[0];

                if (priority == endPriority) {
                    priority = -1;
                } else {
                    priority = -2;
                }
            }

            // A target directly after inner's row is one step away; otherwise hasCell jumps. With
            // inner on row 4, target 5 steps and target 8 seeks.
            if (priority + 1 == current) {
                if (!inner.isLocked()) {
                    maxInner = column;
                    return false;
                }
            } else {
                if (!inner.hasCell(column, current)) {
                    maxInner = column;
                    return false;
                }
            }

            priority = inner.getPriority();

            // A jump into another column rebases the bounds there and restarts at slot 0.
            if (inner.getIndex() != column) {
                column = inner.getIndex();

                startPriority = priority;

                maxOuterLookahead = column;

                maxPriority = inner.isVisible() ? inner.getEnd() : (inner.getHeight() - 1);
                slot = 0;

                if (priority == selected[0]) {
                    return true;
                }
            } else {
                // Same column, later row: the bounds are refreshed and the next slot is tried.
                if (priority == current) {
                    return true;
                }

                maxOuterLookahead = column;

                if (current == 0) {
                    startPriority = priority;
                    maxPriority = inner.isVisible() ? inner.getEnd() : (inner.getHeight() - 1);
                } else {
                    resetRange();
                }
            }

            ++slot;
        }
    }

    /**
     * priority1 is inner's current row in column and priority0 the row last requested; rows from
     * priority0 up to but not including priority1 hold no cell, so slots in that gap are skipped,
     * as are slots outside startPriority..maxPriority.
     */
    public final boolean seekOuter(int column, int priority0, int priority1)
    {
        while (true) {
            int current = selected[slot];
            if (priority1 == current) {
                return true;
            }

            // Example: asking for row 3 landed on row 7, so priority0 is 3 and priority1 is 7; a
            // slot for row 5 is skipped, while one for row 8 is sought.
            if (current < startPriority ||
                current > maxPriority ||
                priority1 > current && current >= priority0)
            {
                if (++slot < selected.length) {
                    continue;
                }

                if (++column > maxInner) {
                    return false;
                }

                resetRange();

                slot = 0;
                current = selected[0];

                if (priority1 == endPriority) {
                    priority1 = -1;
                } else {
                    priority1 = -2;
                }

                priority0 = -2;
            }

            if (priority1 + 1 == current ? inner.isLocked() : inner.hasCell(column, current)) {
                if (inner.getIndex() == column) {
                    if (inner.getPriority() == current) {
                        return true;
                    }

                    // A later row in the same column: the gap just learned is kept and the next
                    // slot is tried.
                    if (++slot != selected.length) {
                        priority1 = inner.getPriority();
                        priority0 = current;
                        continue;
                    }

                    if (++column > maxInner) {
                        return false;
                    }

                    resetRange();

                    slot = 0;

                    int priority;

                    if (inner.getPriority() != endPriority) {
                        priority = -2;
                    } else {
                        priority = -1;
                    }

                    priority1 = priority;
                } else if (++slot != selected.length && current != 0) {
                    maxPriority = current - 1;
                    priority1 = -2;
                } else {
                    // On the last slot, or for row 0, the search moves to the column inner landed
                    // in and restarts at slot 0.
                    column = inner.getIndex();
                    startPriority = inner.getPriority();

                    maxOuterLookahead = column;

                    maxPriority = inner.isVisible() ? inner.getEnd() : (inner.getHeight() - 1);

                    priority1 = startPriority;

                    slot = 0;

                    if (priority1 == selected[0]) {
                        return true;
                    }
                }

                priority0 = -2;
                continue;
            }

            // Nothing at or after row 0 of this column means the previous column is the last
            // candidate.
            if (current == 0) {
                maxInner = column - 1;
                return false;
            }

            // Later columns are empty; on the last slot, maxPriority is also capped below current.
            maxInner = column;

            if (++slot == selected.length) {
                maxPriority = current - 1;
                return false;
            }

            priority1 = -2;
        }
    }

    /**
     * Returns true once the range is known; before that, it compares inner's first and last rows
     * with selected to mark the view empty early, and returns false while a match is still
     * possible.
     */
    @Override
    public boolean isVisible()
    {
        if (computed) {
            return true;
        }

        // Runs once: afterwards computedMax holds inner's last row instead of -1.
        if (computedMax < 0 && inner.isVisible()) {
            computedMax = inner.getEnd();

            if (computedMax < 0) {
                markEmpty();
                return true;
            }

            if (computedMax == selected[0]) {
                return false;
            } else if (computedMax < selected[0]) {
                // An exclusive entry at or below inner's last row still allows a match; without
                // one the view is empty.
                if (exclusive) {
                    for (int i=1; i<selected.length; ++i) {
                        if (selected[i] <= computedMax) {
                            return false;
                        }
                    }
                }

                markEmpty();
                return true;
            }

            minInner = inner.getFirstRow();

            // This mirrors the check above at the top of the range: an exclusive entry at or past
            // inner's first row keeps a match possible.
            if (minInner > selected[selected.length - 1]) {
                if (exclusive) {
                    for (int i=selected.length - 2; i>-1; --i) {
                        if (selected[i] >= minInner) {
                            return false;
                        }
                    }
                }

                markEmpty();
                return true;
            }
        }

        return false;
    }
}
