package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.Arrays;

/**
 * Holds one merged block of expressions. The low nibble of state gives the layout. 2 means data is
 * a single expression. 4 means data is {items, starts, extent, bits}. 16 is added when only the
 * secondary flag half is set and 32 when primary flags exist, so 36 = 32 + 4. 5 means too many
 * non-trivial cells (data is the cursor) and 6 means nothing was read.
 */
public class ChunkMerger {
   public int columnStart = 0;
   public short rowStart = 0;
   public byte state = 0;
   public CellRect bounds;
   public int boardId;
   public int sheetIndex;
   public Object data;
   public Cell filler;

   public final void readSegment(Cursor cursor, boolean flagged, boolean split) {
      int firstRow = cursor.getFirstRow();
      int rowCount = cursor.getEnd() - firstRow + 1;
      Cell[][] rows = new Cell[rowCount][];
      int order = cursor.getOrder();
      int span = cursor.getRowStart() - order;
      int[] starts = new int[rowCount];
      int[] ends = new int[rowCount];
      Arrays.fill(ends, 0, rowCount, -1);
      BitArray2 bits;
      if (flagged) {
         bits = BitArray2.create(rowCount << 1);
      } else {
         bits = null;
      }

      for (int row = 0; row < rowCount; ++row) {
         starts[row] = -1;
         rows[row] = new Cell[span + 1];
      }

      // Heavy cells are counted only when the grid exceeds 2^20 slots; for example 1025 rows ×
      // 1024 columns = 1,049,600 turns counting on.
      boolean large = (span + 1) * rowCount > 1048576;
      CachedExpression cached;
      if (flagged) {
         cached = (CachedExpression) cursor;
         cached.collectFlags = true;
         cached.mode = 5;
      } else {
         cached = null;
      }

      int heavyCount = 0;
      // the first half of the bit array marks rows with type-22 cells, the second half any flagged row
      boolean noPrimaryFlags = true;
      boolean noFlags = true;

      while (cursor.isLocked()) {
         Cell cell = cursor.getActiveCell();
         if (large && isNonTrivial(cell)) {
            ++heavyCount;
            if (heavyCount > 1048576) {
               this.state = 5;
               this.data = cursor;
               return;
            }
         }

         int column = cursor.getIndex() - order;
         int row = cursor.getPriority() - firstRow;
         if (flagged) {
            // A row whose primary bit is already set, or a cell whose getCount() is not 22, can
            // only set the secondary bit, and only when the cached value's type is 5. The first
            // count-22 cell of a row sets both bits, so a primary bit always implies the secondary
            // one and noPrimaryFlags false implies noFlags false.
            if (!noPrimaryFlags && bits.getBit(row) || cell.getCount() != 22) {
               if ((noFlags || !bits.getBit(row + rowCount)) && cached.value.type == 5) {
                  bits.setBit(row + rowCount, true);
                  noFlags = false;
               }
            } else {
               bits.setBit(row, true);
               bits.setBit(row + rowCount, true);
               noPrimaryFlags = false;
               noFlags = false;
            }
         }

         if (starts[row] < 0) {
            starts[row] = column;
         }

         // starts keeps the first column delivered for a row and ends the last, so start..ends+1
         // covers the row only if columns arrive in ascending order.
         rows[row][column] = cell;
         ends[row] = column;
      }

      int lastRow = rowCount - 1;
      // Finds the last row that received a cell; none at all means the cursor yielded nothing.
      if (starts[lastRow] < 0) {
         while (--lastRow > -1 && starts[lastRow] <= -1) {
         }

         if (lastRow < 0) {
            this.state = 6;
            return;
         }
      }

      int firstStart = starts[0];
      int firstUsed;
      if (firstStart < 0) {
         // Bounded by lastRow, which is known to hold a cell, so the scan stops on a filled row.
         for (firstUsed = 1; firstUsed < lastRow && starts[firstUsed] <= -1; ++firstUsed) {
         }

         firstStart = starts[firstUsed];
      } else {
         firstUsed = 0;
      }

      // Narrowed to short like the field; row numbers above 32767 do not fit.
      this.rowStart = (short) (firstRow + firstUsed);
      // split forces the array layout even for one used row; mergeAt passes true because it casts
      // both old and new data to Object[].
      if (!split && firstUsed == lastRow) {
         if ((this.data = ByteUtil.buildExpression(rows[firstUsed], firstStart, ends[firstUsed] + 1, this.filler)) == null) {
            this.state = 6;
            return;
         }

         if (noFlags) {
            this.state = 2;
         } else {
            this.state = noPrimaryFlags ? (byte) 18 : (byte) 34;
         }

         this.columnStart = order + starts[firstUsed];
         return;
      }

      int usedCount = lastRow - firstUsed + 1;
      Expression[] items = new Expression[usedCount];
      if (noFlags) {
         bits = null;
      } else {
         BitArray2 usedBits;
         if (noPrimaryFlags) {
            usedBits = BitArray2.create(usedCount);
            bits.copyRange(rowCount + firstUsed, usedBits, 0, usedCount);
            bits = usedBits;
         } else if (usedCount != rowCount) {
            usedBits = BitArray2.create(usedCount << 1);
            bits.copyRange(firstUsed, usedBits, 0, usedCount);
            bits.copyRange(rowCount + firstUsed, usedBits, usedCount, usedCount);
            bits = usedBits;
         }
      }

      // The noPrimaryFlags check must come first: in that case bits holds only the secondary half,
      // so bit 0 would not be a primary flag.
      if (!noPrimaryFlags && bits.getBit(0)) {
         items[0] = ByteUtil.buildFlaggedExpression(rows[firstUsed], firstStart, ends[firstUsed] + 1, this.filler);
      } else {
         items[0] = ByteUtil.buildExpression(rows[firstUsed], firstStart, ends[firstUsed] + 1, this.filler);
      }

      boolean sameStart = true;
      for (; lastRow > firstUsed; --lastRow) {
         int start = starts[lastRow];
         if (start < 0) {
            items[lastRow - firstUsed] = null;
         } else {
            if (ends[lastRow] >= start) {
               if (!noPrimaryFlags) {
                  int index = lastRow - firstUsed;
                  if (bits.getBit(index)) {
                     items[index] = ByteUtil.buildFlaggedExpression(rows[lastRow], start, ends[lastRow] + 1, this.filler);
                  } else {
                     items[lastRow - firstUsed] = ByteUtil.buildExpression(rows[lastRow], start, ends[lastRow] + 1, this.filler);
                  }
               } else {
                  items[lastRow - firstUsed] = ByteUtil.buildExpression(rows[lastRow], start, ends[lastRow] + 1, this.filler);
               }
            } else {
               items[lastRow - firstUsed] = null;
            }

            // Releases the row's cell array once its expression is built.
            rows[lastRow] = null;
            if (sameStart && start != firstStart) {
               sameStart = false;
            }
         }
      }

      int[] usedStarts = null;
      // When every filled row starts at the same column, columnStart absorbs it and starts is
      // null. Otherwise columnStart = order and starts are relative to it. For example, with order
      // 10 and row starts 3 and 5, columnStart is 10 and starts is [3,5]; with starts 3 and 3,
      // columnStart is 13 and starts is null.
      if (sameStart) {
         this.columnStart = firstStart + order;
      } else {
         this.columnStart = order;
         if (rowCount != usedCount) {
            usedStarts = new int[usedCount];
            System.arraycopy(starts, firstUsed, usedStarts, 0, usedCount);
         } else {
            usedStarts = starts;
         }
      }

      if (noFlags) {
         this.state = 4;
      } else {
         this.state = noPrimaryFlags ? (byte) 20 : (byte) 36;
      }

      // data[2] is span + order + 1, one past the cursor's getRowStart() column. trim compares it
      // with the bounds.
      this.data = new Object[]{items, usedStarts, span + order + 1, bits};
   }

   public final ChunkMerger mergeAt(CellCalculator calculator, int offset) {
      boolean segmented;
      // Multi-row layouts are 4, 20 and 36, all with low nibble 4.
      if ((this.state & 0xff & 0xf) == 4) {
         segmented = true;
      } else {
         segmented = false;
      }

      Cursor cursor = this.resolveAt(calculator, this.edgeRegion(offset, !segmented));
      // A negative order means the edge region holds nothing, so only the bounds move.
      if (cursor.getOrder() < 0) {
         this.shiftBounds(offset, !segmented);
         return this;
      }

      // State is snapshotted before reading because readSegment or scan overwrite state, data,
      // columnStart and rowStart.
      cursor.refresh();
      Object[] oldData = (Object[]) this.data;
      byte oldState = this.state;
      int oldColumnStart = this.columnStart;
      short oldRowStart = this.rowStart;
      boolean flagged = cursor instanceof CachedExpression;
      if (segmented) {
         this.readSegment(cursor, flagged, true);
      } else {
         this.scan(cursor, flagged);
      }

      cursor.close(true);
      byte newState = this.state;
      // readSegment returns 5 or 6 before touching columnStart or rowStart, so restoring state and
      // data is enough to undo the read.
      if (newState == 5) {
         this.state = oldState;
         this.data = oldData;
         return null;
      }

      if (newState == 6) {
         this.shiftBounds(offset, !segmented);
         this.state = oldState;
         this.data = oldData;
         return this;
      }

      boolean splitOff;
      // Evaluated on the state just read, before the merge below replaces data.
      if (calculator.context.autoSplit && this.hasFlagBits()) {
         splitOff = true;
      } else {
         splitOff = false;
      }

      Object[] newData = (Object[]) this.data;
      Expression[] added = (Expression[]) newData[0];
      int[] addedStarts = (int[]) newData[1];
      Expression[] existing = (Expression[]) oldData[0];
      int[] existingStarts = (int[]) oldData[1];
      if (offset < 0) {
         // the new part goes in front of the existing one
         int[] starts;
         Expression[] merged;
         if (segmented) {
            int total = -offset - this.rowStart + oldRowStart + existing.length;
            merged = new Expression[total];
            int currentColumn = this.columnStart;
            // The merged block takes the smaller column as its base. Starts of the part with the
            // larger column are raised by the difference, and a part with null starts gets that
            // difference filled in. A zero start means the row starts exactly at the base, so
            // existing rows with null starts stay correct without copying.
            if (currentColumn > oldColumnStart) {
               starts = new int[total];
               if (addedStarts != null) {
                  int shift = currentColumn - oldColumnStart;
                  for (int k = 0; k < addedStarts.length; ++k) {
                     addedStarts[k] += shift;
                  }

                  System.arraycopy(addedStarts, 0, starts, 0, addedStarts.length);
               } else {
                  Arrays.fill(starts, 0, added.length, currentColumn - oldColumnStart);
               }

               if (existingStarts != null) {
                  System.arraycopy(existingStarts, 0, starts, total - existingStarts.length, existingStarts.length);
               }

               this.columnStart = oldColumnStart;
            } else if (currentColumn < oldColumnStart) {
               starts = new int[total];
               if (addedStarts != null) {
                  System.arraycopy(addedStarts, 0, starts, 0, addedStarts.length);
               }

               if (existingStarts != null) {
                  int shift = oldColumnStart - this.columnStart;
                  int base = total - existingStarts.length;
                  for (int k = 0; k < existingStarts.length; ++k) {
                     starts[base + k] = existingStarts[k] + shift;
                  }
               } else {
                  Arrays.fill(starts, total - existing.length, total, oldColumnStart - this.columnStart);
               }
            } else if (addedStarts != null) {
               starts = new int[total];
               System.arraycopy(addedStarts, 0, starts, 0, addedStarts.length);
               if (existingStarts != null) {
                  System.arraycopy(existingStarts, 0, starts, total - existingStarts.length, existingStarts.length);
               }
            } else if (existingStarts == null) {
               // Both parts share one start column, so the merged block stays uniform.
               starts = null;
            } else {
               starts = new int[total];
               System.arraycopy(existingStarts, 0, starts, total - existingStarts.length, existingStarts.length);
            }
         } else {
            // Same merge with rows and columns swapped: starts are row offsets and columnStart
            // runs along the merge axis.
            int total = -offset - this.columnStart + oldColumnStart + existing.length;
            merged = new Expression[total];
            short currentRow = this.rowStart;
            if (currentRow > oldRowStart) {
               starts = new int[total];
               if (addedStarts != null) {
                  int shift = currentRow - oldRowStart;
                  for (int k = 0; k < addedStarts.length; ++k) {
                     addedStarts[k] += shift;
                  }

                  System.arraycopy(addedStarts, 0, starts, 0, addedStarts.length);
               } else {
                  Arrays.fill(starts, 0, added.length, currentRow - oldRowStart);
               }

               if (existingStarts != null) {
                  System.arraycopy(existingStarts, 0, starts, total - existingStarts.length, existingStarts.length);
               }

               this.rowStart = oldRowStart;
            } else if (currentRow < oldRowStart) {
               starts = new int[total];
               if (addedStarts != null) {
                  System.arraycopy(addedStarts, 0, starts, 0, addedStarts.length);
               }

               if (existingStarts != null) {
                  int shift = oldRowStart - this.rowStart;
                  int base = total - existingStarts.length;
                  for (int k = 0; k < existingStarts.length; ++k) {
                     starts[base + k] = existingStarts[k] + shift;
                  }
               } else {
                  Arrays.fill(starts, total - existing.length, total, oldRowStart - this.rowStart);
               }
            } else if (addedStarts != null) {
               starts = new int[total];
               System.arraycopy(addedStarts, 0, starts, 0, addedStarts.length);
               if (existingStarts != null) {
                  System.arraycopy(existingStarts, 0, starts, total - existingStarts.length, existingStarts.length);
               }
            } else if (existingStarts == null) {
               starts = null;
            } else {
               starts = new int[total];
               System.arraycopy(existingStarts, 0, starts, total - existingStarts.length, existingStarts.length);
            }
         }

         // Added rows fill the front and existing rows the tail; any slots between them stay null.
         System.arraycopy(added, 0, merged, 0, added.length);
         System.arraycopy(existing, 0, merged, merged.length - existing.length, existing.length);
         this.data = new Object[]{merged, starts, Math.max(((Integer) newData[2]).intValue(), ((Integer) oldData[2]).intValue()),
                 this.mergeBits(oldState, merged.length, merged.length - existing.length, (BitArray2) oldData[3], 0, segmented)};
      } else {
         // the new part goes behind the existing one
         CellRect bounds = this.bounds;
         int[] starts;
         Expression[] merged;
         if (segmented) {
            int total = bounds.y() - oldRowStart + this.rowStart + added.length;
            merged = new Expression[total];
            int currentColumn = this.columnStart;
            if (currentColumn > oldColumnStart) {
               starts = new int[total];
               if (addedStarts != null) {
                  int shift = currentColumn - oldColumnStart;
                  for (int k = 0; k < addedStarts.length; ++k) {
                     addedStarts[k] += shift;
                  }

                  System.arraycopy(addedStarts, 0, starts, total - added.length, addedStarts.length);
               } else {
                  Arrays.fill(starts, total - added.length, total, currentColumn - oldColumnStart);
               }

               if (existingStarts != null) {
                  System.arraycopy(existingStarts, 0, starts, 0, existingStarts.length);
               }

               this.columnStart = oldColumnStart;
            } else if (currentColumn < oldColumnStart) {
               starts = new int[total];
               if (addedStarts != null) {
                  System.arraycopy(addedStarts, 0, starts, total - added.length, addedStarts.length);
               }

               if (existingStarts != null) {
                  int shift = oldColumnStart - this.columnStart;
                  for (int k = 0; k < existingStarts.length; ++k) {
                     starts[k] = existingStarts[k] + shift;
                  }
               } else {
                  Arrays.fill(starts, 0, existing.length, oldColumnStart - this.columnStart);
               }
            } else if (addedStarts != null) {
               starts = new int[total];
               System.arraycopy(addedStarts, 0, starts, total - added.length, addedStarts.length);
               if (existingStarts != null) {
                  System.arraycopy(existingStarts, 0, starts, 0, existingStarts.length);
               }
            } else if (existingStarts != null) {
               starts = new int[total];
               System.arraycopy(existingStarts, 0, starts, 0, existingStarts.length);
            } else {
               starts = null;
            }

            // The existing part is in front, so the block keeps its row start.
            this.rowStart = oldRowStart;
         } else {
            int total = bounds.x() - oldColumnStart + this.columnStart + added.length;
            merged = new Expression[total];
            short currentRow = this.rowStart;
            if (currentRow > oldRowStart) {
               starts = new int[total];
               if (addedStarts != null) {
                  int shift = currentRow - oldRowStart;
                  for (int k = 0; k < addedStarts.length; ++k) {
                     addedStarts[k] += shift;
                  }

                  System.arraycopy(addedStarts, 0, starts, total - added.length, addedStarts.length);
               } else {
                  Arrays.fill(starts, total - added.length, total, currentRow - oldRowStart);
               }

               if (existingStarts != null) {
                  System.arraycopy(existingStarts, 0, starts, 0, existingStarts.length);
               }

               this.rowStart = oldRowStart;
            } else if (currentRow < oldRowStart) {
               starts = new int[total];
               if (addedStarts != null) {
                  System.arraycopy(addedStarts, 0, starts, total - added.length, addedStarts.length);
               }

               if (existingStarts != null) {
                  int shift = oldRowStart - this.rowStart;
                  for (int k = 0; k < existingStarts.length; ++k) {
                     starts[k] = existingStarts[k] + shift;
                  }
               } else {
                  Arrays.fill(starts, 0, existing.length, oldRowStart - this.rowStart);
               }
            } else if (addedStarts != null) {
               starts = new int[total];
               System.arraycopy(addedStarts, 0, starts, total - added.length, addedStarts.length);
               if (existingStarts != null) {
                  System.arraycopy(existingStarts, 0, starts, 0, existingStarts.length);
               }
            } else if (existingStarts != null) {
               starts = new int[total];
               System.arraycopy(existingStarts, 0, starts, 0, existingStarts.length);
            } else {
               starts = null;
            }

            this.columnStart = oldColumnStart;
         }

         System.arraycopy(existing, 0, merged, 0, existing.length);
         System.arraycopy(added, 0, merged, merged.length - added.length, added.length);
         this.data = new Object[]{merged, starts, Math.max(((Integer) newData[2]).intValue(), ((Integer) oldData[2]).intValue()),
                 this.mergeBits(oldState, merged.length, 0, (BitArray2) oldData[3], merged.length - added.length, segmented)};
      }

      // The original state is restored only after the merged copy has been handed to the new
      // instance.
      if (splitOff) {
         // hand the merged state to a new instance and keep the previous one here
         ChunkMerger split = new ChunkMerger(this, this.outerRegion(offset, !segmented));
         this.state = oldState;
         this.data = oldData;
         this.columnStart = oldColumnStart;
         this.rowStart = oldRowStart;
         return split;
      }

      this.moveBounds(offset, !segmented);
      return this;
   }

   public final void trim(int offset, boolean horizontal) {
      Object[] data = (Object[]) this.data;
      CellRect bounds = this.bounds;
      int limit;
      int origin;
      if (horizontal) {
         // Nothing reaches the limit, so there is nothing to cut.
         if (bounds.x() > ((Integer) data[2]).intValue()) {
            return;
         }

         limit = this.bounds.x();
         origin = this.columnStart;
      } else {
         if (bounds.y() > ((Integer) data[2]).intValue()) {
            return;
         }

         limit = this.bounds.y();
         origin = this.rowStart;
      }

      int length = limit - origin;
      // The limit is at or before the origin, so no cell survives and the block becomes empty.
      if (length < 1) {
         this.data = null;
         this.state = 6;
         return;
      }

      Expression[] items = (Expression[]) data[0];
      int count = items.length;
      Expression[] trimmed = new Expression[count];
      int[] starts = (int[]) data[1];
      BitArray2 bits = (BitArray2) data[3];
      int minStart = -1;
      int[] newStarts;
      int last;
      int first;
      if (starts != null) {
         newStarts = null;
         first = -1;
         last = -1;
         boolean varying = false;
         for (int k = 0; k < items.length; ++k) {
            int start = starts[k];
            // Rows starting at or past the limit are dropped entirely.
            if (items[k] != null && length > start) {
               if (varying) {
                  newStarts[k] = start;
                  if (start < minStart) {
                     minStart = start;
                  }
               } else if (minStart >= 0) {
                  if (minStart != start) {
                     newStarts = new int[items.length];
                     Arrays.fill(newStarts, 0, k, minStart);
                     newStarts[k] = start;
                     if (start < minStart) {
                        minStart = start;
                     }

                     varying = true;
                  }
               } else {
                  minStart = start;
               }

               int size = items[k].getCount();
               int room = length - start;
               // For example, length 10 and start 4 leave room for 6, so an 8-cell expression is
               // cut to 6.
               if (size > room) {
                  trimmed[k] = items[k].subRange(0, room);
               } else {
                  trimmed[k] = items[k];
               }

               // Leading dropped rows shift the cross-axis origin; the slice below removes those
               // rows.
               if (first < 0) {
                  if (horizontal) {
                     this.rowStart += (short) k;
                  } else {
                     this.columnStart += k;
                  }

                  first = k;
               }

               last = k;
            }
         }

         // The smallest kept start is moved into the origin so the starts are rebased to 0.
         if (minStart > 0) {
            if (varying) {
               for (int k = 0; k < newStarts.length; ++k) {
                  newStarts[k] -= minStart;
               }
            }

            if (horizontal) {
               this.columnStart += minStart;
            } else {
               this.rowStart += (short) minStart;
            }
         }
      } else {
         last = -1;
         for (int k = 0; k < items.length; ++k) {
            if (items[k] != null) {
               if (items[k].getCount() > length) {
                  trimmed[k] = items[k].subRange(0, length);
               } else {
                  trimmed[k] = items[k];
               }

               // minStart serves here as the index of the first kept row.
               if (minStart < 0) {
                  if (horizontal) {
                     this.rowStart += (short) k;
                  } else {
                     this.columnStart += k;
                  }

                  minStart = k;
               }

               last = k;
            }
         }

         first = minStart;
         newStarts = null;
      }

      int end = last + 1;
      // Computed before slicing, so first and end still index the full-length arrays.
      BitArray2 newBits = this.trimBits(trimmed, first, end, bits, horizontal);
      if (first > 0 || end < count) {
         int size = end - first;
         Expression[] part = new Expression[size];
         System.arraycopy(trimmed, first, part, 0, size);
         if (newStarts != null) {
            int[] partStarts = new int[size];
            System.arraycopy(newStarts, first, partStarts, 0, size);
            trimmed = part;
            newStarts = partStarts;
         } else {
            trimmed = part;
         }
      }

      Object[] result = new Object[4];
      result[0] = trimmed;
      result[1] = newStarts;
      CellRect current = this.bounds;
      // The extent becomes limit − 1, so a repeat with the same bounds returns early.
      result[2] = (horizontal ? current.x() : current.y()) - 1;
      result[3] = newBits;
      this.data = result;
   }

   public final Expression padLeft(Expression expression, int gap, Cell cell) {
      // gap filler cells follow the cell. For example, gap 3 gives [cell, f, f, f]; gap 0 passes
      // the cell alone.
      if (gap == 0) {
         return expression.setRange(0, expression.getCount(), cell, 1, false);
      }

      int size = gap + 1;
      Cell[] cells = new Cell[size];
      cells[0] = cell;
      Arrays.fill(cells, 1, size, this.filler);
      return expression.setArray(0, expression.getCount(), cells, 0, size, false);
   }

   public final Expression padRight(Expression expression, int offset, Cell cell, int end) {
      // When the expression already reaches end, size below would be 0 and leave no slot for the
      // cell, so the cell alone is passed. For example, offset 2, count 5 and end 10 give [f, f,
      // cell].
      if (expression.getCount() + offset == end) {
         return expression.setRange(0, expression.getCount(), cell, 1, true);
      }

      int size = end - offset - expression.getCount();
      Cell[] cells = new Cell[size];
      int lastIndex = size - 1;
      Arrays.fill(cells, 0, lastIndex, this.filler);
      cells[lastIndex] = cell;
      return expression.setArray(0, expression.getCount(), cells, 0, size, true);
   }

   public final Cell lookupNode(CellCalculator calculator, int row, int column) {
      int boardId = this.boardId;
      Board board = calculator.context;
      // Cells on this instance's own board are read from its sheet map; cells on another board go
      // through ByteUtil.lookupCell.
      if (boardId == board.id) {
         CellContent content = board.sheets.sheetAt(this.sheetIndex).content.cells.map.lookup(row, new CellContent(column), 4);
         // A missing entry reads as EmptyValue, never null.
         if (content == null) {
            return EmptyValue.INSTANCE;
         }

         int type = content.type;
         if (type == 5) {
            return new WrapperNode(this.sheetIndex, (ByteValue) content.value);
         }

         return ByteUtil.createCell(type, content.value);
      }

      return ByteUtil.lookupCell(calculator, boardId, this.sheetIndex, row, column, false);
   }
}
