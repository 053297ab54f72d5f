/*
 * Abstract wrapper that shows an inner range as one line of fixed length, columns. Its orientation
 * comes from the inner range's isReadOnly at construction: a single row when that is true, a
 * single column otherwise. Positions at or past the inner width, captured once in count, read as
 * the not-available error, so an inner width of 3 with columns 5 yields two such trailing cells.
 * lastIndex, current and dirty are cursor state that refresh resets along with the inner range.
 */
package app.chart;

public abstract class OrientedView extends WrapperNode
{
    public boolean transposed;
    public int columns;
    public int count;
    public int lastIndex;
    public int current;
    public boolean dirty;
    
    public OrientedView(final RangeView view, final int columns) {
        super(view);
        this.columns = columns;
        this.transposed = view.isReadOnly();
        this.count = view.getWidth();
    }
    
    @Override
    public boolean isMerged() {
        return !this.transposed;
    }
    
    @Override
    public Formattable getCellAt(final int n) {
        if (n < this.count) {
            return this.inner.getCellAt(n);
        }
        return ErrorToken.NOT_AVAILABLE;
    }
    
    @Override
    public int getColumnCount() {
        return this.transposed ? this.columns : 1;
    }
    
    @Override
    public int getHeight() {
        return this.transposed ? 1 : this.columns;
    }
    
    /**
     * Slicing across the line gives a constant reference to the cell at that position, repeated
     * for the row count. Slicing along the line returns this view.
     */
    @Override
    public RangeView sliceColumn(final int n) {
        return this.transposed ? new ConstantRef(this.getCellOrNull(n, 0), this.getRowCount()) : this;
    }
    
    @Override
    public int getWidth() {
        return this.columns;
    }
    
    @Override
    public boolean hasCell(final int n, final int n2) {
        return this.isColumnSet(this.transposed ? n : n2);
    }
    
    @Override
    public void refresh() {
        this.inner.refresh();
        this.lastIndex = -1;
        this.dirty = true;
        this.current = -1;
    }
    
    /**
     * When transposed, reads the inner range down its first column using row n; otherwise reads
     * along its first row using column n2.
     */
    @Override
    public Formattable getCellOrNull(final int n, final int n2) {
        if (this.transposed) {
            if (n < this.count) {
                return this.inner.getCellOrNull(n, 0);
            }
        }
        else if (n2 < this.count) {
            return this.inner.getCellOrNull(0, n2);
        }
        return ErrorToken.NOT_AVAILABLE;
    }
    
    @Override
    public RangeView sliceRow(final int n) {
        return this.transposed ? this : new ConstantRef(this.getCellOrNull(0, n), this.getRowCount());
    }
    
    @Override
    public boolean isReadOnly() {
        return this.transposed;
    }
    
    @Override
    public int getPriority() {
        return this.transposed ? 0 : this.lastIndex;
    }
    
    @Override
    public int getStart() {
        return this.lastIndex;
    }
    
    @Override
    public boolean isActive() {
        return false;
    }
    
    @Override
    public int getIndex() {
        return this.transposed ? this.lastIndex : 0;
    }
}
