/*
 * Presents an inner range view as a bounded one: positions at or past primaryDim read as
 * ErrorToken.NOT_AVAILABLE, either as a single cell or as a ConstantArray filling the missing
 * part, while positions inside the bound are delegated to inner. Reported sizes come from
 * secondaryDim and factor rather than from inner.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public abstract class BoundedRange extends AbstractScaledDimension
{
    public int rowOffset;
    public int colOffset;

    public BoundedRange(RangeView view, int originalWidth) {
        super(view, originalWidth, false);
    }

    @Override
    public RangeView cropView(int x, int y, int width, int height) {
        // The window starts past the bound, so nothing is taken from inner.
        if (y >= primaryDim) {
            return new ConstantArray(ErrorToken.NOT_AVAILABLE, height, 1, width);
        }
        if (y + width <= primaryDim) {
            return inner.cropView(x, y, width, height);
        }
        // The window straddles the bound, e.g. primaryDim 5, y 3, width 4: inner supplies width 2,
        // and that view is wrapped in a RangeOperand of width 4.
        return new RangeOperand(inner.cropView(x,y,primaryDim - y,height),width);
    }
    @Override
    public boolean isColumnSet(int index) {
        int height = inner.getHeight();
        // Splits a flat index by inner height, e.g. height 3 and index 7 give hasCell(2, 1).
        return hasCell(index / height, index % height);
    }

    @Override
    public int getColumnCount() {
        return secondaryDim;
    }

    @Override
    public int getHeight() {
        return factor;
    }

    @Override
    public RangeView sliceColumn(int y) {
        return new RangeOperand(inner.sliceColumn(y),factor);
    }

    @Override
    public Formattable getCellOrNull(int x, int y) {
        if (y < primaryDim) {
            return inner.getCellOrNull(x, y);
        } else {
            return ErrorToken.NOT_AVAILABLE;
        }
    }

    @Override
    public RangeView sliceRow(int offset) {
        if (offset < primaryDim)
            return inner.sliceRow(offset);
        else
            return new ConstantArray(ErrorToken.NOT_AVAILABLE, inner.getRowCount(),secondaryDim, 1);
    }

    // Column-major position of the first cell
    @Override
    public int getStart() {
        // Example: index 2, factor 4, priority 1 gives 9.
        return getIndex() * factor + getPriority();
    }

    @Override
    public RangeView resizeView(int x, int y, int width, int height) {
        if(x < primaryDim) {
            return inner.resizeView(x, y, width, height);
        }
        else
        {
            return new ConstantArray(ErrorToken.NOT_AVAILABLE, height, width, 1);
        }
    }
}
