/*
 * A view that widens an inner range to factor columns. Positions past the inner primaryDim answer
 * with NOT_AVAILABLE errors, and the rest are delegated to the inner view.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public abstract class TiledView extends AbstractScaledDimension {

    public TiledView(RangeView base, int factor) {
        super(base, factor, true);
    }

    @Override
    public int getColumnCount() {
        return this.factor;
    }

    @Override
    public int getHeight() {
        return this.secondaryDim;
    }

    @Override
    public int getStart() {
        return (this.getIndex() * this.secondaryDim) + this.getPriority();
    }

    @Override
    public RangeView cropView(int i, int start, int end, int i3) {
        return i < this.primaryDim ? this.inner.cropView(i, start, end, i3) : new ConstantArray(ErrorToken.NOT_AVAILABLE, i3, 1, end);
    }

    @Override
    public boolean isColumnSet(int i) {
        // Splits a linear index by the inner height: with height 3, index 7 checks cell (2, 1).
        int height = this.inner.getHeight();
        return hasCell(i / height, i % height);
    }

    @Override
    public RangeView sliceColumn(int i) {
        return i < this.primaryDim ? this.inner.sliceColumn(i) : new ConstantArray(ErrorToken.NOT_AVAILABLE, this.inner.getRowCount(), 1, this.secondaryDim);
    }

    @Override
    public Formattable getCellOrNull(int i, int j) {
        return i < this.primaryDim ? this.inner.getCellOrNull(i, j) : ErrorToken.NOT_AVAILABLE;
    }

    @Override
    public RangeView sliceRow(int i) {
        return new RangeOperand(this.inner.sliceRow(i), this.factor);
    }

    @Override
    public RangeView resizeView(int i, int start, int end, int i4) {
        // Starts past primaryDim give all errors, and spans inside go to the inner view. A span
        // crossing the edge resizes the inner part to primaryDim − start and passes it to
        // RangeOperand with end. Example: primaryDim 4, start 2 and end 5 give an inner width of
        // 2.
        if (start >= this.primaryDim) {
            return new ConstantArray(ErrorToken.NOT_AVAILABLE, i4, end, 1);
        }
        return start + end <= this.primaryDim ? this.inner.resizeView(i, start, end, i4) : new RangeOperand(this.inner.resizeView(i, start, this.primaryDim - start, i4), end);
    }
}
