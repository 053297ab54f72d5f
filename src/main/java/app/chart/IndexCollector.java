/*
 * Row filter that counts every call and, when the source's prevSetBit at the position is 5, stores
 * the source's int at that position into values.
 */
package app.chart;

public class IndexCollector implements RowFilter2 {
    public int index;
    public int[] values;

    public IndexCollector(int[] values) {
        this.index = -1;
        this.values = values;
    }

    @Override
    public boolean matches(BitArray source, int position) {
        // Advances before the test, starting from -1, so the nth call writes slot n-1 and a
        // rejected call leaves its slot untouched; values must be as long as the number of calls.
        ++this.index;
        if (source.prevSetBit(position) != 5) {
            return false;
        } else {
            this.values[this.index] = source.getInt(position);
            return true;
        }
    }
}
