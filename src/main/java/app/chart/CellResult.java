package app.chart;

/**
 * One filter column as the auto filter record gives it: the column (key), the option bits
 * (attribute) and up to two conditions, each an operator (0..5, 6 for none) and a value.
 */
public class CellResult {
    public int key;
    public int attribute;
    public int valueType = 6;
    public Object value;
    public int cachedType = 6;
    public Object cachedValue;

    public CellResult(int key) {
        this.key = key;
    }

    /** Whether the column is a top/bottom filter (bit 4). */
    public boolean isPair() {
        return (this.attribute & 0x10) != 0;
    }

    /** Top (bit 5) or bottom, percent (bit 6) or items, and the count (bits 7 to 15). */
    public void fillFlags(boolean[] top, boolean[] percent, int[] count) {
        top[0] = (this.attribute & 0x20) != 0;
        percent[0] = (this.attribute & 0x40) != 0;
        count[0] = (this.attribute & 0xffff) >> 7;
    }
}
