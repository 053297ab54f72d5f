/*
 * Iterates the entries of a RecordBuffer whose kind lies between minValue and maxValue, presenting
 * them as one row of width maxValue - minValue + 1 in which absent positions read as format. A
 * RunIterator cursor walks the stored entries and skips sentinel ones. prime finds the first and
 * last stored kinds once, after which the getters and cell reads answer from rangeStart and
 * rangeEnd. When a single kind is stored, the base class's scratch.kind serves as a one-shot flag
 * telling isLocked whether that entry has been reported. Copies share the table but get a fresh
 * cursor.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class RangeIterator3 extends BaseCellIterator {
   public short minValue;
   public short maxValue;
   public boolean primed = false;
   public RecordBuffer table;
   public RunIterator cursor;
   public CellValue2 matchedEntry;
   /**
    * Offsets from minValue of the first and last stored entries once primed; both stay -1 when
    * none is stored.
    */
   public int rangeStart = -1;
   public int rangeEnd = -1;
   /**
    * Offset from minValue of the entry the cursor stands on, or -1 before any; isColumnSet uses it
    * to avoid moving the cursor.
    */
   public int lastOffset = -1;
   /**
    * Formattable form of matchedEntry, built lazily by getActiveCell and cleared on each cursor
    * move.
    */
   public Formattable cachedValue;

   public RangeIterator3(CellCalculator root, RecordBuffer source, int minValue, int maxValue, Formattable fallback) {
      super(root, fallback);
      this.table = source;
      this.minValue = (short)minValue;
      this.maxValue = (short)maxValue;
      this.cursor = new RunIterator(source, minValue, maxValue);
   }

   public RangeIterator3(CellCalculator root, RecordBuffer source, int minValue, int maxValue, boolean rowToColumn) {
      super(root, rowToColumn);
      this.table = source;
      this.minValue = (short)minValue;
      this.maxValue = (short)maxValue;
      this.cursor = new RunIterator(source, minValue, maxValue);
   }

   public RangeIterator3(CellCalculator root, RangeIterator3 other) {
      // A null root falls back to the other iterator's root. Primed bounds, matchedEntry and
      // cachedValue are copied, but the RunIterator is new and lastOffset starts at -1.
      super(root == null ? other.root : root, other.format);
      this.table = other.table;
      this.minValue = other.minValue;
      this.maxValue = other.maxValue;
      this.cursor = new RunIterator(this.table, this.minValue, this.maxValue);
      if (other.primed) {
         this.primed = true;
         this.rangeStart = other.rangeStart;
         this.rangeEnd = other.rangeEnd;
      }

      this.matchedEntry = other.matchedEntry;
      this.cachedValue = other.cachedValue;
   }

   @Override
   public boolean isReadOnly() {
      return false;
   }

   @Override
   public int getHeight() {
      return this.maxValue - this.minValue + 1;
   }

   @Override
   public int getColumnCount() {
      return 1;
   }

   @Override
   public RangeView resizeView(int row, int col, int w, int h) {
      return new ConstantRef(this.findNode(this.table, row + this.minValue), h);
   }

   @Override
   public RangeView copyView() {
      return new RangeIterator3(this.root, this);
   }

   @Override
   public RangeView resolveRef(CellCalculator root) {
      return new RangeIterator3(root, this);
   }

   @Override
   public RangeView cropView(int row, int col, int w, int h) {
      // Example: minValue 10, maxValue 19, col 2 and w 3 give an iterator over kinds 12 to 14; a
      // crop of the full width returns this.
      return col != 0 || w != this.getHeight() ? new RangeIterator3(this.root, this.table, col + this.minValue, col + this.minValue + w - 1, this.format) : this;
   }

   @Override
   public Formattable getCellAt(int index) {
      // Once primed, offsets outside rangeStart..rangeEnd need no lookup, and a single stored
      // entry answers from cachedValue. Other cases search the table with findNode at minValue +
      // index.
      if (this.primed) {
         if (index < this.rangeStart) {
            return this.format;
         }

         if (index > this.rangeEnd) {
            return this.format;
         }

         if (this.rangeStart == this.rangeEnd) {
            return this.cachedValue;
         }
      }

      return this.findNode(this.table, index + this.minValue);
   }

   @Override
   public Formattable getCellOrNull(int row, int col) {
      return this.getCellAt(col);
   }

   @Override
   public Formattable getActiveCell() {
      // matchedEntry must already be set by prime, isLocked or isColumnSet.
      if (this.cachedValue == null) {
         this.cachedValue = this.matchedEntry.toFormattable();
      }

      return this.cachedValue;
   }

   @Override
   public boolean isLocked() {
      if (this.primed) {
         if (this.rangeStart < 0) {
            return false;
         }

         // With one stored entry the cursor is not used: the first call after prime or a rearm
         // reports it and sets scratch.kind to -1, so the next call returns false.
         if (this.rangeStart == this.rangeEnd) {
            if (this.scratch.kind < 0) {
               return false;
            }

            this.scratch.kind = -1;
            return true;
         }
      }

      if (!this.cursor.moveNext()) {
         return false;
      } else {
         this.matchedEntry = this.cursor.current;

         // Sentinel entries are skipped; running out during the skip ends the iteration.
         while (isSentinel(this.matchedEntry)) {
            if (!this.cursor.moveNext()) {
               return false;
            }

            this.matchedEntry = this.cursor.current;
         }

         this.lastOffset = this.matchedEntry.kind - this.minValue;
         // Clearing cachedValue makes getActiveCell rebuild it from the new matchedEntry.
         this.cachedValue = null;
         return true;
      }
   }

   @Override
   public int getPriority() {
      return this.lastOffset;
   }

   @Override
   public boolean isVisible() {
      return this.primed;
   }

   @Override
   public int getIndex() {
      return 0;
   }

   @Override
   public boolean isColumnSet(int column) {
      // Moves the cursor to the first stored entry at or after offset column and reports whether
      // one exists.
      if (this.primed) {
         if (this.rangeStart < 0) {
            return false;
         }

         // At or before the first stored entry, a single entry is rearmed through scratch.kind;
         // otherwise the cursor restarts and isLocked takes the first entry.
         if (column <= this.rangeStart) {
            if (this.rangeStart >= this.rangeEnd) {
               this.scratch.kind = 0;
               return true;
            }

            this.cursor.reset();
            return this.isLocked();
         }

         if (column > this.rangeEnd) {
            return false;
         }

         column += this.minValue;
      } else {
         if (column <= 0) {
            this.cursor.reset();
            return this.isLocked();
         }

         // column becomes an absolute kind for moveTo and the bound check.
         column += this.minValue;
         if (column > this.maxValue) {
            return false;
         }
      }

      // Asking again for the entry the cursor is on returns true without moving.
      if (this.lastOffset == column - this.minValue) {
         return true;
      } else if (!this.cursor.moveTo(column)) {
         return false;
      } else {
         this.matchedEntry = this.cursor.current;
         if (!isSentinel(this.matchedEntry)) {
            this.lastOffset = this.matchedEntry.kind - this.minValue;
            this.cachedValue = null;
            return true;
         } else {
            // If moveTo lands on a sentinel, the cursor moves on to the next real entry, which may
            // lie past the requested column.
            do {
               if (!this.cursor.moveNext()) {
                  return false;
               }

               this.matchedEntry = this.cursor.current;
            } while (isSentinel(this.matchedEntry));

            this.lastOffset = this.matchedEntry.kind - this.minValue;
            this.cachedValue = null;
            return true;
         }
      }
   }

   /**
    * getDepth, getFirstRow, getEnd and getColumnSpan return the primed offsets directly; getOrder
    * and getRowStart only tell empty (-1) from non-empty (0).
    */
   @Override
   public int getDepth() {
      if (!this.primed) {
         this.prime();
      }

      return this.rangeStart;
   }

   @Override
   public int getOrder() {
      if (!this.primed) {
         this.prime();
      }

      return this.rangeStart < 0 ? -1 : 0;
   }

   @Override
   public int getFirstRow() {
      if (!this.primed) {
         this.prime();
      }

      return this.rangeStart;
   }

   @Override
   public int getEnd() {
      if (!this.primed) {
         this.prime();
      }

      return this.rangeEnd;
   }

   @Override
   public int getColumnSpan() {
      if (!this.primed) {
         this.prime();
      }

      return this.rangeEnd;
   }

   @Override
   public int getStart() {
      return this.lastOffset;
   }

   @Override
   public boolean isMerged() {
      return true;
   }

   @Override
   public boolean hasCell(int row, int col) {
      return this.isColumnSet(col);
   }

   @Override
   public boolean isActive() {
      return false;
   }

   @Override
   public RangeView sliceRow(int row) {
      return new ConstantRef(this.findNode(this.table, row + this.minValue), 11);
   }

   @Override
   public RangeView sliceColumn(int col) {
      return this;
   }

   @Override
   public int getWidth() {
      return this.getHeight();
   }

   @Override
   public int getRowStart() {
      if (!this.primed) {
         this.prime();
      }

      return this.rangeStart < 0 ? -1 : 0;
   }

   @Override
   public void refresh() {
      // A multi-entry or unprimed iterator restarts its cursor, and a single stored entry is
      // rearmed by setting scratch.kind to 0; an empty primed iterator does nothing.
      if (!this.primed || this.rangeStart < this.rangeEnd) {
         this.cursor.reset();
      } else if (this.rangeStart > -1) {
         this.scratch.kind = 0;
      }
   }

   // locates the first and last stored entries between minValue and maxValue
   public final void prime() {
      this.primed = true;
      // scratch.kind is the search key, and after findEntry it holds the kind found, which is how
      // the first and last stored kinds are read back.
      this.scratch.kind = this.minValue;
      int index = this.table.findEntry(this.scratch, -1, (short)-1, true, false);
      if (index < 0) {
         this.rangeStart = -1;
         this.rangeEnd = -1;
      } else {
         short start = (short)(this.rangeStart = this.scratch.kind);
         this.scratch.kind = this.maxValue;
         // The second search starts at the first hit's index, with its kind as lower bound, and
         // looks for the last entry up to maxValue.
         index = this.table.findEntry(this.scratch, index, start, true, true);
         // Equal first and last kinds mean a single stored entry, which is read and converted now
         // so cell reads and isLocked need no cursor.
         if (this.rangeStart == this.scratch.kind) {
            this.matchedEntry = new CellValue2();
            this.table.readNextValue(index, this.matchedEntry);
            this.cachedValue = this.matchedEntry.toFormattable();
         }

         // Example: minValue 10 with stored kinds 12 and 15 gives rangeStart 2 and rangeEnd 5.
         this.rangeEnd = this.scratch.kind - this.minValue;
         this.rangeStart -= this.minValue;
      }
   }
}
