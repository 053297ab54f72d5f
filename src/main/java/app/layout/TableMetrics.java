package app.layout;

/** A table cell's spacing, margins and border widths in twips, read for the column gaps. */
public final class TableMetrics {
   private TableMetrics() {
   }

   /** The cell spacing of the cell's row (4290, tblCellSpacing); 0 outside a row. */
   public static int getCellSpacing(ContentNode2 cell) {
      Node2 row = cell.getParentNode();
      return row instanceof TableElement ? (int)Math.round(((TableElement)row).getCellSpacing() * 20.0) : 0;
   }

   /** Half the cell's left and right margins (3090, 3100), the share on each side of the cell. */
   public static int getCellPadding(ContentNode2 cell) {
      return (cell.properties.getLeftPadding() + cell.properties.getRightPadding()) / 2;
   }

   /** The width of the cell border under key (3120 left, 3140 right); 0 without one. */
   public static int getDimensionValue(ContentNode2 cell, int key) {
      Object border = cell.properties.getValueOrDefault(key);
      return border instanceof LineAttributes ? (int)Math.round(((LineAttributes)border).getLineWidth() * 20.0) : 0;
   }
}
