/*
 * Declares indexed formatted entries with offsets and flags, plus start-to-end range operations
 * that append, write into a StringBuilder, read or slice.
 */
package app.chart;

public interface TextFormatter {
   int getCount();

   int getOffset(int index);

   ValueMatrix getEntry(int index);

   Object getData();

   int getLength();

   boolean appendRange(int start, int end, Formattable target);

   void writeRange(int start, int end, StringBuilder builder, FormulaRenderer renderer);

   Object readRange(int start, int end, CellCalculator calculator);

   int getFlags(int index);

   Formattable sliceAt(int start, int end);
}
