/*
 * Rewrites the cell records of a workbook's row streams one record at a time through matches.
 * Style indexes above a limit are mapped through a table built from the style store, per-style
 * flag bits are gathered across consecutive rows, and shared-string references are rebuilt or
 * created. The constructor uses the workbook and config.count to decide which of these jobs apply
 * and builds their tables. matches resets per-row state when a new stream arrives; rewrite then
 * handles shared-string cells or converts cells into shared strings, and otherwise falls back to
 * ensureIndex for style work.
 */
package app.chart;

import app.chart.StringUtil;
import app.util.sortedmap.SortedArrayMap;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.Arrays;
import java.util.Objects;

public class CellStyleWriter implements ExtendedContext {
    public boolean noPrimary;
    public boolean noSecondary;
    public BitArray previousRow;
    public int[] colorMap;
   public Workbook book;
   public WorksheetCells context;
   public StyleTable4 styles;
   public SharedStringTable sharedTable;
   /**
    * Per shared-string entry, the number of cells that reference it, sized to the table's entries
    * at construction.
    */
   public int[] counts;
   /**
    * Maps an old shared-string index to the entry that replaced it; it starts as the identity and
    * changes when a rich-text entry is merged into an earlier one.
    */
   public int[] remap;
   public int mask;
   /**
    * Columns per row for the record type: 256 for type 5 and 16384 otherwise.
    */
   public int slotCount;
   /**
    * Style replacement table; slot 0 holds the limit, and only indexes above it are replaced.
    */
   public int[] indexMap;
   public int mapLimit;
   /**
    * True when flagTable has one flag byte per style, so flags are collected cell by cell for each
    * row.
    */
   public boolean wrapped;
   /**
    * Set when cachedAttr must be read again from the stream's default style before it is used.
    */
   public boolean needsReload;
   public boolean hasGroups;
   public boolean hasRemap;
   public boolean useShared;
   public boolean isLocal;
   public boolean strikeFlag;
   public boolean boldFlag;
   /**
    * Default style of the current row, or -1 when there is none; read lazily.
    */
   public int cachedAttr;
   /**
    * Style index of the record being rewritten; -1 until resolved.
    */
   public int curIndex;
   /**
    * Flag bits for the current run of rows; each following consecutive row shifts them left by two
    * before its own style flags are ORed in.
    */
   public int curFlags;
   /**
    * Starting flags taken from the style table at construction and widened, so that bit 1 also
    * sets bits 4 and 8, or else bit 4 also sets bits 1 and 2.
    */
   public int flagBits;
   /** The flags of the sheet whose rows are being rewritten. */
   public byte sheetFlags;
   /**
    * Row index of the last stream seen, used to detect consecutive rows.
    */
   public int runIndex;
   public int recordType;
   public int recordIndex;
   public BitArray stream;
   public BitArray pendingStream;
   /**
    * Holds either one flag byte shared by all styles or one byte per style; null turns group
    * handling off.
    */
   public byte[] flagTable;
   /**
    * Reused for reads so each record does not allocate a CellValue2.
    */
   public CellValue2 scratch = new CellValue2();

   /**
    * Sets up three independent jobs: style remapping (hasRemap with indexMap), flag grouping
    * (hasGroups, possibly wrapped) and shared-string handling (useShared with counts and remap).
    * Each job is switched off when its inputs are missing, so later methods only test the boolean.
    */
   public CellStyleWriter(Workbook book, ConfigState config) {
      this.needsReload = true;
      this.book = book;
      WorksheetCollection sheets = book.sheets;
      boolean hasStyles = sheets.styleStore.isStyleTable();
      if (hasStyles) {
         this.styles = (StyleTable4)book.sheets.styleStore;
      } else {
         this.styles = null;
         this.hasGroups = false;
         this.hasRemap = false;
      }

      if (sheets.protectionPolicy instanceof SharedStringTable) {
         this.useShared = true;
         this.sharedTable = (SharedStringTable)sheets.protectionPolicy;
      } else {
         this.useShared = false;
         this.sharedTable = null;
      }

      int mask = 1048575;
      int maxColumn = 16383;
      int type = config.count;
      this.recordType = type;

      // Record types are handled in groups. The first list turns off shared strings and all style
      // work. Type 5 also narrows the mask to 65535 and the column limit to 255. Types 6 to 9 and
      // 16 use groups. Types 12 and 17 use remapping only, with 0 as the second remapCount
      // argument. Any other type always remaps.
      switch(type) {
      case 1:
      case 11:
      case 13:
      case 20:
      case 21:
      case 22:
      case 30:
         this.useShared = false;
         if (hasStyles) {
            this.hasGroups = false;
            this.hasRemap = false;
         }
         break;
      case 5:
         mask = 65535;
         if (hasStyles) {
            this.hasGroups = true;
            this.hasRemap = this.styles.remapCount(config.capacity(), 1) > 0;
         }

         maxColumn = 255;
         break;
      case 6:
      case 7:
      case 8:
      case 9:
      case 16:
         if (hasStyles) {
            this.hasGroups = true;
            this.hasRemap = this.styles.remapCount(config.capacity(), 1) > 0;
         }

         // For these types, every defined name label has the character U+0015 replaced by an
         // underscore.
         for(DefinedName2 name : (Iterable<DefinedName2>)sheets.rowCollection) {
            name.record.label = name.record.label.replace('\u0015', '_');
         }
         break;
      case 12:
      case 17:
         if (hasStyles) {
            this.hasGroups = false;
            this.hasRemap = this.styles.remapCount(config.capacity(), 0) > 0;
         }
         break;
      default:
         if (hasStyles) {
            this.hasGroups = false;
            this.hasRemap = true;
         }
      }

      this.mask = mask;
      this.slotCount = maxColumn + 1;
      if (this.useShared) {
         SharedStringTable table = this.sharedTable;
         int liveCount = table.liveCount;
         // true when the table has gaps or rich text entries that still need resolving
         boolean needsRewrite = false;
         // A table with live entries is taken to need rewriting unless it has no free slot, or one
         // free slot at or past liveCount with only empty entries after it; only in those cases is
         // it scanned.
         if (liveCount >= 1) {
            needsRewrite = true;
            int freeCount = table.freeSlots.size;
            check:
            if (freeCount <= 1) {
               if (freeCount == 1) {
                  int slot = table.freeSlots.items[0];
                  if (slot < liveCount) {
                     break check;
                  }

                  for(int next = slot + 1; next < table.entries.length; ++next) {
                     if (table.entries[next] != null) {
                        break check;
                     }
                  }
               }

               // The scan stops at the first null entry, which counts as a gap only below
               // liveCount, or at the first rich-text entry with unresolved runs. E.g. liveCount 3
               // and entries [a, b, null] gives a gap at index 2.
               needsRewrite = false;
               for(int index = 0; index < table.entries.length; ++index) {
                  IntHolder entry = table.entries[index];
                  if (entry == null) {
                     needsRewrite = index < table.liveCount;
                     break;
                  }

                  if (entry.hasRuns() && !((TextRuns)entry).isResolved()) {
                     needsRewrite = true;
                     break;
                  }
               }
            }
         }

         // With nothing to rewrite, shared handling stays on only when some sheet still uses
         // shared strings.
         if (!needsRewrite) {
            this.useShared = false;
            for(int index = book.sheets.getCount() - 1; index > -1; --index) {
               if (book.sheets.getSheet(index).usesSharedStrings) {
                  this.useShared = true;
                  break;
               }
            }
         }

         if (this.useShared) {
            int length = this.sharedTable.entries.length;
            this.counts = new int[length];
            this.remap = new int[length];

            for(int index = 0; index < this.remap.length; ++index) {
               this.remap[index] = index;
            }
         }
      }

      // A null map from buildIndexMap turns remapping off.
      if (this.hasRemap) {
         int[] map = this.styles.buildIndexMap();
         this.indexMap = map;
         if (map == null) {
            this.hasRemap = false;
         } else {
            this.mapLimit = map[0];
         }
      }

      this.wrapped = false;
      if (this.hasGroups) {
         byte[] flags = null;
         ItemList15 list = this.styles;
         // Flags are built only when the style list has at least 16 items. Scanning from the
         // second-to-last item down to index 15, the first value that differs from the last item's
         // flags creates a per-style table: slots above it take the last value, lower slots down
         // to 15 take their own, and slots 0 to 14 stay zero. If no value differs, a nonzero last
         // value gives a one-byte table.
         if (list.items.size() >= 16) {
            byte last = StyleTable4.flagsOf((TableStyleElement)Calculations.getFromSizeMinus(list.items, 1));
            boolean differs = false;
            byte[] table = null;

            for(int index = list.items.size() - 2; index > 14; --index) {
               byte value = StyleTable4.flagsOf((TableStyleElement)list.items.get(index));
               if (differs) {
                  table[index] = value;
               } else if (value != last) {
                  int size = list.items.size();
                  table = new byte[size];
                  Arrays.fill(table, index + 1, size, last);
                  table[index] = value;
                  differs = true;
               }
            }

            if (differs) {
               flags = table;
            } else if (last != 0) {
               flags = new byte[]{last};
            }
         }

         this.flagTable = flags;
         if (flags == null) {
            this.hasGroups = false;
         } else {
            // A per-style table always has zero in slot 0, so it switches to wrapped mode and
            // takes its starting bits from slot 15. A one-byte table has a nonzero slot 0 and
            // stays unwrapped.
            this.flagBits = flags[0] & 255;
            if (this.flagBits == 0) {
               this.wrapped = true;
               this.flagBits = flags[15] & 255;
            }

            // Widens the bits the same way remapRecord does: bit 1 adds 4 and 8, otherwise bit 4
            // adds 1 and 2.
            if ((this.flagBits & 1) != 0) {
               this.flagBits |= 12;
            } else if ((this.flagBits & 4) != 0) {
               this.flagBits |= 3;
            }
         }
      }

   }

   /**
    * Called once per record. A different stream object means a new row, so per-row state is reset
    * first. Always returns false after rewriting the record.
    */
   @Override
   public boolean matches(BitArray stream, int recordIndex) {
      if (this.stream != stream) {
         this.stream = stream;
         this.resetState();
      }

      this.recordIndex = recordIndex;
      this.rewrite();
      return false;
   }

   /**
    * Clears the cached default style and, when remapping, reads it at once and remaps it in the
    * stream if it is above mapLimit. In wrapped mode it either carries flags over from the
    * previous row or starts a new run.
    */
   public final void resetState() {
      this.cachedAttr = -1;
      this.needsReload = true;
      if (this.hasRemap) {
         int style = this.cachedAttr = this.stream.defaultStyle();
         this.needsReload = false;
         if (style > this.mapLimit) {
            this.stream.setDefaultStyle(this.cachedAttr = this.indexMap[style]);
         }
      }

      if (this.wrapped) {
         // A consecutive row keeps the run going and shifts earlier flags up by two bits, e.g. 3
         // becomes 12. Any other row starts a run from flagBits limited to bits 4 and 8, or from 0
         // when flagBits is zero or the stream's bit count equals slotCount.
         if (this.stream.rowIndex() == this.runIndex + 1) {
            this.runIndex += 1;
            this.curFlags <<= 2;
         } else {
            this.runIndex = this.stream.rowIndex();
            this.pendingStream = null;
            if (this.flagBits != 0 && this.stream.bitCount() != this.slotCount) {
               this.curFlags = this.flagBits & 12;
               if ((this.flagBits & 4) == 0 && this.runIndex > 0 && (this.flagBits & 1) != 0) {
                  this.curFlags |= 12;
               }
            } else {
               this.curFlags = 0;
            }
         }

         // Once the low four bits are all set, nothing more can be added, so the lookup is
         // skipped. Otherwise the row's default style, or style 15 when there is none, adds its
         // flags.
         if ((this.curFlags & 15) != 15) {
            if (this.needsReload) {
               this.cachedAttr = this.stream.defaultStyle();
               this.needsReload = false;
            }

            this.applyFlag(this.cachedAttr >= 0 ? this.cachedAttr : 15);
         }
      }

   }

   /**
    * Valid only in wrapped mode, where flagTable has an entry for each style index.
    */
   public final void applyFlag(int style) {
      this.curFlags |= this.flagTable[style];
   }

   /**
    * In wrapped mode it reads the cell's style, resolves a missing one or remaps one above
    * mapLimit, then adds that style's flags. Otherwise it only remaps the stored style.
    */
   public final void ensureIndex() {
      if (this.wrapped) {
         CellValue2 cell = this.stream.read(this.recordIndex, this.scratch, 3);
         if ((this.curIndex = cell.format) < 0) {
            this.resolveCell(cell.kind);
         } else if (this.hasRemap && this.curIndex > this.mapLimit) {
            this.stream.setStyle(this.recordIndex, this.curIndex = this.indexMap[this.curIndex]);
         }

         this.applyFlag(this.curIndex);
      } else if (this.hasRemap && (this.curIndex = this.stream.styleAt(this.recordIndex)) > this.mapLimit) {
         this.stream.setStyle(this.recordIndex, this.curIndex = this.indexMap[this.curIndex]);
      }

   }

   /**
    * Fallback order for a cell without its own style: the row default, then the style of the given
    * column, then 15.
    */
   public final void resolveCell(int column) {
      if (this.needsReload) {
         this.cachedAttr = this.stream.defaultStyle();
         this.needsReload = false;
      }

      if ((this.curIndex = this.cachedAttr) < 0 && (this.curIndex = this.context.getColumnStyleIndex(column)) < 0) {
         this.curIndex = 15;
      }

   }

   /**
    * Remaps a column record's style. With groups on, after the same widening as in the
    * constructor, boldFlag is cleared once a style has bit 1 or 4, and strikeFlag once it has bit
    * 2 or 8.
    */
   public final void remapRecord(ColumnInfo record) {
      int style = record.formatIndex;
      if (this.hasRemap && style > this.mapLimit) {
         style = record.formatIndex = this.indexMap[style];
      }

      if (this.hasGroups && style > -1) {
         int bits = this.flagTable[style] & 255;
         if ((bits & 1) != 0) {
            bits |= 12;
         } else if ((bits & 4) != 0) {
            bits |= 3;
         }

         if (this.boldFlag) {
            this.boldFlag = (bits & 5) == 0;
         }

         if (this.strikeFlag) {
            this.strikeFlag = (bits & 10) == 0;
         }
      }

   }

   /**
    * Handles one record. Type 4 cells point at a shared string, which may need its rich-text runs
    * resolved and merged. With isLocal, other cells are turned into shared strings. Types 0 and 3,
    * and all records when useShared is off, go to ensureIndex.
    */
   public final void rewrite() {
      this.curIndex = -1;
      if (this.useShared) {
         int type = this.stream.typeAt(this.recordIndex);
         if (type != 0 && type != 3) {
            boolean remapped = false;
            if (type == 4) {
               int sharedIndex;
               CellValue2 cell;
               boolean rewriteStyle;
               // Without remapping or flags only the shared index is needed, so the full cell is
               // not read and cell stays null; later steps check cell for that.
               if (!this.hasRemap && !this.wrapped) {
                  sharedIndex = this.stream.sharedIndexAt(this.recordIndex);
                  cell = null;
                  rewriteStyle = false;
               } else {
                  cell = this.stream.read(this.recordIndex, this.scratch, 7);
                  this.curIndex = cell.format;
                  if (this.hasRemap && this.curIndex > this.mapLimit) {
                     cell.format = this.curIndex = this.indexMap[this.curIndex];
                     rewriteStyle = true;
                  } else {
                     rewriteStyle = false;
                  }

                  if (this.wrapped && (this.curFlags & 15) != 15) {
                     if (this.curIndex < 0) {
                        this.resolveCell(cell.kind);
                     }

                     this.applyFlag(this.curIndex);
                  }

                  sharedIndex = ((IntHolder)cell.value).index;
               }

               // remap sends an index already merged by an earlier record straight to the entry
               // that replaced it.
               IntHolder entry = this.sharedTable.entries[this.remap[sharedIndex]];
               merge: {
                  if (entry.hasRuns()) {
                     TextRuns runs = (TextRuns)entry;
                     if (!runs.isResolved()) {
                        if (cell == null) {
                           this.curIndex = this.stream.styleAt(this.recordIndex);
                        }

                        // A cell without its own style falls back as in resolveCell, taking the
                        // column from the stream when the cell was not read.
                        if (this.curIndex < 0) {
                           if (this.needsReload) {
                              this.cachedAttr = this.stream.defaultStyle();
                              this.needsReload = false;
                           }

                           if ((this.curIndex = this.cachedAttr) < 0 && (this.curIndex = this.context.getColumnStyleIndex(cell == null ? this.stream.columnAt(this.recordIndex) : cell.kind)) < 0) {
                              this.curIndex = 15;
                           }
                        }

                        SharedStringTable table = this.sharedTable;
                        WorksheetCollection sheets = this.book.sheets;
                        // The cell style's font is registered as the base font id, and splitRuns
                        // divides the text into runs against it; each styled run's font is
                        // registered in turn.
                        int fontId = sheets.styleSheet.register(this.styles.styleAt(this.curIndex).getFont());
                        Objects.requireNonNull(table);
                        runs.runs = runs.splitRuns(sheets, runs.text.length(), sheets.styleSheet.getFont(fontId));
                        int size = runs.runs.size();
                        Node[] runArray = new Node[size];

                        for(int index = 0; index < size; ++index) {
                           runArray[index] = (Node)runs.runs.get(index);
                        }

                        String text = runs.text;
                        int ownIndex = runs.index;
                        // run start offsets mapped to the font that applies from there on
                        SortedArrayMap boundaries = new SortedArrayMap<>();

                        // A run that reaches the end of the text puts its start and drops all
                        // later keys. Otherwise its start is put, and its end gets a key holding
                        // the base font when no later key exists. E.g. text of 10 chars with one
                        // run at 2 of length 3 in font F gives {2: F, 5: base}.
                        runLoop:
                        for(int index = 0; index < size; ++index) {
                           Node run = runArray[index];
                           if (run.style != null) {
                              int runFontId = sheets.styleSheet.register(run.style);
                              if (run.start + run.length >= text.length()) {
                                 boundaries.put(run.start, runFontId);
                                 int position = boundaries.indexOfKey(run.start);

                                 while(true) {
                                    int last = boundaries.size - 1;
                                    if (last <= position) {
                                       continue runLoop;
                                    }

                                    boundaries.removeAt(last);
                                 }
                              }

                              boundaries.put(run.start, runFontId);
                              int position = boundaries.indexOfKey(run.start);
                              Integer endKey;
                              Integer endValue;
                              if (position != boundaries.size - 1) {
                                 while(true) {
                                    ++position;
                                    if (position >= boundaries.size - 1) {
                                       continue runLoop;
                                    }

                                    int key = (Integer)boundaries.keyAt(position);
                                    int end = run.start + run.length;
                                    // A key inside the run is removed when the key after it also
                                    // lies within the run. When the key after it passes the run
                                    // end, the run end is written with the run's font. At a key
                                    // past the run end, the base font is put at the run end.
                                    if (key < end) {
                                       int nextKey = (Integer)boundaries.keyAt(position + 1);
                                       int runEnd = run.start + run.length;
                                       if (nextKey <= runEnd) {
                                          boundaries.removeAt(position);
                                          --position;
                                       } else if (nextKey > runEnd) {
                                          endKey = runEnd;
                                          endValue = runFontId;
                                          break;
                                       }
                                    } else {
                                       if (key <= end) {
                                          continue runLoop;
                                       }

                                       boundaries.put(end, fontId);
                                    }
                                 }
                              } else {
                                 endKey = run.start + run.length;
                                 endValue = fontId;
                              }

                              boundaries.put(endKey, endValue);
                           }
                        }

                        // Each boundary takes four bytes, so the example above gives 8. The first
                        // two bytes come from ByteUtil.toBytes of the offset; the loop's update
                        // step copies the font id's bytes through Calculations.copyBytesOffset and
                        // yields the next index.
                        int byteCount = boundaries.size * 4;
                        byte[] data = new byte[byteCount];
                        int value;
                        int offset;

                        for(int index = 0; index < boundaries.size; index = Calculations.copyBytesOffset(offset, 2, ByteUtil.toBytes(value), 0, data, 2, index, 1)) {
                           int key = (Integer)boundaries.keyAt(index);
                           value = (Integer)boundaries.valueAt(index);
                           byte[] keyBytes = ByteUtil.toBytes(key);
                           offset = index * 4;
                           System.arraycopy(keyBytes, 0, data, offset, 2);
                        }

                        // reuse an earlier entry with the same text and runs and free this slot
                        for(int other = 0; other < ownIndex; ++other) {
                           IntHolder candidate = table.entries[other];
                           if (candidate != null && candidate.hasRuns()) {
                              TextRuns candidateRuns = (TextRuns)candidate;
                              boolean same = false;
                              if (StringUtil.areEqual(candidateRuns.text, text)) {
                                 byte[] otherData = candidateRuns.rawData;
                                 if (otherData != null && otherData.length == byteCount) {
                                    same = true;

                                    for(int pos = 0; pos < byteCount; ++pos) {
                                       if (otherData[pos] != data[pos]) {
                                          same = false;
                                          break;
                                       }
                                    }
                                 }
                              }

                              // On a match the earlier entry gains a reference, and this entry's
                              // slot is emptied, freed and taken off liveCount.
                              if (same) {
                                 ++candidate.refCount;
                                 table.freeSlots.add(ownIndex);
                                 table.entries[ownIndex] = null;
                                 --table.liveCount;
                                 entry = candidateRuns;
                                 break merge;
                              }
                           }
                        }

                        // With no match, this entry keeps its slot and stores the encoded runs in
                        // place of the run list.
                        runs.rawData = data;
                        runs.runs = null;
                        runs.runs = null;
                        entry = runs;
                     }
                  }
               }

               // When the cell must point at a different entry, the new reference is written in
               // one of three ways: together with a pending style change through update mode 6, as
               // a whole value when the stream keeps values, or as a bare shared index. remap then
               // records the move for later cells.
               if (entry.index != sharedIndex) {
                  if (rewriteStyle) {
                     cell.value = entry;
                     this.stream.update(this.recordIndex, cell, 6);
                     rewriteStyle = false;
                  } else if (this.stream.hasValueStore()) {
                     if (cell != null) {
                        cell.value = entry;
                        this.stream.put(this.recordIndex, cell);
                     } else {
                        this.scratch.type = 4;
                        this.scratch.value = entry;
                        this.stream.put(this.recordIndex, this.scratch);
                     }
                  } else {
                     this.stream.setSharedIndex(this.recordIndex, entry.index);
                  }

                  this.remap[sharedIndex] = entry.index;
               }

               // A remapped style that was not written with the value is written alone.
               if (rewriteStyle) {
                  this.stream.setStyle(this.recordIndex, cell.format);
               }

               // Every type 4 record adds one to the count of the entry it ends up using.
               ++this.counts[entry.index];
               return;
            }

            // Other value cells become shared strings: the style is resolved or remapped, its
            // flags are added, and the value is turned into text with that style.
            if (this.isLocal) {
               CellValue2 cell = this.stream.read(this.recordIndex, this.scratch, 7);
               if ((this.curIndex = cell.format) < 0) {
                  this.resolveCell(cell.kind);
               } else if (this.hasRemap && this.curIndex > this.mapLimit) {
                  remapped = true;
                  cell.format = this.curIndex = this.indexMap[this.curIndex];
               }

               if (this.wrapped && (this.curFlags & 15) != 15) {
                  this.applyFlag(this.curIndex);
               }

               TableStyleElement style = this.styles.styleAt(this.curIndex);
               SharedStringTable table = this.sharedTable;
               WorksheetCells context = this.context;
               CellValue2 result = cell.toDetached();
               int resultType = result.type;
               String text;
               // Type 0 becomes an empty string, type 3 uses the error text, and type 4 keeps its
               // string; other types are formatted with the workbook locale and the cell's style.
               if (resultType != 0) {
                  if (resultType != 3) {
                     text = resultType != 4 ? Cell7.formatValue(result.getValue(), context.workbook.workbook.workbook.workbookState.settings.locale, style, context).getText(1, false) : (String)result.value;
                  } else {
                     Object formatter = context.workbook.workbook.workbook.workbookState.settings;
                     text = CellValue2.errorText(result.value);
                     Objects.requireNonNull(formatter);
                  }
               } else {
                  text = "";
               }

               IntHolder entry = table.intern(text);
               // Entries interned after construction lie past the counts array and are not
               // counted.
               if (entry.index < this.counts.length) {
                  ++this.counts[entry.index];
               }

               // The row-table item of a type 5 value is removed before the cell is switched to
               // type 4.
               if (cell.type == 5) {
                  this.context.rowTable.remove(((ByteValue)cell.value).index);
               }

               cell.type = 4;
               cell.value = entry;
               // A remapped style is written together with the value through update mode 6.
               if (remapped) {
                  this.stream.update(this.recordIndex, cell, 6);
                  return;
               }

               this.stream.put(this.recordIndex, cell);
               return;
            }
         }
      }

      // Records not handled above only get their style checked.
      this.ensureIndex();
   }
}
