/*
 * Translates indices that copied content uses (formula reference-table entries, defined names, and
 * the name entries kept under each book record) from a source workbook into a target workbook,
 * adding records to the target's tables when no match exists. The constructors fix the mode and
 * the two workbooks, and for sheet copies also the two sheets. mapIndex and mapName are the
 * lookups; they fill indexMap, namedIndexMap and columnMaps lazily through buildMapping and
 * initMapping. Results stay cached in those maps, so one mapper serves one copy between one pair
 * of workbooks and changes the target workbook as a side effect. When source and target are the
 * same workbook or the same sheet, most lookups return their input unchanged.
 */
package app.chart;

import java.util.ArrayList;
import java.util.HashMap;
import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;

/** Maps style/name indices between source and target workbooks. Lazily
 * builds index mapping tables as needed. */
public class SheetMapper {
   /**
    * MODE_STANDALONE makes mapIndex return its input and checkCompatible return true, and
    * buildMapping builds nothing for it or for any unlisted mode.
    */
   public static final int MODE_STANDALONE = 0;
   public static final int MODE_SAME = 1;
   public static final int MODE_TARGET = 2;
   public static final int MODE_ALPHA = 3;

   /**
    * Serves both as the "not found" result of the target's lookups (findName, findEntry,
    * indexOfStyle) and as the "not yet computed" value of sentinelIndex and fallbackIndex.
    */
   private static final int UNMATCHED = -1;

   public int mode;
   public Workbook source;
   public Workbook target;

   /**
    * Bit 16 is set once checkCompatible has compared the workbooks, and bit 0 then holds the
    * result of that comparison.
    */
   public int flags;
   public boolean dirty;

   /**
    * Source name index to target name index, filled only when mapName adds a name to the target;
    * it stays null until the first such name is added.
    */
   public HashMap<Integer, Integer> namedIndexMap;
   /**
    * Source formula-entry index to target formula-entry index; null until buildMapping or
    * initMapping creates it, and buildMapping does nothing once it exists.
    */
   public HashMap<Integer, Integer> indexMap;
   /**
    * One map per book record of the source, indexed by the first argument of putColumnMapping;
    * each maps an entry position in the source record to its position in the matching target
    * record.
    */
   public HashMap<Integer, Integer>[] columnMaps;

   public Attribute extraRanges;

   public boolean enabled = true;
   public boolean locked = false;
   public boolean trackChanges = true;

   public CodeTransform pendingState;
   public HashMap pending = new HashMap<>();
   public HashMap pendingMap;

   public boolean forceRemap;
   public HashMap overrides = null;
   public boolean copyStyles = true;
   public boolean strict = false;
   public boolean autoFill = true;
   public boolean sorted = true;

   /**
    * Set only by the sheet constructors, so they stay null after the workbook constructor;
    * MODE_SAME and MODE_TARGET read these sheets in buildMapping and mapName, so those modes need
    * a sheet constructor.
    */
   public Worksheet sourceSheet;
   public int sourceIndex;
   public Worksheet targetSheet;
   public boolean mapByName = true;
   // Whether a copy also takes over the defined names its cells refer to (WorksheetCells.copyRange)
   public boolean copyNames = true;
   // Whether a copied hyperlink on the same sheet is folded into the original when the areas join
   public boolean mergeLinks;
   // Set when the mapping copies a whole sheet rather than a part of one
   public boolean wholeSheet;

   public boolean isWholeSheet() {
      return wholeSheet;
   }

   // Lazy sentinel index — created only when name references need to be mapped
   public int sentinelIndex = UNMATCHED;

   // Standalone mode — no source/target workbooks
   public SheetMapper(int mode) {
      this.mode = mode;
   }

   // Standalone — no workbook mapping needed
   public boolean isStandalone() {
      return mode == MODE_STANDALONE;
   }

   // Mapping between two workbooks
   public SheetMapper(int mode, Workbook source, Workbook target) {
      this.mode = mode;
      this.source = source;
      // pendingMap is created only for non-standalone modes and stays null in standalone mode.
      if (!isStandalone()) {
         pendingMap = new HashMap<>();
      }
      this.target = target;
   }

   // Mapping between two sheets, each resolved from its cell reference
   public SheetMapper(int mode, Cell7 sourceCell, Cell7 targetCell) {
      this.mode = mode;
      // The cell's sheet.workbook is a Worksheet here; the Workbook itself is reached two steps
      // further, through workbook.workbook.
      Worksheet srcSheet = sourceCell.sheet.workbook;
      Worksheet tgtSheet = targetCell.sheet.workbook;
      source = srcSheet.workbook.workbook;
      target = tgtSheet.workbook.workbook;
      if (!isStandalone()) {
         pendingMap = new HashMap<>();
      }
      sourceSheet = srcSheet;
      // sourceIndex is the sheet's position in its workbook; buildMapping uses it to collect the
      // formula entries that point at the copied sheet.
      sourceIndex = srcSheet.index;
      targetSheet = tgtSheet;
   }

   // Mapping between two sheets
   public SheetMapper(int mode, Worksheet sourceSheet, Worksheet targetSheet) {
      this.mode = mode;
      source = sourceSheet.workbook.workbook;
      target = targetSheet.workbook.workbook;
      if (!isStandalone()) {
         pendingMap = new HashMap<>();
      }
      this.sourceSheet = sourceSheet;
      sourceIndex = sourceSheet.index;
      this.targetSheet = targetSheet;
   }

   /**
    * The array is sized from the source's book-record count on the first call and is never grown,
    * so every later first argument must be below that count.
    */
   public final void putColumnMapping(int column, int sourceIdx, int targetIdx) {
      if (columnMaps == null) {
         WorksheetCollection wsColl = source.sheets;
         columnMaps = new HashMap[wsColl.groupList.getCount()];
      }
      int sheetIdx = column;
      if (columnMaps[sheetIdx] == null) {
         columnMaps[sheetIdx] = new HashMap<Integer, Integer>();
      }
      columnMaps[sheetIdx].put(sourceIdx, targetIdx);
   }

   // Build the formula-index mapping table for the configured mode.
   // Modes 1/2 map the entries referencing the source sheet (and, by sheet
   // name, the other sheets) to entries in the target workbook.
   // Mode 3 maps every entry of the source workbook into the target workbook.
   public void buildMapping(int columnOffset) {
      // A built map is never rebuilt; mapIndex and initMapping only add further entries to it.
      if (indexMap != null) return;
      switch (mode) {
         // MODE_STANDALONE and unknown modes leave indexMap null.
         default: return;
         case MODE_ALPHA: {
            indexMap = new HashMap<Integer, Integer>();
            WorksheetCollection srcWS = source.sheets;
            // Formula entries whose masked book index equals selfBookIndex are treated below as
            // references to the workbook's own sheets.
            int srcStyleIndex = srcWS.selfBookIndex;
            WorksheetCollection tgtWS = target.sheets;
            int tgtStyleIndex = tgtWS.selfBookIndex;
            StyleTable3 srcStyles = source.sheets.groupList;
            StyleTable3 tgtStyles = target.sheets.groupList;
            // The first pass walks every book record of the source and carries it over to the
            // target, matched or newly created.
            for (int styleIdx = 0; styleIdx < srcStyles.getCount(); ++styleIdx) {
               DefinedName srcStyle = srcStyles.getStyle(styleIdx);
               // Records of type 1 and those without a name (nothing to match them by) are skipped.
               if (srcStyle.kind == 1) continue;
               String srcStyleFmt = srcStyle.getName();
               if (srcStyleFmt == null) continue;
               int tgtStyleIdx = tgtStyles.indexOfStyle(srcStyle);
               if (tgtStyleIdx != -1) {
                  ItemList15 srcStyleRec = source.sheets.groupList;
                  ItemList15 tgtStyleRec = target.sheets.groupList;
                  DefinedName srcStyleListRec = (DefinedName)srcStyleRec.items.get(styleIdx);
                  DefinedName tgtStyleListRec = (DefinedName)tgtStyleRec.items.get(tgtStyleIdx);
                  // Each name entry of the source record is looked up in the target record; only
                  // entries whose position changes are recorded in columnMaps. For example, entry
                  // 2 found at target position 5 records 2→5, while an entry missing from the
                  // target is appended and maps to the new last position.
                  if (srcStyleListRec.entries != null && srcStyleListRec.entries.size() != 0) {
                     {
                        for (int i = 0; i < srcStyleListRec.entries.size(); ++i) {
                           NameEntry srcName = (NameEntry)srcStyleListRec.entries.get(i);
                           int idx = tgtStyleListRec.entries == null ? UNMATCHED : tgtStyleListRec.findEntry(srcName, i);
                           if (idx != i) {
                              if (idx == UNMATCHED) {
                                 if (tgtStyleListRec.entries == null) {
                                    tgtStyleListRec.entries = new ArrayList<NameEntry>();
                                 }
                                 ByteUtil.append(tgtStyleListRec.entries, srcName);
                                 idx = tgtStyleListRec.entries.size() - 1;
                              }
                              putColumnMapping(styleIdx, i, idx);
                           }
                        }
                     }
                  } else {
                     // With no entries of its own, the source record is given the target record's
                     // list object, so both records share one list.
                     srcStyleListRec.entries = tgtStyleListRec.entries;
                  }
                  EntryTable srcFormulas = source.sheets.formulaTable;
                  EntryTable tgtFormulas = target.sheets.formulaTable;
                  // Every source formula entry of this book is found in, or added to, the target
                  // under the matched record with the same sheet range, and the pair goes into
                  // indexMap.
                  for (int j = 0; j < srcFormulas.getCount(); ++j) {
                     CellKey fmt = srcFormulas.getEntry(j);
                     // Masking with 0xffff reads the index as an unsigned 16-bit value.
                     int fmtStyleIdx = (fmt.bookIndex & 0xffff);
                     if (fmtStyleIdx != styleIdx) continue;
                     int startCol = (fmt.firstSheet & 0xffff);
                     int endCol = (fmt.lastSheet & 0xffff);
                     int cellIdx = tgtFormulas.findOrAdd(tgtStyleIdx, startCol, endCol, true);
                     indexMap.put(j, cellIdx);
                  }
               } else {
                  WorksheetCollection srcWSColl = source.sheets;
                  WorksheetCollection tgtWSColl = target.sheets;
                  // For an unmatched record, the internal kind gets a blank record carrying the
                  // target's own path and sheet names. Any other kind gets a copy of name, path,
                  // kind and a new sheet-name array, but shares the source's entries list.
                  if (srcStyle.isInternal()) {
                     DefinedName newStyle = new DefinedName();
                     ByteUtil.append(tgtStyles.items, newStyle);
                     String currentPath = tgtWSColl.workbook.currentPath;
                     if (currentPath == null || "".equals(currentPath)) {
                        // With no current path, the name becomes "Book1.xlsx" when the target is
                        // in engine mode and "Book1.xls" otherwise.
                        currentPath = Calculations.newBuilderFrom("Book1").append(tgtWSColl.workbook.isEngineMode() ? ".xlsx" : ".xls").toString();
                     }
                     String[] sheetNames = new String[tgtWSColl.getCount()];
                     for (int i = 0; i < tgtWSColl.getCount(); ++i) {
                        Worksheet sheet = tgtWSColl.getSheet(i);
                        sheetNames[i] = sheet.name;
                     }
                     newStyle.setPathAndSheets(currentPath, sheetNames, 0);
                  } else {
                     DefinedName newStyle = new DefinedName();
                     newStyle.name = srcStyle.name;
                     newStyle.path = srcStyle.path;
                     newStyle.kind = srcStyle.kind;
                     ByteUtil.append(tgtStyles.items, newStyle);
                     if (srcStyle.sheetNames != null) {
                        String[] copy = new String[srcStyle.sheetNames.length];
                        System.arraycopy(srcStyle.sheetNames, 0, copy, 0, copy.length);
                        newStyle.sheetNames = copy;
                     }
                     newStyle.entries = srcStyle.entries;
                  }
               }
            }
            // The second pass maps the formula entries that refer to the source workbook's own
            // sheets.
            EntryTable srcFormulas = source.sheets.formulaTable;
            EntryTable tgtFormulas = target.sheets.formulaTable;
            for (int i = 0; i < srcFormulas.getCount(); ++i) {
               CellKey fmt = srcFormulas.getEntry(i);
               int fmtStyleIdx = (fmt.bookIndex & 0xffff);
               if (fmtStyleIdx != srcStyleIndex) continue;
               int cellIdx;
               int startCol = (fmt.firstSheet & 0xffff);
               // A first sheet of 0xfffe is not a sheet position, so the entry is mapped to the
               // target's end-marker entry for its own book.
               if (startCol == 0xfffe) {
                  // Sentinel: copy the table-end reference
                  WorksheetCollection tgtColl = target.sheets;
                  cellIdx = tgtColl.formulaTable.findEndMarker(tgtColl.selfBookIndex & 0xffff, true);
               } else if (startCol >= source.sheets.getCount()) {
                  cellIdx = getFallbackIndex();
               } else {
                  int start = fmt.firstSheet;
                  startCol = (start & 0xffff);
                  if (startCol < 0) {
                     cellIdx = getFallbackIndex();
                  } else {
                     int end = fmt.lastSheet;
                     // columnOffset shifts sheet positions. With offset 2, a single-sheet entry
                     // for sheet 1 becomes indexOfCell(tgtStyleIndex, 3), and a range 1..3 becomes
                     // addEntry(tgtStyleIndex, 3, 5).
                     startCol += columnOffset;
                     // Equal raw values mean a single sheet, which is looked up, while a range is
                     // added as a new entry.
                     if (start == end) {
                        cellIdx = tgtFormulas.indexOfCell(tgtStyleIndex, startCol);
                     } else {
                        cellIdx = tgtFormulas.addEntry(tgtStyleIndex, startCol, (end & 0xffff) + columnOffset);
                     }
                  }
               }
               indexMap.put(i, cellIdx);
            }
            break;
         }
         case MODE_SAME:
         case MODE_TARGET: {
            // Copying within one sheet object needs no mapping; indexMap stays null and mapIndex
            // returns its input because it checks isBoundToTarget first.
            if (isBoundToTarget()) return;
            WorksheetCollection srcWS = source.sheets;
            int srcStyleIndex = srcWS.selfBookIndex;
            WorksheetCollection tgtWS = target.sheets;
            int tgtStyleIndex = tgtWS.selfBookIndex;
            EntryTable srcFormulas = srcWS.formulaTable;
            EntryTable tgtFormulas = tgtWS.formulaTable;
            // Collects every source entry pointing at the copied sheet, plus the target's entry
            // for the target sheet that they are redirected to.
            int[] sourceSheetFormulas = srcFormulas.findAllIndices(srcStyleIndex, sourceIndex);
            int targetSheetIndex = tgtFormulas.indexOfCell(tgtStyleIndex, targetSheet.index);
            indexMap = new HashMap<Integer, Integer>();
            // In MODE_TARGET within one workbook these entries are left unmapped unless forceRemap
            // is set, and mapIndex then returns them unchanged because isSameSheet holds.
            if (mode != 2 || !isSameSheet() || forceRemap) {
               // the helper stores the shifted target index and returns the next position
               for (int i = 0; i < sourceSheetFormulas.length; i = Calculations.putAndSum(targetSheetIndex, indexMap, sourceSheetFormulas[i], i, 1)) {
               }
            }
            // Within one workbook, or when mapByName is off, references to the other sheets are
            // not redirected.
            if (isSameSheet() || !mapByName) break;
            // References to other sheets of the source workbook are redirected to the target
            // sheets that have the same name, and entries with no such target sheet stay unmapped.
            for (int i = 0; i < srcFormulas.getCount(); ++i) {
               CellKey fmt = srcFormulas.getEntry(i);
               if ((fmt.bookIndex & 0xffff) != srcStyleIndex) continue;
               // For a single sheet: if "Data" sits at source position 4 and at target position 1,
               // the entry maps to the target's entry for sheet 1; the copied sheet itself is
               // skipped because it was handled above.
               if (fmt.firstSheet == fmt.lastSheet) {
                  if ((fmt.firstSheet & 0xffff) < 0 || (fmt.lastSheet & 0xffff) >= sourceSheet.workbook.getCount()) continue;
                  Worksheet sheet = sourceSheet.workbook.getSheet(fmt.firstSheet & 0xffff);
                  if (sheet == sourceSheet) continue;
                  Worksheet mappedSheet = targetSheet.workbook.findSheetByName(sheet.name);
                  if (mappedSheet == null) continue;
                  int idx = targetSheet.workbook.formulaTable.indexOfCell(targetSheet.workbook.selfBookIndex, mappedSheet.index);
                  indexMap.put(i, idx);
                  continue;
               }
               // For a range, both end sheets are resolved by name, and findOrAdd builds the range
               // from their target positions, creating the entry when the target has none.
               if ((fmt.firstSheet & 0xffff) < 0 || (fmt.lastSheet & 0xffff) >= sourceSheet.workbook.getCount()) continue;
               int endCol = (fmt.lastSheet & 0xffff);
               if (endCol < 0) continue;
               if (endCol >= sourceSheet.workbook.getCount()) continue;
               Worksheet startSheet = sourceSheet.workbook.getSheet(fmt.firstSheet & 0xffff);
               Worksheet endSheet = sourceSheet.workbook.getSheet(fmt.lastSheet & 0xffff);
               Worksheet mappedStart = targetSheet.workbook.findSheetByName(startSheet.name);
               Worksheet mappedEnd = targetSheet.workbook.findSheetByName(endSheet.name);
               if (mappedStart == null || mappedEnd == null) continue;
               indexMap.put(i, targetSheet.workbook.formulaTable.findOrAdd(targetSheet.workbook.selfBookIndex, mappedStart.index, mappedEnd.index, true));
            }
            // The last pass maps every entry that points at another source sheet with a same-named
            // target sheet to that target sheet's entry, using the same helper as above.
            for (int s = 0; s < sourceSheet.workbook.getCount(); ++s) {
               // These locals shadow the fields; this.sourceSheet and this.targetSheet remain the
               // sheets being copied.
               Worksheet sourceSheet = this.sourceSheet.workbook.getSheet(s);
               if (sourceSheet != this.sourceSheet) {
                  Worksheet targetSheet = this.targetSheet.workbook.findSheetByName(sourceSheet.name);
                  if (targetSheet != null) {
                     int[] formulas = this.sourceSheet.workbook.formulaTable.findAllIndices(this.sourceSheet.workbook.selfBookIndex, sourceSheet.index);
                     int targetIndex = this.targetSheet.workbook.formulaTable.indexOfCell(this.targetSheet.workbook.selfBookIndex, targetSheet.index);
                     for (int i = 0; i < formulas.length; i = Calculations.putAndSum(targetIndex, indexMap, formulas[i], i, 1)) {
                     }
                  }
               }
            }
            break;
         }
      }
   }

   /**
    * Returns the target formula-entry index for a source one. Unmapped indices extend the mapping
    * lazily: own-book entries on a real sheet go through initMapping, out-of-range ones get the
    * fallback, and entries of an external book get a matching target record, found or deep-copied,
    * with all of that book's unmapped entries mapped at once. Anything still unmapped falls back
    * to getFallbackIndex.
    */
   public int mapIndex(int formatIndex) {
      // Standalone and same-sheet mappers never translate, so no map is built for them.
      if (isStandalone() || isBoundToTarget()) return formatIndex;
      if (indexMap == null) {
         buildMapping(0);
      }
      Object mapped = indexMap.get(formatIndex);
      if (mapped == null) {
         // Within one workbook, an entry the mapping left out is still valid and is returned as it
         // is.
         if (isSameSheet()) return formatIndex;
         CellKey fmt = source.sheets.formulaTable.getEntry(formatIndex);
         if ((fmt.bookIndex & 0xffff) == source.sheets.selfBookIndex) {
            // A real sheet position causes initMapping to register the source workbook in the
            // target and map all of its own-book entries in one step.
            if ((fmt.firstSheet & 0xffff) >= 0 && (fmt.firstSheet & 0xffff) < source.sheets.getCount()) {
               initMapping();
            } else {
               indexMap.put(formatIndex, getFallbackIndex());
            }
         } else {
            DefinedName style = source.sheets.groupList.getStyle(fmt.bookIndex & 0xffff);
            int newStyleIndex = target.sheets.groupList.indexOfStyle(style);
            // The target lacks this external book, so the record is deep-copied. Sheet names,
            // entry record bytes and merge-block buffers get new arrays, so the target's copy does
            // not share them with the source.
            if (newStyleIndex == -1) {
               int sourceStyleIndex = fmt.bookIndex & 0xffff;
               DefinedName definedName = source.sheets.groupList.getStyle(sourceStyleIndex);
               DefinedName newDefinedName = new DefinedName(target);
               newDefinedName.path = definedName.path;
               newDefinedName.workbook = definedName.workbook;
               newDefinedName.kind = definedName.kind;
               newDefinedName.name = definedName.name;
               if (definedName.sheetNames != null) {
                  newDefinedName.sheetNames = new String[definedName.sheetNames.length];
                  for (int i = 0; i < definedName.sheetNames.length; ++i) {
                     newDefinedName.sheetNames[i] = definedName.sheetNames[i];
                  }
               }
               if (definedName.entries != null && definedName.entries.size() > 0) {
                  newDefinedName.entries = new ArrayList<NameEntry>();
                  for (int i = 0; i < definedName.entries.size(); ++i) {
                     NameEntry p1 = (NameEntry)definedName.entries.get(i);
                     NameEntry p2 = new NameEntry(newDefinedName);
                     p2.builtinIndex = p1.builtinIndex;
                     p2.record.count = p1.record.count;
                     p2.record.label = p1.record.label;
                     p2.record.offset = p1.record.offset;
                     if (p1.record.data != null) {
                        p2.record.data = new byte[p1.record.data.length];
                        System.arraycopy(p1.record.data, 0, p2.record.data, 0, p2.record.data.length);
                     }
                     ByteUtil.append(newDefinedName.entries, p2);
                  }
               }
               if (definedName.mergeBlocks != null) {
                  newDefinedName.mergeBlocks = new ArrayList<SortedEntryList>();
                  for (int i = 0; i < definedName.mergeBlocks.size(); ++i) {
                     SortedEntryList p1 = (SortedEntryList)definedName.mergeBlocks.get(i);
                     // Null blocks are kept as nulls so that block positions stay the same as in
                     // the source.
                     if (p1 == null) {
                        ByteUtil.append(newDefinedName.mergeBlocks, null);
                        continue;
                     }
                     SortedEntryList newP1 = new SortedEntryList();
                     newP1.dirty = p1.dirty;
                     newP1.entries = new ArrayList<RecordBuffer>(p1.entries.size());
                     for (int j = 0; j < p1.entries.size(); ++j) {
                        RecordBuffer p2 = (RecordBuffer)p1.entries.get(j);
                        RecordBuffer newP2 = new RecordBuffer(p2.readTotalLength());
                        ByteUtil.append(newP1.entries, newP2);
                        newP2.data = new byte[p2.data.length];
                        System.arraycopy(p2.data, 0, newP2.data, 0, p2.data.length);
                     }
                     ByteUtil.append(newDefinedName.mergeBlocks, newP1);
                  }
               }
               ItemList15 allEntries = target.sheets.groupList;
               ByteUtil.append(allEntries.items, newDefinedName);
               // The appended record is the last one, and its position becomes the book index of
               // the new entries.
               newStyleIndex = allEntries.getCount() - 1;
               // Every not-yet-mapped entry of this book gets a new target entry with the same
               // sheet range under the new record.
               for (int i = 0; i < source.sheets.formulaTable.getCount(); ++i) {
                  CellKey fmt2 = source.sheets.formulaTable.getEntry(i);
                  int fmtStyleIdx = (fmt2.bookIndex & 0xffff);
                  if (fmtStyleIdx == sourceStyleIndex && indexMap.get(i) == null) {
                     int idx = target.sheets.formulaTable.addEntry(newStyleIndex & 0xffff, fmt2.firstSheet & 0xffff, fmt2.lastSheet & 0xffff);
                     indexMap.put(i, idx);
                  }
               }
            } else {
               // The book already exists in the target, so findOrAdd reuses any matching entry;
               // here entries are matched on the full book index rather than the masked one.
               for (int i = 0; i < source.sheets.formulaTable.getCount(); ++i) {
                  CellKey fmt2 = source.sheets.formulaTable.getEntry(i);
                  if (fmt2.bookIndex != fmt.bookIndex) continue;
                  if (indexMap.get(i) != null) continue;
                  int newIndex = target.sheets.formulaTable.findOrAdd(newStyleIndex & 0xffff, fmt2.firstSheet & 0xffff, fmt2.lastSheet & 0xffff, true);
                  indexMap.put(i, newIndex);
               }
            }
         }
      }
      // The lookup is repeated because the branches above may have just added this index.
      if (mapped == null) {
         mapped = indexMap.get(formatIndex);
      }
      return mapped != null ? (Integer) mapped : getFallbackIndex();
   }

   public int fallbackIndex = UNMATCHED;

   // Returns (and caches) the blank reference index of the target workbook.
   public int getFallbackIndex() {
      // Computed on the first call only; the target's formula table is asked for the blank entry
      // of its own book.
      if (fallbackIndex == UNMATCHED) {
         WorksheetCollection wsColl = target.sheets;
         fallbackIndex = wsColl.formulaTable.findBlankIndex(wsColl.selfBookIndex, true);
      }
      return fallbackIndex;
   }

   /**
    * Resolves a source defined name to a target one, using the cache first. A label with no global
    * match in the target is added as a global name; otherwise the result depends on the mode, and
    * a name is added only when the mode requires one scoped to the target sheet.
    */
   public int mapName(int nameIndex) {
      if (namedIndexMap != null && namedIndexMap.get(nameIndex) != null) {
         return namedIndexMap.get(nameIndex);
      }
      if (isSameSheet()) return nameIndex;
      DefinedName2 name = source.sheets.rowCollection.get(nameIndex);
      DefinedNameCollection targetNameTable = target.sheets.rowCollection;
      // UNMATCHED as the scope asks for the global name with this label.
      int existingIdx = targetNameTable.findName(name.record.label, UNMATCHED, false);
      if (existingIdx == UNMATCHED) {
         // The cache is written before copyFrom runs, so any mapName call for this index made
         // during the copy returns the new name.
         int newIdx = targetNameTable.addName(UNMATCHED, name.record.label);
         if (namedIndexMap == null) {
            namedIndexMap = new HashMap<Integer, Integer>();
         }
         namedIndexMap.put(nameIndex, newIdx);
         targetNameTable.getName(newIdx).copyFrom(name, this);
         return newIdx;
      }
      // A global name with this label already exists. Only MODE_SAME and MODE_TARGET go on to look
      // for a name scoped to the target sheet; other modes get the existing global name.
      if (mode != MODE_SAME && mode != MODE_TARGET) return existingIdx;
      // A name with this label scoped to the target sheet is preferred when present.
      int qualifiedIdx = targetNameTable.findName(name.record.label, targetSheet.index, false);
      if (qualifiedIdx != UNMATCHED) return qualifiedIdx;
      // MODE_TARGET settles for the global name found above, whereas MODE_SAME goes on to create a
      // name scoped to the target sheet.
      if (mode == MODE_TARGET && existingIdx != UNMATCHED) {
         return existingIdx;
      }
      int newIdx = targetNameTable.addName(targetSheet.index, name.record.label);
      if (namedIndexMap == null) {
         namedIndexMap = new HashMap<Integer, Integer>();
      }
      namedIndexMap.put(nameIndex, newIdx);
      targetNameTable.getName(newIdx).copyFrom(name, this);
      return newIdx;
   }

   // Maps a name index to {sentinel index, mapped name index}, or null if the
   // name has no usable reference.
   public int[] mapReference(int columnIndex) {
      // Only names that have formula data, are not built in and have non-empty text get a
      // reference pair.
      DefinedName2 name = source.sheets.rowCollection.get(columnIndex);
      if (name.record.data != null && !name.isBuiltIn() && name.getText() != null && !"".equals(name.getText())) {
         // A name exists at columnIndex, so the source name collection is non-empty, and
         // initMapping therefore sets sentinelIndex.
         if (sentinelIndex == UNMATCHED) {
            initMapping();
         }
         int[] result = new int[2];
         // Position mappings for the source's own book exist only when initMapping found the book
         // already in the target; otherwise the name keeps its source position.
         if (columnMaps == null || columnMaps[source.sheets.selfBookIndex] == null) {
            result[0] = sentinelIndex;
            result[1] = columnIndex;
         } else {
            result[0] = sentinelIndex;
            result[1] = columnMaps[source.sheets.selfBookIndex].get(columnIndex);
         }
         return result;
      }
      return null;
   }

   /**
    * Compares the two workbooks' calculation-option entries and caches the answer in flags. For
    * example, flags 0x10000 returns false at once, 0x10001 returns true, and with bit 16 clear the
    * comparison runs.
    */
   public boolean checkCompatible() {
      if (isStandalone()) return true;
      boolean computed = ((flags >> 16 & 0x1) != 0);
      if (computed) {
         if ((flags >> 16 & 0x1) != 0 && (flags & 0x1) == 0) return false;
         return true;
      }
      ColorPalette3 srcColorPalette = source.calcOptions;
      ColorPalette3 tgtColorPalette = target.calcOptions;
      // The source palette must be present, whereas the target's is read without a check.
      if (srcColorPalette == null) {
         throw new NullPointerException();
      }
      boolean same = true;
      // Entries are compared by position across the target's length, so the source needs at least
      // as many entries; the first differing value ends the loop.
      for (int i = 0; i < tgtColorPalette.entries.length; ++i) {
         ThemeColor.Setting srcSettings = srcColorPalette.entries[i].settings;
         ThemeColor.Setting tgtSettings = tgtColorPalette.entries[i].settings;
         if (srcSettings.value != tgtSettings.value) {
            same = false;
            break;
         }
      }
      flags |= 0x10000;
      if (same) {
         flags |= 0x1;
      } else {
         // Clears only bit 0 and keeps every other flag, including the computed bit set just
         // above.
         flags &= 0xfffffffe;
      }
      return same;
   }

   /**
    * Compares workbooks rather than sheets: true whenever source and target are the same Workbook
    * object.
    */
   public boolean isSameSheet() {
      return source == target;
   }

   /** isSameSheet under the name the copy code uses (it compares the workbooks). */
   public boolean isSameWorkbook() {
      return isSameSheet();
   }

   /**
    * False after the workbook constructor, where sourceSheet is null.
    */
   public boolean isBoundToTarget() {
      return sourceSheet != null && sourceSheet == targetSheet;
   }

   // Registers the source workbook in the target, fills the index and column
   // maps for it and creates the sentinel index.
   public final void initMapping() {
      // Looks for the source workbook's record among the target's book records. A new record gets
      // fresh formula entries; an existing one has the source's defined names merged into its name
      // entries, then reuses matching formula entries. In both cases the sentinel entry is set up
      // when the source has names.
      DefinedName definedName = new DefinedName(source);
      int currentFormatIndex = target.sheets.groupList.indexOfStyle(definedName);
      boolean exists = (currentFormatIndex != UNMATCHED);
      if (currentFormatIndex == UNMATCHED) {
         ItemList15 items = target.sheets.groupList;
         ByteUtil.append(items.items, definedName);
         currentFormatIndex = items.getCount() - 1;
      } else {
         definedName = target.sheets.groupList.getStyle(currentFormatIndex);
      }
      if (indexMap == null) {
         indexMap = new HashMap<Integer, Integer>();
      }
      // A freshly added record has no entries yet, so addEntry creates every one; entries already
      // in indexMap are skipped.
      if (!exists) {
         int formatIndex = source.sheets.selfBookIndex;
         for (int i = 0; i < source.sheets.formulaTable.getCount(); ++i) {
            CellKey fmt = source.sheets.formulaTable.getEntry(i);
            int fmtStyleIdx = (fmt.bookIndex & 0xffff);
            if (fmtStyleIdx == formatIndex && indexMap.get(i) == null) {
               int idx = target.sheets.formulaTable.addEntry(currentFormatIndex & 0xffff, fmt.firstSheet & 0xffff, fmt.lastSheet & 0xffff);
               indexMap.put(i, idx);
            }
         }
      } else {
         WorksheetCollection id = source.sheets;
         int sourceStyleIndex = id.selfBookIndex;
         DefinedNameCollection sourceNameTable = id.rowCollection;
         if (sourceNameTable.getCount() > 0) {
            if (definedName.entries == null) {
               definedName.entries = new ArrayList<NameEntry>();
            }
            ArrayList<NameEntry> nameEntries = definedName.entries;
            for (int i = 0; i < sourceNameTable.getCount(); ++i) {
               DefinedName2 sourceNameRef = sourceNameTable.getName(i);
               NameEntry newNameEntry = new NameEntry(definedName);
               newNameEntry.record.label = sourceNameRef.record.label;
               newNameEntry.record.offset = sourceNameRef.record.offset;
               // The loop position i is passed along with the entry being matched.
               int newIdx = definedName.findEntry(newNameEntry, i);
               if (newIdx == UNMATCHED) {
                  // The entry is parsed from the name's formula bytes only when its record needs
                  // no repair; otherwise it is appended carrying only label and offset.
                  if (!sourceNameRef.record.needsRepair(source.sheets)) {
                     PanelWrapper p0 = new PanelWrapper(source.sheets);
                     FormulaTokenReader reader = source.createWriter();
                     reader.readBytes(sourceNameRef.record.data, 0, -1);
                     newNameEntry.parse(reader, p0);
                  }
                  ByteUtil.append(nameEntries, newNameEntry);
                  newIdx = nameEntries.size() - 1;
               }
               // Unlike buildMapping, every position is recorded here, even unchanged ones; source
               // name 3 found at position 7 records 3→7 under the source's own book index.
               putColumnMapping(sourceStyleIndex, i, newIdx);
            }
         }
         int formatIndex2 = source.sheets.selfBookIndex;
         for (int i = 0; i < source.sheets.formulaTable.getCount(); ++i) {
            CellKey fmt = source.sheets.formulaTable.getEntry(i);
            int fmtStyleIdx = (fmt.bookIndex & 0xffff);
            if (fmtStyleIdx == formatIndex2 && indexMap.get(i) == null) {
               // The record existed, so matching entries are reused rather than duplicated.
               int idx = target.sheets.formulaTable.findOrAdd(currentFormatIndex & 0xffff, fmt.firstSheet & 0xffff, fmt.lastSheet & 0xffff, true);
               indexMap.put(i, idx);
            }
         }
      }
      // The sentinel entry is only needed for name references, so it is set up only when the
      // source has defined names.
      if (source.sheets.rowCollection.getCount() > 0) {
         WorksheetCollection id = source.sheets;
         // Looks for the source's own entry whose first and last sheets are both 0xfffe.
         int index = id.formulaTable.indexOfExact(id.selfBookIndex, 0xfffe, 0xfffe);
         if (index != UNMATCHED) {
            // Takes the target index that the loops above stored for that entry, unless it was
            // already mapped earlier.
            sentinelIndex = indexMap.get(index);
         } else {
            // Without one in the source, a 0xfffe entry is added under the target record.
            sentinelIndex = target.sheets.formulaTable.addEntry(currentFormatIndex & 0xffff, 0xfffe, 0xfffe);
         }
      }
   }
}
