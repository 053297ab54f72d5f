/*
 * A RangeView of rows by cols cells in which every cell is the one Formattable value, so each cell
 * lookup returns value whatever the index. Sizes, slices and crops are computed from rows, cols
 * and sizeHint alone. Each copy, resolve or bind builds a new instance around the same value, and
 * evaluation writes that value's number into the caller's arrays.
 */
package app.chart;

import java.util.Arrays;

public class ConstantArray extends AbstractMatrixView
{
    public ConstantArray(Formattable cellValue, int r, int c)
    {
        super();
        value = cellValue;
        // Without a value the hint is 5; otherwise it is the value's tag.
        sizeHint = cellValue == null ? 5 : cellValue.getTag();
        rows = r;
        cols = c;
    }

    public ConstantArray(Formattable cellValue, int n, int r , int c)
    {
        super();
        value = cellValue;
        sizeHint = n;
        rows = r;
        cols = c;
    }

    public int getCurrentCol() {
            return 0;
    }
    @Override
    public int getFirstRow() {
            return -1;
    }
    @Override
    public boolean containsRef(CellCalculator context, int[] ref)
    {
        return false;
    }
    @Override
    public boolean isContiguous()
    {
        return true;
    }
    @Override
    public ErrorToken evaluateArray(double wh[][], CellCalculator vwerijs, CellFlags hitcellflags)
    {
        // Disabled flags give null and leave wh untouched.
        if(!hitcellflags.isEnabled())
            return null;
        Formattable ahfragment = value.withFormat(vwerijs);
        // A locked formatted value is returned as an error only when the flags have a border: the
        // bottom border if one is set, otherwise the value itself cast to ErrorToken. Without a
        // border the result is null.
        if(ahfragment.isLocked())
        {
            if(hitcellflags.hasBorder())
            {
                ErrorToken fh = hitcellflags.getBottomBorder();
                if(fh == null)
                    fh = (ErrorToken)ahfragment;
                return fh;
            }
        } else
        {
            NumberValue ahnum = ahfragment.getIndent(vwerijs, hitcellflags.getAlignment());
            if(ahnum != null)
            {
                double d = ahnum.value;
                // wh needs at least rows arrays of at least cols entries each; a 2x3 array fills
                // wh[0][0..3) and wh[1][0..3) with the same number.
                for(int k = 0; k < rows; k++)
                {
                    Arrays.fill(wh[k], 0, cols, d);
                }

            } else
            if(hitcellflags.getTopBorder() != null)
                return hitcellflags.getTopBorder();
        }
        return null;
    }

    @Override
    public Formattable evaluateVector(double wh[], CellCalculator vwerijs, CellFlags hitcellflags)
    {
        // Asks for rows*cols entries, e.g. 6 for a 2x3 array.
        return fillFixedCount(wh, value, vwerijs, hitcellflags, rows * cols);
    }
    @Override
    public Formattable getCellAt(int i)
    {
        return value;
    }
    @Override
    public int getColumnCount()
    {
        return rows;
    }
    @Override
    public RangeView resolveRef(CellCalculator vwerijs)
    {
        return new ConstantArray(value, sizeHint, rows, cols);
    }
    @Override
    public RangeView copyView()
    {
        return new ConstantArray(value, sizeHint, rows, cols);
    }
    @Override
    public Formattable getCellOrNull(int i, int j)
    {
        return value;
    }
    @Override
    public Formattable getActiveCell()
    {
        return value;
    }
    @Override
    public boolean isReadOnly()
    {
        return cols == 1;
    }
    @Override
    public int getRowCount()
    {
        return sizeHint;
    }
    @Override
    public Formattable getCornerCell()
    {
        return value;
    }
    @Override
    public Formattable getLastCell()
    {
        return value;
    }
    @Override
    public int getOrder()
    {
        return -1;
    }
    @Override
    public boolean isActive() {
            return false;
    }

    @Override
    public void refresh() {
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public int getEnd() {
        return -1;
    }

    @Override
    public int getRowStart() {
        return -1;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public RangeView sliceColumn(int subRow) {
        // A single-row array is returned as is; otherwise a one-row copy keeps cols.
        if (rows == 1) {
            return this;
        }
        return new ConstantArray(value, sizeHint, 1, cols);
    }
    @Override
    public RangeView sliceRow(int vwerijs){
        if(cols == 1){
            return this;
        }else{
            return new ConstantArray(value, sizeHint,rows ,1);

        }
    }
    @Override
    public void setInverted(boolean l) {
    }

    @Override
    public boolean isColumnSet(int subCol) {
        return false;
    }
    @Override
    public boolean containsCell(Formattable lotusgrammarfragment)
    {
        return isSameCell(lotusgrammarfragment, value);
    }
    @Override
    public boolean isMerged() {
            return rows == 1;
    }
    @Override
    public boolean hasCell(int subRow, int subCol) {
        return false;
    }
    @Override
    public int getHeight()
    {
        return cols;
    }
    @Override
    public int getWidth()
    {
        // For a 3x4 array the width is 12, while getHeight gives 4.
        return rows * cols;
    }
    @Override
    public RangeView bindRef(CellCalculator vwerijs)
    {
        // Swaps the dimensions, so a 2x3 array binds as 3x2.
        return new ConstantArray(value, sizeHint, cols, rows);
    }
    @Override
    public RangeView resizeView(int i, int j, int k, int l)
    {
        // Only the single-column case with j 0 and k equal to rows returns this; any other call
        // gives a k-by-1 copy, and i and l are not read.
        if(cols == 1 && j == 0 && k == rows)
            return this;
        else
            return new ConstantArray(value, sizeHint, k, 1);
    }
    @Override
    public RangeView cropView(int i, int j, int k, int l)
    {
        // Likewise gives a 1-by-k copy unless the array is already one row of k columns and j is
        // 0.
        if(rows == 1 && j == 0 && k == cols)
            return this;
        else
            return new ConstantArray(value, sizeHint, 1, k);
    }

    public Formattable value;
    public int sizeHint;
    public int rows;
    public int cols;

}
