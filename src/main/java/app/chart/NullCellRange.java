package app.chart;

/**
 * Stands for one constant value. Reads return shape whatever the index, counts and depth are zero,
 * and mutators do nothing.
 */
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
    public void release() {
    }

    @Override
    public boolean hasFlag(int flags) {
        return false;
    }

    @Override
    public Cursor childAt(int index) {
        return new NullCellRange(this.shape, 1, this.index);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Formattable getShape() {
        return this.shape;
    }

    @Override
    public void setRange(int level, int index, Formattable value) {
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public Cursor attach(RangeView r) {
        // Attaching has no effect, and the same instance is returned.
        return this;
    }

    @Override
    public void setShape(Formattable shape) {
    }

    @Override
    public Cursor withIndex(int index) {
        return new NullCellRange(this.shape, this.level, 1);
    }

    @Override
    public int depth() {
        return 0;
    }

    /**
     * Materialises as a ConstantArray that carries this shape, level and index, plus the given
     * depth.
     */
    @Override
    public RangeView createBlock(CellCalculator calc, int depth) {
        return new ConstantArray(this.shape, depth, this.level, this.index);
    }

    @Override
    public void moveTo(int index, int value) {
    }

    @Override
    public int count() {
        return 0;
    }

    @Override
    public boolean contains(int column, int row) {
        return false;
    }

    @Override
    public void put(int index, Formattable shape) {
    }

    @Override
    public void removeAt(int index) {
    }

    @Override
    public void remove(CellCalculator calc) {
    }

    @Override
    public Formattable getAt(int index, int column) {
        return this.shape;
    }

    @Override
    public void clear() {
    }

    @Override
    public Formattable valueAt(int index) {
        return this.shape;
    }
}
