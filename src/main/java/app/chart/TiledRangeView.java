package app.chart;

/**
 * Rows below primaryDim come from the inner view. Past it the view walks a grid whose cells are
 * NOT_AVAILABLE.
 */
public class TiledRangeView extends TiledView {

    public TiledRangeView(RangeView view, int tileColumns) {
        super(view, tileColumns);
    }

    @Override
    public RangeView wrap(RangeView cursor) {
        return new TiledRangeView(cursor, this.factor);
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
        // For example, secondaryDim 3 and factor 4 give 11.
        return (this.secondaryDim * this.factor) - 1;
    }

    @Override
    public Formattable getLastCell() {
        return this.inner.getLastCell();
    }

    @Override
    public int getRowStart() {
        return this.factor - 1;
    }

    @Override
    public RangeView copyView() {
        // A null copy from the inner view yields null rather than a wrapper.
        RangeView view = this.inner.copyView();
        if (view == null)
            return null;
        return new TiledRangeView(view, this.factor);
    }

    @Override
    public int getDepth() {
        int depth = this.inner.getDepth();
        // A negative inner depth is replaced by primaryDim × secondaryDim.
        if (depth < 0)
            depth = this.primaryDim * this.secondaryDim;
        return depth;
    }

    @Override
    public boolean hasCell(int row, int col) {
        // Always returns true and only positions the cursor. A miss in the inner rows jumps to
        // primaryDim, column 0.
        if (row < this.primaryDim) {
            if (this.inner.hasCell(row, col)) {
                this.hasEnd = true;
                this.currentStart = this.inner.getIndex();
                this.currentEnd = this.inner.getPriority();
            } else {
                this.hasEnd = false;
                this.currentStart = this.primaryDim;
                this.currentEnd = 0;
            }
        } else {
            this.currentStart = row;
            this.currentEnd = col;
            this.hasEnd = false;
        }
        return true;
    }

    @Override
    public Formattable getActiveCell() {
        Formattable cell;
        if (this.hasEnd)
            cell = this.inner.getActiveCell();
        else
            cell = ErrorToken.NOT_AVAILABLE;
        return cell;
    }

    @Override
    public RangeView resolveRef(CellCalculator root) {
        return new TiledRangeView(this.inner.resolveRef(root), this.factor);
    }

    /**
     * Acts as the advance step: it follows the inner view until that is exhausted, then steps
     * columns up to secondaryDim and rows up to factor.
     */
    @Override
    public boolean isLocked() {
        if (this.hasEnd) {
            if (this.inner.isLocked()) {
                this.currentStart = this.inner.getIndex();
                this.currentEnd = this.inner.getPriority();
                return true;
            } else {
                this.hasEnd = false;
                this.currentStart = this.primaryDim;
            }
        } else if (++this.currentEnd < this.secondaryDim) {
            return true;
        } else if (++this.currentStart >= this.factor) {
            return false;
        }

        this.currentEnd = 0;
        return true;
    }

    @Override
    public int getEnd() {
        return this.secondaryDim - 1;
    }

    @Override
    public boolean isVisible() {
        return this.inner.isVisible();
    }

    @Override
    public int getOrder() {
        int order = this.inner.getOrder();
        if (order < 0)
            order = this.primaryDim;
        return order;
    }
}
