/*
 * A Cursor that holds one shape and returns it for every cell read, while ignoring all writes,
 * moves and clears. It reports no flags set, no activity and no positions, and getIndex, getStart
 * and getPriority return 0 whatever its fields hold. Slices return new instances with the same
 * shape.
 */
package app.chart;

public class NullCellRange implements Cursor {
    public int index;
    public Formattable shape;
    public int level;

    public NullCellRange(Formattable shape, int level, int index) {
        this.shape = shape;
        this.level = level;
        this.index = index;
    }


    @Override
    public void reset() {
    }

    @Override
    public boolean isSet(int flags) {
        return false;
    }

    @Override
    public Cursor sliceRow(int index) {
        // A row slice keeps the index but sets level to 1, whatever row is requested.
        return new NullCellRange(this.shape, 1, this.index);
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public Formattable current() {
        return this.shape;
    }

    @Override
    public void putCell(int level, int index, Formattable value) {
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public Cursor forView(RangeView r) {
        // Every view maps to this same instance.
        return this;
    }

    @Override
    public void setCurrent(Formattable shape) {
    }

    @Override
    public Cursor sliceColumn(int index) {
        // A column slice keeps the level but sets index to 1.
        return new NullCellRange(this.shape, this.level, 1);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public RangeView locate(CellCalculator calc, int depth) {
        // The array gets its depth from the caller and its level and index from this cursor.
        return new ConstantArray(this.shape, depth, this.level, this.index);
    }

    @Override
    public void update(int index, int value) {
    }

    @Override
    public int getStart() {
        return 0;
    }

    @Override
    public boolean hasPosition(int column, int row) {
        return false;
    }

    @Override
    public void putCell(int index, Formattable shape) {
    }

    @Override
    public void moveTo(int index) {
    }

    @Override
    public void prepare(CellCalculator calc) {
    }

    @Override
    public Formattable peekCell(int index, int column) {
        return this.shape;
    }

    @Override
    public void clear() {
    }

    @Override
    public Formattable peekCell(int index) {
        return this.shape;
    }
}
