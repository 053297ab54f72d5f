/*
 * Base for views that forward every query and setter to the wrapped RangeView in inner, so setters
 * change the inner view's state. Subclasses supply wrap, which is applied to derived views in
 * three ways. getBinding wraps only a binding that differs from inner and returns this otherwise.
 * copyView wraps non-null copies and passes null through, and resolveRef wraps whatever it gets.
 * sliceColumn and sliceRow return the inner slices unwrapped.
 */
package app.chart;

// Delegates every call to the wrapped cursor; wrap() rewraps cursors derived from it.
public abstract class WrapperNode extends AbstractMatrixView {
    /**
     * Every call reads this field afresh, so replacing it retargets the whole wrapper.
     */
    public RangeView inner;

    public WrapperNode(RangeView cursor) {
        this.inner = cursor;
    }

    @Override
    public int getFirstRow() {
        return this.inner.getFirstRow();
    }

    @Override
    public Formattable getCornerCell() {
        return this.inner.getCornerCell();
    }

    @Override
    public boolean isEmptyRange() {
        return this.inner.isEmptyRange();
    }

    @Override
    public boolean containsRef(CellCalculator cellCalculator, int[] refs) {
        return this.inner.containsRef(cellCalculator, refs);
    }

    @Override
    public boolean isMerged() {
        return this.inner.isMerged();
    }

    @Override
    public boolean matchesRef(CellCalculator cellCalculator, int[] refs) {
        return this.inner.matchesRef(cellCalculator, refs);
    }

    /**
     * Receives whatever the inner view returned. resolveRef passes it on without checking for
     * null.
     */
    public abstract RangeView wrap(RangeView cursor);

    @Override
    public int getColumnSpan() {
        return this.inner.getColumnSpan();
    }

    @Override
    public Formattable getLastCell() {
        return this.inner.getLastCell();
    }

    @Override
    public boolean isFormula() {
        return this.inner.isFormula();
    }

    @Override
    public RangeView getBinding(CellCalculator cellCalculator) {
        RangeView binding = this.inner.getBinding(cellCalculator);
        // Identity check: an unchanged binding returns this wrapper itself rather than a new one.
        return binding != this.inner ? wrap(binding) : this;
    }

    @Override
    public boolean isContiguous() {
        return this.inner.isContiguous();
    }

    @Override
    public int getRowStart() {
        return this.inner.getRowStart();
    }

    @Override
    public int getRowCount() {
        return this.inner.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return this.inner.getColumnCount();
    }

    @Override
    public void setInverted(boolean inverted) {
        // Changes inner directly; nothing is kept in this wrapper.
        this.inner.setInverted(inverted);
    }

    @Override
    public RangeView copyView() {
        RangeView copyView = this.inner.copyView();
        if (copyView == null) {
            return null;
        }
        return wrap(copyView);
    }

    @Override
    public int getHeight() {
        return this.inner.getHeight();
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        this.inner.setHighlighted(highlighted);
    }

    @Override
    public int getDepth() {
        return this.inner.getDepth();
    }

    @Override
    public boolean containsCell(Formattable cell) {
        return this.inner.containsCell(cell);
    }

    @Override
    public boolean isEditable() {
        return this.inner.isEditable();
    }

    @Override
    public int getWidth() {
        return this.inner.getWidth();
    }

    @Override
    public boolean isHidden() {
        return this.inner.isHidden();
    }

    @Override
    public void prepare(CellCalculator cellCalculator) {
        this.inner.prepare(cellCalculator);
    }

    @Override
    public RangeView resolveRef(CellCalculator cellCalculator) {
        return wrap(this.inner.resolveRef(cellCalculator));
    }

    @Override
    public boolean isReadOnly() {
        return this.inner.isReadOnly();
    }

    @Override
    public int getPriority() {
        return this.inner.getPriority();
    }

    @Override
    public int getStart() {
        return this.inner.getStart();
    }

    @Override
    public boolean isActive() {
        return this.inner.isActive();
    }

    @Override
    public int getEnd() {
        return this.inner.getEnd();
    }

    @Override
    public boolean isVisible() {
        return this.inner.isVisible();
    }

    @Override
    public int getIndex() {
        return this.inner.getIndex();
    }

    @Override
    public int getOrder() {
        return this.inner.getOrder();
    }

    @Override
    public boolean hasCell(int x, int y) {
        return this.inner.hasCell(x, y);
    }

    /**
     * Cursor state for start, isColumnSet, refresh and isLocked lives in inner, so two wrappers
     * around one inner move the same cursor.
     */
    @Override
    public boolean isColumnSet(int index) {
        return this.inner.isColumnSet(index);
    }

    @Override
    public void refresh() {
        this.inner.refresh();
    }

    @Override
    public boolean isLocked() {
        return this.inner.isLocked();
    }

    @Override
    public Formattable getCellOrNull(int x, int y) {
        return this.inner.getCellOrNull(x, y);
    }

    @Override
    public RangeView sliceColumn(int x) {
        // The slice comes back without a wrapper, so later calls on it bypass this class's
        // forwarding and wrap.
        return this.inner.sliceColumn(x);
    }

    @Override
    public RangeView sliceRow(int y) {
        return this.inner.sliceRow(y);
    }

    @Override
    public Formattable getActiveCell() {
        // Forwarded too, so any caching of the active cell belongs to the inner view.
        return this.inner.getActiveCell();
    }
}
