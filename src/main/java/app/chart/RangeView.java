/*
 * Describes a rectangular cell range that is evaluated against a CellCalculator. It has row and
 * column bounds, evaluation into arrays, methods that derive new views by cropping, shifting,
 * expanding, slicing or offsetting, and a cursor for walking its cells. The default methods are
 * plain aliases for abstract members, so an implementer supplies only the abstract methods.
 */
package app.chart;

public interface RangeView extends Binding2 {
   int getFirstRow();

   Formattable getCornerCell();

   ErrorToken evaluateArray(double[][] values, CellCalculator context, CellFlags flags);

   RangeView cropView(int top, int left, int bottom, int right);

   RangeView shiftView(int rows, int columns, boolean relative, int mode);

   boolean isEmptyRange();

   boolean containsRef(CellCalculator context, int[] ref);

   RangeView expandView(int top, int left, int bottom, int right);

   boolean isMerged();

   boolean matchesRef(CellCalculator context, int[] ref);

   Formattable evaluateVector(double[] values, CellCalculator context, CellFlags flags);

   int getColumnSpan();

   Formattable getLastCell();

   boolean isFormula();

   Formattable getCellAt(int index);

   int getRowStart();

   int getRowCount();

   boolean isColumnSet(int column);

   RangeView bindRef(CellCalculator context);

   int getColumnCount();

   RangeView copyView();

   void setInverted(boolean inverted);

   boolean isContiguous();

   int getHeight();

   void setHighlighted(boolean highlighted);

   int getDepth();

   boolean containsCell(Formattable cell);

   boolean isEditable();

   RangeView sliceColumn(int column);

   int countRefs(CellCalculator context, boolean recursive);

   int getWidth();

   boolean hasCell(int row, int column);

   void refresh();

   boolean isHidden();

   Formattable getCellOrNull(int row, int column);

   Formattable getActiveCell();

   RangeView sliceRow(int row);

   RangeView resolveRef(CellCalculator context);

   boolean isReadOnly();

   boolean isLocked();

   int getPriority();

   RangeView subRangeAt(int sheet, int row, int column);

   RangeView selectRange(int row, int column, boolean relative);

   int getStart();

   boolean isActive();

   int getEnd();

   RangeView offsetView(int sheet, int row, int column);

   RangeView resizeView(int top, int left, int bottom, int right);

   boolean isVisible();

   int getIndex();

   int getOrder();

   // The iteration forms other callers use: refresh starts over, isLocked steps to the next cell,
   // getActiveCell is the current cell at row offset getIndex and column offset getPriority;
   // getOrder/getRowStart are the first/last row holding cells, getFirstRow/getEnd the first/last
   // column (see AbstractMatrixView's bounds).

   default void reset() {
      refresh();
   }

   /**
    * next, moveNext and advance all call isLocked, so every call to any of them steps the cursor
    * once. Calling two of them for one step skips a cell.
    */
   default boolean next() {
      return isLocked();
   }

   default boolean moveNext() {
      return isLocked();
   }

   default boolean advance() {
      return isLocked();
   }

   /**
    * current, currentValue and currentCell all return the same getActiveCell result. None of them
    * moves the cursor.
    */
   default Formattable current() {
      return getActiveCell();
   }

   default Formattable currentValue() {
      return getActiveCell();
   }

   default Formattable currentCell() {
      return getActiveCell();
   }

   /**
    * Together with getCurrentCol, this gives the current cell's offsets within the range, not
    * sheet coordinates.
    */
   default int getCurrentRow() {
      return getIndex();
   }

   default int getCurrentCol() {
      return getPriority();
   }

   /**
    * firstIndex and lastIndex are the row bounds of the occupied cells. firstPriority and
    * lastPriority below are the column bounds.
    */
   default int firstIndex() {
      return getOrder();
   }

   default int lastIndex() {
      return getRowStart();
   }

   default int firstPriority() {
      return getFirstRow();
   }

   default int lastPriority() {
      return getEnd();
   }
}
