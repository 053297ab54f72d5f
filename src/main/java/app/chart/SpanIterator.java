package app.chart;

/**
 * Binds to a row or a starting cell, then answers size, index and membership queries.
 */
public interface SpanIterator {
    /** False when the sheet of that name is not to be exported at all. */
    boolean accepts(String sheetName);
    void bindRow(RowView row);
    void bindCell(Cell7 startCell);

    int size();
    boolean isEmpty();
    int index();
    boolean contains(int i);
}
