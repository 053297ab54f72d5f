/*
 * Presents one operand as a one-by-one range view: every cell lookup returns the operand, slicing
 * and offsetting return the same view, and resize or crop build a new view only when the requested
 * kind differs. Position queries answer 0, or -1 when the operand is the EmptyValue singleton,
 * while getRowCount reports kind. isLocked is a one-shot signal, armed at construction and by
 * refresh for any non-empty operand and cleared by its first read.
 */
package app.chart;

public class ConstantRef extends AbstractMatrixView {
    public Formattable operand;
    public boolean flagged = false;
    public boolean pendingNotify = false;
    public int kind;

    public ConstantRef(Formattable operand) {
        // A null operand gets kind 5; any other operand takes its own count.
        this(operand, operand == null ? 5 : operand.getCount());
    }

    public ConstantRef(Formattable operand, int kind) {
        this.operand = operand;
        this.kind = kind;
        // Only an operand other than EmptyValue arms the notify flag.
        if (operand != EmptyValue.INSTANCE) {
            this.pendingNotify = true;
        }
    }

    @Override
    public RangeView resizeView(int first, int second, int third, int newKind) {
        // The same kind keeps this view; a different kind gives a new view over the same operand,
        // with flagged false and the notify flag re-armed by the constructor.
        return newKind == this.kind ? this : new ConstantRef(this.operand, newKind);
    }

    /** A constant has no range of its own to report. */
    @Override
    public boolean containsRef(CellCalculator context, int[] ref) {
        return false;
    }

    @Override
    public RangeView offsetView(int first, int second, int third) {
        return this;
    }

    @Override
    public RangeView subRangeAt(int first, int second, int third) {
        return this;
    }

    @Override
    public RangeView cropView(int first, int second, int third, int newKind) {
        return newKind == this.kind ? this : new ConstantRef(this.operand, newKind);
    }

    @Override
    public Formattable getActiveCell() {
        return this.operand;
    }

    @Override
    public int getHeight() {
        return 1;
    }

    @Override
    public int getWidth() {
        return 1;
    }

    @Override
    public Formattable getCornerCell() {
        return this.operand;
    }

    @Override
    public boolean containsCell(Formattable cell) {
        return AbstractMatrixView.isSameCell(cell, this.operand);
    }

    @Override
    public boolean hasCell(int row, int col) {
        return row == 0 && col == 0;
    }

    @Override
    public boolean isColumnSet(int column) {
        return column == 0;
    }

    @Override
    public boolean isContiguous() {
        return this.flagged;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean isMerged() {
        return true;
    }

    @Override
    public boolean isLocked() {
        // After arming, the first call returns true and the next returns false, until refresh arms
        // it again.
        if (this.pendingNotify) {
            this.pendingNotify = false;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Formattable evaluateVector(double[] data, CellCalculator calc, CellFlags options) {
        return this.fillSingleCell(data, this.operand, calc, options);
    }

    @Override
    public ErrorToken evaluateArray(double[][] data, CellCalculator calc, CellFlags options) {
        // Only the first row of data is filled; the result is returned only when it is an error,
        // otherwise null.
        Formattable result = this.fillSingleCell(data[0], this.operand, calc, options);
        return result.isError() ? (ErrorToken)result : null;
    }

    @Override
    public Formattable getCellOrNull(int row, int col) {
        return this.operand;
    }

    @Override
    public Formattable getCellAt(int index) {
        return this.operand;
    }

    @Override
    public Formattable getLastCell() {
        return this.operand;
    }

    @Override
    public int getStart() {
        return 0;
    }

    @Override
    public int getEnd() {
        return this.operand == EmptyValue.INSTANCE ? -1 : 0;
    }

    @Override
    public int getOrder() {
        return this.operand == EmptyValue.INSTANCE ? -1 : 0;
    }

    @Override
    public int getDepth() {
        return this.operand == EmptyValue.INSTANCE ? -1 : 0;
    }

    @Override
    public int getRowStart() {
        return this.operand == EmptyValue.INSTANCE ? -1 : 0;
    }

    @Override
    public int getRowCount() {
        // Unlike getHeight, which is fixed at 1, this returns the stored kind.
        return this.kind;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public int getColumnSpan() {
        return this.operand == EmptyValue.INSTANCE ? -1 : 0;
    }

    @Override
    public RangeView sliceRow(int row) {
        return this;
    }

    @Override
    public RangeView sliceColumn(int column) {
        return this;
    }

    @Override
    public RangeView resolveRef(CellCalculator calc) {
        // Returns a fresh copy rather than this, so the copy starts with flagged false and its own
        // notify flag.
        return new ConstantRef(this.operand, this.kind);
    }

    @Override
    public RangeView copyView() {
        return new ConstantRef(this.operand, this.kind);
    }

    @Override
    public RangeView bindRef(CellCalculator calc) {
        return this;
    }

    @Override
    public int countRefs(CellCalculator calc, boolean flag) {
        // 0 when the operand evaluated with calc is an error, -1 otherwise.
        return this.operand.withFormat(calc).isError() ? 0 : -1;
    }

    @Override
    public int getFirstRow() {
        return this.operand == EmptyValue.INSTANCE ? -1 : 0;
    }

    /**
     * The value stored here is what isContiguous reports.
     */
    @Override
    public void setInverted(boolean inverted) {
        this.flagged = inverted;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public void refresh() {
        if (this.operand != EmptyValue.INSTANCE) {
            this.pendingNotify = true;
        }
    }
}
