/*
 * Steps from a starting cell up or down through rows, picking in each row the cell whose
 * accumulated width first reaches the right edge of the starting cell. The constructor fixes the
 * direction and that edge length, and hasMoreCells moves the enumerator one row per call and
 * reports whether a matching cell was found.
 */
package app.layout;

public final class LinearPathIterator extends CellIterator {
   public int direction;
   public boolean exhausted;
   public double totalLength;

   public LinearPathIterator(LabelPosition position) {
      super(position);
      int side = position.index;
      // Index 0 steps by -1 and index 1 by +1; any other index throws.
      if (side != 0) {
         if (side != 1) {
            throwBadDirection();
            throw null;
         }

         this.direction = 1;
      } else {
         this.direction = -1;
      }

      ContentNode2 cell = this.enumerator.getCell();
      DocumentElement section = cell.getSection();
      double length = 0.0;
      // Length covered up to and including the starting cell
      for (int i = 0; i <= cell.getIndexInParent(); i++) {
         length += section.getLocator().getItem(i).getLayoutState().getPreferredWidth().getWidth();
      }

      this.totalLength = length;
   }

   @Override
   public final boolean hasMoreCells() {
      if (this.exhausted) {
         return false;
      } else {
         boolean found = this.enumerator.advanceRow(this.direction);
         if (found) {
            ItemCollection items = this.table.chart.getCell().getSection().getContainer().getRows()
               .getItemAt(this.enumerator.row).getLocator();
            double length = 0.0;
            int index = 0;
            found = false;

            // Find the first cell in the new row that reaches the same length
            for (; index < items.getCount(); index++) {
               length += items.getItem(index).getLayoutState().getPreferredWidth().getWidth();
               // The 1e-13 tolerance stops rounding error from skipping a cell: with a start edge
               // of 150 and row widths 80 and 80, the sums 80 then 160 select the second cell.
               if (length >= this.totalLength - 1.0E-13) {
                  found = true;
               } else {
                  found = false;
               }

               if (found) {
                  break;
               }
            }

            if (found) {
               this.enumerator = new CellReference(items.getItem(index));
            }

            // If no cell reaches the edge and the new row is next to the chart row, the enumerator
            // falls back to a column search from 0, and exhausted makes the following call return
            // false.
            if (!found && Math.abs(this.enumerator.row - this.table.chart.row) == 1) {
               CellReference current = this.enumerator;
               current.column = 0;
               found = current.advanceColumn(this.table.chart.column);
               this.exhausted = true;
            }

            return found;
         }

         return found;
      }
   }
}
