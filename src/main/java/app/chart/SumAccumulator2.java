package app.chart;

// Sums numeric cell values (types 1 and 6) and counts how many were added.
public class SumAccumulator2 implements RowFilter2 {

    public double total;
    public int count;

    @Override
    public boolean matches(BitArray refs, int col) {
        CellValue2 t = refs.takeValue(col, null).toDetached();
        // Only types 1 and 6 count. Any other type returns false and leaves total and count
        // unchanged.
        if (t.type == 1) {
            total = total + (Double) t.value;
            count++;
            return true;
        } else if (t.type == 6) {
            total = total + (Integer) t.value;
            count++;
            return true;
        }
        return false;
    }
}
