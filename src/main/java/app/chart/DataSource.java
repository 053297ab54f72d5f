package app.chart;

/**
 * Indexed row and cell access. count() and capacity() are reported separately.
 */
public interface DataSource {
   int count();

   BitArray itemAt(int index);

   RowView recordAt(int index);

   CellEntry cellAt(int row, int column);

   AbstractState rangeAt(int row, int column, boolean flag);

   CellValue replaceAt(int index, CellValue value, int flags);

   int capacity();
}
