package app.chart;

/**
 * A rectangle over a data source. left..right pick records and top..bottom pick keys within a
 * record. The occupied extent is cached lazily, relative to left/top.
 */
public class TileRegion extends CachedExpression {
   public int left;
   public int top;
   public int right;
   public int bottom;
   public Cursor2 segmentIter;
   public DataSource source;
   public boolean pending = false;
   public boolean initialized = false;
   /**
    * These bounds are valid only once initialized is set. All four stay -1 when no non-empty entry
    * exists.
    */
   public int firstCol = -1;
   public int firstRow = -1;
   public int lastCol = -1;
   public int lastRow = -1;
   public CellValue2 probe = new CellValue2();
   public AbstractState cursor;
   public BitArray currentRun;

   public TileRegion(CellCalculator var1, WorksheetCells var2, int var3, int var4, int var5, int var6) {
      super(var1, var2.workbook);
      this.source = var2.cellData.rows;
      this.left = var3;
      this.top = var4;
      this.right = var5;
      this.bottom = var6;
   }

   /**
    * A 1x1 request becomes a constant reference, and a one-wide request goes to cropView or
    * resizeView. Note that resizeView takes the offsets in swapped order.
    */
   @Override
   public RangeView sliceWithStep(int var1, int var2, int var3, int var4, int var5) {
      if (var3 == 1) {
         if (var4 == 1) {
            return new ConstantRef(this.getCellOrNull(var1, var2), var5);
         } else {
            return this.cropView(var1, var2, var4, var5);
         }
      } else if (var4 == 1) {
         return this.resizeView(var2, var1, var3, var5);
      } else {
         // Offsets are relative to this origin. With left 10, top 5, offsets 2 and 3 and size 4 by
         // 2, the result covers records 12..15 and keys 8..9.
         int var6 = var1 + this.left;
         int var7 = var2 + this.top;
         return new TileRegion(this.owner, this.context.cells, var6, var7, var3 + var6 - 1, var4 + var7 - 1);
      }
   }

   @Override
   public RangeView resolveRef(CellCalculator var1) {
      // The cached extent is carried over only if it was already computed, so the copy doesn't
      // have to rescan.
      TileRegion var2 = new TileRegion(this.owner, this.context.cells, this.left, this.top, this.right, this.bottom);
      var2.copyState(this);
      if (this.initialized) {
         var2.initialized = true;
         var2.firstCol = this.firstCol;
         var2.firstRow = this.firstRow;
         var2.lastCol = this.lastCol;
         var2.lastRow = this.lastRow;
      }

      return var2;
   }

   @Override
   public int getFirstRow() {
      if (!this.initialized) {
         this.computeBounds();
      }

      return this.firstRow;
   }

   @Override
   public RangeView cropView(int var1, int var2, int var3, int var4) {
      var1 += this.left;
      BitArray var5 = this.source.cellAt(var1);
      if (var5 == null) {
         // A record with no data becomes a constant array rather than a lazy run.
         return new ConstantArray(null, 11, 1, var3);
      } else {
         var2 += this.top;
         return new LazyRangeRun(this.owner, this.context, var5, var2, var3 + var2 - 1);
      }
   }

   @Override
   public boolean isMerged() {
      return false;
   }

   @Override
   public int getColumnSpan() {
      if (!this.initialized) {
         this.computeBounds();
      }

      // This is the row-major linear index of the last occupied cell. With height bottom-top+1 =
      // 10, lastCol 2 and lastRow 3, it gives 23.
      return (this.bottom - this.top + 1) * this.lastCol + this.lastRow;
   }

   /**
    * Once bounds are known, iteration is confined to the occupied keys, turned back into absolute
    * keys by adding top.
    */
   public final void reloadSegment() {
      BitArray var1 = this.cursor.current();
      this.currentRun = var1;
      Cursor2 var2;
      if (this.initialized) {
         var2 = var1.iterate(this.firstRow + this.top, this.lastRow + this.top, false);
      } else {
         var2 = var1.iterate(this.top, this.bottom, false);
      }

      this.segmentIter = var2;
   }

   @Override
   public boolean isContiguous() {
      return this.pending;
   }

   @Override
   public int getRowStart() {
      if (!this.initialized) {
         this.computeBounds();
      }

      return this.lastCol;
   }

   @Override
   public boolean isColumnSet(int var1) {
      // Splits a linear index by the key height: with height 10, index 23 is record 2, key 3.
      int var2 = this.getHeight();
      int var3 = var1 % var2;
      int var4 = var1 / var2;
      return this.hasCell(var4, var3);
   }

   @Override
   public int getColumnCount() {
      return this.right - this.left + 1;
   }

   @Override
   public void setInverted(boolean var1) {
      this.pending = var1;
   }

   @Override
   public RangeView copyView() {
      return this.resolveRef(null);
   }

   @Override
   public int getHeight() {
      return this.bottom - this.top + 1;
   }

   @Override
   public int getDepth() {
      if (!this.initialized) {
         this.computeBounds();
      }

      return (this.bottom - this.top + 1) * this.firstCol + this.firstRow;
   }

   @Override
   public RangeView sliceColumn(int var1) {
      int var2 = var1 + this.left;
      BitArray var3 = this.source.cellAt(var2);
      return var3 == null ? new ConstantArray(null, 11, 1, this.getHeight()) : new LazyRangeRun(this.owner, this.context, var3, this.top, this.bottom);
   }

   @Override
   public int getWidth() {
      int var1 = this.getColumnCount();
      return this.getHeight() * var1;
   }

   /**
    * Skips type-0 entries until loadRun accepts one.
    */
   public final boolean advanceSegment() {
      int var1;
      for(var1 = this.segmentIter.next(); var1 >= 0; var1 = this.segmentIter.next()) {
         if (this.loadRun(var1)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Positions at (record var1, key var2) relative to the origin. Returns true if a non-empty cell
    * exists there or later, and on true that value is loaded.
    */
   @Override
   public boolean hasCell(int var1, int var2) {
      if (this.initialized) {
         if (var1 > this.lastCol) {
            return false;
         }

         // With known bounds, a start before firstCol jumps to the first cell, and a key past
         // lastRow moves to the next record's firstRow.
         if (var1 < this.firstCol) {
            var1 = this.firstCol;
            var2 = this.firstRow;
         } else if (var2 > this.lastRow) {
            ++var1;
            if (var1 > this.lastCol) {
               return false;
            }

            var2 = this.firstRow;
         }

         if (this.cursor == null) {
            this.cursor = this.source.recordAt(this.firstCol + this.left, this.lastCol + this.left, false);
         }
      } else if (this.cursor == null) {
         // With no records at all, the region is marked initialized with every bound still -1,
         // meaning empty.
         this.cursor = this.source.recordAt(this.left, this.right, false);
         if (this.cursor == null) {
            this.initialized = true;
            return false;
         }
      }

      // Reseeks only when the current run is a different record; otherwise the existing segment
      // iterator carries on.
      if (this.currentRun == null || this.currentRun.position() != this.left + var1) {
         this.cursor.seek(this.left + var1);
         if (!this.cursor.advance()) {
            return false;
         }

         this.currentRun = this.cursor.current();
         int var3 = this.currentRun.position() == this.left + var1 ? this.top + var2 : (this.initialized ? this.firstRow + this.top : this.top);
         this.segmentIter = this.currentRun.iterate(var3, this.initialized ? this.lastRow + this.top : this.bottom, false);
      }

      if (this.segmentIter != null && this.advanceSegment()) {
         return true;
      } else {
         // The current record is exhausted, so later records are tried until one yields a cell.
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
      // Receives from findRange the index range of the entries that fall within top..bottom.
      int[] var1 = new int[]{-1, -1};
      AbstractState var2 = this.source.recordAt(this.left, this.right, false);
      // bottom + 1 is the nothing-found sentinel that is tested after the loop.
      this.firstRow = this.bottom + 1;

      block1:
      while(var2 != null && var2.advance()) {
         BitArray var3 = var2.current();
         if (var3.bitCount() > 0 && var3.findRange(this.top, this.bottom, var1)) {
            Cursor2 var4;
            int var5;
            int var6;
            // While firstRow can still drop toward top, each record is scanned forward for its
            // first entry of non-zero type.
            if (this.firstRow > this.top) {
               var4 = var3.iterateRange(this.top, var1[0], this.bottom, var1[1], false);

               do {
                  var5 = var4.next();
                  if (var5 < 0) {
                     continue block1;
                  }
               } while(var3.typeAt(var5) == 0);

               this.lastCol = var3.position();
               if (this.firstCol < 0) {
                  this.firstCol = this.lastCol;
               }

               var6 = var3.keyAt(var5);
               if (var6 < this.firstRow) {
                  this.firstRow = var6;
               }

               // Scans from the record's end for the last non-empty entry, stopping early once
               // keys fall below lastRow.
               if (this.lastRow < this.bottom) {
                  if (var5 < var1[1]) {
                     Cursor2 var7 = var3.iterateRange(var6, var5, this.bottom, var1[1], true);
                     int var8;

                     do {
                        var8 = var7.next();
                        var6 = var3.keyAt(var8);
                        if (var6 < this.lastRow) {
                           continue block1;
                        }
                     } while(var3.typeAt(var8) == 0);
                  } else if (this.lastRow >= var6) {
                     continue;
                  }

                  this.lastRow = var6;
               }

               continue;
            }

            // firstRow has reached top, so only lastRow and lastCol can still change.
            if (this.lastRow < this.bottom) {
               var4 = var3.iterateRange(this.top, var1[0], this.bottom, var1[1], true);

               do {
                  var5 = var4.next();
                  if (var5 < 0) {
                     continue block1;
                  }
               } while(var3.typeAt(var5) == 0);

               this.lastCol = var3.position();
               var6 = var3.keyAt(var5);
               if (this.lastRow < var6) {
                  this.lastRow = var6;
               }

               continue;
            }

            // Both key extremes have been reached, so only lastCol can grow. The records from
            // lastCol+1 to right are opened with the final flag set, and the first one holding a
            // non-empty entry becomes lastCol, which ends the scan.
            var4 = var3.iterateRange(this.top, var1[0], this.bottom, var1[1], false);

            while(true) {
               var5 = var4.next();
               if (var5 < 0) {
                  break;
               }

               if (var3.typeAt(var5) != 0) {
                  this.lastCol = var3.position();
                  break;
               }
            }

            if (var2.advance()) {
               AbstractState var9 = this.source.recordAt(this.lastCol + 1, this.right, true);
               boolean var10 = false;

               block2:
               do {
                  if (!var9.advance()) {
                     break;
                  }

                  BitArray var11 = var9.current();
                  Cursor2 var12 = var11.iterate(this.top, this.bottom, false);
                  if (var12 != null) {
                     do {
                        var5 = var12.next();
                        if (var5 < 0) {
                           continue block2;
                        }
                     } while(var11.typeAt(var5) == 0);

                     this.lastCol = var11.position();
                     var10 = true;
                  }
               } while(!var10);
            }

            break;
         }
      }

      // If nothing was found, firstRow returns to -1 to match the untouched bounds. Otherwise
      // every bound is made relative to left/top.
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
    * Rewinds to the first record that yields a segment. A known-empty region keeps a null cursor,
    * and running out of records leaves the cursor null with initialized set.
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
   public Formattable getCellOrNull(int var1, int var2) {
      // Outside the cached extent no lookup is made. The single probe carries the absolute key
      // into replaceAt instead of allocating a new one per call.
      if (this.initialized && (var1 < this.firstCol || var1 > this.lastCol || var2 < this.firstRow || var2 > this.lastRow)) {
         return EmptyValue.INSTANCE;
      } else {
         CellValue2 var3 = this.probe;
         var3.kind = (short)(this.top + var2);
         var3 = this.source.replaceAt(this.left + var1, var3, 4);
         return var3 == null ? EmptyValue.INSTANCE : this.evaluateValue(var3);
      }
   }

   public final boolean loadRun(int var1) {
      // Type 0 marks an empty entry. cachedResult is cleared so a result from the previous value
      // isn't reused.
      if (this.currentRun.typeAt(var1) == 0) {
         return false;
      } else {
         this.value = this.currentRun.readInto(var1, this.probe, this.precision);
         this.cachedResult = null;
         return true;
      }
   }

   @Override
   public RangeView sliceRow(int var1) {
      return new RowIterator(this.owner, this.context, var1 + this.top, this.left, this.right);
   }

   @Override
   public boolean isReadOnly() {
      return false;
   }

   @Override
   public boolean isLocked() {
      // A computed extent with firstCol < 0 is empty, so no iteration is attempted.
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
      return this.value.kind - this.top;
   }

   @Override
   public int getStart() {
      // Gives the linear index of the current cell. With record offset 2, key offset 3 and height
      // 10, it is 23, matching isColumnSet.
      int var1 = this.currentRun.position() - this.left;
      return this.value.kind - this.top + (this.bottom - this.top + 1) * var1;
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
   public RangeView resizeView(int var1, int var2, int var3, int var4) {
      var2 += this.left;
      return new RowIterator(this.owner, this.context, var1 + this.top, var2, var3 + var2 - 1);
   }

   @Override
   public boolean isVisible() {
      return this.initialized;
   }

   @Override
   public int getIndex() {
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
