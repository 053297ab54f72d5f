/*
 * Collects cell values into a column-major grid of tiles, then chooses how to represent the
 * finished block. Writers fill it through putCell, setCurrent, update and clear, which move a
 * cursor forward, store counted values and fill skipped null cells with the blank tile. Readers
 * walk it with reset, isActive, advanceRow and hasPosition, which skip blank cells. The origin
 * maps block coordinates onto tile coordinates, clipped to a half-open column and row window. The
 * CountTracker pool counts values as they are stored, and locate uses those counts to return
 * either densely packed columns or a sparse node built by createNode with the most common value as
 * blank.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.Arrays;

public class TileCursor implements Cursor {
    /**
     * Indexed as tiles[column][row]; a column may be null until a method here allocates it with
     * length height.
     */
    public Formattable[][] tiles;
    /**
     * blockRows bounds the column span of the window and blockCols the row span; a flat index
     * splits as index / blockCols and index % blockCols.
     */
    public int blockRows;
    public int blockCols;
    public RangeView owner;
    public Formattable currentTile;
    public Formattable[] currentColumn;
    /**
     * Compared by reference against cells; while needsFetch is set it is read from
     * owner.getLastCell() on first use.
     */
    public Formattable blankTile;
    public boolean needsFetch = true;
    public int height;
    /**
     * Half-open window [firstColumn, endColumn) by [firstRow, endRow), the block clipped to the
     * tile array; endColumn equals firstColumn when the row window is empty, so column loops visit
     * nothing.
     */
    public int firstColumn;
    public int endColumn;
    public int firstRow;
    public int endRow;
    /**
     * Block position (x, y) is tile (originX + x, originY + y); a negative origin lets the block
     * start before the tiles.
     */
    public int originX;
    public int originY;
    public CountTracker pool;
    /**
     * Cursor position in tile coordinates, shared by the write and read walks; row sits one before
     * firstRow after reset, or at endRow when a column is exhausted.
     */
    public int column;
    public int row;
    public boolean followX;
    /**
     * When set, prepare shifts the origin along that axis by the change in the calculator's
     * offset, remembered in lastX and lastY.
     */
    public boolean followY;
    public int lastX;
    public int lastY;
    /**
     * Only an axis with its follow flag set and a changed offset is touched, and the window along
     * that axis is re-clipped.
     */
    @Override
    public void prepare(final CellCalculator cellCalculator) {
        // The origin moves by the change in offset since the last call, not by the offset itself.
        // For example, originX 2, lastX 5 and column 8 give originX 5 and firstColumn 5.
        if (this.followX && cellCalculator.col != this.lastX) {
            this.originX += cellCalculator.col - this.lastX;
            this.lastX = cellCalculator.col;
            this.firstColumn = Math.max(0, this.originX);
            this.endColumn = Math.min(this.tiles.length, this.originX + this.blockRows);
        }
        if (this.followY && cellCalculator.row != this.lastY) {
            this.originY += cellCalculator.row - this.lastY;
            this.lastY = cellCalculator.row;
            this.firstRow = Math.max(this.originY, 0);
            this.endRow = Math.min(this.height, this.originY + this.blockCols);
            // An empty row window also empties the column window, so walks skip the whole block.
            if (this.firstRow >= this.endRow) {
                this.endColumn = this.firstColumn;
            }
        }
    }
    
    /**
     * Returns null until the pool reports complete; otherwise it picks dense or sparse output from
     * how often the dominant value occurs.
     */
    @Override
    public RangeView locate(final CellCalculator cellCalculator, final int mode) {
        if (!this.pool.isComplete()) {
            return null;
        }
        // cells is the size of the target area; a range adds colCount - 1 columns when editable
        // and rowCount - 1 rows when formula. For example, columnCount 4, height 10, an editable
        // owner and a three-column range give 6 columns and 60 cells.
        int cells;
        if (cellCalculator.resolved) {
            final int columnCount = this.owner.getColumnCount();
            final int height = this.owner.getHeight();
            final int columns = columnCount + (this.owner.isEditable() ? (cellCalculator.range.isSingleColumn() ? 0 : (cellCalculator.range.colCount() - 1)) : 0);
            cells = height + (this.owner.isFormula() ? (cellCalculator.range.isSingleRow() ? 0 : (cellCalculator.range.rowCount() - 1)) : 0);
            cells *= columns;
        }
        else {
            cells = this.owner.getWidth();
        }
        Formattable key;
        int count;
        // Within the tracked limit, the most frequent value is the candidate blank; beyond it, the
        // cells past the limit are counted as the blank tile, fetched from the corner cell if
        // still unknown.
        if (cells <= this.pool.limit) {
            key = this.pool.mostFrequentKey();
            if (key == null) {
                key = this.blankTile;
            }
            count = this.pool.getCount(key);
        }
        else {
            if (this.blankTile == null && (this.blankTile = this.owner.getCornerCell()) == null) {
                return null;
            }
            key = this.blankTile;
            count = this.pool.getCount(key) + (cells - this.pool.limit);
        }
        // Doubling count tests whether the candidate fills under half of the limit: with limit
        // 100, a count of 40 gives 80 and packs every column densely, while 60 gives 120 and goes
        // to the sparse node with the candidate as blank.
        if (count << 1 < this.pool.limit) {
            final Formattable[][] tiles = this.tiles;
            final Formattable blankTile = this.blankTile;
            final ValueMatrix[] matrices = new ValueMatrix[tiles.length];
            for (int i = 0; i < tiles.length; ++i) {
                matrices[i] = ValueMatrices.pack(tiles[i], 0, tiles[i].length, blankTile);
            }
            return new ECPoint(new ItemSequence(matrices), this.originX, this.originY, null, this.blockRows, this.blockCols, mode, key, this.lastX, this.lastY, this.followX, this.followY, this.height);
        }
        Formattable fallback;
        if (key == null) {
            fallback = this.blankTile;
        }
        else {
            fallback = key;
        }
        return createNode(mode, this.tiles, this.height, fallback, this.originX, this.originY, this.blockRows, this.blockCols, this.lastX, this.lastY, this.followX, this.followY);
    }
    
    // Builds a node from the trimmed non-blank runs of the columns, starting at the first column holding a non-blank tile.
    public static RangeView createNode(final int mode, final Formattable[][] tiles, final int height, final Formattable blank, final int originX, final int originY, final int blockRows, final int blockCols, final int lastX, final int lastY, final boolean followX, final boolean followY) {
        // The do-while reads tiles[0] before testing, so at least one column is required; offset
        // becomes the first non-blank row of the first column holding one.
        int start = 0;
        int offset = -1;
        do {
            final Formattable[] column = tiles[start];
            for (int y = 0; y < height; ++y) {
                if (column[y] != blank) {
                    offset = y;
                    break;
                }
            }
            if (offset > -1) {
                // runs and offsets are indexed from start; a later column with no non-blank cell
                // keeps a null run.
                ValueMatrix[] runs = new ValueMatrix[tiles.length - start];
                final Formattable[] trimmed = trimTiles(offset, column, height, blank);
                int extent = trimmed.length;
                runs[0] = ValueMatrices.pack(trimmed, 0, trimmed.length, blank);
                int[] offsets = null;
                int last = start;
                for (int next = start + 1; next < tiles.length; ++next) {
                    final Formattable[] other = tiles[next];
                    int y = 0;
                    while (y < height) {
                        if (other[y] == blank) {
                            ++y;
                            continue;
                        }
                        // offsets is created only when some column's first non-blank row differs
                        // from offset; earlier entries are back-filled with offset, and while it
                        // stays null every run shares offset.
                        if (offsets != null) {
                            offsets[next - start] = y;
                        }
                        else if (y != offset) {
                            offsets = new int[tiles.length - start];
                            final int index = next - start;
                            Arrays.fill(offsets, 0, index, offset);
                            offsets[index] = y;
                            extent += offset;
                        }
                        final Formattable[] otherTrimmed = trimTiles(y, other, height, blank);
                        runs[next - start] = ValueMatrices.pack(otherTrimmed, 0, otherTrimmed.length, blank);
                        // extent is raised to cover the end row of each later run.
                        extent = Math.max(extent, y + otherTrimmed.length);
                        last = next;
                        break;
                    }
                }
                // Only the start column had content, so a single-run cursor is returned with the
                // origin shifted by start and offset.
                if (last == start) {
                    return new RangeCursor2(runs[0], false, originY - offset, blockCols, start - originX, blockRows, mode, blank, lastX, lastY, followX, followY);
                }
                // Trailing all-blank columns are dropped from runs and offsets.
                if (last < tiles.length - 1) {
                    final int count = last - start + 1;
                    final ValueMatrix[] shrunk = new ValueMatrix[count];
                    System.arraycopy(runs, 0, shrunk, 0, count);
                    if (offsets != null) {
                        final int[] shrunkOffsets = new int[count];
                        System.arraycopy(offsets, 0, shrunkOffsets, 0, count);
                        offsets = shrunkOffsets;
                    }
                    runs = shrunk;
                }
                // A one-column block gets the single-column view.
                if (blockCols == 1) {
                    return new ECPoint(new ItemSequence(runs), originX - start, (offsets == null) ? (originY - offset) : originY, offsets, blockRows, 1, mode, blank, lastX, lastY, followX, followY, extent);
                }
                return new ECPoint(new ItemSequence(runs), originX - start, (offsets == null) ? (originY - offset) : originY, offsets, blockRows, blockCols, mode, blank, lastX, lastY, followX, followY, extent);
            }
            ++start;
        } while (start != tiles.length);
        // Every column was blank, so the whole block is the constant blank.
        return new ConstantArray(blank, mode, blockRows, blockCols);
    }
    
    // Cuts the tiles from the given start up to the last non-blank one.
    public static Formattable[] trimTiles(final int start, final Formattable[] tiles, final int length, final Formattable blank) {
        // Assumes tiles[start] is non-blank, since a tail trimmed down to one cell returns it
        // unchecked. Example: length 5, start 1 and tiles b, A, B, b, b scan back from 4 to 2 and
        // return A, B.
        final int end = length - 1;
        if (end > start) {
            if (tiles[end] != blank) {
                // With start 0 and a non-blank last cell, the input array itself is returned, not
                // a copy.
                if (start == 0) {
                    return tiles;
                }
                final Formattable[] trimmed = new Formattable[end - start + 1];
                System.arraycopy(tiles, start, trimmed, 0, trimmed.length);
                return trimmed;
            }
            else {
                int last = end;
                do {
                    if (--last == start) {
                        return new Formattable[] { tiles[last] };
                    }
                } while (tiles[last] == blank);
                final Formattable[] trimmed = new Formattable[last - start + 1];
                System.arraycopy(tiles, start, trimmed, 0, trimmed.length);
                return trimmed;
            }
        }
        else {
            if (start == 0) {
                return tiles;
            }
            // Here end is at most start, so the one-cell result is tiles[end].
            return new Formattable[] { tiles[end] };
        }
    }
    
    /**
     * Writes through the pool so the value is counted; the target column array must already exist.
     */
    @Override
    public void putCell(final int x, final int y, final Formattable formattable) {
        this.tiles[this.originX + x][this.originY + y] = this.pool.increment(formattable);
    }
    
    /**
     * Example: blockCols 3 and index 7 give x 2 and y 1, the inverse of getStart.
     */
    @Override
    public void putCell(final int index, final Formattable formattable) {
        this.putCell(index / this.blockCols, index % this.blockCols, formattable);
    }
    
    /**
     * Stores at the cursor position and keeps currentTile as the counted value.
     */
    @Override
    public void setCurrent(final Formattable tile) {
        this.currentColumn[this.row] = (this.currentTile = this.pool.increment(tile));
    }
    
    @Override
    public void moveTo(final int index) {
        this.update(index / this.blockCols, index % this.blockCols);
    }
    
    /**
     * Moves the write cursor forward to block position (x, y), filling each null cell passed with
     * blankTile and counting it. A target before the cursor changes nothing but currentTile, so
     * positions must come in column-major order.
     */
    @Override
    public void update(final int x, final int y) {
        if (x + this.originX > this.column) {
            // The blank tile is loaded before it is written into passed cells.
            if (this.needsFetch) {
                this.loadTile(this.owner.getLastCell());
            }
            // The cell at the cursor's row is overwritten with blank and counted before the
            // remaining null rows of the column are filled.
            this.currentColumn[this.row] = this.blankTile;
            ++this.row;
            this.pool.incrementTotal();
            if (this.row < this.endRow) {
                int index;
                do {
                    index = this.row;
                    if (this.currentColumn[index] == null) {
                        this.currentColumn[index] = this.blankTile;
                        this.pool.incrementTotal();
                    }
                } while (++this.row != this.endRow);
            }
            ++this.column;
            this.row = this.firstRow;
            // Whole columns between the old and target column are completed: a missing one is
            // created pre-filled over the row window and counted in one add call, and an existing
            // one has its null cells filled.
            if (this.column < x + this.originX) {
                do {
                    final Formattable[][] tiles = this.tiles;
                    final int column = this.column;
                    if ((this.currentColumn = tiles[column]) == null) {
                        tiles[column] = (this.currentColumn = new Formattable[this.height]);
                        Arrays.fill(this.currentColumn, this.firstRow, this.endRow, this.blankTile);
                        this.pool.add(this.endRow - this.firstRow);
                    }
                    else {
                        int index;
                        do {
                            index = this.row;
                            if (this.currentColumn[index] == null) {
                                this.currentColumn[index] = this.blankTile;
                                this.pool.incrementTotal();
                            }
                        } while (++this.row != this.endRow);
                        this.row = this.firstRow;
                    }
                } while (++this.column != x + this.originX);
            }
            // A target past the last tile column stops here without reading a tile.
            if (this.column >= this.tiles.length) {
                return;
            }
            // The target column is allocated empty, not pre-filled, since its rows are filled up
            // to y below.
            if ((this.currentColumn = this.tiles[this.column]) == null) {
                this.tiles[this.column] = (this.currentColumn = new Formattable[this.height]);
            }
        }
        if (this.row < y + this.originY) {
            if (this.needsFetch) {
                this.loadTile(this.owner.getLastCell());
            }
            int index;
            do {
                index = this.row;
                if (this.currentColumn[index] == null) {
                    this.currentColumn[index] = this.blankTile;
                    this.pool.incrementTotal();
                }
            } while (++this.row != y + this.originY);
        }
        if (this.row >= this.currentColumn.length) {
            return;
        }
        this.currentTile = this.currentColumn[this.row];
    }
    
    @Override
    public int getPriority() {
        return this.row - this.originY;
    }
    
    /**
     * Completes the walk: fills null cells from the cursor to the end of its column, then every
     * remaining column of the window, counting each; unlike update, it keeps a non-null cell at
     * the cursor's row.
     */
    @Override
    public void clear() {
        if (this.row < this.endRow) {
            if (this.needsFetch) {
                this.loadTile(this.owner.getLastCell());
            }
            int index;
            do {
                index = this.row;
                if (this.currentColumn[index] == null) {
                    this.currentColumn[index] = this.blankTile;
                    this.pool.incrementTotal();
                }
            } while (++this.row != this.endRow);
        }
        ++this.column;
        this.row = this.firstRow;
        if (this.column < this.endColumn) {
            if (this.needsFetch) {
                this.loadTile(this.owner.getLastCell());
            }
            do {
                final Formattable[][] tiles = this.tiles;
                final int column = this.column;
                if ((this.currentColumn = tiles[column]) == null) {
                    tiles[column] = (this.currentColumn = new Formattable[this.height]);
                    Arrays.fill(this.currentColumn, this.firstRow, this.endRow, this.blankTile);
                    this.pool.add(this.endRow - this.firstRow);
                }
                else {
                    int index;
                    do {
                        index = this.row;
                        if (this.currentColumn[index] == null) {
                            this.currentColumn[index] = this.blankTile;
                            this.pool.incrementTotal();
                        }
                    } while (++this.row != this.endRow);
                    this.row = this.firstRow;
                }
            } while (++this.column != this.endColumn);
        }
    }
    
    /**
     * The index is tested against the row window; outside it, a constant blank range of blockRows
     * by 1 is returned, inside, a MatrixCursor sharing tiles and pool.
     */
    @Override
    public Cursor sliceColumn(final int index) {
        final int originY = this.originY;
        final int firstRow = this.firstRow;
        if (originY + index < firstRow || index + originY >= this.endRow) {
            return new NullCellRange(this.blankTile, this.blockRows, 1);
        }
        return new MatrixCursor(this.tiles, this.owner, this.blankTile, this.originX, originY, this.blockRows, this.height, this.lastX, this.lastY, this.followX, this.followY, this.pool);
    }
    
    /**
     * The index is tested against the column window; inside, the cursor wraps that one tile column
     * and shares the pool.
     */
    @Override
    public Cursor sliceRow(final int index) {
        if (this.originX + index < this.firstColumn || index + this.originX >= this.endColumn) {
            return new NullCellRange(this.blankTile, 1, this.blockCols);
        }
        return new CellCursor2(this.tiles[this.originX + index], this.owner, this.blankTile, this.originY, this.blockCols, this.lastY, false, this.followY, this.pool);
    }
    
    /**
     * Outside the window this returns blankTile, loading it first if needed; a missing column is
     * allocated and null is returned, and an unwritten cell also reads as null.
     */
    @Override
    public Formattable peekCell(final int x, final int y) {
        if (this.originX + x < 0 || this.originX + x >= this.endColumn) {
            if (this.needsFetch) {
                this.loadTile(this.owner.getLastCell());
            }
            return this.blankTile;
        }
        if (this.originY + y < this.firstRow || this.originY + y >= this.endRow) {
            if (this.needsFetch) {
                this.loadTile(this.owner.getLastCell());
            }
            return this.blankTile;
        }
        if (this.tiles[this.originX + x] == null) {
            this.tiles[this.originX + x] = new Formattable[this.height];
            return null;
        }
        return this.tiles[this.originX + x][this.originY + y];
    }
    
    @Override
    public Formattable peekCell(final int index) {
        return this.peekCell(index / this.blockCols, index % this.blockCols);
    }
    
    /**
     * Row is placed one before firstRow so the first isActive call steps onto firstRow; with an
     * empty column window, row is set to endRow so advanceRow fails without touching
     * currentColumn.
     */
    @Override
    public void reset() {
        this.row = ((this.column = this.firstColumn) < this.endColumn) ? (this.firstRow - 1) : this.endRow;
        if (this.column < this.endColumn) {
            final Formattable[][] tiles = this.tiles;
            final int column = this.column;
            if ((this.currentColumn = tiles[column]) == null) {
                tiles[column] = (this.currentColumn = new Formattable[this.height]);
            }
        }
    }
    
    /**
     * Advances the read cursor to the next cell that is not blankTile by reference, first down the
     * current column, then across later columns of the window. A null cell differs from a non-null
     * blankTile and so stops the scan, and a missing column is allocated and reported with a null
     * current tile. Returns false once the window is exhausted.
     */
    @Override
    public boolean isActive() {
        if (this.advanceRow()) {
            return true;
        }
        if (++this.column >= this.endColumn) {
            return false;
        }
        // The first row of a new column is read directly because advanceRow increments before
        // reading and would skip it.
        Formattable[] currentColumn = this.currentColumn = this.tiles[this.column];
        int row = this.firstRow;
        this.row = row;
        if (currentColumn != null) {
            this.currentTile = currentColumn[row];
            if (this.needsFetch) {
                this.loadTile(this.owner.getLastCell());
            }
            if (this.currentTile != this.blankTile) {
                return true;
            }
            if (this.advanceRow()) {
                return true;
            }
            if (++this.column == this.endColumn) {
                return false;
            }
            do {
                currentColumn = (this.currentColumn = this.tiles[this.column]);
                row = (this.row = this.firstRow);
                if (currentColumn == null) {
                    this.tiles[this.column] = (this.currentColumn = new Formattable[this.height]);
                    this.currentTile = null;
                    return true;
                }
                if ((this.currentTile = currentColumn[row]) != this.blankTile) {
                    return true;
                }
                if (this.advanceRow()) {
                    return true;
                }
            } while (++this.column != this.endColumn);
            return false;
        }
        this.tiles[this.column] = (this.currentColumn = new Formattable[this.height]);
        this.currentTile = null;
        return true;
    }
    
    @Override
    public boolean isSet(final int index) {
        return this.hasPosition(index / this.blockCols, index % this.blockCols);
    }
    
    /**
     * Seeks the first non-blank cell at or after block position (x, y) in column-major order,
     * leaving the cursor there. For example, originX 2, originY 1, endRow 4 and (0, 3) give row 4,
     * past the window, so the seek starts at column 3, row 1.
     */
    @Override
    public boolean hasPosition(final int x, final int y) {
        // Past the window, row is set to endRow so a following advanceRow fails.
        if (this.originX + x >= this.endColumn) {
            this.row = this.endRow;
            return false;
        }
        int column;
        int row;
        // A column before the window starts the seek at the first row of firstColumn.
        if (this.originX + x < this.firstColumn) {
            column = this.firstColumn;
            row = this.originY;
        }
        else {
            column = this.originX + x;
            if ((row = this.originY + y) >= this.endRow) {
                ++column;
                row = this.originY;
            }
        }
        if (row < this.firstRow) {
            row = this.firstRow;
        }
        // Staying on the current cell returns true without rereading it.
        if (column == this.column) {
            if (row == this.row) {
                return true;
            }
            this.row = row;
        }
        else {
            this.column = column;
            this.currentColumn = this.tiles[column];
            this.row = row;
            // An absent column gets a fresh array, which is stored into tiles, and counts as a
            // hit with a null tile.
            if (this.currentColumn == null) {
                this.tiles[column] = (this.currentColumn = new Formattable[this.height]);
                this.currentTile = null;
                return true;
            }
        }
        this.currentTile = this.currentColumn[this.row];
        if (this.needsFetch) {
            this.loadTile(this.owner.getLastCell());
        }
        if (this.currentTile != this.blankTile) {
            return true;
        }
        // A blank cell continues the scan forward through isActive.
        return this.isActive();
    }
    
    /**
     * Flat index of the cursor, the inverse of the index / blockCols split: column 4, row 2,
     * originX 2, originY 1 and blockCols 3 give 7.
     */
    @Override
    public int getStart() {
        return (this.column - this.originX) * this.blockCols + (this.row - this.originY);
    }
    
    @Override
    public int getIndex() {
        return this.column - this.originX;
    }
    
    @Override
    public Formattable current() {
        return this.currentTile;
    }
    
    /**
     * The new cursor shares the tiles array but builds its own fresh pool, so counts gathered here
     * do not carry over.
     */
    @Override
    public Cursor forView(final RangeView rangeView) {
        return new TileCursor(this.tiles, rangeView, this.blankTile, this.height, this.blockRows, this.blockCols, this.originX, this.originY, this.lastX, this.lastY, this.followX, this.followY);
    }
    
    /**
     * Clears needsFetch so the blank tile is resolved through the pool only once.
     */
    public final void loadTile(final Formattable formattable) {
        this.needsFetch = false;
        this.blankTile = this.pool.resolveKey(formattable);
    }
    
    /**
     * Steps at least one row, then skips cells equal to blankTile by reference, returning false
     * with row at endRow when the column is exhausted. The blank tile is loaded right after the
     * first read, before any comparison.
     */
    public final boolean advanceRow() {
        if (++this.row >= this.endRow) {
            return false;
        }
        this.currentTile = this.currentColumn[this.row];
        if (this.needsFetch) {
            this.loadTile(this.owner.getLastCell());
        }
        if (this.currentTile != this.blankTile) {
            return true;
        }
        if (++this.row == this.endRow) {
            return false;
        }
        do {
            if ((this.currentTile = this.currentColumn[this.row]) != this.blankTile) {
                return true;
            }
        } while (++this.row != this.endRow);
        return false;
    }
    
    /**
     * The pool is sized to every tile cell; a given blank tile is resolved now, otherwise it is
     * fetched from the owner on first need. The column window collapses to empty when no rows fall
     * inside.
     */
    public TileCursor(final Formattable[][] tiles, final RangeView owner, final Formattable blankTile, final int height, final int blockRows, final int blockCols, final int originX, final int originY, final int lastX, final int lastY, final boolean followX, final boolean followY) {
        this.tiles = tiles;
        this.owner = owner;
        this.pool = new CountTracker(this.tiles.length * height);
        if (blankTile != null) {
            this.needsFetch = false;
            this.blankTile = this.pool.resolveKey(blankTile);
        }
        else {
            this.needsFetch = true;
        }
        this.blockRows = blockRows;
        this.blockCols = blockCols;
        this.height = height;
        this.originX = originX;
        this.originY = originY;
        this.lastX = lastX;
        this.lastY = lastY;
        this.followX = followX;
        this.followY = followY;
        this.firstColumn = Math.max(0, originX);
        this.firstRow = Math.max(this.originY, 0);
        this.endRow = Math.min(this.height, this.originY + this.blockCols);
        this.endColumn = ((this.firstRow < this.endRow) ? Math.min(this.tiles.length, this.originX + this.blockRows) : this.firstColumn);
    }
    
    /**
     * Covers the inclusive bounds minX to maxX and minY to maxY, with columns left null until a
     * walk allocates them; minX 3 and maxX 7 give 5 columns and originX -3, so block x 3 maps to
     * tile column 0. Follow flags stay false, so prepare changes nothing.
     */
    public TileCursor(final RangeView owner, final Formattable blankTile, final int minX, final int minY, final int maxX, final int maxY, final int blockRows, final int blockCols) {
        this.owner = owner;
        this.tiles = new Formattable[maxX - minX + 1][];
        this.pool = new CountTracker(this.tiles.length * (maxY - minY + 1));
        this.blockRows = blockRows;
        this.blockCols = blockCols;
        if (blankTile != null) {
            this.needsFetch = false;
            this.blankTile = this.pool.resolveKey(blankTile);
        }
        else {
            this.needsFetch = true;
        }
        this.height = maxY - minY + 1;
        this.originX = -minX;
        this.originY = -minY;
        this.firstColumn = Math.max(0, this.originX);
        this.firstRow = Math.max(this.originY, 0);
        this.endRow = Math.min(this.height, this.originY + this.blockCols);
        this.endColumn = ((this.firstRow < this.endRow) ? Math.min(this.tiles.length, this.originX + this.blockRows) : this.firstColumn);
    }
}
