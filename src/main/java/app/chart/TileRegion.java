/*
 * Presents the rectangle left..right by top..bottom of a sheet's stored data as a lazily scanned
 * range. A record is a position along left..right and a key is a position along top..bottom, and
 * callers pass both as offsets from that origin. computeBounds scans the stored runs once to find
 * the occupied extent, which later lookups and scans use to skip empty parts; the accessors that
 * need the extent call it on first use. Iteration is stateful: refresh or hasCell positions a
 * cursor over runs and a key iterator within the current run. isLocked and advanceSegment then
 * load each non-empty entry into value through loadRun, and getStart, getIndex and getPriority
 * describe the entry last loaded.
 */
package app.chart;

public class TileRegion extends CachedExpression {
   public int left;
   public int top;
   public int right;
   public int bottom;
   /**
    * Entry iterator over currentRun's keys; it may be null when iterate yields none, which callers
    * test.
    */
   public Cursor2 segmentIter;
   public DataSource source;
   /**
    * Set by setInverted and reported by isContiguous; nothing else here reads it.
    */
   public boolean pending = false;
   /**
    * Set once the extent is known, by computeBounds, or by hasCell and refresh when they find
    * nothing to scan.
    */
   public boolean initialized = false;
   /**
    * Occupied extent: the Col fields are record offsets from left and the Row fields are key
    * offsets from top; all four stay -1 when nothing is stored.
    */
   public int firstCol = -1;
   public int firstRow = -1;
   public int lastCol = -1;
   public int lastRow = -1;
   /**
    * Scratch object handed to the storage lookup in getCellOrNull and to readInto in loadRun.
    */
   public CellValue2 probe = new CellValue2();
   /**
    * Walks the runs of the records being scanned; created lazily and reset by refresh.
    */
   public AbstractState cursor;
   /**
    * Run the cursor is on; getIndex and getStart read its position.
    */
   public BitArray currentRun;

   public TileRegion(CellCalculator calculator, WorksheetCells cells, int left, int top, int right, int bottom) {
      super(calculator, cells.workbook);
      this.source = cells.cellData.rows;
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   /**
    * Picks the narrowest view: a ConstantRef for one cell, cropView for one record, resizeView for
    * one key, and otherwise a new TileRegion in absolute coordinates. Example: left 3, top 10,
    * offsets (1, 2), 4 records and 3 keys give left 4, top 12, right 7 and bottom 14.
    */
   @Override
   public RangeView sliceWithStep(int recordOffset, int keyOffset, int recordCount, int keyCount, int kind) {
      if (recordCount == 1) {
         if (keyCount == 1) {
            return new ConstantRef(this.getCellOrNull(recordOffset, keyOffset), kind);
         } else {
            return this.cropView(recordOffset, keyOffset, keyCount, kind);
         }
      } else if (keyCount == 1) {
         return this.resizeView(keyOffset, recordOffset, recordCount, kind);
      } else {
         int firstRecord = recordOffset + this.left;
         int firstKey = keyOffset + this.top;
         return new TileRegion(this.owner, this.context.cells, firstRecord, firstKey, recordCount + firstRecord - 1, keyCount + firstKey - 1);
      }
   }

   /**
    * Copies the rectangle, passes other state through copyState and, when known, the extent, so
    * the copy skips its own computeBounds.
    */
   @Override
   public RangeView resolveRef(CellCalculator context) {
      TileRegion copy = new TileRegion(this.owner, this.context.cells, this.left, this.top, this.right, this.bottom);
      copy.copyState(this);
      if (this.initialized) {
         copy.initialized = true;
         copy.firstCol = this.firstCol;
         copy.firstRow = this.firstRow;
         copy.lastCol = this.lastCol;
         copy.lastRow = this.lastRow;
      }

      return copy;
   }

   /**
    * Like getRowStart, getEnd and getOrder, computes the extent on first use and returns one
    * bound, here firstRow.
    */
   @Override
   public int getFirstRow() {
      if (!this.initialized) {
         this.computeBounds();
      }

      return this.firstRow;
   }

   /**
    * One record as a key span: a record with no stored run becomes a constant array of keyCount
    * entries. Otherwise the result is a LazyRangeRun over absolute keys keyOffset + top through
    * keyOffset + top + keyCount - 1.
    */
   @Override
   public RangeView cropView(int recordOffset, int keyOffset, int keyCount, int kind) {
      recordOffset += this.left;
      BitArray run = this.source.cellAt(recordOffset);
      if (run == null) {
         return new ConstantArray(null, 11, 1, keyCount);
      } else {
         keyOffset += this.top;
         return new LazyRangeRun(this.owner, this.context, run, keyOffset, keyCount + keyOffset - 1);
      }
   }

   @Override
   public boolean isMerged() {
      return false;
   }

   /**
    * Flat record-major index built from lastCol and lastRow, each record taking height slots;
    * height 5, lastCol 3 and lastRow 2 give 17.
    */
   @Override
   public int getColumnSpan() {
      if (!this.initialized) {
         this.computeBounds();
      }

      return (this.bottom - this.top + 1) * this.lastCol + this.lastRow;
   }

   /**
    * Rebuilds the key iterator for the cursor's current run, limited to the occupied key span once
    * initialized and to top..bottom before that.
    */
   public final void reloadSegment() {
      BitArray run = this.cursor.current();
      this.currentRun = run;
      Cursor2 iterator;
      if (this.initialized) {
         iterator = run.iterate(this.firstRow + this.top, this.lastRow + this.top, false);
      } else {
         iterator = run.iterate(this.top, this.bottom, false);
      }

      this.segmentIter = iterator;
   }

   @Override
   public boolean isContiguous() {
      return this.pending;
   }

   /**
    * Returns lastCol, the last occupied record offset.
    */
   @Override
   public int getRowStart() {
      if (!this.initialized) {
         this.computeBounds();
      }

      return this.lastCol;
   }

   /**
    * Decodes a record-major flat index and positions there through hasCell; height 5 and index 11
    * give record 2, key 1.
    */
   @Override
   public boolean isColumnSet(int index) {
      int height = this.getHeight();
      int key = index % height;
      int record = index / height;
      return this.hasCell(record, key);
   }

   @Override
   public int getColumnCount() {
      return this.right - this.left + 1;
   }

   @Override
   public void setInverted(boolean inverted) {
      this.pending = inverted;
   }

   @Override
   public RangeView copyView() {
      return this.resolveRef(null);
   }

   @Override
   public int getHeight() {
      return this.bottom - this.top + 1;
   }

   /**
    * Flat index of the first occupied cell: height 5, firstCol 2 and firstRow 1 give 11, and an
    * empty region gives -height - 1.
    */
   @Override
   public int getDepth() {
      if (!this.initialized) {
         this.computeBounds();
      }

      return (this.bottom - this.top + 1) * this.firstCol + this.firstRow;
   }

   /**
    * Whole key span of one record, or a constant array of height entries when that record has no
    * run.
    */
   @Override
   public RangeView sliceColumn(int recordOffset) {
      int record = recordOffset + this.left;
      BitArray run = this.source.cellAt(record);
      return run == null ? new ConstantArray(null, 11, 1, this.getHeight()) : new LazyRangeRun(this.owner, this.context, run, this.top, this.bottom);
   }

   @Override
   public int getWidth() {
      int columnCount = this.getColumnCount();
      return this.getHeight() * columnCount;
   }

   /**
    * Pulls entries from segmentIter until loadRun accepts a non-empty one; a negative entry means
    * the run is exhausted. segmentIter must be non-null.
    */
   public final boolean advanceSegment() {
      int entry;
      for(entry = this.segmentIter.next(); entry >= 0; entry = this.segmentIter.next()) {
         if (this.loadRun(entry)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Positions at (record, key) relative to the origin. Returns true if a non-empty cell
    * exists there or later, and on true that value is loaded.
    */
   @Override
   public boolean hasCell(int record, int key) {
      // With a known extent, positions outside it are clamped forward. A record before firstCol
      // jumps to the first occupied cell, and a key past lastRow moves to the next record's
      // firstRow. Past lastCol nothing is left; with an empty extent lastCol is -1, so every
      // request fails.
      if (this.initialized) {
         if (record > this.lastCol) {
            return false;
         }

         if (record < this.firstCol) {
            record = this.firstCol;
            key = this.firstRow;
         } else if (key > this.lastRow) {
            ++record;
            if (record > this.lastCol) {
               return false;
            }

            key = this.firstRow;
         }

         // The cursor spans only occupied records once the extent is known, and all records
         // otherwise; with no records at all the region is marked initialized and empty.
         if (this.cursor == null) {
            this.cursor = this.source.recordAt(this.firstCol + this.left, this.lastCol + this.left, false);
         }
      } else if (this.cursor == null) {
         this.cursor = this.source.recordAt(this.left, this.right, false);
         if (this.cursor == null) {
            this.initialized = true;
            return false;
         }
      }

      // The cursor is moved only when the loaded run is not the requested record. If the run
      // reached is a later record, the requested key no longer applies, so that run is scanned
      // from its first possible key.
      if (this.currentRun == null || this.currentRun.position() != this.left + record) {
         this.cursor.seek(this.left + record);
         if (!this.cursor.advance()) {
            return false;
         }

         this.currentRun = this.cursor.current();
         int startKey = this.currentRun.position() == this.left + record ? this.top + key : (this.initialized ? this.firstRow + this.top : this.top);
         this.segmentIter = this.currentRun.iterate(startKey, this.initialized ? this.lastRow + this.top : this.bottom, false);
      }

      // Finish the current run, then walk later runs until one yields a non-empty entry.
      if (this.segmentIter != null && this.advanceSegment()) {
         return true;
      } else {
         while(this.cursor.advance()) {
            this.reloadSegment();
            if (this.segmentIter != null && this.advanceSegment()) {
               return true;
            }
         }

         return false;
      }
   }

   // Scans the stored records once to find the occupied extent, kept relative to the region's origin.
   public final void computeBounds() {
      this.initialized = true;
      int[] range = new int[]{-1, -1};
      AbstractState records = this.source.recordAt(this.left, this.right, false);
      // firstRow starts past bottom as a nothing-found marker and only falls as keys are found.
      this.firstRow = this.bottom + 1;

      block1:
      while(records != null && records.advance()) {
         BitArray run = records.current();
         if (run.bitCount() > 0 && run.findRange(this.top, this.bottom, range)) {
            Cursor2 iterator;
            int entry;
            int key;
            // firstRow can still drop: scan forward to the first non-empty entry and take this run
            // as lastCol, and as firstCol if unset. Then try to raise lastRow from the run's last
            // non-empty entry.
            if (this.firstRow > this.top) {
               iterator = run.iterateRange(this.top, range[0], this.bottom, range[1], false);

               do {
                  entry = iterator.next();
                  if (entry < 0) {
                     continue block1;
                  }
               } while(run.typeAt(entry) == 0);

               this.lastCol = run.position();
               if (this.firstCol < 0) {
                  this.firstCol = this.lastCol;
               }

               key = run.keyAt(entry);
               if (key < this.firstRow) {
                  this.firstRow = key;
               }

               if (this.lastRow < this.bottom) {
                  if (entry < range[1]) {
                     // The backward scan gives up on this run once it meets a key below the
                     // current lastRow, since nothing higher remains.
                     Cursor2 backIterator = run.iterateRange(key, entry, this.bottom, range[1], true);
                     int lastEntry;

                     do {
                        lastEntry = backIterator.next();
                        key = run.keyAt(lastEntry);
                        if (key < this.lastRow) {
                           continue block1;
                        }
                     } while(run.typeAt(lastEntry) == 0);
                  } else if (this.lastRow >= key) {
                     continue;
                  }

                  this.lastRow = key;
               }

               continue;
            }

            // firstRow has reached top, so only lastRow and lastCol can change; the backward scan
            // finds this run's last non-empty key.
            if (this.lastRow < this.bottom) {
               iterator = run.iterateRange(this.top, range[0], this.bottom, range[1], true);

               do {
                  entry = iterator.next();
                  if (entry < 0) {
                     continue block1;
                  }
               } while(run.typeAt(entry) == 0);

               this.lastCol = run.position();
               key = run.keyAt(entry);
               if (this.lastRow < key) {
                  this.lastRow = key;
               }

               continue;
            }

            // Both key limits are reached and only lastCol can still grow, so this run sets it if
            // it holds any non-empty entry.
            iterator = run.iterateRange(this.top, range[0], this.bottom, range[1], false);

            while(true) {
               entry = iterator.next();
               if (entry < 0) {
                  break;
               }

               if (run.typeAt(entry) != 0) {
                  this.lastCol = run.position();
                  break;
               }
            }

            // When records remain, a second cursor from lastCol + 1 to right looks for a run with
            // a non-empty entry in top..bottom and takes its position as lastCol. The main loop
            // then stops.
            if (records.advance()) {
               AbstractState laterRecords = this.source.recordAt(this.lastCol + 1, this.right, true);
               boolean found = false;

               block2:
               do {
                  if (!laterRecords.advance()) {
                     break;
                  }

                  BitArray laterRun = laterRecords.current();
                  Cursor2 laterIterator = laterRun.iterate(this.top, this.bottom, false);
                  if (laterIterator != null) {
                     do {
                        entry = laterIterator.next();
                        if (entry < 0) {
                           continue block2;
                        }
                     } while(laterRun.typeAt(entry) == 0);

                     this.lastCol = laterRun.position();
                     found = true;
                  }
               } while(!found);
            }

            break;
         }
      }

      // Converts to offsets from the origin; with nothing found firstRow becomes -1. Example: top
      // 10, left 3 and a first key 12 at position 5 give firstRow 2 and firstCol 2.
      if (this.firstRow > this.bottom) {
         this.firstRow = -1;
      } else {
         this.firstRow -= this.top;
         this.lastRow -= this.top;
         this.firstCol -= this.left;
         this.lastCol -= this.left;
      }
   }

   /**
    * Rewinds the scan to the first run that has a key iterator, leaving cursor, currentRun and
    * segmentIter ready for isLocked. An existing cursor is reset, and a known empty extent returns
    * at once. When there are no runs, or none yields an iterator, the cursor is dropped and the
    * region is marked initialized.
    */
   @Override
   public void refresh() {
      if (this.cursor != null) {
         this.cursor.reset();
      } else if (this.initialized) {
         if (this.lastCol < 0) {
            return;
         }

         this.cursor = this.source.recordAt(this.firstCol + this.left, this.lastCol + this.left, false);
      } else {
         this.cursor = this.source.recordAt(this.left, this.right, false);
         if (this.cursor == null) {
            this.initialized = true;
            return;
         }
      }

      if (this.cursor.advance()) {
         this.reloadSegment();
         if (this.segmentIter != null) {
            return;
         }

         while(this.cursor.advance()) {
            this.reloadSegment();
            if (this.segmentIter != null) {
               return;
            }
         }
      }

      this.cursor = null;
      this.initialized = true;
   }

   @Override
   public Formattable getCellOrNull(int record, int key) {
      // Outside a known extent the answer is EmptyValue without touching storage. Otherwise probe
      // carries the absolute key top + key into replaceAt for record left + record, and a null
      // result also gives EmptyValue.
      if (this.initialized && (record < this.firstCol || record > this.lastCol || key < this.firstRow || key > this.lastRow)) {
         return EmptyValue.INSTANCE;
      } else {
         CellValue2 cell = this.probe;
         cell.kind = (short)(this.top + key);
         cell = this.source.replaceAt(this.left + record, cell, 4);
         return cell == null ? EmptyValue.INSTANCE : this.evaluateValue(cell);
      }
   }

   /**
    * Entries of type 0 count as empty and are rejected. An accepted entry is read into value at
    * the current precision, and cachedResult is cleared so the cached evaluation is redone for it.
    */
   public final boolean loadRun(int entry) {
      if (this.currentRun.typeAt(entry) == 0) {
         return false;
      } else {
         this.value = this.currentRun.readInto(entry, this.probe, this.precision);
         this.cachedResult = null;
         return true;
      }
   }

   @Override
   public RangeView sliceRow(int keyOffset) {
      // One key across the full record span, as a RowIterator at absolute key keyOffset + top.
      return new RowIterator(this.owner, this.context, keyOffset + this.top, this.left, this.right);
   }

   @Override
   public boolean isReadOnly() {
      return false;
   }

   /**
    * Steps to the next non-empty entry, finishing the current run before later runs, and needs a
    * prior refresh that left cursor and segmentIter set. A known empty extent, with firstCol -1,
    * returns false at once.
    */
   @Override
   public boolean isLocked() {
      if (!this.initialized || this.firstCol >= 0) {
         if (this.advanceSegment()) {
            return true;
         }

         while(this.cursor.advance()) {
            this.reloadSegment();
            if (this.segmentIter != null && this.advanceSegment()) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public int getPriority() {
      // Key offset of the last loaded entry, taken from its absolute key in value.kind.
      return this.value.kind - this.top;
   }

   /**
    * Flat record-major index of the last loaded entry: top 10, height 5, key 12 and record offset
    * 2 give 2 + 5 * 2 = 12.
    */
   @Override
   public int getStart() {
      int recordOffset = this.currentRun.position() - this.left;
      return this.value.kind - this.top + (this.bottom - this.top + 1) * recordOffset;
   }

   @Override
   public boolean isActive() {
      return false;
   }

   @Override
   public int getEnd() {
      if (!this.initialized) {
         this.computeBounds();
      }

      return this.lastRow;
   }

   @Override
   public RangeView resizeView(int keyOffset, int recordOffset, int recordCount, int kind) {
      // One key over recordCount records starting at recordOffset, as a RowIterator in absolute
      // coordinates.
      recordOffset += this.left;
      return new RowIterator(this.owner, this.context, keyOffset + this.top, recordOffset, recordCount + recordOffset - 1);
   }

   @Override
   public boolean isVisible() {
      // True once the extent is known or the region was found empty.
      return this.initialized;
   }

   @Override
   public int getIndex() {
      // Record offset of the run the cursor is on.
      return this.currentRun.position() - this.left;
   }

   @Override
   public int getOrder() {
      if (!this.initialized) {
         this.computeBounds();
      }

      return this.firstCol;
   }
}
