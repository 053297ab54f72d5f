package app.chart;

/**
 * Cells kept for a range while it is walked: a current position (isActive steps to the next
 * cell), reads and writes by linear position or by two coordinates, and copies bound to another
 * view.
 */
public interface Cursor {
    boolean isActive();

    void update(int index, int priority);

    int getIndex();

    int getPriority();

    int getStart();

    void moveTo(int position);

    Formattable peekCell(int position);

    Formattable peekCell(int index, int priority);

    void putCell(int position, Formattable cell);

    void putCell(int index, int priority, Formattable cell);

    Formattable current();

    void setCurrent(Formattable cell);

    boolean isSet(int position);

    boolean hasPosition(int index, int priority);

    void reset();

    void clear();

    void prepare(CellCalculator calculator);

    RangeView locate(CellCalculator calculator, int count);

    Cursor forView(RangeView view);

    Cursor sliceColumn(int index);

    Cursor sliceRow(int index);
}
