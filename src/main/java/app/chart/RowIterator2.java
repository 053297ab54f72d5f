/*
 * Merges several child range views into one row-major cursor over a rowCount by colCount grid,
 * stopping at each cell that at least one child holds. Children are split by index: those below
 * splitAt are sought by row and column, those from splitAt up to splitCount are matched on column
 * and can apply to any row, and the rest are matched on row and can apply to any column. hasCell
 * seeks and isLocked advances, and both rebuild the smallest (rowIndex, colIndex) over all
 * children. visited marks children still holding a position, initialized marks those at the
 * smallest one, and remaining is the lowest marked index. Extents are computed lazily, and
 * view-deriving methods either work per child into a RangeGroup or wrap this cursor whole.
 */
package app.chart;

import java.util.Arrays;

public class RowIterator2 extends CompositeOperand
{

    /**
     * Copy bound to another calculator: children and factory are re-derived for it, while grid
     * sizes, split points and cached extents are copied, so the copy does not recompute them.
     * result is the same reference as the original's.
     */
    public RowIterator2(RowIterator2 other, CellCalculator calculator)
    {
        super(other.getChildren(calculator), (ValueSource)other.factory.withKey(calculator), calculator);
        result = other.result;
        rowCount = other.rowCount;
        colCount = other.colCount;
        splitCount = other.splitCount;
        splitAt = other.splitAt;
        computed = other.computed;
        minRowIndex = other.minRowIndex;
        maxRowIndex = other.maxRowIndex;
        minColIndex = other.minColIndex;
        maxColIndex = other.maxColIndex;
    }

    /**
     * rows and cols size the grid; split becomes splitAt and count becomes splitCount, the index
     * boundaries between the three kinds of child. Extents stay uncomputed until first asked for.
     */
    public RowIterator2(RangeView views[], ValueSource source, CellCalculator calculator, int rows, int cols, int split, int count)
    {
        super(views, source, calculator);
        rowCount = rows;
        colCount = cols;
        splitAt = split;
        splitCount = count;
        computed = false;
    }

    @Override
    public int getFirstRow()
    {
        // Lazy: the first of getFirstRow, getRowStart, getEnd, getOrder and getBinding to run
        // fills the four extent fields.
        if(!computed)
            computeExtents();
        return minColIndex;
    }

    @Override
    public RangeView cropView(int s, int i, int j, int k)
    {
        // When row-indexed children are present, the crop works on this merged cursor as a whole;
        // otherwise each child is cropped the same way and the results are regrouped.
        if(splitCount < children.length)
            return (new AnchoredSpan(this, s)).shiftView(i, j, false, k);
        RangeView views[] = new RangeView[children.length];
        for(int l = 0; l < children.length; l++)
            views[l] = children[l].subRangeAt(s, i, j);

        return new RangeGroup(views, factory, context);
    }

    @Override
    public boolean isMerged()
    {
        return false;
    }

    /**
     * Column-indexed children can match any row, so the row range is then the full grid, and
     * row-indexed children likewise force the full column range. A dimension that is not forced is
     * gathered from the children, with getFirstRow and getEnd giving columns and getOrder and
     * getRowStart giving rows.
     */
    public final void computeExtents()
    {
        computed = true;
        if(splitCount > splitAt)
        {
            minRowIndex = 0;
            maxRowIndex = rowCount - 1;
            if(splitCount < children.length)
            {
                minColIndex = 0;
                maxColIndex = colCount - 1;
            } else
            {
                // Needs at least one child, since children[0] seeds both extremes.
                RangeView first = children[0];
                int minCol = minColIndex = first.getFirstRow();
                int maxCol = maxColIndex = first.getEnd();
                for(int l = 1; l < children.length; l++)
                {
                    RangeView child = children[l];
                    // Negative values are skipped for the minimum: with firsts -1, 3, 1 the
                    // minimum goes -1, then 3 (replacing the negative start), then 1. The maximum
                    // is a plain Math.max over getEnd.
                    if(minCol < 0)
                    {
                        minCol = minColIndex = child.getFirstRow();
                    } else
                    {
                        int firstCol = child.getFirstRow();
                        if(firstCol > -1 && firstCol < minCol)
                            minCol = minColIndex = firstCol;
                    }
                    maxCol = maxColIndex = Math.max(maxCol, child.getEnd());
                }

            }
        } else
        {
            minColIndex = 0;
            maxColIndex = colCount - 1;
            RangeView first = children[0];
            // Same gathering as for columns, using getOrder for the smallest row and getRowStart
            // for the largest.
            int minRow = minRowIndex = first.getOrder();
            int maxRow = maxRowIndex = first.getRowStart();
            for(int i1 = 1; i1 < children.length; i1++)
            {
                RangeView child = children[i1];
                if(minRow < 0)
                {
                    minRow = minRowIndex = child.getOrder();
                } else
                {
                    int childRow = child.getOrder();
                    if(childRow > -1 && childRow < minRow)
                        minRow = minRowIndex = childRow;
                }
                maxRow = maxRowIndex = Math.max(maxRow, child.getRowStart());
            }

        }
    }

    @Override
    public int getRowStart()
    {
        if(!computed)
            computeExtents();
        return maxRowIndex;
    }

    /**
     * Returns rowCount, while getHeight returns colCount; getWidth is their product, the number of
     * linear positions.
     */
    @Override
    public int getColumnCount()
    {
        return rowCount;
    }

    @Override
    public int getHeight()
    {
        return colCount;
    }

    @Override
    public RangeView getBinding(CellCalculator calculator)
    {
        if(!computed)
            computeExtents();
        // The copy gets a null calculator, and the tile cursor walks the computed extents within
        // the rowCount by colCount grid; CachedCursor pairs that copy with the cursor under the
        // given calculator.
        RowIterator2 copy = new RowIterator2(this, null);
        TileCursor cursor = new TileCursor(copy, result, minRowIndex, minColIndex, maxRowIndex, maxColIndex, rowCount, colCount);
        return new CachedCursor(copy, cursor, calculator);
    }

    @Override
    public RangeView resolveRef(CellCalculator calculator)
    {
        return new RowIterator2(this, calculator);
    }

    @Override
    public boolean isColumnSet(int s)
    {
        // Maps a linear position back to a row and column, the inverse of getStart: with colCount
        // 4, s = 9 seeks row 2, column 1.
        return hasCell(s / colCount, s % colCount);
    }

    @Override
    public RangeView sliceColumn(int i)
    {
        // Same split as cropView: row-indexed children make the slice wrap this cursor whole.
        if(splitCount < children.length)
            return new AnchoredSpan(this, i);
        RangeView views[] = new RangeView[children.length];
        for(int j = 0; j < children.length; j++)
            views[j] = children[j].sliceColumn(i);

        return new RangeGroup(views, factory, context);
    }

    @Override
    public int getWidth()
    {
        return rowCount * colCount;
    }

    @Override
    public RangeView sliceRow(int i)
    {
        // Column-indexed children make the row slice wrap this cursor in a CellRangeIterator
        // instead of slicing each child.
        if(splitCount > splitAt)
            return new CellRangeIterator(this, i);
        RangeView views[] = new RangeView[children.length];
        for(int j = 0; j < children.length; j++)
            views[j] = children[j].sliceRow(i);

        return new RangeGroup(views, factory, context);
    }

    @Override
    public boolean isReadOnly()
    {
        return false;
    }

    @Override
    public void refresh()
    {
        super.refresh();
        // rowIndex -1 with colIndex colCount matches no real cell, so the next hasCell always
        // seeks again. The next isLocked wraps from column colCount+1 to row 0, column 0 with
        // newRow set.
        rowIndex = -1;
        colIndex = colCount;
    }

    /**
     * Positions all children at the given row and column and keeps those that
     * hold the smallest position. The position is row-major: isColumnSet(s)
     * resolves to hasCell(s / colCount, s % colCount).
     */
    @Override
    public boolean hasCell(int r, int c)
    {
        // Asking again for the position already held returns true without moving any child.
        if (rowIndex == r && colIndex == c) return true;
        lastResult = null;

        // Starts from the sentinel (rowCount, colCount), past every real cell, so the first child
        // that holds a cell becomes the smallest. remaining restarts at 0, and each child that
        // fails while at remaining pushes it up by one.
        rowIndex = rowCount;
        colIndex = colCount;
        remaining = 0;

        int i;
        for (i = 0; i < splitAt; i++) {
            RangeView child = children[i];
            // A matching child is marked visited and compared at its own row and column; a failing
            // child is unmarked in both arrays.
            if (child.hasCell(r, c)) {
                visited[i] = true;
                updateFrom(child, i);
            } else {
                visited[i] = false;
                initialized[i] = false;
                if (remaining == i) remaining++;
            }
        }

        /* children indexed by column only */
        if (splitCount > splitAt) {
            for (i = splitAt; i < splitCount; i++) {
                RangeView child = children[i];
                if (child.isColumnSet(c)) {
                    visited[i] = true;
                    // A column-indexed child is compared at the requested row r and at the column
                    // it reports after seeking c.
                    updateBounds(r, child.getPriority(), i);
                } else {
                    visited[i] = false;
                    initialized[i] = false;
                    if (remaining == i) remaining++;
                }
            }
        }

        /* children indexed by row only */
        if (splitCount < children.length) {
            for (i = splitCount; i < children.length; i++) {
                RangeView child = children[i];
                if (child.isColumnSet(r)) {
                    visited[i] = true;
                    // A row-indexed child is compared at the row it reports after seeking r,
                    // keeping the requested column c.
                    updateRightBounds(child.getIndex(), c, i);
                } else {
                    visited[i] = false;
                    initialized[i] = false;
                    if (remaining == i) remaining++;
                }
            }
        }

        /* the column-indexed children can also match on the next row */
        if (rowIndex > r && splitCount > splitAt) {
            // Column-indexed children can match on any row, so when the smallest position found
            // lies more than one row below r, row r+1 is used instead. Marks from remaining on are
            // cleared, colIndex resets to colCount, and rebuildFlags restarts those children
            // there; for example, r = 2 with rowIndex = 6 gives row 3.
            if (rowIndex > r + 1) {
                rowIndex = r + 1;
                if (remaining < children.length)
                    Arrays.fill(initialized, remaining, children.length, false);
                colIndex = colCount;
            }
            rebuildFlags();
            return true;
        }
        // True when at least one child is marked at the smallest position.
        return remaining < children.length;
    }

    /**
     * Advances to the next position held by any child.
     */
    @Override
    public boolean isLocked()
    {
        // A lastIndex above -1 names one child to resume from alone; every branch clears it, so
        // the next call takes the general path.
        if(lastIndex > -1)
        {
            RangeView child = children[lastIndex];
            // An isMerged child that still holds a position seeks from its column on the current
            // row. Otherwise the cursor moves to the next row, restarts the child there and seeks
            // from its first column.
            if(child.isMerged())
            {
                if(visited[lastIndex])
                {
                    lastIndex = -1;
                    return hasCell(rowIndex, child.getPriority());
                }
                rowIndex++;
                if(rowIndex < rowCount)
                {
                    child.refresh();
                    if(child.isLocked())
                    {
                        lastIndex = -1;
                        return hasCell(rowIndex, child.getPriority());
                    }
                }
            } else
            if(child.isReadOnly())
            {
                // An isReadOnly child is resumed at column 0 of the row it reports.
                if(visited[lastIndex])
                {
                    lastIndex = -1;
                    return hasCell(child.getIndex(), 0);
                }
            } else
            if(visited[lastIndex])
            {
                // Any other child resumes at its own row and column while it still holds a
                // position.
                lastIndex = -1;
                return hasCell(child.getIndex(), child.getPriority());
            }
            // A child that no longer holds a position makes the call return false without
            // consulting the other children.
            lastIndex = -1;
            return false;
        }
        lastResult = null;
        boolean newRow = false;
        int nextRow = rowIndex;
        // The next linear position is one column to the right, or column 0 of the next row with
        // newRow set when that passes colCount; past the last row the cursor is exhausted.
        int nextCol = colIndex + 1;
        if(nextCol >= colCount)
        {
            nextRow++;
            if(nextRow >= rowCount)
                return false;
            nextCol = 0;
            newRow = true;
        }
        {
            // Reset to the sentinel as in hasCell; the loops below refill it.
            rowIndex = rowCount;
            colIndex = colCount;
            remaining = 0;
        }
        // Two-dimensional children: marked ones sat at the last position and are advanced, and
        // unvisited ones are skipped. Visited but unmarked ones already lie beyond the last
        // position and are compared where they are.
        for(int l = 0; l < splitAt; l++)
            if(initialized[l])
            {
                RangeView child = children[l];
                if(!child.isLocked())
                {
                    visited[l] = false;
                    initialized[l] = false;
                    if(remaining == l)
                        remaining++;
                } else
                {
                    updateFrom(child, l);
                }
            } else
            if(visited[l])
            {
                updateFrom(children[l], l);
            } else
            if(remaining == l)
                remaining++;

        if(splitCount > splitAt)
        {
            for(int i1 = splitAt; i1 < splitCount; i1++)
            {
                RangeView child = children[i1];
                // On a new row every column-indexed child restarts from its first column;
                // otherwise only the marked ones advance. All of them are compared at row nextRow.
                if(newRow)
                {
                    child.refresh();
                    if(child.isLocked())
                    {
                        visited[i1] = true;
                        updateBounds(nextRow, child.getPriority(), i1);
                    } else
                    {
                        visited[i1] = false;
                        initialized[i1] = false;
                        if(remaining == i1)
                            remaining++;
                    }
                } else
                if(initialized[i1])
                {
                    if(child.isLocked())
                    {
                        updateBounds(nextRow, child.getPriority(), i1);
                    } else
                    {
                        visited[i1] = false;
                        initialized[i1] = false;
                        if(remaining == i1)
                            remaining++;
                    }
                } else
                if(!visited[i1])
                {
                    if(remaining == i1)
                        remaining++;
                } else
                {
                    updateBounds(nextRow, child.getPriority(), i1);
                }
            }

        }
        // Row-indexed children are compared only after a row change or when nothing else was found
        // on row nextRow; they are placed at column nextCol.
        if(newRow || rowIndex > nextRow)
        {
            for(int j1 = splitCount; j1 < children.length; j1++)
            {
                RangeView child = children[j1];
                if(initialized[j1])
                {
                    if(!child.isLocked())
                    {
                        visited[j1] = false;
                        initialized[j1] = false;
                        if(remaining == j1)
                            remaining++;
                    } else
                    {
                        updateRightBounds(child.getIndex(), nextCol, j1);
                    }
                } else
                if(!visited[j1])
                {
                    if(remaining == j1)
                        remaining++;
                } else
                {
                    updateRightBounds(child.getIndex(), nextCol, j1);
                }
            }

        }
        // Same fallback to the next row as at the end of hasCell.
        if(rowIndex > nextRow && splitCount > splitAt)
        {
            if(rowIndex > nextRow + 1)
            {
                rowIndex = nextRow + 1;
                if(remaining < children.length)
                    Arrays.fill(initialized, remaining, children.length, false);
                colIndex = colCount;
            }
            rebuildFlags();
            return true;
        } else
        {
            return remaining < children.length;
        }
    }

    /**
     * Current column; getIndex gives the current row.
     */
    @Override
    public int getPriority()
    {
        return colIndex;
    }

    @Override
    public int getStart()
    {
        // Row-major linear position: row 2, column 1 with colCount 4 gives 9.
        return rowIndex * colCount + colIndex;
    }

    @Override
    public int getEnd()
    {
        if(!computed)
            computeExtents();
        return maxColIndex;
    }

    @Override
    public RangeView resizeView(int i, int j, int k, int l)
    {
        // Offsets each child unless column-indexed children are present, in which case this cursor
        // is wrapped and shifted as one.
        if(splitCount > splitAt)
            return (new CellRangeIterator(this, i)).shiftView(j, k, true, l);
        RangeView views[] = new RangeView[children.length];
        for(int i1 = 0; i1 < children.length; i1++)
            views[i1] = children[i1].offsetView(i, j, k);

        return new RangeGroup(views, factory, context);
    }

    @Override
    public boolean isVisible()
    {
        // Reports only whether the extents have been computed.
        return computed;
    }

    @Override
    public int getIndex()
    {
        return rowIndex;
    }

    @Override
    public int getOrder()
    {
        if(!computed)
            computeExtents();
        return minRowIndex;
    }

    /**
     * Compares a child's position with the current smallest. An equal one is marked. A smaller one
     * becomes the new smallest and clears the marks from remaining up to childIndex. A larger one is
     * unmarked.
     */
    public final void updateFrom(RangeView child, int childIndex)
    {
        if(child.getIndex() == rowIndex)
        {
            if(child.getPriority() != colIndex)
            {
                if(child.getPriority() > colIndex)
                {
                    initialized[childIndex] = false;
                    return;
                }
                colIndex = child.getPriority();
                initialized[childIndex] = true;
                if(remaining < childIndex)
                {
                    Arrays.fill(initialized, remaining, childIndex, false);
                    remaining = childIndex;
                }
            } else
            {
                initialized[childIndex] = true;
            }
            return;
        }
        // An earlier row wins outright, whatever the column.
        if(child.getIndex() < rowIndex)
        {
            rowIndex = child.getIndex();
            colIndex = child.getPriority();
            initialized[childIndex] = true;
            if(remaining < childIndex)
            {
                Arrays.fill(initialized, remaining, childIndex, false);
                remaining = childIndex;
            }
        } else
        {
            initialized[childIndex] = false;
        }
    }

    /**
     * Candidate at (row, col) for child childIndex. When rowIndex is not above row, only col is compared
     * with colIndex.
     */
    public final void updateBounds(int row, int col, int childIndex)
    {
        if(rowIndex > row)
        {
            rowIndex = row;
            colIndex = col;
            initialized[childIndex] = true;
            if(remaining < childIndex)
            {
                Arrays.fill(initialized, remaining, childIndex, false);
                remaining = childIndex;
            }
        } else
        if(col > colIndex)
        {
            initialized[childIndex] = false;
        } else
        {
            initialized[childIndex] = true;
            if(col < colIndex)
            {
                colIndex = col;
                if(remaining < childIndex)
                {
                    Arrays.fill(initialized, remaining, childIndex, false);
                    remaining = childIndex;
                }
            }
        }
    }

    /**
     * Candidate of row-indexed child childIndex at (row, col). A later row is dropped, an earlier row
     * wins, and an equal row compares columns.
     */
    public final void updateRightBounds(int row, int col, int childIndex)
    {
        if(row > rowIndex)
        {
            initialized[childIndex] = false;
        } else
        {
            initialized[childIndex] = true;
            if(row < rowIndex)
            {
                rowIndex = row;
                colIndex = col;
                if(remaining < childIndex)
                {
                    Arrays.fill(initialized, remaining, childIndex, false);
                    remaining = childIndex;
                }
            } else
            if(col < colIndex)
            {
                colIndex = col;
                if(remaining < childIndex)
                {
                    Arrays.fill(initialized, remaining, childIndex, false);
                    remaining = childIndex;
                }
            }
        }
    }

    /**
     * Restarts the column-indexed children on the current row and keeps those
     * that hold the smallest column.
     */
    public final void rebuildFlags()
    {
        // Slots below splitAt keep their marks, so a child there holds the rebuilt position only
        // while no column-indexed child has a smaller column.
        if(remaining > splitAt)
            remaining = splitAt;
        // Each column-indexed child is refreshed and advanced once to its first column on the row.
        // A child that cannot advance ends up unvisited and unmarked. One with a larger column
        // than colIndex stays visited but unmarked, and remaining steps past it only when it sits
        // exactly at remaining.
        for(int i = splitAt; i < splitCount; i++)
        {
            RangeView child = children[i];
            child.refresh();
            if(child.isLocked())
            {
                visited[i] = true;
                if(child.getPriority() == colIndex)
                    initialized[i] = true;
                else
                if(child.getPriority() < colIndex)
                {
                    colIndex = child.getPriority();
                    initialized[i] = true;
                    if(remaining < i)
                    {
                        Arrays.fill(initialized, remaining, i, false);
                        remaining = i;
                    }
                } else
                if(remaining == i)
                    remaining++;
            } else
            {
                visited[i] = false;
                initialized[i] = false;
                if(remaining == i)
                    remaining++;
            }
        }
    }

    /**
     * Current row, -1 after refresh; during a seek, rowCount means nothing has been found yet.
     */
    public int rowIndex;
    /**
     * Current column; colCount means nothing has been found yet on the row.
     */
    public int colIndex;
    public int rowCount;
    public int colCount;
    public int splitCount;
    public int splitAt;
    public boolean computed;
    /**
     * Extents filled by computeExtents, valid only once computed is true.
     */
    public int minRowIndex;
    public int minColIndex;
    public int maxRowIndex;
    public int maxColIndex;
}
