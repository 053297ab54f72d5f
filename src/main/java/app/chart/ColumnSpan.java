/*
 * Holds a column index, count, width and style, and a new span's width defaults to index * 1024 +
 * 1024, e.g. 3072 for index 2.
 */
package app.chart;

public class ColumnSpan {
    public int index;
    public int count;
    public int width;
    public int style;

    public void shift(LazyModelHolder holder, int delta) {
        this.count += delta;
        this.width += delta;
        // Unless the helper returns -1, its result replaces the shifted width. The index is read
        // as unsigned 16 bits.
        int remapped = holder.helper.addToCell(this.index & '\uffff', delta);
        if(remapped != -1) {
            this.width = remapped;
        }

    }

    public ColumnSpan(int index) {
        this.index = index;
        this.count = 1;
        this.width = index * 1024 + 1024;
    }

    public ColumnSpan(int index, int width) {
        this.index = index;
        this.count = 1;
        this.width = width;
    }
}
