/*
 * Presents an array of ValueMatrix rows as a TextFormatter, with every row call indexing the array
 * and delegating to that row. Only getOffset and getLength check for null rows. The other per-row
 * methods call the entry directly and throw on a null row or an index out of range.
 */
package app.chart;

public class ItemSequence implements TextFormatter {
    public ItemSequence(ValueMatrix[] source) {
        // The array reference itself is stored and returned by getData, so later writes to it show
        // through.
        this.items = source;
    }

    @Override
    public int getCount() {
        return this.items.length;
    }

    @Override
    public int getOffset(int row) {
        return this.items[row] == null ? 0 : this.items[row].getCount();
    }

    @Override
    public ValueMatrix getEntry(int row) {
        return this.items[row];
    }

    @Override
    public Object getData() {
        return this.items;
    }

    @Override
    public int getLength() {
        // Longest row count, skipping nulls; counts 3, null, 5 give 5, and an empty array gives 0.
        int maxLen = 0;
        for (ValueMatrix item : this.items)
            if (item != null && maxLen < item.getCount()) {
                maxLen = item.getCount();
            }
        return maxLen;
    }

    @Override
    public boolean appendRange(int row, int col, Formattable buff) {
        return this.items[row].contains(col, buff);
    }

    @Override
    public void writeRange(int row, int col, StringBuilder dest,  FormulaRenderer context) {
        this.items[row].appendTo(col, dest, context);
    }

    @Override
    public Object readRange(int row, int col, CellCalculator context) {
        return this.items[row].getValue(col, context);
    }

    @Override
    public int getFlags(int row) {
        return this.items[row].getSize();
    }

    @Override
    public Formattable sliceAt(int row, int col) {
        return this.items[row].getCell(col);
    }


    public ValueMatrix[] items;
}
