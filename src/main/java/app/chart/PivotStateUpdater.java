/*
 * Captures a workbook's sheet count, string table and style table at construction, with row,
 * column and index limits chosen by version, and later puts the captured tables back into the
 * sheet collection. When the tables found there differ from the captured ones and held extra
 * entries, updateIndexes walks every stored cell of every sheet. It remaps style indexes through
 * the style table's index map and string indexes through a map built from usage counts.
 */
package app.chart;

public class PivotStateUpdater {
   public Workbook context;
   public SharedStringTable table;
   public StyleTable4 cellStyles;
   public int count;
   public int maxIndex;
   public short maxCols;
   public int maxRows;
   public boolean[] changedRows;
   public boolean[] hiddenRows;

   public PivotStateUpdater(Workbook context, int version) {
      this.context = context;
      WorksheetCollection grid = context.sheets;
      this.count = grid.getCount();
      this.table = (SharedStringTable)grid.protectionPolicy;
      this.cellStyles = (StyleTable4)grid.styleStore;
      // Version 5 caps rows at 65535, columns at 255 and the index at 32767; every other version
      // uses 1048575, 16383 and Integer.MAX_VALUE.
      if (version == 5) {
         this.maxRows = '\uffff';
         this.maxCols = 255;
         this.maxIndex = 32767;
      } else {
         this.maxRows = 1048575;
         this.maxCols = 16383;
         this.maxIndex = Integer.MAX_VALUE;
      }

   }

   /** updateIndexes under the name the package save uses when a row-by-row write ends. */
   public void release() {
      updateIndexes();
   }

   public void updateIndexes() {
      WorksheetCollection grid = this.context.sheets;
      boolean hasExtraXFs = false;
      boolean hasExtraStrings = false;
      // Style work happens only when the collection's style store differs from the captured table.
      if (grid.styleStore != this.cellStyles) {
         int mx = -1;
         if (this.context.sheets.styleStore instanceof CharClass) {
            mx = ((CharClass)this.context.sheets.styleStore).lower;
            // An empty or inverted range, with upper not above lower, disables the check by
            // resetting mx to -1.
            if (((CharClass)this.context.sheets.styleStore).upper <= mx) {
               mx = -1;
            }
         }

         if (mx > -1 && this.cellStyles.valueAt(mx, 2) > 0) {
            hasExtraXFs = true;
         }

         grid.styleStore = this.cellStyles;
      }

      CellStyleList oldTable = grid.protectionPolicy;
      if (oldTable != this.table) {
         if (oldTable instanceof CountedStyleList) {
            // Masking treats the count as unsigned, so any nonzero count, negative ints included,
            // sets the flag.
            hasExtraStrings = (((CountedStyleList)oldTable).stringCount & 0xffffffffL) > 0L;
         }

         grid.setProtectionPolicy(this.table);
      }

      if (hasExtraXFs || hasExtraStrings) {
         if (hasExtraXFs) {
            // rewrite style indexes of every row and cell through the new index map
            int[] oldXFs = this.cellStyles.getIndexMap();
            if (oldXFs != null) {
               grid = this.context.sheets;

               // Sheets go from last to first; each cursor loop ends when next returns a negative
               // value.
               for(int sheet = this.count - 1; sheet > -1; --sheet) {
                  DrawingTable xfs = grid.getSheet(sheet).cells.cellIndex;
                  Cursor2 ci = xfs.cursor();

                  int row;
                  while((row = ci.next()) >= 0) {
                     BitArray o = xfs.getRow(row);
                     int size = o.getSize();
                     // The row's size is itself looked up in the index map, and the mapped value
                     // is passed to ensureCapacity when it differs.
                     if (size != oldXFs[size]) {
                        o.ensureCapacity(oldXFs[size]);
                     }

                     if (o.bitCount() > 0) {
                        Cursor2 x = o.cursor();

                        int cell;
                        while((cell = x.next()) >= 0) {
                           int v = o.nextSetBit(cell);
                           // Only values whose mapped index differs are rewritten, so identity
                           // entries cost no writes.
                           if (v != oldXFs[v]) {
                              o.setRange(cell, oldXFs[v]);
                           }
                        }
                     }
                  }
               }
            }
         }

         if (hasExtraStrings) {
            // count string uses per index, then remap the string cells
            int oldSize = oldTable.length();
            // One counter per old string index; every nonnegative index met in a string cell must
            // be below oldSize.
            int[] count = new int[oldSize];
            grid = this.context.sheets;
            CellValue2 values = new CellValue2();

            for(int sheet = this.count - 1; sheet > -1; --sheet) {
               DrawingTable currentxf = grid.getSheet(sheet).cells.cellIndex;
               Cursor2 ci = currentxf.cursor();

               int row;
               while((row = ci.next()) >= 0) {
                  BitArray xf = currentxf.getRow(row);
                  if (xf.bitCount() > 0) {
                     Cursor2 _i = xf.cursor();

                     int cell;
                     while((cell = _i.next()) >= 0) {
                        if (xf.prevSetBit(cell) == 4) {
                           int ix = xf.getValueAt(cell);
                           // Negative indexes are not counted; the cell gets the fresh scratch
                           // value written instead.
                           if (ix < 0) {
                              xf.writeValue(cell, values);
                           } else {
                              ++count[ix];
                           }
                        }
                     }
                  }
               }
            }

            int[] newIndexes = new int[oldSize];
            // remap fills newIndexes from the counts and the old table; the rewrite pass runs only
            // when it reports a positive result.
            if (this.table.remap(count, newIndexes, oldTable) > 0) {
               grid = this.context.sheets;

               for(int sheet = this.count - 1; sheet > -1; --sheet) {
                  DrawingTable currentxf = grid.getSheet(sheet).cells.cellIndex;
                  Cursor2 ci = currentxf.cursor();

                  int row;
                  while((row = ci.next()) >= 0) {
                     BitArray xf = currentxf.getRow(row);
                     if (xf.bitCount() > 0) {
                        Cursor2 _i = xf.cursor();

                        int cell;
                        while((cell = _i.next()) >= 0) {
                           if (xf.prevSetBit(cell) == 4) {
                              int i = xf.getValueAt(cell);
                              if (i != newIndexes[i]) {
                                 xf.swapBits(cell, newIndexes[i]);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

   }
}
