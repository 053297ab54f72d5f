package app.chart;

/**
 * Rows below splitIndex come from the inner view. Past it the view walks a grid whose cells are
 * NOT_AVAILABLE.
 */
public class TiledRangeView extends TiledView {

    public TiledRangeView(RangeView view, int tileColumns) {
        super(view, tileColumns);
    }

    @Override
    public int getFirstRow() {
        return 0;
    }

    @Override
    public Formattable getCornerCell() {
        return this.inner.getCornerCell();
    }

    @Override
    public int getColumnSpan() {
        // For example, tileRows 3 and tileColumns 4 give 11.
        return (this.tileRows * this.tileColumns) - 1;
    }

    @Override
    public Formattable getLastCell() {
        return this.inner.getLastCell();
    }

    @Override
    public int getRowStart() {
        return this.tileColumns - 1;
    }

    @Override
    public RangeView copyView() {
        // A null copy from the inner view yields null rather than a wrapper.
        RangeView view = this.inner.copyView();
        if (view == null)
            return null;
        return new TiledRangeView(view, this.tileColumns);
    }

    @Override
    public int getDepth() {
        int depth = this.inner.getDepth();
        // A negative inner depth is replaced by splitIndex × tileRows.
        if (depth < 0)
            depth = this.splitIndex * this.tileRows;
        return depth;
    }

    @Override
    public boolean hasCell(int row, int col) {
        // Always returns true and only positions the cursor. A miss in the inner rows jumps to
        // splitIndex, column 0.
        if (row < this.splitIndex) {
            if (this.inner.hasCell(row, col)) {
                this.inTile = true;
                this.curRow = this.inner.getIndex();
                this.curCol = this.inner.getPriority();
            } else {
                this.inTile = false;
                this.curRow = this.splitIndex;
                this.curCol = 0;
            }
        } else {
            this.curRow = row;
            this.curCol = col;
            this.inTile = false;
        }
        return true;
    }

    @Override
    public Formattable getActiveCell() {
        Formattable cell;
        if (this.inTile)
            cell = this.inner.getActiveCell();
        else
            cell = ErrorToken.NOT_AVAILABLE;
        return cell;
    }

    @Override
    public RangeView resolveRef(CellCalculator root) {
        return new TiledRangeView(this.inner.resolveRef(root), this.tileColumns);
    }

    /**
     * Acts as the advance step: it follows the inner view until that is exhausted, then steps
     * columns up to tileRows and rows up to tileColumns.
     */
    @Override
    public boolean isLocked() {
        if (this.inTile) {
            if (this.inner.isLocked()) {
                this.curRow = this.inner.getIndex();
                this.curCol = this.inner.getPriority();
                return true;
            } else {
                this.inTile = false;
                this.curRow = this.splitIndex;
            }
        } else if (++this.curCol < this.tileRows) {
            return true;
        } else if (++this.curRow >= this.tileColumns) {
            return false;
        }

        this.curCol = 0;
        return true;
    }

    @Override
    public int getEnd() {
        return this.tileRows - 1;
    }

    @Override
    public boolean isVisible() {
        return this.inner.isVisible();
    }

    @Override
    public int getOrder() {
        int order = this.inner.getOrder();
        if (order < 0)
            order = this.splitIndex;
        return order;
    }
}
