/*
 * Rewrites the formula bytes of a shared group across the cells that reference it. emit points the
 * reader at the group's extra bytes and lets acceptAll drive the handle* overrides, which record
 * token offsets in pool and, when patching, clamp shifted references through Clamper and cut the
 * results out of RangeSplitter's ranges. process then searches each range with findCell:
 * PatchCallback writes the group's bytes into matching cells, and RelocCallback gives a matching
 * cell its own copy of the node's bytes and re-resolves the tokens at each pooled offset against
 * that cell's row and column. RelocCallback reads pool, so the scan in emit has to come before
 * process.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class BranchWalker extends ForwardingTarget {
   /**
    * Cell store searched by process and whose rowTable RelocCallback updates; neither constructor
    * sets it, so emit assigns it before anything else runs.
    */
   public WorksheetCells context;
   /**
    * Token offsets recorded by the handle* overrides in scan order; RelocCallback reads them from
    * the last entry back to the first.
    */
   public IntStack pool = new IntStack(4);
   /**
    * Null when built with the reader-only constructor; patching is then false, and every use of
    * segments checks patching first, so the null is never reached.
    */
   public RangeSplitter segments;
   public boolean patching;

   public BranchWalker(FormulaTokenReader reader) {
      super(reader);
      this.segments = null;
      this.patching = false;
   }

   /**
    * Patching walker: the splitter builds a Clamper for sheet and rect, and the handle* overrides
    * then clamp references and split ranges while they scan.
    */
   public BranchWalker(FormulaTokenReader reader, Worksheet sheet, CellRect rect, CellRect[] nodes) {
      super(reader);
      this.segments = new RangeSplitter(sheet, rect, nodes);
      this.patching = true;
   }

   /**
    * Walks ranges from the last index to the first. A range of at least four cells whose mask bit
    * is clear, or any such range when there is no mask, goes through PatchCallback first. Any
    * other range, and a patched range with fewer than four matches, is searched again with
    * RelocCallback. Each callback is created once and reused for every range, which is why first,
    * count and source are reset before each patching search.
    */
   public final void process(ShapeGroupCopy group, ArrayList<CellRect> ranges, BitArray2 mask) {
      boolean noMask;
      // A null mask excludes no range from patching.
      if (mask == null) {
         noMask = true;
      } else {
         noMask = false;
      }

      PatchCallback patch = null;
      BranchWalker.RelocCallback reloc = null;

      for(int index = ranges.size() - 1; index > -1; --index) {
         CellRect range = (CellRect)ranges.get(index);
         if (range.cellCount() >= 4 && (noMask || !mask.getBit(index))) {
            if (patch == null) {
               patch = new PatchCallback(this.target, this.context, group);
            }

            // first marks that the next match is the one that gets a replacement group; count
            // tallies matches for the test below.
            patch.first = true;
            patch.count = 0;
            patch.source = range;
            this.context.findCell(range, range.firstRow, range.firstCol, patch, false, false);
            // enough matches were patched in place, no relocation needed
            if (patch.count >= 4) {
               continue;
            }
         }

         if (reloc == null) {
            reloc = new BranchWalker.RelocCallback(this, group);
         }

         this.context.findCell(range, range.firstRow, range.firstCol, reloc, false, false);
      }

   }

   /**
    * Builds a non-patching walker, points the reader at the group's extra bytes and scans them
    * with acceptAll so the handle* overrides fill pool, then passes the ranges to process. With
    * patching off, the scan only records offsets and moves past tokens or delegates to the reader.
    */
   public static void emit(WorksheetCells cells, ShapeGroupCopy group, FormulaTokenReader reader, ArrayList<CellRect> ranges, BitArray2 mask) {
      BranchWalker walker = new BranchWalker(reader);
      walker.context = cells;
      reader.readBytes(group.extraState.bytes, 0, -1);
      reader.acceptAll(walker);
      walker.process(group, ranges, mask);
   }

   /**
    * Derives the ranges for emit from the group's extra rect. A rect of up to four cells is used
    * whole, and at exactly four cells mask bit 0 is set so process skips patching and relocates. A
    * larger rect may have the group's own cell trimmed from its edge, which changes the rect held
    * by extraState itself, and that cell is added as a separate one-cell range. Because process
    * walks backwards, the one-cell range is handled first, and with fewer than four cells it
    * always goes to RelocCallback.
    */
   public static void prepare(WorksheetCells cells, ShapeGroupCopy group, FormulaTokenReader reader) {
      CellRect rect = group.extraState.rect;
      BitArray2 mask = null;
      ArrayList ranges;
      if (rect.cellCount() <= 4) {
         ranges = new ArrayList(1);
         ranges.add(rect);
         ranges.size();

         if (rect.cellCount() == 4) {
            BitArray2 single = BitArray2.create(1);
            single.setBit(0, true);
            mask = single;
         }
      } else {
         ranges = new ArrayList(2);
         // cut the group's own cell off the edge of the range
         if (rect.isRowRange()) {
            // Trimming only happens when the group's cell sits at the first or last column of a
            // row range, or the first or last row of a column range; example: a row range over
            // cols 3..9 with group.col 3 becomes cols 4..9.
            if (rect.firstCol == group.col) {
               ++rect.firstCol;
            } else if (rect.lastCol == group.col) {
               --rect.lastCol;
            }
         } else if (rect.isColumnRange()) {
            if (rect.firstRow == group.row) {
               ++rect.firstRow;
            } else if (rect.lastRow == group.row) {
               --rect.lastRow;
            }
         }

         ranges.add(rect);
         ranges.size();
         CellRect cell = new CellRect();
         cell.firstRow = group.row;
         cell.firstCol = group.col;
         cell.lastRow = group.row;
         cell.lastCol = group.col;
         ranges.add(cell);
         ranges.size();
      }

      emit(cells, group, reader, ranges, mask);
   }

   /**
    * Steps three bytes ahead and reads two flags; when neither has a bit of 0xC0 set, the token is
    * skipped by getFlags without being recorded. Otherwise position − 3 goes into pool, and when
    * patching is on and the unsigned short two bytes back equals clamper.bounds, clampBackward
    * consumes the token and any partial overlap it returns is cut from segments. Returns false in
    * every branch.
    */
   @Override
   public boolean handleRefClass() {
      this.target.advance(3);
      if (((this.target.peekByte() & 255) & 192) == 0 && ((this.target.readOpType() & 255) & 192) == 0) {
         this.target.advance(this.target.getFlags());
         return false;
      } else {
         this.pool.push(this.target.position - 3);
         if (this.patching && this.segments.clamper.bounds == (ByteUtil.readShortAt(this.target.data, this.target.position - 2) & '\uffff')) {
            CellRect clamped = this.segments.clamper.clampBackward(this.target);
            if (clamped.isEmpty() == false) {
               this.segments.subtract(clamped);
            }

            return false;
         } else {
            this.target.advance(this.target.getFlags());
            return false;
         }
      }
   }

   /**
    * Same pattern as handleRefClass for a single flag byte read with readByte, skipping by
    * getTokenCount and clipping with clampForward.
    */
   @Override
   public boolean handleRefValue() {
      this.target.advance(3);
      if (((this.target.readByte() & 255) & 192) == 0) {
         this.target.advance(this.target.getTokenCount());
         return false;
      } else {
         this.pool.push(this.target.position - 3);
         if (this.patching && this.segments.clamper.bounds == (ByteUtil.readShortAt(this.target.data, this.target.position - 2) & '\uffff')) {
            CellRect clamped = this.segments.clamper.clampForward(this.target);
            if (clamped.isEmpty() == false) {
               this.segments.subtract(clamped);
            }

            return false;
         } else {
            this.target.advance(this.target.getTokenCount());
            return false;
         }
      }
   }

   /**
    * Records the position before anything is read. With patching on and segments.changed set, the
    * lead byte is stepped over and clampBackward handles the reference; otherwise the reader's own
    * handleDirectRef processes it.
    */
   @Override
   public boolean handleDirectRef() {
      this.pool.push(this.target.position);
      if (this.patching && this.segments.changed) {
         this.target.advance(1);
         CellRect clamped = this.segments.clamper.clampBackward(this.target);
         if (clamped.isEmpty() == false) {
            this.segments.subtract(clamped);
         }
      } else {
         this.target.handleDirectRef();
      }

      return false;
   }

   /**
    * Value counterpart of handleDirectRef, clipping with clampForward.
    */
   @Override
   public boolean handleDirectValue() {
      this.pool.push(this.target.position);
      if (this.patching && this.segments.changed) {
         this.target.advance(1);
         CellRect clamped = this.segments.clamper.clampForward(this.target);
         if (clamped.isEmpty() == false) {
            this.segments.subtract(clamped);
         }
      } else {
         this.target.handleDirectValue();
      }

      return false;
   }

   // Shifts a relative reference by (dx, dy), clips it to the grid and intersects it with the target range.
   public class Clamper {
      /**
       * Origin passed to createRange and createArea when a relative reference is resolved.
       */
      public int x;
      public int y;
      /**
       * Shift applied to relative row fields (dx) and column fields (dy).
       */
      public int dx;
      public int dy;
      /**
       * When non-zero, enables the shift on that axis and extends the reference's end by that
       * many.
       */
      public int horizLimit;
      public int vertLimit;
      /**
       * Compared with the unsigned short read back from the token by the handle* overrides; taken
       * from the formula table extent for this book and sheet.
       */
      public int bounds;
      public CellRect target;
      /**
       * Caps on the row fields (maxX) and column fields (maxY), chosen by whether the workbook
       * uses the large grid.
       */
      public int maxX;
      public int maxY;

      public Clamper(Worksheet sheet, CellRect rect) {
         WorksheetCollection collection = sheet.workbook;
         this.bounds = collection.formulaTable.getExtent(collection.selfBookIndex, sheet.index);
         this.target = rect;
         if (sheet.workbook.workbook.isLargeGrid()) {
            this.maxX = 1048575;
            this.maxY = 16383;
         } else {
            this.maxX = 65535;
            this.maxY = 255;
         }

      }

      /**
       * Resolves one reference token, shifts it and returns the part that lies in target, or EMPTY
       * when the flag byte lacks the bits for the enabled axes, the shifted start passes the cap,
       * the rect is invalid, or the overlap is empty or equal to the whole rect. The flag test
       * uses 0xC0 when both limits are set, 0x80 for rows only and 0x40 for columns only; a token
       * that fails it is skipped by getTokenCount.
       */
      public CellRect clampForward(FormulaTokenReader reader) {
         if (this.horizLimit != 0) {
            if (this.vertLimit != 0) {
               if (((reader.readByte() & 255) & 192) == 0) {
                  reader.advance(reader.getTokenCount());
                  return CellRect.EMPTY;
               }
            } else if (((reader.readByte() & 255) & 128) == 0) {
               reader.advance(reader.getTokenCount());
               return CellRect.EMPTY;
            }
         } else if (((reader.readByte() & 255) & 64) == 0) {
            reader.advance(reader.getTokenCount());
            return CellRect.EMPTY;
         }

         // Step back onto the flag byte so createRange reads the reference from its start.
         reader.advance(-1);
         CellReference ref = reader.createRange(this.x, this.y);
         CellRect rect = ref.toRect();
         if (!ref.isLeftAbsolute()) {
            if (this.horizLimit != 0) {
               // Example: firstRow 5, dx 2, horizLimit 3 gives rows 7..10; a shifted start of −1
               // gives lastRow 2 and firstRow 0, because lastRow is computed before the start is
               // clamped.
               int left = rect.firstRow + this.dx;
               rect.firstRow = left;
               if (left > this.maxX) {
                  return CellRect.EMPTY;
               }

               rect.lastRow = this.horizLimit + left;
               if (left < 0) {
                  rect.firstRow = 0;
               }

               if (rect.lastRow > this.maxX) {
                  rect.lastRow = this.maxX;
               }
            }
         }

         if (!ref.isTopAbsolute()) {
            if (this.vertLimit != 0) {
               int top = rect.firstCol + this.dy;
               rect.firstCol = top;
               if (top > this.maxY) {
                  return CellRect.EMPTY;
               }

               rect.lastCol = this.vertLimit + top;
               if (top < 0) {
                  rect.firstCol = 0;
               }

               if (rect.lastCol > this.maxY) {
                  rect.lastCol = this.maxY;
               }
            }
         }

         if (rect.isInvalid()) {
            return CellRect.EMPTY;
         }

         CellRect overlap = rect.intersect(this.target);
         // Only a partial overlap is returned. translate gets x + dx − rect.firstRow on rows: with
         // x 10, dx 2 and firstRow 7 that is 5.
         if (!overlap.isEmpty() && !overlap.sameAs(rect)) {
            overlap.translate(this.x + this.dx - rect.firstRow, this.y + this.dy - rect.firstCol);
            return overlap;
         }

         return CellRect.EMPTY;
      }

      /**
       * Area counterpart of clampForward: both flag bytes are tested, and the token is skipped by
       * getFlags only when both lack the axis bits. A relative first row or column moves by dx or
       * dy; a relative last one moves by dx + horizLimit or dy + vertLimit and is capped at maxX
       * or maxY. No isInvalid check is made here.
       */
      public CellRect clampBackward(FormulaTokenReader reader) {
         boolean unchanged;
         if (this.horizLimit != 0) {
            if (this.vertLimit != 0) {
               unchanged = ((reader.peekByte() & 255) & 192) == 0 && ((reader.readOpType() & 255) & 192) == 0;
            } else {
               unchanged = ((reader.peekByte() & 255) & 128) == 0 && ((reader.readOpType() & 255) & 128) == 0;
            }
         } else {
            unchanged = ((reader.peekByte() & 255) & 64) == 0 && ((reader.readOpType() & 255) & 64) == 0;
         }

         if (unchanged) {
            reader.advance(reader.getFlags());
            return CellRect.EMPTY;
         }

         reader.advance(-1);
         CellReference ref = reader.createArea(this.x, this.y);
         CellRect rect = ref.toRect();
         if (this.horizLimit != 0) {
            if (!ref.isLeftAbsolute()) {
               int left = rect.firstRow + this.dx;
               rect.firstRow = left;
               if (left > this.maxX) {
                  return CellRect.EMPTY;
               }

               if (left < 0) {
                  rect.firstRow = 0;
               }
            }

            if (!ref.isRightAbsolute()) {
               // Example: lastRow 8, dx 2, horizLimit 3 gives 13.
               rect.lastRow = this.dx + this.horizLimit + rect.lastRow;
               if (rect.lastRow > this.maxX) {
                  rect.lastRow = this.maxX;
               }
            }
         }

         if (this.vertLimit != 0) {
            if (!ref.isTopAbsolute()) {
               int top = rect.firstCol + this.dy;
               rect.firstCol = top;
               if (top > this.maxY) {
                  return CellRect.EMPTY;
               }

               if (top < 0) {
                  rect.firstCol = 0;
               }
            }

            if (!ref.isBottomAbsolute()) {
               rect.lastCol = this.dy + this.vertLimit + rect.lastCol;
               if (rect.lastCol > this.maxY) {
                  rect.lastCol = this.maxY;
               }
            }
         }

         CellRect overlap = rect.intersect(this.target);
         if (!overlap.isEmpty() && !overlap.sameAs(rect)) {
            // For a relative end, the overlap start is pulled back by the limit but not before the
            // shifted rect start: overlap firstRow 12, horizLimit 3 and rect firstRow 7 give
            // max(7, 9) = 9.
            if (!ref.isRightAbsolute()) {
               overlap.firstRow = Math.max(rect.firstRow, overlap.firstRow - this.horizLimit);
            }

            if (!ref.isBottomAbsolute()) {
               overlap.firstCol = Math.max(rect.firstCol, overlap.firstCol - this.vertLimit);
            }

            overlap.translate(this.x + this.dx - rect.firstRow, this.y + this.dy - rect.firstCol);
            return overlap;
         }

         return CellRect.EMPTY;
      }
   }

   /**
    * Writes the group's bytes into each cell that findCell reports as referencing the group, and
    * makes the first such cell the holder of the group.
    */
   public class PatchCallback implements ExtendedContext {
      public ByteValue target;
      public FormulaTokenReader state;
      /**
       * Snapshot of the group's data taken in the constructor; written into every matching cell.
       */
      public byte[] copy;
      public IndexedItemPool owner;
      /**
       * count and first are reset by process for each range, and source is the range being
       * searched.
       */
      public int count;
      public boolean first;
      public CellRect source;

      public PatchCallback(FormulaTokenReader reader, WorksheetCells cells, ShapeGroupCopy group) {
         this.first = true;
         this.count = 0;
         this.state = reader;
         this.owner = cells.rowTable;
         this.target = group;
         this.copy = new byte[group.data.length];
         System.arraycopy(group.data, 0, this.copy, 0, this.copy.length);
      }

      /**
       * Accepts only slots where prevSetBit returns 5 and the item is not deleted. A cell matches
       * when its first operation is 1 and the popped area points at the group's row and, with the
       * column masked by 16383 to its low 14 bits, the group's column. Each match raises count and
       * ends with copy written into the cell's data; false is returned in all cases.
       */
      @Override
      public boolean matches(BitArray cells, int slot) {
         if (cells.prevSetBit(slot) != 5) {
            return false;
         }

         ByteValue item = (ByteValue)cells.getAt(slot);
         if (item.isDeleted()) {
            return false;
         }

         this.state.readBytes(item.data, 0, -1);
         if (this.state.hasMore() && this.state.currentOp() == 1) {
            CellReference ref = this.state.popArea();
            if (ref.row == this.target.row && (ref.col & 16383) == this.target.col) {
               ++this.count;
               // On the first match of a range, the group itself just gets source as its data
               // rect; any other cell is replaced by a new ShapeGroupCopy built from the group's
               // data bytes and source, keeping the cell's index, state, tag and extra, installed
               // in owner.items and, when cells is full, in the slot's linked value.
               if (this.first) {
                  this.first = false;
                  if (item == this.target) {
                     item.getData().rect = this.source;
                  } else {
                     // The reader is pointed at copy, and the area after the operation byte is
                     // stored with the matching cell's row and column.
                     this.state.readBytes(this.copy, 0, -1);
                     this.state.advance(1);
                     this.state.storeArea(new CellReference(item.row, item.col));
                     byte[] bytes = new byte[this.target.getData().bytes.length];
                     System.arraycopy(this.target.getData().bytes, 0, bytes, 0, bytes.length);
                     ShapeGroupCopy replacement = new ShapeGroupCopy(item.row, item.col, new BytesFontSource(this.source, bytes));
                     replacement.index = item.index;
                     replacement.flag = this.target.flag;
                     replacement.setState(item.getState());
                     replacement.tag = item.tag;
                     replacement.extra = item.extra;
                     // Fresh array sized to copy so the arraycopy below has room.
                     replacement.data = new byte[this.copy.length];
                     this.owner.items[replacement.index] = replacement;
                     if (cells.isFull()) {
                        cells.takeValue(slot, null).linked = replacement;
                     }

                     item = replacement;
                  }
               } else if (item == this.target) {
                  ByteValue clone = new ByteValue(item.row, item.col);
                  clone.copyFrom(this.target);
                  clone.data = this.target.data;
                  item = clone;
               }

               System.arraycopy(this.copy, 0, item.data, 0, this.copy.length);
            }
         }

         return false;
      }
   }

   /**
    * Gives each cell that references node its own copy of the node's bytes and re-resolves the
    * tokens at the pooled offsets against that cell.
    */
   public class RelocCallback implements ExtendedContext {
      public ByteValue node;
      public BranchWalker walker;

      public RelocCallback(BranchWalker walker, ByteValue node) {
         this.walker = walker;
         this.node = node;
      }

      @Override
      public boolean matches(BitArray cells, int slot) {
         if (cells.prevSetBit(slot) != 5) {
            return false;
         } else {
            ByteValue item = (ByteValue)cells.getAt(slot);
            if (item.isDeleted()) {
               return false;
            } else {
               FormulaTokenReader reader = this.walker.target;
               reader.readBytes(item.data, 0, -1);
               if (reader.hasMore() && reader.currentOp() == 1) {
                  CellReference ref = reader.popArea();
                  if (ref.row != this.node.row || (ref.col & 16383) != this.node.col) {
                     return false;
                  } else {
                     // A cell that needsCopy is only handled when it is the node itself; a clone
                     // then takes its place at the same index in rowTable.items and, when cells is
                     // full, in the slot's linked value.
                     if (item.needsCopy()) {
                        if (item != this.node) {
                           return false;
                        }

                        ByteValue clone = new ByteValue(item.row, item.col);
                        clone.copyFrom(this.node);
                        clone.index = this.node.index;
                        this.walker.context.rowTable.items[clone.index] = clone;
                        if (cells.isFull()) {
                           cells.takeValue(slot, null).linked = clone;
                        }

                        item = clone;
                     }

                     // The flag and a fresh copy of the node's data bytes are set before the
                     // reader is pointed at the array, so the rewrites below go to this cell's own
                     // bytes.
                     item.flag = this.node.flag;
                     item.data = new byte[this.node.getData().bytes.length];
                     System.arraycopy(this.node.getData().bytes, 0, item.data, 0, item.data.length);
                     reader.readBytes(item.data, 0, -1);

                     // rewrite every recorded token position against the relocated cell
                     for(int entry = this.walker.pool.size - 1; entry > -1; --entry) {
                        int offset = this.walker.pool.items[entry];
                        CellReference moved;
                        // Switches on the low four bits of the byte at each offset: 10 and 11
                        // rebuild a range or an area from offset + 2; 12 and 13 first clear bit
                        // 0x08, turning that nibble into 4 or 5, and are rebuilt from offset + 1
                        // only when their flag bits 0xC0 are set; any other code is left as is.
                        switch(item.data[offset] & 255 & 15) {
                           case 10:
                              reader.position = offset + 2;
                              break;
                           case 11:
                              reader.position = offset + 2;
                              moved = reader.createArea(item.row, item.col);
                              // getFlags gives the length to step back before pushArea writes the
                              // re-resolved area.
                              reader.advance(-reader.getFlags());
                              reader.pushArea(moved);
                              continue;
                           case 12:
                              item.data[offset] = (byte)(item.data[offset] & -9);
                              reader.position = offset + 1;
                              if (((reader.readByte() & 255) & 192) != 0) {
                                 reader.advance(-1);
                                 break;
                              }
                              continue;
                           case 13:
                              item.data[offset] = (byte)(item.data[offset] & -9);
                              reader.position = offset + 1;
                              if (((reader.peekByte() & 255) & 192) != 0 || ((reader.readOpType() & 255) & 192) != 0) {
                                 reader.advance(-1);
                                 moved = reader.createArea(item.row, item.col);
                                 reader.advance(-reader.getFlags());
                                 reader.pushArea(moved);
                              }
                              continue;
                           default:
                              continue;
                        }

                        // Shared tail for case 10 and a flagged case 12: build the range against
                        // the cell, step back by getTokenCount and store it.
                        CellReference range = reader.createRange(item.row, item.col);
                        reader.advance(-reader.getTokenCount());
                        reader.storeArea(range);
                     }

                     return false;
                  }
               } else {
                  return false;
               }
            }
         }
      }
   }

   /**
    * Holds a list of rects and removes cut rects from them by splitting; owns the Clamper whose
    * results the handle* overrides pass to subtract.
    */
   public class RangeSplitter {
      /**
       * Created empty; splitAt only adds pieces of an existing entry, so subtract does nothing
       * while the list is empty.
       */
      public ArrayList<CellRect> ranges;
      public boolean changed;
      public BranchWalker.Clamper clamper;
      public CellRect[] nodes;

      public RangeSplitter(Worksheet sheet, CellRect rect, CellRect[] nodes) {
         this.ranges = new ArrayList();
         this.clamper = BranchWalker.this.new Clamper(sheet, rect);
         this.nodes = nodes;
      }

      /**
       * With one range, splitAt runs once at index 0; otherwise each index from the last to the
       * first is tried against the same cut, and an empty list stays untouched.
       */
      public void subtract(CellRect cut) {
         if (this.ranges.size() == 1) {
            this.splitAt(0, cut);
         } else {
            for(int index = this.ranges.size() - 1; index > -1; --index) {
               this.splitAt(index, cut);
            }
         }

      }

      /**
       * Splits the range at index around cut when they overlap on both axes, adding the parts
       * before and after the cut's rows and before its first column as new rects while range
       * shrinks. Returns false when they don't overlap or when cut covers range entirely, which
       * leaves range unchanged. Example: range rows 0..9 cols 0..9 and cut rows 2..3 cols 4..5 add
       * rows 0..1, rows 4..9 and rows 2..3 cols 0..3 before the step below.
       */
      public final boolean splitAt(int index, CellRect cut) {
         CellRect range = (CellRect)this.ranges.get(index);
         if (cut.firstRow <= range.lastRow && cut.lastRow >= range.firstRow) {
            if (cut.firstCol <= range.lastCol && cut.lastCol >= range.firstCol) {
               int left = range.firstRow;
               int top = range.firstCol;
               boolean result = false;
               boolean split = false;
               int cutLeft = cut.firstRow;
               if (cutLeft > left) {
                  ByteUtil.addItem(this.ranges, CellRect.of(left, top, cutLeft - 1, range.lastCol));
                  range.firstRow = cut.firstRow;
                  split = true;
               }

               if (cut.lastRow < range.lastRow) {
                  CellRect rightPart = CellRect.of(cut.lastRow + 1, range.firstCol, range.lastRow, range.lastCol);
                  ByteUtil.addItem(this.ranges, rightPart);
                  range.lastRow = cut.lastRow;
                  split = true;
               }

               if (cut.firstCol > range.firstCol) {
                  ByteUtil.addItem(this.ranges, CellRect.of(range.firstRow, range.firstCol, range.lastRow, cut.firstCol - 1));
                  range.firstCol = cut.firstCol;
                  split = true;
               }

               // The rect from range's current first column through cut.lastCol is added and range
               // keeps the columns after cut.lastCol; in the example this adds rows 2..3 cols 4..5
               // and leaves range at cols 6..9.
               if (cut.lastCol < range.lastCol) {
                  ByteUtil.addItem(this.ranges, CellRect.of(range.firstRow, range.firstCol, range.lastRow, cut.lastCol));
                  range.firstCol = cut.lastCol + 1;
                  result = true;
               } else {
                  result = split;
               }

               // range is the object already stored at index, so set puts the same object back.
               if (result) {
                  this.ranges.set(index, range);
               }

               return result;
            } else {
               return false;
            }
         } else {
            return false;
         }
      }
   }
}
