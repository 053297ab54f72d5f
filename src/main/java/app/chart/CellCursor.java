/*
 * Walks the cells of a row range inside the column window startCol..endCol: state hands out one
 * row's BitArray at a time, seek opens a column cursor on it, and isEmpty steps to the next cell
 * index, going on to the next row when the cursor runs dry. getValueCell and getValue build the
 * current cell's value and wrapper lazily and keep them until the next step. The constructor
 * positions on the first row, isEmpty must run before each read, and reset starts over. With
 * forward set, each position left is marked on the cursor and bit positions are tracked.
 */
package app.chart;

public class CellCursor extends AbstractNodeSource {
   public Cursor2 cursor;
   public short endCol;
   public BitArray bitArray;
   public Cell7 cell;
   public CellValue2 template;
   public CellValue2 cachedValue;
   public RowView rowView;
   public AbstractState state;
   public boolean exhausted;
   public boolean trackPositions;
   public int bitPos;
   public int index;
   public boolean reuseValue;
   public int flags;
   public boolean needsRefresh;
   public short startCol;

   /**
    * With state null, the cursor starts exhausted: isEmpty returns false and reset does nothing.
    */
   public CellCursor(WorksheetCells sheet, int offset, short startCol, int flags, short endCol, boolean cumulative, int bitPos, boolean forward) {
      this.startCol = startCol;
      this.endCol = endCol;
      LayoutStore c = sheet.cellData;
      Object tmp = null;
      // A template is created only for a cached, cumulative sheet. getValueCell reads into it when
      // reuseValue is set, and otherwise into a fresh CellValue2 for each cell.
      if(sheet.cellIndex.isCached()) {
         if(cumulative) {
            this.reuseValue = true;
            tmp = new CellValue2();
         } else {
            this.reuseValue = false;
         }
      } else {
         this.reuseValue = true;
      }

      this.template = (CellValue2)tmp;
      this.state = c.rows.openRows(offset, flags, false);
      this.index = -1;
      if(this.state == null) {
         this.exhausted = true;
      } else {
         this.seek(false);
         if(forward) {
            this.trackPositions = true;
            this.bitPos = -1;
            // Clears the lowest bit of bitPos for the read flags, so 5 becomes 4; needsRefresh
            // follows whether the state is active.
            this.flags = bitPos & -2;
            if(!this.state.isActive()) {
               this.needsRefresh = false;
               return;
            }

            this.needsRefresh = true;
            return;
         }
      }

      this.needsRefresh = false;
      this.trackPositions = false;
      this.flags = bitPos;
   }

   public CellCursor(WorksheetCells sheet, CellRect area, boolean cumulative, int bitPos) {
      // Opens rows firstRow to lastRow with columns firstCol to lastCol and no position tracking.
      this(sheet, area.firstRow, (short)area.firstCol, area.lastRow, (short)area.lastCol, cumulative, bitPos, false);
   }

   @Override
   public CellValue2 getValueCell() {
      if(this.cachedValue == null) {
         boolean useTemplate = this.reuseValue;
         CellValue2 cv;
         if(useTemplate) {
            cv = this.template;
         } else {
            cv = new CellValue2();
         }

         // Read once per cell and kept until isEmpty moves on.
         this.cachedValue = this.bitArray.readInto(this.index, cv, this.flags);
      }

      return this.cachedValue;
   }

   @Override
   public Object getValue() {
      if(this.cell == null) {
         if(this.rowView == null) {
            // Taken once per row; isEmpty clears it when that row ends.
            this.rowView = this.state.getTarget();
         }

         // The last argument tells Cell7 whether its value is the shared template.
         this.cell = new Cell7(this.rowView, this.index, this.getValueCell(), this.cachedValue == this.template);
      }

      return this.cell;
   }

   /**
    * Advances rather than tests: true means a new cell is current, false that every row is used
    * up.
    */
   @Override
   public boolean isEmpty() {
      if(this.exhausted) {
         return false;
      } else {
         if(this.trackPositions) {
            // The position being left is marked before the cursor moves.
            this.cursor.mark(this.bitPos, this.index);
         }

         this.cachedValue = null;
         this.cell = null;
         this.index = this.cursor.next();
         if(this.index > -1) {
            if(this.trackPositions) {
               this.bitPos = this.bitArray.bitPosition(this.index);
            }

            return true;
         } else {
            this.rowView = null;
            // When needsRefresh is set, the state is reset and its range set to this row's last
            // index before the next row is sought.
            if(this.needsRefresh) {
               this.state.reset2();
               this.state.setRange(this.bitArray.lastIndex(), this.state.getMode());
            }

            // Priming leaves index on the next row's first cell, so the next read needs no further
            // step.
            this.seek(true);
            return this.exhausted?false:true;
         }
      }
   }

   @Override
   public void reset() {
      if(this.state != null) {
         if(this.needsRefresh) {
            this.state.reset2();
            this.state.setRange(-1, -1);
         }

         this.state.reset();
         this.exhausted = false;
         this.seek(false);
      }
   }

   @Override
   public int getCount() {
      return this.bitArray.lastIndex();
   }

   @Override
   public BitArray getSource() {
      return this.bitArray;
   }

   /**
    * Moves state to the next row whose column cursor opens; when prime is set, it also skips rows
    * whose cursor yields nothing and leaves index on the first hit. Running out of rows sets
    * exhausted.
    */
   public final void seek(boolean prime) {
      if(!this.state.advance()) {
         this.exhausted = true;
         return;
      }

      this.bitArray = this.state.getSource();
      this.cursor = this.bitArray.openCursor(this.startCol, this.endCol, false);
      if(this.cursor != null) {
         if(!prime) {
            return;
         }

         this.index = this.cursor.next();
         if(this.index > -1) {
            if(this.trackPositions) {
               this.bitPos = this.bitArray.bitPosition(this.index);
            }

            return;
         }
      }

      while(this.state.advance()) {
         this.bitArray = this.state.getSource();
         this.cursor = this.bitArray.openCursor(this.startCol, this.endCol, false);
         if(this.cursor != null) {
            if(prime) {
               this.index = this.cursor.next();
               if(this.index <= -1) {
                  continue;
               }

               if(this.trackPositions) {
                  this.bitPos = this.bitArray.bitPosition(this.index);
               }
            }

            return;
         }
      }

      this.exhausted = true;
   }
}
