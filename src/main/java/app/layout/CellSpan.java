/*
 * Plain holder for a cell's row and column and its row and column spans.
 */
package app.layout;

public final class CellSpan {
   public int row;
   public int column;
   public short rowSpan;
   public short columnSpan;
}
