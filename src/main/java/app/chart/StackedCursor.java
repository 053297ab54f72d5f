/*
 * Walks the union of two range views over a grid of columnCount rows by stride cells, visiting
 * cells in row-major order. The constructor sorts each side by kind: it is addressed by column
 * alone, by row alone, or by both. hasCell seeks to the first matching cell at or after a given
 * cell, and isLocked steps to the next one. Both keep currentRow and currentCol at the earlier of
 * the two sides' positions, and inherited flags record which side sits there. refresh resets the
 * cursor to just before the first cell.
 */
package app.chart;

import app.helpers.Calculations;

// Range view that combines two ranges laid out as columnCount rows of stride cells.
public class StackedCursor extends CombinedBounds {
    /**
     * Row limit of the grid: getIndex runs from 0 to columnCount - 1, and isLocked stops when the
     * next row would reach columnCount.
     */
    public int columnCount;
    /**
     * Cells per row; a flat index is row * stride + column.
     */
    public int stride;
    /**
     * isLocked parks the cursor on (columnCount, stride) while it looks for the next cell.
     */
    public int currentRow;
    public int currentCol;
    /**
     * At most one of leftFull and rightFull is set: leftFull for a merged left that is addressed
     * by column alone, rightFull for a read-only left that is addressed by row alone. bothEnds and
     * rightEmpty do the same for the right side.
     */
    public boolean leftFull;
    public boolean bothEnds;
    public boolean rightFull;
    public boolean rightEmpty;

    /**
     * Merged is tested before read-only, so a left side that is both counts as merged. When the
     * left is merged and the right is merged too, no right flag is set, so hasCell addresses that
     * right side by row and column.
     */
    public StackedCursor(RangeView a, RangeView b, NodeCursor policy, CellCalculator context, int cols, int stride) {
        super(a, b, policy, context);
        this.columnCount = cols;
        this.stride = stride;
        if (a.isMerged()) {
            leftFull = true;
            rightEmpty = b.isReadOnly();
        } else if (a.isReadOnly()) {
            rightFull = true;
            bothEnds = b.isMerged();
        } else if (b.isMerged()) {
            bothEnds = true;
        } else {
            rightEmpty = b.isReadOnly();
        }
    }

    /**
     * Binds both sides and the policy to another context and copies the cached result and kind
     * flags. currentRow and currentCol are not copied.
     */
    public StackedCursor(StackedCursor copy, CellCalculator ctx) {
        super(copy.left.resolveRef(ctx), copy.right.resolveRef(ctx), (NodeCursor) copy.policy.withKey(ctx), ctx);
        this.cachedResult = copy.cachedResult;
        this.columnCount = copy.columnCount;
        this.stride = copy.stride;
        this.leftFull = copy.leftFull;
        this.bothEnds = copy.bothEnds;
        this.rightFull = copy.rightFull;
        this.rightEmpty = copy.rightEmpty;
    }

    @Override
    public RangeView copyView() {
        return null;
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public int getWidth() {
        return columnCount * stride;
    }

    @Override
    public int getHeight() {
        return stride;
    }

    @Override
    public int getStart() {
        // Flat index of the current cell. For example, row 2 and column 1 with stride 3 give 7,
        // which isColumnSet splits back into (2, 1).
        return currentRow * stride + currentCol;
    }

    @Override
    public int getEnd() {
        // A side addressed by row alone covers every column, so the end is the last column, stride
        // - 1.
        if (rightFull || rightEmpty) return stride - 1;
        return Math.max(left.getEnd(), right.getEnd());
    }

    @Override
    public int getOrder() {
        // If either merged flag is set the result is 0. Otherwise it is the smaller non-negative
        // value, with a negative value meaning none: 4 and 2 give 2, -1 and 5 give 5, and 3 and -1
        // give 3.
        if (leftFull || bothEnds) return 0;
        int a = left.getOrder();
        if (a < 0) return right.getOrder();
        int b = right.getOrder();
        if (b > -1 && b < a) return b;
        return a;
    }

    @Override
    public int getDepth() {
        // The result depends on the kinds. A merged left beside a row-only right gives 0, and a
        // merged left otherwise gives the smaller first row. Row-only sides give the smaller order
        // times stride, so order 2 with stride 3 gives 6. Plain sides give the smaller depth. A
        // merged right gives 0 beside a row-only left, and otherwise the smaller first row.
        if (leftFull) {
            if (rightEmpty) return 0;
            int a = left.getFirstRow();
            if (a < 0) return right.getFirstRow();
            int b = right.getFirstRow();
            if (b > -1 && b < a) return b;
            return a;
        }
        if (!bothEnds) {
            if (rightFull || rightEmpty) {
                int a = left.getOrder();
                if (a < 0) return right.getOrder() * stride;
                int b = right.getOrder();
                if (b > -1 && b < a) return b * stride;
                return a * stride;
            }
            int a = left.getDepth();
            if (a < 0) return right.getDepth();
            int b = right.getDepth();
            if (b > -1 && b < a) return b;
            return a;
        }
        if (rightFull) return 0;
        int a = left.getFirstRow();
        if (a < 0) return right.getFirstRow();
        int b = right.getFirstRow();
        if (b > -1 && b < a) return b;
        return a;
    }

    @Override
    public int getRowStart() {
        // With a merged side, which hasCell matches in any row, the row start is the last row.
        if (!leftFull && !bothEnds) return Math.max(left.getRowStart(), right.getRowStart());
        return columnCount - 1;
    }

    @Override
    public int getFirstRow() {
        if (rightFull || rightEmpty) return 0;
        int a = left.getFirstRow();
        if (a < 0) return right.getFirstRow();
        int b = right.getFirstRow();
        if (b > -1 && b < a) return b;
        return a;
    }

    @Override
    public int getColumnSpan() {
        // The last flat position; when both sides repeat over the whole grid it is the grid's last cell.
        if (leftFull) {
            if (rightEmpty) return columnCount * stride - 1;
        } else {
            if (!bothEnds) {
                if (rightFull || rightEmpty) {
                    return Calculations.productPlusSum(Math.max(left.getRowStart(), right.getRowStart()), stride, stride, -1);
                }
                return Math.max(left.getColumnSpan(), right.getColumnSpan());
            }
            if (rightFull) return columnCount * stride - 1;
        }
        // Fall-through example: larger end 2, columnCount 4 and stride 3 give 2 + 3 * 3 = 11.
        return Math.max(left.getEnd(), right.getEnd()) + (columnCount - 1) * stride;
    }

    @Override
    public boolean isReadOnly() {
        return rightFull || rightEmpty;
    }

    @Override
    public boolean isVisible() {
        return left.isVisible() && right.isVisible();
    }

    /**
     * Clears cachedLayout before moving. The flat index is getStart's: a flat index of 7 with
     * stride 3 becomes hasCell(2, 1).
     */
    @Override
    public boolean isColumnSet(int col) {
        cachedLayout = null;
        // Split a flat index into row and column
        return hasCell(col / stride, col % stride);
    }

    @Override
    public int getIndex() {
        return currentRow;
    }

    @Override
    public int getPriority() {
        return currentCol;
    }

    /**
     * Merges the right side's new position into the cursor. filled means the left side's hit is at
     * the current cell, and leftFilled means the right side's hit is. If the left has no hit, the
     * right position is taken. An earlier right position replaces the cursor and clears filled. An
     * equal position sets both flags. A later position leaves the cursor as it is and clears
     * leftFilled.
     */
    public final void refreshCursor() {
        if (!filled) {
            leftFilled = true;
            this.currentRow = right.getIndex();
            this.currentCol = right.getPriority();
            return;
        }
        int rowA = right.getIndex();
        if (rowA == currentRow) {
            int colA = right.getPriority();
            if (colA == currentCol) {
                leftFilled = true;
            } else if (colA < currentCol) {
                filled = false;
                leftFilled = true;
                this.currentCol = colA;
            } else {
                leftFilled = false;
            }
            return;
        } else if (rowA < currentRow) {
            filled = false;
            leftFilled = true;
            this.currentRow = rowA;
            this.currentCol = right.getPriority();
            return;
        } else {
            leftFilled = false;
            return;
        }
    }

    /**
     * Merge for a column-only right, which matches its column in every row. While the cursor is
     * not past row, that column is compared at currentRow. Past row, the cursor takes (row, right
     * column) and clears filled.
     */
    public final void seekRow(int row) {
        if (!filled) {
            leftFilled = true;
            this.currentRow = row;
            this.currentCol = right.getPriority();
            return;
        } else if (currentRow <= row) {
            int colA = right.getPriority();
            if (colA == currentCol) {
                leftFilled = true;
            } else if (colA < currentCol) {
                filled = false;
                leftFilled = true;
                this.currentCol = colA;
            } else {
                leftFilled = false;
            }
            return;
        } else {
            filled = false;
            leftFilled = true;
            this.currentRow = row;
            this.currentCol = right.getPriority();
            return;
        }
    }

    /**
     * Merge for a row-only right, which covers every column of its row. On the cursor's row it
     * also matches the current cell, and the cursor moves back to col only if col is earlier. An
     * earlier row takes (that row, col).
     */
    public final void seekCol(int col) {
        if (!filled) {
            leftFilled = true;
            this.currentRow = right.getIndex();
        } else {
            int rowA = right.getIndex();
            if (rowA == currentRow) {
                leftFilled = true;
                if (currentCol <= col) return;
                filled = false;
            } else if (rowA < currentRow) {
                filled = false;
                leftFilled = true;
                this.currentRow = rowA;
            } else {
                leftFilled = false;
                return;
            }
        }
        this.currentCol = col;
    }

    /**
     * If either side is merged, the row comes from a CellRangeIterator over this view. Otherwise
     * it is the union of the two sides' row slices.
     */
    @Override
    public RangeView sliceRow(int row) {
        if (left.isMerged() || right.isMerged()) {
            return new CellRangeIterator(this, row);
        }
        return new UnionSpan(left.sliceRow(row), right.sliceRow(row), policy, context);
    }

    @Override
    public boolean isMerged() {
        return leftFull || bothEnds;
    }

    @Override
    public RangeView sliceColumn(int col) {
        if (left.isReadOnly() || right.isReadOnly()) {
            return new AnchoredSpan(this, col);
        }
        return new UnionSpan(left.sliceColumn(col), right.sliceColumn(col), policy, context);
    }

    @Override
    public RangeView cropView(int colStart, int rowStart, int colLen, int rowLen) {
        if (!left.isReadOnly() && !right.isReadOnly()) {
            return new UnionSpan(left.subRangeAt(colStart, rowStart, colLen),
                    right.subRangeAt(colStart, rowStart, colLen), policy, context);
        }
        return new AnchoredSpan(this, colStart).shiftView(rowStart, colLen, false, rowLen);
    }

    @Override
    public RangeView resizeView(int first, int stepA, int stepB, int width) {
        if (left.isMerged() || right.isMerged()) {
            return new CellRangeIterator(this, first).shiftView(stepA, stepB, true, width);
        }
        return new UnionSpan(left.offsetView(first, stepA, stepB),
                right.offsetView(first, stepA, stepB), policy, context);
    }

    /**
     * Returns true at once if (row, col) is already the current cell. Otherwise each side seeks
     * according to its kind, and leftDone and rightDone record which side found a match. The
     * result tells whether either side did.
     */
    @Override
    public boolean hasCell(int row, int col) {
        if (row == currentRow && col == currentCol) return true;
        cachedLayout = null;
        if (leftFull) {
            // The merged left matches by column only, so its hit falls in the requested row.
            if (leftDone = left.isColumnSet(col)) {
                this.currentRow = row;
                this.currentCol = left.getPriority();
            }
        } else if (rightFull) {
            // The read-only left matches by row only, and the requested column is kept.
            if (leftDone = left.isColumnSet(row)) {
                this.currentRow = left.getIndex();
                this.currentCol = col;
            }
        } else if (leftDone = left.hasCell(row, col)) {
            this.currentRow = left.getIndex();
            this.currentCol = left.getPriority();
        }
        this.filled = leftDone;
        // If the column-only right has no column at or after col, it is restarted from its first
        // column, but only when the left hit is on a later row; it is then merged at that row.
        if (bothEnds) {
            if (rightDone = right.isColumnSet(col)) {
                seekRow(row);
            } else {
                if (currentRow <= row) {
                    leftFilled = false;
                    return filled ? true : false;
                }
                right.refresh();
                rightDone = right.isLocked();
                seekRow(currentRow);
            }
        } else if (rightEmpty) {
            if (rightDone = right.isColumnSet(row)) {
                seekCol(col);
            } else {
                leftFilled = false;
                return filled ? true : false;
            }
        } else if (!right.hasCell(row, col)) {
            rightDone = false;
            leftFilled = false;
            return filled ? true : false;
        } else {
            rightDone = true;
            refreshCursor();
        }
        return true;
    }

    /**
     * With currentRow -1 and currentCol stride, the next isLocked computes column stride + 1,
     * wraps and starts at (0, 0).
     */
    @Override
    public void refresh() {
        super.refresh();
        currentRow = -1;
        currentCol = stride;
    }

    /**
     * Returns false once the next row would reach columnCount or neither side has another match.
     * The changed branch runs first and clears the flag.
     */
    @Override
    public boolean isLocked() {
        if (changed) {
            // Re-seek to the position reported by the side that leads the cursor
            changed = false;
            if (filled) {
                if (!bothEnds) {
                    if (rightEmpty) {
                        return rightDone && hasCell(right.getIndex(), 0);
                    }
                    return rightDone && hasCell(right.getIndex(), right.getPriority());
                }
                if (!rightDone) {
                    // A column-only right that has run out in this row moves on to the next row
                    // and restarts from its first column.
                    if (++currentRow >= columnCount) return false;
                    right.refresh();
                    if (!right.isLocked()) return false;
                }
                return hasCell(currentRow, right.getPriority());
            }
            if (!leftFull) {
                if (rightFull) {
                    return leftDone && hasCell(left.getIndex(), 0);
                }
                return leftDone && hasCell(left.getIndex(), left.getPriority());
            }
            if (!leftDone) {
                if (++currentRow >= columnCount) return false;
                left.refresh();
                if (!left.isLocked()) return false;
            }
            return hasCell(currentRow, left.getPriority());
        }
        cachedLayout = null;
        int nextCol = currentCol + 1;
        int nextRow;
        // Wrapping to a new row restarts the column-only sides and checks whether each row-only
        // side's row is the new one. For example, with stride 3 the cell after (1, 2) is (2, 0).
        if (nextCol >= stride) {
            nextRow = currentRow + 1;
            if (nextRow >= columnCount) return false;
            if (!leftFull) {
                if (rightFull) {
                    if (filled) {
                        if (!left.isLocked()) {
                            leftDone = false;
                            filled = false;
                        } else {
                            leftDone = true;
                            filled = left.getIndex() == nextRow;
                        }
                    } else if (leftDone) {
                        filled = left.getIndex() == nextRow;
                    }
                    if (bothEnds) {
                        right.refresh();
                        rightDone = right.isLocked();
                        leftFilled = false;
                    }
                } else if (rightEmpty) {
                    if (leftFilled) {
                        if (right.isLocked()) {
                            rightDone = true;
                            leftFilled = right.getIndex() == nextRow;
                        } else {
                            rightDone = false;
                            leftFilled = false;
                        }
                    } else if (rightDone) {
                        leftFilled = right.getIndex() == nextRow;
                    }
                } else if (bothEnds) {
                    right.refresh();
                    rightDone = right.isLocked();
                    leftFilled = false;
                }
            } else {
                left.refresh();
                leftDone = left.isLocked();
                filled = false;
                if (rightEmpty) {
                    if (leftFilled) {
                        if (right.isLocked()) {
                            rightDone = true;
                            leftFilled = right.getIndex() == nextRow;
                        } else {
                            rightDone = false;
                            leftFilled = false;
                        }
                    } else if (rightDone) {
                        leftFilled = right.getIndex() == nextRow;
                    }
                }
            }
            nextCol = 0;
        } else {
            nextRow = currentRow;
        }
        // Parks the cursor on the sentinel so that the candidate chosen below replaces it.
        currentRow = columnCount;
        currentCol = stride;
        // The left side was on the current cell and must move. A row-only left covers the next
        // cell itself; a merged or two-dimensional left advances.
        if (filled) {
            if (!leftFull) {
                if (rightFull) {
                    currentRow = nextRow;
                    currentCol = nextCol;
                } else if (left.isLocked()) {
                    leftDone = true;
                    filled = true;
                    currentRow = left.getIndex();
                    currentCol = left.getPriority();
                } else {
                    if (!rightDone) return false;
                    leftDone = false;
                    filled = false;
                }
            } else if (!left.isLocked()) {
                if (!rightDone) return false;
                // A merged left has run out in this row while a row-only right still has rows. The
                // cursor jumps to column 0 of the right's row and restarts the left there, and the
                // left counts as filled only if its first match is column 0.
                if (rightEmpty && !leftFilled) {
                    leftFilled = true;
                    currentRow = right.getIndex();
                    currentCol = 0;
                    left.refresh();
                    if (left.isLocked()) {
                        leftDone = true;
                        filled = left.getPriority() == 0;
                    } else {
                        leftDone = false;
                        filled = false;
                    }
                    return true;
                }
                leftDone = false;
            } else {
                filled = true;
                currentRow = nextRow;
                currentCol = left.getPriority();
            }
        } else if (leftDone) {
            filled = true;
            if (!leftFull) {
                currentRow = left.getIndex();
                if (rightFull) {
                    currentCol = 0;
                } else {
                    currentCol = left.getPriority();
                }
            } else {
                currentRow = nextRow;
                currentCol = left.getPriority();
            }
        }
        if (leftFilled) {
            if (bothEnds) {
                if (!right.isLocked()) {
                    // The column-only right has no later column. If the left candidate is not on a
                    // later row, the result depends on the left alone.
                    if (currentRow <= nextRow) {
                        if (!leftDone) return false;
                        rightDone = false;
                        leftFilled = false;
                        return true;
                    }
                    right.refresh();
                    if (!right.isLocked()) {
                        if (!leftDone) return false;
                        rightDone = false;
                        leftFilled = false;
                        return true;
                    }
                    nextRow = currentRow;
                }
                seekRow(nextRow);
                return true;
            }
            if (rightEmpty) {
                // A row-only right covers (nextRow, nextCol) itself. The left candidate is kept
                // only if it is not later than that cell; otherwise the cursor takes the right's
                // cell and clears filled.
                if (filled) {
                    if (currentRow <= nextRow) {
                        if (currentCol <= nextCol) return true;
                        filled = false;
                    } else {
                        filled = false;
                        currentRow = nextRow;
                    }
                } else {
                    currentRow = nextRow;
                }
                currentCol = nextCol;
                return true;
            }
            if (!right.isLocked()) {
                if (!leftDone) return false;
                rightDone = false;
                leftFilled = false;
                return true;
            }
            rightDone = true;
        } else {
            // An exhausted right leaves the result to leftDone; otherwise the right's position is
            // merged according to its kind.
            if (!rightDone) {
                if (!leftDone) return false;
                return true;
            }
            if (bothEnds) {
                seekRow(nextRow);
                return true;
            }
            if (rightEmpty) {
                seekCol(currentCol);
                return true;
            }
        }
        refreshCursor();
        return true;
    }

    @Override
    public RangeView resolveRef(CellCalculator context) {
        return new StackedCursor(this, context);
    }

    /**
     * Wraps a fresh copy bound to context in a CachedCursor, with a TileCursor built from this
     * cursor's cached result, bounds and grid size.
     */
    @Override
    public RangeView getBinding(CellCalculator context) {
        TileCursor tiles = new TileCursor(this, cachedResult, getOrder(),
                getFirstRow(), getRowStart(), getEnd(), columnCount, stride);
        return new CachedCursor(new StackedCursor(this, context), tiles, context);
    }
}
