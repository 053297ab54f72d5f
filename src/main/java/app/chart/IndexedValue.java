/*
 * Public holder of a value with its index and count.
 */
package app.chart;

public class IndexedValue {
    public Object value;
    public int index;
    public int count;

    public IndexedValue(int index, int count, Object value) {
        this.index = index;
        this.value = value;
        this.count = count;
    }
}
