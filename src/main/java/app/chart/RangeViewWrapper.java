package app.chart;

/**
 * A range view over another one: every query goes to the wrapped view unless a subclass answers
 * it itself.
 */
public abstract class RangeViewWrapper extends AbstractMatrixView {
    public RangeView inner;

    public RangeViewWrapper(RangeView inner) {
        this.inner = inner;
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
    public boolean hasCell(int x, int y) {
        return this.inner.hasCell(x, y);
    }

    @Override
    public boolean isColumnSet(int index) {
        return this.inner.isColumnSet(index);
    }

    @Override
    public void setInverted(boolean value) {
        this.inner.setInverted(value);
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
    public int getPriority() {
        return this.inner.getPriority();
    }

    @Override
    public Formattable getCellOrNull(int x, int y) {
        return this.inner.getCellOrNull(x, y);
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
    public int getEnd() {
        return this.inner.getEnd();
    }

    @Override
    public int getFirstRow() {
        return this.inner.getFirstRow();
    }

    @Override
    public RangeView resolveRef(CellCalculator cellCalculator) {
        return this.inner.resolveRef(cellCalculator);
    }

    @Override
    public RangeView sliceColumn(int x) {
        return this.inner.sliceColumn(x);
    }

    @Override
    public RangeView sliceRow(int y) {
        return this.inner.sliceRow(y);
    }

    @Override
    public Formattable getActiveCell() {
        return this.inner.getActiveCell();
    }

    @Override
    public int getHeight() {
        return this.inner.getHeight();
    }

    @Override
    public int getColumnCount() {
        return this.inner.getColumnCount();
    }

    @Override
    public int getRowCount() {
        return this.inner.getRowCount();
    }

    @Override
    public boolean containsRef(CellCalculator context, int[] ref) {
        return this.inner.containsRef(context, ref);
    }

    @Override
    public RangeView copyView() {
        return this.inner.copyView();
    }
}
