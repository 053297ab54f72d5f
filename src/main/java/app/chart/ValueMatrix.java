package app.chart;

/**
 * A run of cell values stored in one form (numbers, booleans, integers or cells). Changes that the
 * form cannot hold return a new matrix in a fitting form instead of this one.
 */
public interface ValueMatrix {

    int getCount();

    /** The number of values, as getCount. */
    default int size() {
        return getCount();
    }

    /** The value at index, as getCell. */
    default Formattable get(int index) {
        return getCell(index);
    }

    int getSize();

    Object getData();

    Formattable getCell(int index);

    Object getValue(int index, CellCalculator calculator);

    boolean contains(int index, Formattable value);

    void fillArray(int start, Formattable[] target, int targetStart, int count);

    Formattable compute(int start, double[] values, int valuesStart, int count, CellCalculator calculator, CellFlags flags);

    ValueMatrix slice(int start, int count);

    ValueMatrix setRange(int start, int end, Formattable value, int count, boolean append);

    ValueMatrix setArray(int start, int end, Formattable[] values, int valuesStart, int valuesEnd, boolean append);

    ValueMatrix merge(int start, int end, ValueMatrix other, int otherStart, int otherEnd, boolean append);

    void appendTo(int index, StringBuilder builder, FormulaRenderer renderer);
}
