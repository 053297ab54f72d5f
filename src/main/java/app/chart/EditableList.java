/*
 * Keeps FormulaCell items, each owning a list of CellRect ranges, over a Worksheet. compactInto
 * cuts a new item's ranges out of every existing item, drops items left empty, reports anchor
 * shifts through markDirtyRange and then appends the new item. containsPoint tests whether the
 * sheet's active cell falls inside a range of a qualifying item. A set cachedIndex short-circuits
 * that test, and handleBreak clears it.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class EditableList
      extends ItemList15 {
   /**
    * Returns true at once when cachedIndex is not -1 and false for an empty list. Otherwise it
    * parses the active cell name into a row and a column and checks only items with state 3 and
    * wrapped set, with inclusive bounds.
    */
   public boolean containsPoint() {
      if (this.cachedIndex != -1) {
         return true;
      } else if (this.getCount() == 0) {
         return false;
      } else {
         String name = this.source.getActiveCellName();
         int[] rows = new int[]{0};
         int[] cols = new int[]{0};
         CellAddressFormatter.parseInto(name, rows, cols);
         int n = rows[0];
         int n2 = cols[0];

         for (FormulaCell cell : (Iterable<FormulaCell>) this) {
            if (cell.state == 3 && cell.wrapped) {
               ArrayList ranges = cell.ranges;
               if (ranges != null && ranges.size() != 0) {
                  for (CellRect rect : (ArrayList<CellRect>) ranges) {
                     if (n >= rect.firstRow && n <= rect.lastRow && n2 >= rect.firstCol && n2 <= rect
                           .lastCol) {
                        return true;
                     }
                  }
               }
            }
         }

         return false;
      }
   }

   @Override
   public Object get(int n) {
      return this.items.get(n);
   }

   public FormulaCell getItemAt(int n) {
      return (FormulaCell) this.items.get(n);
   }

   /**
    * Each range of added is cut from every existing item, and the result is the index of added,
    * which is appended last.
    */
   public int compactInto(FormulaCell added) {
      for (int i = 0; i < added.ranges.size(); i++) {
         CellRect removed = (CellRect) added.ranges.get(i);

         for (int index = 0; index < this.getCount(); index++) {
            FormulaCell item = this.getItemAt(index);
            ArrayList ranges = item.ranges;
            if (ranges != null && ranges.size() != 0) {
               // The old anchor is the top-left corner of the first range, recorded before
               // subtraction so that its shift can be measured afterwards.
               int firstRow = ((CellRect) item.ranges.get(0)).firstRow;
               int firstCol = ((CellRect) item.ranges.get(0)).firstCol;

               // Runs from the end down to index 1, so a change to the list at index k leaves the
               // lower, unvisited indices in place; index 0 goes last because only its result
               // triggers the anchor check.
               for (int k = item.ranges.size() - 1; k > 0; --k) {
                  item.subtractRange(k, removed);
               }

               if (item.subtractRange(0, removed)) {
                  if (item.ranges.size() == 0) {
                     // An item left with no ranges reports its old anchor negated, so (2,3) gives
                     // (-2,-3); an anchor at the origin reports nothing.
                     if (firstRow != 0 || firstCol != 0) {
                        item.markDirtyRange(-firstRow, -firstCol);
                     }
                  } else {
                     if (item.ranges.size() > 1 && item.ranges.size() != 0) {
                        // move the top-left range to the front
                        CellRect head = (CellRect) item.ranges.get(0);
                        int minRow = head.firstRow;
                        int minCol = head.firstCol;
                        int k = item.ranges.size() - 1;
                        int minIndex = 0;
                        // Finds the range with the smallest firstRow, with ties broken by the
                        // smaller firstCol; starts at (5,1), (3,4) and (3,2) pick (3,2).
                        for (; k > 0; --k) {
                           CellRect rect = (CellRect) item.ranges.get(k);
                           int rectRow = rect.firstRow;
                           if (rectRow < minRow) {
                              minCol = rect.firstCol;
                              minIndex = k;
                              minRow = rectRow;
                           } else if (rectRow == minRow) {
                              int rectCol = rect.firstCol;
                              if (rectCol < minCol) {
                                 minIndex = k;
                                 minCol = rectCol;
                              }
                           }
                        }

                        if (minIndex > 0) {
                           CellRect moved = (CellRect) item.ranges.get(minIndex);
                           item.ranges.remove(minIndex);
                           item.ranges.add(0, moved);
                        }
                     }

                     CellRect first = (CellRect) item.ranges.get(0);
                     if (firstRow != first.firstRow || firstCol != first.firstCol) {
                        // Reports how far the anchor moved; an old anchor at (2,3) and a new front
                        // range starting at (4,3) give markDirtyRange(2,0).
                        item.markDirtyRange(first.firstRow - firstRow, first.firstCol - firstCol);
                     }
                  }
               }
            }

            if (item.ranges.size() <= 0) {
               this.items.remove(index);
               // Steps back so that the item shifted into this slot is not skipped.
               --index;
            }
         }
      }

      ByteUtil.appendTo(this.items, added);
      return this.getCount() - 1;
   }

   public Worksheet source;
   public int cachedIndex = -1;

   public void handleBreak(byte[] bytes) {
      // Reads the int at byte offset 10; a value of -1 leaves both the cell table and the cache
      // untouched.
      int marker = ByteUtil.readInt(bytes, 10);
      if (marker != -1) {
         this.source.getCellTable().registerRow(marker);
         this.cachedIndex = -1;
      }

   }

   public EditableList(Worksheet sheet) {
      super();
      this.source = sheet;
   }


}
