/*
 * Keeps one worksheet's cell storage together with the position-bound lists that travel with it:
 * merged areas, two IntRange break lists, the column store, and links into the owning Worksheet
 * for hyperlinks, tables, conditional formats, validations, drawings and defined names. The
 * constructor builds cellIndex and wraps it in cellData, a LayoutStore, so both refer to one row
 * table. Readers go through cellData.rows, cellData.rowCache and columnStore, and calcChain
 * supplies the column style when a cell and its row have none. Mutators such as mergeCells,
 * clearRange, copyRange, removeRow and truncateToXlsLimits change the cells first, then walk each
 * dependent list and cut, move or drop areas so they still match the cells. Paths that change the
 * row set reset cachedCount to -1, and often clear rowCache too, so getCount recounts lazily;
 * dispose nulls the shared references.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import com.aspose.cells.CellsException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The raw Iterable is served by iterator(), which wraps a CellCursor in a SourceIterator, so a
 * for-each over this object yields untyped elements that callers must cast.
 */
public class WorksheetCells implements app.text.Disposable, Iterable {
    public ColorIndexTable colorIndexTable;
	public FontDescriptor rowStore;

	/**
	 * Assigned by initRowHelper to a ScaledValueMapper over this object; getColumnMetric reads
	 * getLength(column) from it, so it stays null until the constructor has finished.
	 */
	public RowColumnMetrics formatStore;

	/**
	 * Assigned by initColumnHelper to a SheetStyleIndexSource; getCellStyleIndex, getCellFormat
	 * and getColumnStyleIndex ask it for the column's style index when neither the cell nor its
	 * row carries one.
	 */
	public StyleIndexSource calcChain;

	/**
	 * Bit value 1 is set by setStandardHeight and is the bit isGridlinesVisible tests (visible
	 * while it is clear); bit value 2 is read by hasFlag2.
	 */
	public byte flags = 0;

	/**
	 * Passed to setReuseCursor on every cell table created by createTable.
	 */
	public boolean autoCalc = WorkbookConstants.multiThreadReadingFlag;

	/**
	 * A value of -1 means the count is unknown. getCount then sums the per-row counts of cellIndex
	 * into this field and reuses the total until clearRange, copyRange, removeRow, clear,
	 * truncateToXlsLimits or updateDimensions sets it back to -1.
	 */
	public long cachedCount = -1L;

	/**
	 * The max index of a column which has been inputted values.
	 */
	public short maxColumn = -1;

	/**
	 * The owning Worksheet. Its workbook field is the WorksheetCollection, and the chain
	 * workbook.workbook.workbook reaches the object on which each mutator calls markModified
	 * before it changes anything.
	 */
	public Worksheet workbook;

	/**
	 * Pool handed to every table that createTable builds. copyRange reads its items as ByteValue
	 * entries that carry a row, and clear and removeRow reset it when rows go away.
	 */
	public IndexedItemPool rowTable;

	/**
	 * Holds CellItem entries whose range removeRow shifts left after a column is deleted.
	 */
	public CellRectList rangeList;

	/**
	 * truncateToXlsLimits reads each entry as an IntRange. It keeps an entry only while value is
	 * at most 65535 and min at most 255, and it caps max at 255.
	 */
	public PageBreakList2 styleSet;

	/**
	 * truncateToXlsLimits keeps an entry while value is at most 255 and min at most 65535, and it
	 * caps max at 65535. removeRow drops the entry whose value equals the removed column and moves
	 * entries to its right left by one.
	 */
	public PageBreakList hyperlinkList;

	/**
	 * CellRect list that mergeCells keeps free of partial overlaps. freezeOrUsedRange widens the
	 * used range by it, and copyRange, removeRow and truncateToXlsLimits move or clip it.
	 */
	public CellRectList mergedAreas;

	// default row height in twips
	public int defaultHeight;

	public boolean isDirty;

	/**
	 * Row table created by createTable. createRowPools replaces it and calls cellData.setRangeList
	 * right after, so cellData never keeps pointing at a retired table.
	 */
	public DrawingTable cellIndex;

	/**
	 * LayoutStore built over the same table as cellIndex. Most cell and row access goes through
	 * its rows, rowCache and table members.
	 */
	public LayoutStore cellData;

	public PageSetup2 calcEngine;

	/**
	 * Column entries ordered by colIndex (indexOf, search and find look them up by column). tail
	 * is an open-ended last entry that isColumnHidden and removeRow treat separately, and
	 * defaultValue is the width of columns without an entry.
	 */
	public SortedCurve columnStore;

	/**
	 * Order matters here: the tables and lists are created first, then cellIndex and cellData over
	 * one shared table, and the two helpers last, because their constructors receive this object.
	 */
	public WorksheetCells(Worksheet workbook) {
		this.workbook = workbook;
		rowTable = new IndexedItemPool(workbook);
		rangeList = new CellRectList();
		styleSet = new PageBreakList2();
		this.hyperlinkList = new PageBreakList();
		mergedAreas = new CellRectList();
		WorksheetCollection workbookSettings = this.workbook.workbook;
		// fontHeight is used as the pixel width of one digit in the standard-width formula below.
		int digitWidth = workbookSettings.fontHeight;
		// Worked example with a digit width of 7: paddedWidth is 61, and 61 / 8 + 1 gives 8 by
		// integer division, so the padding rounds up to 64. Then (64 - 61) / 7 = 0.43, and adding
		// 8.0 gives a standard width of 8.43 characters.
		int paddedWidth = digitWidth * 8 + 5;
		// standard column width in characters, padding rounded up to a multiple of 8 pixels
		double standardWidth = ((paddedWidth / 8 + 1) * 8 - paddedWidth) * 1.0 / digitWidth + 8.0;
		// The pixel scale is truncated to an int and used as the default row height, which
		// getDefaultHeight divides by 20.
		defaultHeight = (int) workbookSettings.pixelScale;
		isDirty = false;
		// The workbook state's defaultWidth selects the table mode; createTable builds a
		// ChunkedSortedList for 1 and a RowTable for anything else. The starting sizes are 64
		// rows, 32 pages and 16 columns per row with a page size of 16, and resetIndex uses the
		// same 64 and 32.
		DrawingTable table = cellIndex = createTable(workbookSettings.workbook.workbookState.defaultWidth, 64, 32, 16, 16);
		// cellData must wrap the very table stored in cellIndex, because getCount and the
		// data-extent methods read cellIndex directly while the cell accessors go through
		// cellData.
		cellData = new LayoutStore(this, table);
		calcEngine = new PageSetup2(this.workbook, this.workbook);
		columnStore = new SortedCurve(this.workbook, standardWidth);
		// calcChain and formatStore are created only here, at the end of construction, so nothing
		// before this point may ask for a column style or metric.
		initColumnHelper();
		initRowHelper();
	}

	/**
	 * The argument is range-checked against 0..1048575 and looked up with cellData.indexOfRow. The
	 * stored height is in twentieths of a point and becomes pixels through dpi / 72. Example: 300
	 * stored gives 15 pt, which is 20 px at 96 dpi.
	 */
	public int columnWidthPixels(int col) {
		int index;
		double height;
		// A value outside the range, or one with no stored entry, skips the lookup and falls back
		// to the sheet's default height in points.
		if (col >= 0 && col <= 1048575 && (index = cellData.indexOfRow(col)) >= 0) {
			height = cellIndex.heightAt(index) / 20.0;
		} else {
			height = getDefaultHeight();
		}
		return (int) (height * MathUtil.getDpi() / 72.0);
	}

	/**
	 * Style precedence is the cell's own style, then the row's style, then the column style from
	 * calcChain. Each source reports -1 when it has none, so a value of 0 is still a real style.
	 */
	public int getCellStyleIndex(int row, int col) {
		RowView rowView = cellData.rows.getRow(row);
		if (rowView != null) {
			// indexOf is negative when the row holds no cell for this column, so the cell step is
			// skipped and the row style is tried next.
			int cellArrayIndex = rowView.cellIterable.indexOf(col);
			if (cellArrayIndex > -1) {
				int styleIdx = rowView.row.styleIndexAt(cellArrayIndex);
				if (styleIdx > -1) {
					return styleIdx;
				}
			}
			// A row style is consulted only when the row exists. A missing row falls straight
			// through to the column style.
			int rowStyleIdx = RowView.rowStyleIndex(rowView.row);
			if (rowStyleIdx > -1) {
				return rowStyleIdx;
			}
		}
		// The cell has no own style, fall back to the style of the column
		return calcChain.styleIndexOf(col);
	}

	/**
	 * Merges totalRows by totalCols cells starting at firstRow, firstCol. A zero count throws, and
	 * the resulting area is range-checked. A 1 by 1 request is validated but changes nothing.
	 * Existing merged areas lying wholly inside the new one are replaced, and a partial overlap
	 * throws CellsException code 10. The first non-empty value in row-major order is moved to the
	 * top-left cell.
	 */
	public void mergeCells(int firstRow, int firstCol, int totalRows, int totalCols) {
		ItemList15 mergedAreaList = this.mergedAreas;
		// Only zero is rejected here; the area check below then validates the derived last row and
		// column.
		if (totalRows == 0 || totalCols == 0) {
			throw new IllegalArgumentException("Row number or column number cannot be zero");
		}
		// Example: firstRow 2 and totalRows 3 give endRowExclusive 5 and lastRow 4. The column
		// bounds follow the same pattern.
		int endRowExclusive = firstRow + totalRows;
		int lastRow = endRowExclusive - 1;
		int endColExclusive = firstCol + totalCols;
		int lastCol = endColExclusive - 1;
		Preconditions.checkArea(firstRow, firstCol, lastRow, lastCol);
		// A single cell is not merged
		if (totalCols != 1 || totalRows != 1) {
			// The new area is built before the overlap scan because every existing area is
			// intersected with it.
			CellRect newRange = new CellRect();
			newRange.firstRow = firstRow;
			newRange.firstCol = firstCol;
			newRange.lastRow = lastRow;
			newRange.lastCol = lastCol;
			// Remove merged areas covered by the new range, reject partial overlaps
			for (int i = 0; i < mergedAreaList.items.size(); i++) {
				// When the intersection equals the existing item, that item lies wholly inside the
				// new area and is dropped; any other non-null intersection is a partial overlap.
				CellRect item1 = (CellRect) mergedAreaList.items.get(i);
				Object keepRange = ByteUtil.intersect(newRange, item1);
				if (keepRange != null) {
					CellRect item2 = (CellRect) keepRange;
					// Example: the new area is rows 0..3 and an existing one is rows 2..5 in the
					// same columns. The intersection covers rows 2..3 only, which differs from the
					// existing area, so the merge is refused with both addresses in the message.
					if (item2.firstRow != item1.firstRow || item2.firstCol != item1.firstCol
							|| item2.lastRow != item1.lastRow || item2.lastCol != item1.lastCol) {
						StringBuilder msg = Calculations.newStringBuilder("Cells in range ");
						CellAddressFormatter.appendArea(msg, newRange.firstRow, newRange.firstCol, newRange.lastRow,
								newRange.lastCol);
						msg.append(" cannot be merged because cells in range ");
						CellAddressFormatter.appendArea(msg, item1.firstRow, item1.firstCol, item1.lastRow,
								item1.lastCol);
						StringBuilder fullMsg = msg.append(" have already been merged.");
						throw new CellsException(10, ByteUtil.builderToString(fullMsg));
					}
					// Removing at i shifts later items down one slot, and the i-- makes the loop
					// look at the same index again.
					mergedAreaList.items.remove(i);
					i--;
				}
			}
			// Passing false as lookupOnly creates the top-left cell when missing, so there is
			// always a target for the moved value.
			Cell7 firstCell = getCell(firstRow, firstCol, false);
			boolean foundValue = false;
			// Copy the first value found into the first cell and clear the other cells
			for (int r = firstRow; r < endRowExclusive; r++) {
				// Rows that do not exist are skipped, because they hold no value to move or clear.
				RowView rowview = cellData.getRow(r, true, false, false);
				if (rowview != null) {
					for (int c = firstCol; c < endColExclusive; c++) {
						Cell7 cell = rowview.getCell(c);
						if (cell != null) {
							// A type of 0 is skipped: such cells neither supply the moved value
							// nor get cleared.
							int typeFlag = cell.value.type;
							if (typeFlag != 0) {
								// Only the first non-empty cell in row-major order supplies the
								// value. Example: if the top-left cell is empty and row 0 column 2
								// holds text, that text moves to the top-left cell.
								if (!foundValue) {
									if (cell != firstCell) {
										CellValue2 cellValue;
										// Types 1 and 6 are copied with setValue and type 4 with
										// copyStringFrom. Any other non-zero type copies only the
										// style, although it still counts as the found value.
										if (typeFlag != 1) {
											if (typeFlag == 4) {
												firstCell.copyStringFrom(cell, null);
											} else if (typeFlag == 6) {
												cellValue = cell.value;
												firstCell.setValue(cellValue.type, cellValue.value, true);
											}
										} else {
											cellValue = cell.value;
											firstCell.setValue(cellValue.type, cellValue.value, true);
										}
										firstCell.setStyle(cell.getStyle());
									}
									// The top-left cell also sets this flag when it holds the
									// first value, so a value already there stays and all later
									// values are cleared.
									foundValue = true;
								}
								// Every non-empty cell except the top-left one is cleared,
								// including the one whose value was just moved.
								if (r != firstRow || c != firstCol) {
									cell.putValue(null);
								}
							}
						}
					}
				}
			}
			// The new area is added only after the cell pass, so the overlap scan above never
			// compares it with itself.
			ByteUtil.addTo(mergedAreaList.items, newRange);
		}
	}

	/**
	 * Works out the used extent as a range from 0,0: the last data row and maxColumn, widened by
	 * each merged area and by each drawing that is neither grouped nor a group. The result is null
	 * when the row or column extent is still negative. Example: last row 9 and last column 3 give
	 * freezeRanges(0, 0, 10, 4).
	 */
	public CellItem freezeOrUsedRange() {
		int lastRow = getMaxDataRow();
		int lastCol = this.maxColumn;
		// A merged area reaching beyond the data extends the range, so a merged block with an
		// empty tail is still covered.
		for (int i = 0; i < mergedAreas.getCount(); i++) {
			CellRect mergedArea = mergedAreas.getRange(i);
			int endRow = mergedArea.lastRow;
			if (endRow > lastRow) {
				lastRow = endRow;
			}
			int endCol = mergedArea.lastCol;
			if (endCol > lastCol) {
				lastCol = endCol;
			}
		}
		// Drawings push the row extent by their upper-left row but the column extent by their
		// lower-right column.
		for (int i = 0; i < this.workbook.getDrawings().getCount(); i++) {
			DrawingObject ch = (DrawingObject) this.workbook.getDrawings().get(i);
			if (!ch.isInGroup() && !ch.isGroupShape()) {
				int startRow = ch.getUpperLeftRow();
				int endCol = ch.getLowerRightColumn();
				// A drawing whose upper-left row and lower-right row both sit at 1048575 or beyond
				// does not extend the rows, which keeps such objects from stretching the range to
				// the sheet's end.
				if (startRow > lastRow && !(startRow >= 1048575 && ch.getLowerRightRow() >= 1048575)) {
					lastRow = startRow;
				}
				if (endCol > lastCol) {
					lastCol = endCol;
				}
			}
		}
		// Counts are last index plus one, except when the index already equals 1048576 or 16384,
		// where the index itself is used as the count.
		if (lastRow >= 0 && lastCol >= 0) {
			return freezeRanges(0, 0, lastRow != 1048576 ? lastRow + 1 : lastRow,
					lastCol != 16384 ? lastCol + 1 : lastCol);
		}
		return null;
	}

	/**
	 * Returns columnStore's entry for the column, which can be null when the column has no entry
	 * (isColumnHidden handles that case).
	 */
	public ColumnInfo getColumnInfo(int column) {
		return columnStore.find(column);
	}

	/**
	 * Removes cells in the rectangle from every stored row between startRow and endRow. It then
	 * drops each table lying wholly inside the rectangle; a table that only overlaps the rectangle
	 * stays.
	 */
	public void clearRange(int startRow, int startCol, int endRow, int endCol) {
		workbook.workbook.workbook.markModified();
		// Validation comes after markModified, so a rejected area still leaves the workbook marked
		// as modified.
		Preconditions.checkArea(startRow, startCol, endRow, endCol);
		LayoutStore store = this.cellData;
		RangeTree rowBits = store.table;
		// Declared early and reused as the table index below.
		int i = 0;
		// A null cursor means no stored row lies in startRow..endRow. The cell pass is then
		// skipped, and cachedCount is not reset because no cell was removed.
		Cursor2 cursor = rowBits.cursorRange(startRow, endRow, false);
		if (cursor != null) {
			// Buffers are closed once, before the first row is edited.
			store.sheet.workbook.workbook.workbook.closeBuffers();
			while (true) {
				int rowPos = cursor.next();
				if (rowPos < 0) {
					store.sheet.cachedCount = -1L;
					break;
				}
				BitArray bits = store.table.childAt(rowPos);
				CellRemover.removeColumns(store.sheet, bits, startCol, endCol);
				// After removeColumns the row storage may have changed, so the cursor is placed
				// back at this row's index and position before next() is called.
				cursor.reposition(bits.getRowIndex(), rowPos);
			}
		}
		Table tables = workbook.getTables();
		for (; i < tables.getCount(); i++) {
			CellSpan table = (CellSpan) tables.get(i);
			// Only tables contained on all four sides are removed; i-- keeps the index on the item
			// that slid into place.
			if (table.startRow >= startRow && table.endRow <= endRow && table.startColumn >= startCol
					&& table.endColumn <= endCol) {
				tables.items.remove(i);
				i--;
			}
		}
	}

	/**
	 * While the sheet shows formulas the value is halved first, matching the doubling in getColumnWidthPixel.
	 * The width is rounded through pixels so it always equals a whole pixel count. With
	 * checkExcelRestriction set, widths outside 0..255 throw.
	 */
	public void setColumnWidth(int column, int value) {
		// value is a pixel count, converted to the column width unit for this workbook.
		double points = ZoomMath.pixelsToWidth(workbook.isFormulasShown() ? value >> 1 : value,
				workbook.workbook);
		// The range check applies only when the workbook state sets checkExcelRestriction.
		// Otherwise any converted width is stored.
		if (workbook.workbook.workbook.workbookState.checkExcelRestriction && (points > 255.0 || points < 0.0)) {
			throw new CellsException(6, "Column width must be between 0 and 255");
		}
		// columnStore.get is called only after the check, so a rejected width leaves the column's
		// entry untouched.
		double rounded = ZoomMath.pixelsToWidth(ZoomMath.widthToPixels(points, workbook.workbook),
				workbook.workbook);
		columnStore.get(column).setWidth(rounded);
	}

	/**
	 * Copies one row, srcRow of sourceWorksheet, onto destRow of this sheet. Along with the cells
	 * it carries defined names, tables, merged areas, hyperlinks, conditional formats,
	 * validations, drawings and format styles that touch the row. Every copy goes through one
	 * SheetMapper, so references are remapped the same way throughout.
	 */
	public void copyRange(WorksheetCells sourceWorksheet, int srcRow, int destRow) throws Exception {
		// markModified runs before the index check and before the no-op test, so even a rejected
		// or empty call marks the workbook.
		this.workbook.workbook.workbook.markModified();
		// Both rows must lie in 0..1048575; there is no separate check for sheets.
		if (srcRow < 0 || srcRow > 1048575 || destRow < 0 || destRow > 1048575) {
			throw new IllegalArgumentException("Row index is out of range.");
		}
		// Copying a row onto itself in the same sheet does nothing beyond the mark above.
		if (sourceWorksheet != this || srcRow != destRow) {
			// fm is passed to every copyFrom, pasteCells and rewrite call below. Its namedIndexMap
			// ties a source name index to the destination name index created for it.
			SheetMapper fm = new SheetMapper(2, sourceWorksheet.workbook, this.workbook);
			fm.buildMapping(0);
			// Copy the defined names referenced by the copied row
			if (fm.copyNames) {
				// The map is rebuilt on every call, so indices from an earlier copy never leak
				// into this one.
				fm.namedIndexMap = new HashMap<>();
				// Source name indices chosen for copying. Their contents are copied in a second
				// pass at the end, once all destination names exist.
				ArrayList list = new ArrayList<>();
				WorksheetCollection srcSettings = fm.source.sheets;
				DefinedNameCollection srcNames = srcSettings.rowCollection;
				DefinedNameCollection destNames = fm.target.sheets.rowCollection;
				int mode = fm.mode;
				// Modes 1 and 2 take the else branch, mode 3 the branch below, and any other mode
				// copies no names.
				if (mode != 1 && mode != 2) {
					if (mode == 3 && srcNames != null && srcNames.getCount() > 0) {
						// map starts with -1 mapped to -1 for workbook scope. The loop fills the
						// remaining sheet entries, advancing i by the value putAndSum returns, and
						// add later reads the destination sheet index from it.
						HashMap map = new HashMap<>();
						map.put(-1, -1);
						for (int i = 0; i < srcSettings.getCount(); i = Calculations.putAndSum(i + 0, map, i, i, 1)) {
						}
						for (int i = 0; i < srcSettings.rowCollection.getCount(); i++) {
							DefinedName2 name = srcSettings.rowCollection.get(i);
							CellRecordHolder refer = name.record;
							// WorksheetCells indices in name records are one-based, with 0 for workbook
							// scope, so -1 here means workbook scope.
							int sheetIndex = refer.offset - 1;
							String text = refer.label;
							// A workbook-scope name whose text already exists at workbook scope in
							// the destination is either moved to its local sheet or renamed.
							if (sheetIndex == -1 && destNames.find(text, sheetIndex, false) != -1) {
								int localSheet = name.getLocalSheet();
								// The local sheet is used only when it is a valid source sheet
								// index; otherwise the text gets a suffix. Example: "Total" is
								// added as "Total_1".
								if (localSheet >= 0 && localSheet < srcSettings.getCount() && localSheet != sheetIndex) {
									sheetIndex = localSheet;
								} else {
									text = Calculations.concatSimple(text, "_1");
								}
							}
							// add receives the mapped sheet index, or -1 for workbook scope, and
							// returns the destination index recorded in namedIndexMap.
							int newIndex = destNames.add(
									sheetIndex != -1 ? ((Integer) map.get(Integer.valueOf(sheetIndex))).intValue() : -1,
									text);
							fm.namedIndexMap.put(i, newIndex);
							list.add(Integer.valueOf(i));
						}
					}
				} else {
					// In this branch names are copied only between different workbooks, and not at
					// all for a whole-sheet copy in mode 2.
					boolean copySelected = !fm.isSameWorkbook();
					// Reads as: mode 2 with a whole-sheet copy gives false; every other case gives
					// copySelected.
					if (fm.mode == 2 && fm.isWholeSheet() ? false : copySelected) {
						int count = srcNames.getCount();
						ArrayList added = new ArrayList<>();
						for (int i = 0; i < count; i++) {
							DefinedName2 name = srcNames.get(i);
							CellRecordHolder refer = name.record;
							String text = refer.label;
							int sheetIndex = refer.offset - 1;
							int targetSheet;
							boolean copy;
							// The block settles targetSheet and copy for one name; every break
							// resolve leaves with both set.
							resolve: {
								// A workbook-scope name is handled in three ways: its local sheet
								// is the source sheet, it has a linked object, or neither.
								if (sheetIndex == -1) {
									global: {
										// Its local sheet is the source sheet: a whole-sheet copy
										// always copies it to the target sheet. Otherwise, if the
										// destination already has that name at workbook scope, it
										// is copied only when the destination has no same-named
										// entry at the target sheet, or when the found index is
										// not below count.
										if (name.getLocalSheet() == fm.sourceIndex) {
											targetSheet = fm.targetSheet.index;
											// When the destination has no such workbook-scope
											// name, control leaves this if and reaches the end of
											// the global block, which copies it at workbook scope.
											if (fm.isWholeSheet()) {
												copy = true;
												break resolve;
											}
											String referText = name.record.label;
											copy = false;
											// find with -1 looks only at workbook scope. A result
											// of -1 means the name is free there.
											int found = destNames.find(referText, -1, false);
											if (found != -1) {
												if (found < count && destNames.find(name.record.label, targetSheet, false) != -1) {
													break resolve;
												}
												copy = true;
												break resolve;
											}
										} else {
											// A name with a linked object is skipped, unless its
											// text starts with "Slicer" and matches a slicer name
											// on the source sheet; such a name breaks out of
											// global and is copied at workbook scope.
											if (name.getLinkedObject() != null) {
												if (text.startsWith("Slicer")) {
													SlotList slicers = fm.sourceSheet.getRowCollection();
													int slicerCount = slicers.getCount();
													int s = 0;
													while (true) {
														boolean matched;
														if (s < slicerCount) {
															if (!text.equals(slicers.getItem(s).name)) {
																s++;
																continue;
															}
															matched = true;
														} else {
															matched = false;
														}
														if (matched) {
															break global;
														}
														break;
													}
												}
												targetSheet = 0;
												copy = false;
												break resolve;
											}
											// Any other workbook-scope name is copied only when
											// the destination lacks one with the same label.
											if (destNames.find(name.record.label, -1, false) != -1) {
												targetSheet = 0;
												copy = false;
												break resolve;
											}
										}
									}
									// Reached by breaking out of global or by falling off its end.
									// Either way the name is copied at workbook scope.
									targetSheet = -1;
									copy = true;
								} else if (sheetIndex != fm.sourceIndex) {
									targetSheet = 0;
									copy = false;
								} else {
									targetSheet = fm.targetSheet.index;
									copy = true;
								}
							}
							if (copy) {
								// ensure can return an existing destination name, so two source
								// names may resolve to one destination entry.
								int newIndex = destNames.ensure(targetSheet, text);
								DefinedName2 newName = destNames.get(newIndex);
								// Only the first source name that lands on a destination name is
								// mapped and later copied, so it is not overwritten by a second
								// one.
								if (!added.contains(newName)) {
									added.add(newName);
									fm.namedIndexMap.put(i, newIndex);
									list.add(Integer.valueOf(i));
								}
							}
						}
					}
				}
				// Second pass: each chosen destination name takes the content of its source name,
				// mapped through fm.
				for (Integer integer : (ArrayList<Integer>) list) {
					int index = integer;
					DefinedName2 name = srcNames.get(index);
					destNames.get(fm.namedIndexMap.get(index)).copyFrom(name, fm);
				}
			}
			// Tables are pasted with full-width rows (columns 0..16383) for the source row and the
			// destination row.
			if (sourceWorksheet.workbook.tables != null) {
				// srcRow + 1 - 1 is the last row of the one-row span, so the area is just srcRow.
				CellRect sourceRange = CellRect.create(srcRow, 0, srcRow + 1 - 1, 16383);
				CellRect destRange = CellRect.create(destRow, 0, destRow + 1 - 1, 16383);
				this.workbook.getTables().pasteCells(sourceWorksheet.workbook.getTables(), sourceRange, destRange, fm);
			}
			LayoutStore destLines = this.cellData;
			LayoutStore srcLines = sourceWorksheet.cellData;
			// The count and row cache are dropped before any destination row is replaced, so no
			// stale view survives the copy.
			destLines.sheet.cachedCount = -1L;
			destLines.rowCache.clear();
			WorksheetCells destSheet = destLines.sheet;
			// With one row copied, endExclusive is destRow + 1 and lastRow equals destRow.
			int endExclusive = destRow + 1;
			int lastRow = endExclusive - 1;
			// Take the formulas of the destination rows out of the formula pool
			refresh: {
				// The destination row's pooled formulas leave the pool before the row is
				// overwritten. When cells outnumber formulas more than twice over, the formula list
				// is checked first, and the walk is skipped if no formula lies in that row.
				if (destSheet.cellIndex.count() >= 1 && destSheet.rowTable.size >= 1) {
					// Example: 100 entries in cellIndex against 40 pool slots, and 100 > 80, so
					// the pool is scanned first and the row walk is skipped when no formula sits
					// in destRow.
					int rowCount = destSheet.cellIndex.count();
					IndexedItemPool formulas = destSheet.rowTable;
					// The shift doubles formulas.size; when the counts are closer than that, the
					// rows are walked directly.
					if (rowCount > formulas.size << 1) {
						ByteValue[] items = formulas.items;
						int pos = formulas.size - 1;
						boolean noneInRange;
						while (true) {
							// The pool is scanned from its last slot down to 0; null and invalid
							// slots are ignored.
							if (pos <= -1) {
								noneInRange = true;
								break;
							}
							ByteValue key = items[pos];
							if (key != null && key.isValid()) {
								if (destRow < 0) {
									noneInRange = false;
									break;
								}
								int keyRow = key.row;
								// A valid key whose row lies in destRow..lastRow means the walk
								// below is needed.
								if (keyRow >= destRow && keyRow <= lastRow) {
									noneInRange = false;
									break;
								}
							}
							pos--;
						}
						// No pooled formula belongs to the destination row, so nothing has to
						// leave the pool.
						if (noneInRange) {
							break refresh;
						}
					}
					// Only rows in destRow..lastRow are visited; -1 would mean every row.
					RangeTree rows = destSheet.cellIndex;
					Cursor2 cursor;
					if (destRow == -1) {
						cursor = rows.cursor();
					} else {
						cursor = rows.cursorRange(destRow, lastRow, false);
					}
					if (cursor != null) {
						// One probe object of type 5 is reused for every formula cell read below.
						CellValue2 probe = new CellValue2();
						probe.type = 5;
						while (true) {
							int rowPos = cursor.next();
							if (rowPos < 0) {
								break;
							}
							RowView row = destSheet.cellData.rowAt(rowPos, false);
							BitArray bits = row.row;
							// Empty rows are skipped without creating a cell cursor.
							if (bits.bitCount() > 0) {
								Cursor2 cellCursor = bits.cursor();
								while (true) {
									int cellPos = cellCursor.next();
									if (cellPos < 0) {
										break;
									}
									// Only cells of type 5 with a valid key are handed to a Cell7
									// for processing.
									if (bits.typeAt(cellPos) == 5) {
										ByteValue key = (ByteValue) bits.objectAt(cellPos);
										if (key.isValid()) {
											probe.value = key;
											// same is true when read handed back the probe object
											// itself rather than a different value.
											CellValue2 value = bits.read(cellPos, probe, 3);
											boolean same;
											if (value == probe) {
												same = true;
											} else {
												same = false;
											}
											// Each such cell is processed before the destination
											// row is overwritten further down.
											new Cell7(row, cellPos, value, same).process();
										}
									}
								}
							}
						}
					}
				}
			}
			// Source side of the copy; on the same sheet srcLines and destLines are one store.
			WorksheetCells srcSheet = srcLines.sheet;
			// Touch source cells in columns whose style differs from the destination
			if (srcLines != destLines) {
				// Only columns that carry their own format are checked.
				for (int i = 0; i < srcSheet.columnStore.getCount(); i++) {
					ColumnInfo cpg = srcSheet.columnStore.getAt(i);
					if (cpg.hasFormat()) {
						ColumnInfo dcpg = destLines.sheet.columnStore.find(cpg.colIndex);
						boolean same;
						// With no destination column entry, style -1 or 15 counts as matching; any
						// other source style differs.
						if (dcpg == null) {
							int sid = cpg.formatIndex;
							// Example: a source column styled 20 copied to a sheet without that
							// column entry differs, so the source cell at that column is created.
							same = sid == -1 || sid == 15;
						} else {
							same = cpg.getStyle().equals(dcpg.getStyle());
						}
						// getCell with lookupOnly false creates the missing source cell, so the
						// row copy below finds a cell there and carries the column's style into
						// the destination row.
						if (!same) {
							// The loop runs once, for the single copied row.
							for (int k = 0; k < 1; k++) {
								srcSheet.getCell(srcRow + k, cpg.colIndex, false);
							}
						}
					}
				}
			}
			// This branch handles a shared store where the test places destRow inside the source
			// span. There the destination row is not emptied first, and cells are copied over the
			// existing ones.
			if (srcLines == destLines && srcRow < destRow && srcRow + 1 > destRow) {
				for (int i = 0; i >= 0; i--) {
					RowView srcRowView = srcLines.getRow(srcRow + i, true, true, false);
					if (srcRowView != null) {
						int rowIndex = i + destRow;
						int index = destLines.indexOfRow(rowIndex);
						RowView dstRow;
						if (index < 0) {
							dstRow = destLines.insertRow(rowIndex, -index - 1, true);
							srcRowView.invalidate();
						} else {
							dstRow = destLines.rowAt(index, false);
						}
						dstRow.copyFrom(srcRowView);
						srcRowView.invalidate();
						for (int pos = 0; pos < srcRowView.getCount(); pos++) {
							Cell7 srcCell = srcRowView.cellAt(pos);
							int dstPos = dstRow.row.search(srcCell.value.kind);
							Cell7 dstCell;
							if (dstPos < 0) {
								short column = srcCell.value.kind;
								dstCell = dstRow.cellIterable.insert(column, -dstPos - 1, false, true);
								srcCell.release();
							} else {
								dstCell = dstRow.cellAtIndex(dstPos);
							}
							dstCell.copyFrom(srcCell, 1, fm);
						}
					} else {
						RowView dstRow = destLines.getRow(destRow + i, true, true, false);
						if (dstRow != null) {
							dstRow.setFormatted(false);
							dstRow.clear();
						}
					}
				}
			} else {
				// The usual path: the destination row is fully replaced by the source row. With
				// sameSheet, source views are invalidated after each insert because source and
				// destination share one row store.
				boolean sameSheet;
				if (srcLines == destLines) {
					sameSheet = true;
				} else {
					sameSheet = false;
				}
				// One iteration, for the one copied row.
				for (int i = 0; i < 1; i++) {
					RowView srcRowView = srcLines.getRow(srcRow + i, true, true, false);
					if (srcRowView != null) {
						int rowIndex = i + destRow;
						int index = destLines.indexOfRow(rowIndex);
						RowView dstRow;
						// A negative index is the insertion point; -index - 1 gives the slot.
						// Example: -4 inserts at slot 3.
						if (index < 0) {
							dstRow = destLines.insertRow(rowIndex, -index - 1, true);
							// Inserting into the shared store can move the source row's data, so
							// its view is invalidated before it is read again.
							if (sameSheet) {
								srcRowView.invalidate();
							}
						} else {
							dstRow = destLines.rowAt(index, false);
						}
						// Marks the workbook that owns the destination row, which may differ from
						// this sheet's when copying between workbooks.
						dstRow.sheet.workbook.workbook.workbook.markModified();
						// Every cell of the row goes (its pooled formulas left the pool above).
						dstRow.row.removeRange(-1, -1);
						// Cells, column index and cached count are all reset together, so the row
						// is empty before the copy.
						dstRow.cellIterable.reset();
						dstRow.sheet.cachedCount = -1L;
						// Row-level data comes over first; the cells follow one by one.
						dstRow.copyFrom(srcRowView);
						if (sameSheet) {
							srcRowView.invalidate();
						}
						// The cursor walks the source row's cell positions in order.
						Cursor2 cursor = srcRowView.row.cursor();
						for (int pos = cursor.next(); pos > -1; pos = cursor.next()) {
							Cell7 srcCell = new Cell7(srcRowView, pos);
							// search works on the column key. A negative result is the insertion
							// point for a new cell, handled as for rows.
							int dstPos = dstRow.row.search(srcCell.value.kind);
							Cell7 dstCell;
							// A new destination cell is inserted at -dstPos - 1; otherwise the
							// existing cell at that column is overwritten.
							if (dstPos < 0) {
								short column = srcCell.value.kind;
								dstCell = dstRow.cellIterable.insert(column, -dstPos - 1, false, true);
								if (sameSheet) {
									srcCell.release();
								}
							} else {
								dstCell = dstRow.cellAtIndex(dstPos);
							}
							// Mode 1 with fm remaps references and styles for the destination.
							dstCell.copyFrom(srcCell, 1, fm);
							// On the same sheet an insert can move source positions, so the cursor
							// is moved back to the source cell's column and position before the
							// next step.
							if (sameSheet) {
								srcRowView.invalidate();
								cursor.reposition(srcCell.value.kind, pos);
							}
						}
					} else {
						// A missing source row still clears an existing destination row and
						// removes its formatting.
						RowView dstRow = destLines.getRow(destRow + i, true, true, false);
						if (dstRow != null) {
							dstRow.setFormatted(false);
							dstRow.clear();
						}
					}
				}
			}
			// Replace the merged areas of the destination row by those of the source row
			CellRectList destMerged = this.mergedAreas;
			// Destination areas lying wholly inside the destination row are removed; areas that
			// only partly cover it stay.
			CellRectList srcMerged = sourceWorksheet.mergedAreas;
			// Removal by object rather than index, walked from the end, so removals do not shift
			// items not yet visited.
			for (int i = destMerged.getCount() - 1; i >= 0; i--) {
				CellRect area = destMerged.getRange(i);
				// Example: with destRow 9, an area on row 9 only is removed, while one spanning
				// rows 8..10 is kept.
				if (area.firstRow >= destRow && area.lastRow < endExclusive) {
					destMerged.items.remove(area);
				}
			}
			// The count is read once, before any add, so areas added on the same sheet are not
			// visited again.
			int mergedCount = srcMerged.getCount();
			for (int i = 0; i < mergedCount; i++) {
				CellRect area = srcMerged.getRange(i);
				// Only areas lying wholly within the source row are copied.
				if (area.firstRow >= srcRow && area.lastRow < srcRow + 1) {
					CellRect rg = new CellRect();
					int start = area.firstRow;
					int len = area.lastRow - start;
					// The area moves by destRow - srcRow and keeps its row length and columns.
					// Example: row 5, columns 2..4, copied from row 5 to row 9 becomes row 9,
					// columns 2..4.
					rg.lastRow = (rg.firstRow = start - srcRow + destRow) + len;
					rg.firstCol = area.firstCol;
					rg.lastCol = area.lastCol;
					ByteUtil.addTo(destMerged.items, rg);
				}
			}
			// Hyperlinks
			HyperlinkCollection destLinks = this.workbook.hyperlinks;
			// Both full-width ranges hold a single row; destRange runs from destRow to lastRow.
			HyperlinkCollection srcLinks = sourceWorksheet.workbook.hyperlinks;
			// Equals srcRow for the one-row span.
			int srcLast = srcRow + 1 - 1;
			CellRect sourceRange = CellRect.create(srcRow, 0, srcLast, 16383);
			CellRect destRange = CellRect.create(destRow, 0, lastRow, 16383);
			// Hyperlinks are copied only while the destination holds fewer than 65530 of them.
			if (destLinks.getCount() < 65530) {
				boolean sameSheet;
				if (srcLinks.getOwner() == destLinks.getOwner()) {
					sameSheet = true;
				} else {
					sameSheet = false;
				}
				// destCount shrinks with each removal, so links appended for cut-off parts are not
				// examined again.
				int destCount = destLinks.getCount();
				// Between sheets, each destination link overlapping the destination row is cut:
				// the parts outside the row survive as new links with the same settings, and the
				// original is removed.
				if (!sameSheet) {
					for (int i = 0; i < destCount; i++) {
						Hyperlink link = destLinks.get(i);
						// intersect returns null for disjoint areas, so untouched links are kept
						// as they are.
						Object overlap = ByteUtil.intersect(link.target, destRange);
						if (overlap != null) {
							// Example: a link over rows 3..7 cut by destination row 5 leaves parts
							// 3..4 and 6..7, each added as its own link.
							ArrayList rest = ByteUtil.subtract(link.target, (CellRect) overlap);
							if (rest.size() != 0) {
								for (CellRect part : (ArrayList<CellRect>) rest) {
									Hyperlink copy = new Hyperlink(destLinks, part);
									copy.copyFrom(link, fm);
									ByteUtil.addTo(destLinks.items, copy);
								}
							}
							// The loop index and the count both step back, so the item that slid
							// into slot i is checked next.
							destLinks.items.remove(i);
							i--;
							destCount--;
						}
					}
				}
				// On the same sheet srcLinks and destLinks are one list, so the cut below edits
				// the list being walked and srcCount is decremented to match.
				int srcCount = srcLinks.getCount();
				// The label lets the cross-sheet merge below skip to the next source link once a
				// copy joins an existing link.
				srcLoop: for (int i = 0; i < srcCount; i++) {
					Hyperlink link = srcLinks.get(i);
					// On the same sheet, links covering the destination row are cut before the
					// copy, just as the cross-sheet branch did above.
					if (sameSheet) {
						Object overlap = ByteUtil.intersect(link.target, destRange);
						if (overlap != null) {
							ArrayList rest = ByteUtil.subtract(link.target, (CellRect) overlap);
							if (rest.size() != 0) {
								for (CellRect part : (ArrayList<CellRect>) rest) {
									Hyperlink copy = new Hyperlink(destLinks, part);
									copy.copyFrom(link, fm);
									ByteUtil.addTo(destLinks.items, copy);
								}
							}
							destLinks.items.remove(i);
							i--;
							srcCount--;
						}
					}
					// Only the part of a source link that lies in the source row is carried over.
					Object related = ByteUtil.intersect(link.target, sourceRange);
					if (related != null) {
						CellRect part = (CellRect) related;
						// The offsets from the source range's corner are applied to the
						// destination range's corner. Example: a part at row 5, columns 2..3
						// copied from row 5 to row 9 becomes row 9, columns 2..3.
						int rowOffset = part.firstRow - sourceRange.firstRow;
						int colOffset = part.firstCol - sourceRange.firstCol;
						int newRow = destRange.firstRow + rowOffset;
						int newCol = destRange.firstCol + colOffset;
						CellRect target = new CellRect();
						target.firstRow = newRow;
						target.firstCol = newCol;
						target.lastRow = newRow + part.lastRow - part.firstRow;
						target.lastCol = newCol + part.lastCol - part.firstCol;
						// When fm.mergeLinks is set on the same sheet, the moved area is united
						// with the link's own area if tryUnion succeeds, so no second link is
						// made.
						if (sameSheet && fm.mergeLinks) {
							CellRect area = link.target;
							boolean[] merged = {true};
							// merged starts true here; tryUnion clears it when the two areas
							// cannot be joined.
							ByteUtil.tryUnion(area, target, merged);
							if (merged[0]) {
								link.target = area;
								continue;
							}
						}
						// Otherwise a new link copied from the source is placed at the moved area.
						Hyperlink copy = new Hyperlink(destLinks, target);
						copy.copyFrom(link, fm);
						// On the same sheet the copy is simply appended.
						if (sameSheet) {
							ByteUtil.addTo(destLinks.items, copy);
						} else {
							// Each destination link with equal address and screenTip gets a chance
							// to absorb the new area before the copy is appended.
							CellRect newArea = copy.target;
							// On another sheet, a copy joins an existing link with equal address
							// (the sub-address is kept in it after a '#') and screenTip when their
							// areas can be united. Otherwise it is appended.
							for (int k = 0; k < destLinks.getCount(); k++) {
								// continue srcLoop drops the copy once an existing link absorbed
								// its area.
								Hyperlink existing = destLinks.get(k);
								if (StringUtil.areEqual(copy.address, existing.address)
										&& StringUtil.areEqual(copy.screenTip, existing.screenTip)) {
									CellRect existingArea = existing.target;
									boolean[] merged = {false};
									ByteUtil.tryUnion(existingArea, newArea, merged);
									if (merged[0]) {
										existing.target = existingArea;
										continue srcLoop;
									}
								}
							}
							ByteUtil.addTo(destLinks.items, copy);
						}
					}
				}
			}
			// Conditional formats
			if (sourceWorksheet.workbook.getConditionalFormats().getCount() != 0) {
				// These are per-sheet collections, so for two different sheets they are different
				// objects.
				RowCollection destFormats = this.workbook.getConditionalFormats();
				RowCollection srcFormats = sourceWorksheet.workbook.getConditionalFormats();
				// Between sheets: each rule set with ranges touching the source row is cloned,
				// holding only the moved ranges and converted copies of its conditions.
				if (srcFormats != destFormats) {
					for (int i = 0; i < srcFormats.getCount(); i++) {
						ConditionalFormatRules rules = srcFormats.getRow(i);
						ArrayList ranges = rules.cellRanges;
						ArrayList list = new ArrayList<>();
						int size = ranges.size();
						// Ranges are walked from the last to the first, so the moved list is in
						// reverse order.
						while (--size >= 0) {
							CellRect area = (CellRect) ranges.get(size);
							Object overlap = ByteUtil.intersectRows(area, srcRow, 1);
							if (overlap != null) {
								CellRect part = (CellRect) overlap;
								// An area starting above the source row yields a negative offset,
								// which is clamped to 0 so the moved range starts at destRow.
								int offset = area.firstRow - srcRow;
								// Example: an area over rows 3..7 with srcRow 5 gives offset 0, so
								// the moved range is row destRow only, with the area's columns.
								if (offset < 0) {
									offset = 0;
								}
								// The row count comes from the intersection, so only the one
								// copied row is moved.
								int start = offset + destRow;
								int rows = part.lastRow - part.firstRow + 1;
								CellRect moved = new CellRect();
								moved.firstRow = start;
								moved.lastRow = start + rows - 1;
								moved.firstCol = area.firstCol;
								moved.lastCol = area.lastCol;
								list.add(moved);
							}
						}
						// Rule sets that do not touch the source row are not cloned at all.
						if (list.size() != 0) {
							// The clone keeps the dirty and pending flags and receives new
							// FormatCondition objects copied through fm.
							ConditionalFormatRules copy = new ConditionalFormatRules(destFormats);
							copy.dirty = rules.dirty;
							copy.cellRanges = new ArrayList<>(rules.cellRanges.size());
							copy.rules = new ArrayList<>(rules.getRuleCount());
							copy.hasPending = rules.hasPending;
							copy.cellRanges = list;
							for (int k = 0; k < rules.getRuleCount(); k++) {
								FormatCondition condition = new FormatCondition(copy);
								condition.copyFrom(rules.getRule(k), fm);
								ByteUtil.addTo(copy.rules, condition);
							}
							ByteUtil.addTo(destFormats.items, copy);
						}
					}
				} else {
					// Same sheet: each range first loses the destination row, then gains the moved
					// part of the source row.
					int formatCount = destFormats.getCount();
					for (int i = 0; i < formatCount; i++) {
						// The ranges list is edited in place.
						ArrayList ranges = destFormats.getRow(i).cellRanges;
						// Cut the destination row out of the ranges
						for (int k = ranges.size() - 1; k >= 0; k--) {
							// Each area is replaced by the pieces that remain once
							// destRow..lastRow is cut out.
							CellRect area = (CellRect) ranges.get(k);
							ArrayList list = new ArrayList<>();
							CellRect lower = new CellRect();
							lower.firstCol = area.firstCol;
							lower.lastCol = area.lastCol;
							int start = area.firstRow;
							// Example: an area over rows 2..8 with destRow 5 becomes rows 2..4 and
							// rows 6..8; an area above or below the destination rows is kept
							// whole.
							if (destRow < start) {
								if (lastRow >= start) {
									int end = area.lastRow;
									if (lastRow < end) {
										lower.firstRow = lastRow + 1;
										lower.lastRow = end;
									}
								} else {
									list.add(area);
								}
							} else if (destRow >= start) {
								// destRow inside the area: the part above it is added as lower,
								// and the part below goes into the area itself with a new first
								// row.
								if (destRow <= area.lastRow) {
									if (destRow != start) {
										lower.firstRow = start;
										lower.lastRow = destRow - 1;
										list.add(lower);
									}
									if (lastRow < area.lastRow) {
										area.firstRow = lastRow + 1;
										list.add(area);
									}
								} else {
									list.add(area);
								}
							}
							// The pieces replace the area at the same index; walking backward
							// keeps this from disturbing unvisited items.
							ranges.remove(k);
							ranges.addAll(k, list);
						}
						// Add the parts of the source row at the destination row
						for (int k = ranges.size() - 1; k >= 0; k--) {
							// Second pass over the trimmed ranges. Ranges appended here sit past
							// index k, so the backward walk does not visit them.
							CellRect area = (CellRect) ranges.get(k);
							Object overlap = ByteUtil.intersectRows(area, srcRow, 1);
							if (overlap != null) {
								CellRect part = (CellRect) overlap;
								int start = part.firstRow;
								// The part is moved by destRow - srcRow and keeps its row count
								// and the area's columns.
								int newStart = start - srcRow + destRow;
								int rows = part.lastRow - start + 1;
								CellRect moved = new CellRect();
								moved.firstRow = newStart;
								moved.lastRow = newStart + rows - 1;
								moved.firstCol = area.firstCol;
								moved.lastCol = area.lastCol;
								boolean[] merged = {false};
								// tryUnion widens the area in place when the moved part can join
								// it; merged reports whether it did.
								ByteUtil.tryUnion(area, moved, merged);
								if (merged[0]) {
									ranges.set(k, area);
								} else {
									// A part that cannot be joined is added as a separate range.
									ranges.add(moved);
								}
							}
						}
					}
				}
			}
			// Data validations
			if (sourceWorksheet.workbook.shapes.getCount() != 0) {
				// The list of validation definitions is held in the Worksheet's shapes field. The
				// drawing copy below checks the same field.
				EditableList destDefs = this.workbook.shapes;
				EditableList srcDefs = sourceWorksheet.workbook.shapes;
				// Every range of every definition is intersected with the one source row.
				for (int i = 0; i < srcDefs.getCount(); i++) {
					FormulaCell def = (FormulaCell) srcDefs.get(i);
					int size = def.ranges.size();
					for (int k = 0; k < size; k++) {
						// intersectRows with a count of 1 yields the part of the range inside
						// srcRow, or null.
						Object overlap = ByteUtil.intersectRows((CellRect) def.ranges.get(k), srcRow, 1);
						if (overlap != null) {
							CellRect part = (CellRect) overlap;
							CellRect moved = new CellRect();
							int start = moved.firstRow = part.firstRow + destRow - srcRow;
							moved.firstCol = part.firstCol;
							moved.lastRow = part.lastRow - part.firstRow + start;
							moved.lastCol = part.lastCol;
							// Same sheet: the moved area is folded into an existing range of the
							// same definition when possible; otherwise it is appended.
							if (srcDefs == destDefs) {
								ArrayList areas = def.ranges;
								int pos = 0;
								boolean merged;
								while (true) {
									if (pos >= areas.size()) {
										merged = false;
										break;
									}
									CellRect existing = (CellRect) areas.get(pos);
									Object common = ByteUtil.intersect(existing, moved);
									if (common == null) {
										// Disjoint areas on the same rows join sideways. Example:
										// existing row 9, columns 0..2, and moved row 9, columns
										// 3..5 give row 9, columns 0..5.
										if (existing.firstRow == moved.firstRow && existing.lastRow == moved.lastRow) {
											int column = moved.firstCol;
											if (column == existing.lastCol + 1) {
												existing.lastCol = moved.lastCol;
											} else {
												if (moved.lastCol != existing.firstCol + 1) {
													pos++;
													continue;
												}
												existing.firstCol = column;
											}
										} else {
											// Disjoint areas on different rows join only when both
											// are one column wide at the same column; they then
											// grow vertically.
											int existingColumn = existing.firstCol;
											int movedColumn = moved.firstCol;
											if (existingColumn != movedColumn || existing.lastCol != movedColumn) {
												pos++;
												continue;
											}
											int movedRow = moved.firstRow;
											if (movedRow == existing.lastRow + 1) {
												existing.lastRow = moved.lastRow;
											} else {
												if (moved.lastRow != existing.firstRow + 1) {
													pos++;
													continue;
												}
												existing.firstRow = movedRow;
											}
										}
										areas.set(pos, existing);
									} else {
										CellRect shared = (CellRect) common;
										// shared equal to moved means the moved area lies inside
										// the existing one, which is kept.
										if (!ByteUtil.contains(shared, moved)) {
											if (ByteUtil.contains(shared, existing)) {
												areas.set(pos, moved);
											}
										} else {
											areas.set(pos, existing);
										}
									}
									// Any path that reaches here counts as merged, so nothing is
									// appended.
									merged = true;
									break;
								}
								// Only an area that joined no existing range is appended.
								if (!merged) {
									areas.add(moved);
								}
								continue;
							}
							// Between sheets: a new definition takes every setting from the source
							// and only the moved area as its range.
							FormulaCell copy = new FormulaCell(destDefs);
							copy.state = def.state;
							copy.formulaType = def.formulaType;
							copy.mode = def.mode;
							copy.bordered = def.bordered;
							copy.wrapped = def.wrapped;
							copy.visible = def.visible;
							copy.enabled = def.enabled;
							copy.suffix = def.suffix;
							copy.prefix = def.prefix;
							copy.footer = def.footer;
							copy.header = def.header;
							copy.index = def.index;
							copy.label = def.label;
							copy.locked = def.locked;
							copy.ranges.clear();
							ByteUtil.addTo(copy.ranges, moved);
							// These two locals are not read by the rewrites below.
							WorksheetCollection srcBooks = def.sheet.source.workbook;
							WorksheetCollection destBooks = copy.sheet.source.workbook;
							byte[] formula1 = def.tokens;
							// The formulas are rewritten relative to the moved area's top-left
							// cell through fm; a null formula stays null.
							if (formula1 != null) {
								copy.tokens = MethodRewriter.rewrite(formula1, -1, moved.firstRow, moved.firstCol, fm,
										copy);
							}
							byte[] formula2 = def.alternateTokens;
							if (formula2 != null) {
								copy.alternateTokens = MethodRewriter.rewrite(formula2, -1, moved.firstRow, moved.firstCol, fm,
										copy);
							}
							ByteUtil.addTo(destDefs.items, copy);
						}
					}
				}
			}
			// Drawings are copied only when the source's shapes list is non-empty, that is the
			// same list the validation step above reads.
			ItemList15 srcShapes = sourceWorksheet.workbook.shapes;
			// copyObjectsFrom receives the source row, the destination row and a count of 1.
			if (srcShapes != null && srcShapes.getCount() != 0) {
				this.workbook.getDrawings().copyObjectsFrom(sourceWorksheet.workbook.getDrawings(), srcRow, destRow, 1, fm);
			}
			// Format styles are copied when at least one of their listener entries lies in the
			// source row.
			if (sourceWorksheet.workbook.getFormatStyles().getCount() != 0) {
				ItemList16 destStyles = this.workbook.getFormatStyles();
				ItemList16 srcStyles = sourceWorksheet.workbook.getFormatStyles();
				int styleCount = srcStyles.getCount();
				// The count is read once, so styles added to a shared list are not revisited.
				for (int i = 0; i < styleCount; i++) {
					FormatStyle scf = srcStyles.get(i);
					int k = 0;
					boolean inRange;
					// Scans the listener children for one whose row falls in srcRow..srcLast.
					while (true) {
						if (k >= scf.listener.getCount()) {
							inRange = false;
							break;
						}
						int row = scf.listener.getChild(k).row;
						if (row >= srcRow && row <= srcLast) {
							inRange = true;
							break;
						}
						k++;
					}
					// The new style is added to the destination list first, then filled from the
					// source through convert with fm.
					if (inRange) {
						// Only children inside the source row are copied, each moved by destRow -
						// srcRow.
						FormatStyle desStyle = new FormatStyle(destStyles);
						ByteUtil.addTo(destStyles.items, desStyle);
						destStyles.getCount();
						desStyle.index = scf.index;
						desStyle.lowerBound = desStyle.convert(scf.lowerBound, fm);
						desStyle.upperBound = desStyle.convert(scf.upperBound, fm);
						desStyle.minimum = desStyle.convert(scf.minimum, fm);
						desStyle.maximum = desStyle.convert(scf.maximum, fm);
						desStyle.labelFont = desStyle.convert(scf.labelFont, fm);
						desStyle.titleFont = desStyle.convert(scf.titleFont, fm);
						desStyle.axisFont = desStyle.convert(scf.axisFont, fm);
						desStyle.legendFont = desStyle.convert(scf.legendFont, fm);
						desStyle.scaleFactor = scf.scaleFactor;
						desStyle.width = scf.width;
						desStyle.height = scf.height;
						desStyle.textBytes = scf.textBytes;
						desStyle.flags = scf.flags;
						desStyle.styleBits = scf.styleBits;
						// Children outside the source row are left behind.
						for (int j = 0; j < scf.listener.getCount(); j++) {
							CellContent srcFc = scf.listener.getChild(j);
							int row = srcFc.row;
							if (row >= srcRow && row <= srcLast) {
								CellContent desFc = new CellContent(desStyle.listener);
								ByteUtil.addTo(desStyle.listener.items, desFc);
								desFc.column = srcFc.column;
								desFc.row = srcFc.row;
								// Example: srcRow 4 and destRow 10 move a child on row 4 to row
								// 14.
								int offset = destRow - srcRow;
								desFc.row = srcFc.row + offset;
								byte[] formula = srcFc.formula;
								if (formula != null) {
									// The formula is first rewritten through fm, then its row
									// references are shifted by the same offset.
									byte[] copied = MethodRewriter.rewrite(formula, -1, 0, 0, fm, desFc);
									desFc.formula = copied;
									// shiftFormulaRows edits the copied bytes in place;
									// desFc.formula already points at them.
									ByteUtil.shiftFormulaRows(
											desFc.sheet.getContext(), srcRow,
											offset, srcFc.row, 0, 0, 0, copied, -1, -1);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * value is in points, limited to 0..409.5. It is stored as twentieths of a point, rounded half
	 * up. Example: 12.75 becomes 255. A height of 0 also sets the row's zero-height flag, and any
	 * other height clears it.
	 */
	public void setRowHeight(int row, double value) {
		if (value < 0.0 || value > 409.5) {
			throw new CellsException(6, "Row height must be between 0 and 409.");
		}
		// The row is fetched through the row cache, so setting a height can make a stored row for
		// an empty row.
		RowView rowView = cellData.rowCache.fetch(row, false, true, false);
		rowView.setHeight((int) (20.0 * value + 0.5));
		if (value != 0.0) {
			rowView.setZeroHeight(false);
		} else {
			rowView.setZeroHeight(true);
		}
	}

	/**
	 * Sets the default height and writes it into every stored row, marking each with bit 0x40 of
	 * its first flag byte. A value outside 0..409.5 is ignored without an error. Example: 15 is
	 * stored as 300.
	 */
	public void setStandardHeight(double value) {
		if (value <= 409.5 && value >= 0.0) {
			int height = defaultHeight = (int) (value * 20.0 + 0.5);
			// Only rows already stored are updated; rows made later take the new default from
			// defaultHeight.
			LayoutStore dr = this.cellData;
			Cursor2 rowCursor = dr.table.cursor();
			int rowPosition = rowCursor.next();
			int rowHeight = (int) (double) height;
			for (; rowPosition > -1; rowPosition = rowCursor.next()) {
				BitArray ivEnt = dr.table.childAt(rowPosition);
				// The height is set on every stored row, including rows that had their own custom
				// height.
				ivEnt.setHeight(rowHeight);
				ivEnt.setFlagByte(0, (byte) (ivEnt.getFlagByte(0) | 0x40));
			}
			// flags bit 1 is also what isGridlinesVisible tests.
			flags |= 1;
		}
	}

	/**
	 * A hidden column with a stored width of 0 reports getWidth(c, true) instead of 0. Showing
	 * formulas doubles the result.
	 */
	public int getColumnWidthPixel(int c) {
		// The column is checked first; indexOf finds its entry or gives a negative value.
		SortedCurve columns = this.columnStore;
		Preconditions.checkColumn(c);
		int index = columns.indexOf(c);
		double width;
		if (index > -1) {
			// An entry's stored width is used, except for a hidden column stored as 0.
			ColumnInfo info = columns.getAt(index);
			width = info.width;
			if (width == 0.0 && info.isHidden()) {
				width = columns.getWidth(c, true);
			}
		} else {
			// Columns without an entry take getWidth(c, true) from the column store.
			width = columns.getWidth(c, true);
		}
		return columns.owner.isFormulasShown()
				? ZoomMath.widthToPixels(width, columns.owner.workbook) << 1
				: ZoomMath.widthToPixels(width, columns.owner.workbook);
	}

	/**
	 * Deletes the column whose index is passed as row and moves everything to its right one column
	 * left. This covers column entries, cells, formulas, merged areas, break entries, charts and
	 * drawings, hyperlinks, ranges, names, validations, conditional formats, panes, protection,
	 * format styles, tables, pivot tables and the last list.
	 */
	public void removeRow(int row) {
		// The workbook is marked before the index is validated.
		this.workbook.workbook.workbook.markModified();
		// The index is checked as a column, in 0..16383.
		Preconditions.checkColumn(row);
		SortedCurve r = this.columnStore;
		// tail is an open-ended entry; its start moves left by one but never below the removed
		// column. Example: with row 3, a tail at 7 becomes 6, and a tail at 3 stays at 3.
		ColumnInfo defaultColumn = r.tail;
		if (defaultColumn != null) {
			short index = defaultColumn.colIndex;
			if (index > row) {
				defaultColumn.colIndex = (short) Math.max(row, index - 1);
			}
		}
		// The removed column's entry is dropped, then every entry to its right has its index
		// lowered by one.
		if (r.getCount() != 0) {
			// One iteration, for the single column.
			for (int i = 0; i < 1; i++) {
				int index = r.indexOf(row + i);
				if (index > -1) {
					r.items.remove(index);
				}
			}
			// Entries at or left of the removed column keep their index.
			for (int i = 0; i < r.getCount(); i++) {
				ColumnInfo cpg = r.items.get(i);
				int index = cpg.colIndex;
				if (index > row) {
					index--;
					cpg.colIndex = (short) index;
				}
			}
		}
		// Example: maxColumn 5 and row 3 give 4; a maxColumn left of the removed column is
		// unchanged.
		short maxCol = this.maxColumn;
		if (maxCol >= row) {
			this.maxColumn = (short) (maxCol - (short) 1);
		}
		LayoutStore source = this.cellData;
		int nextColumn = row + 1;
		int lastColumn = nextColumn - 1;
		// A pool holding items while the table holds no rows is reset, since no cell can still
		// refer to it.
		if (source.sheet.rowTable.size > 0 && source.table.count() < 1) {
			source.sheet.rowTable.reset();
		}
		// shiftRange receives the removed column's full-height span and the span from nextColumn
		// to 16383.
		source.shiftRange(CellRect.create(0, row, 1048575, lastColumn), CellRect.create(0, nextColumn, 1048575, 16383),
				true);
		// Then each stored row loses its cells in the removed column, and formulas left in the row
		// have their column references shifted.
		if (source.table.count() >= 1) {
			source.sheet.cachedCount = -1L;
			source.rowCache.clear();
			Cursor2 rowCursor = source.table.cursor();
			while (true) {
				int rowIndex = rowCursor.next();
				if (rowIndex < 0) {
					break;
				}
				// Rows with no cells are skipped.
				BitArray srcCells = source.table.childAt(rowIndex);
				if (srcCells.bitCount() > 0) {
					// The row's cells in the removed column are removed first.
					CellRemover.removeColumns(source.sheet, srcCells, row, lastColumn);
					// Rows left empty need no formula shift.
					if (srcCells.bitCount() > 0) {
						// Shift the references of the formulas in this row
						if (source.sheet.rowTable.size > 0) {
							Cursor2 cellCursor = srcCells.cursor();
							while (true) {
								int cellPos = cellCursor.next();
								if (cellPos < 0) {
									break;
								}
								Worksheet srcWS = source.sheet.workbook;
								if (srcCells.typeAt(cellPos) == 5) {
									((ByteValue) srcCells.objectAt(cellPos)).shiftColumns(row, -1, srcWS, true);
								}
							}
						}
						// j is the position of the first key past the removed column, or its
						// insertion point when absent.
						int j = srcCells.search(lastColumn + 1);
						if (j < 0) {
							j = -j - 1;
						}
						// removeCells is called from position j with -1 as its second argument.
						srcCells.removeCells(j, -1);
					}
				}
			}
		}
		// Entries in this list hold a column in value. The one equal to the removed column is
		// dropped; later ones move left.
		ItemList15 links = this.hyperlinkList;
		for (int i = 0; i < links.items.size(); i++) {
			IntRange cpg = (IntRange) links.items.get(i);
			int column = cpg.value;
			// Example: with row 3, an entry at 3 is removed, 7 becomes 6, and 2 is untouched.
			if (column >= row) {
				// row + 1 > column together with column >= row means column equals row.
				if (row + 1 > column) {
					links.items.remove(i);
					i--;
				} else {
					if (--column < row) {
						column = row;
					}
					cpg.value = column;
				}
			}
		}
		// A merged area that disappears or shrinks to one cell is removed; otherwise it is
		// replaced by its shifted copy.
		ItemList15 merged = this.mergedAreas;
		if (merged.items.size() != 0) {
			for (int i = 0; i < merged.items.size(); i++) {
				CellRect area = (CellRect) merged.items.get(i);
				boolean[] removed = {false};
				// shiftArea returns the shifted area and sets removed[0] when nothing of it
				// remains.
				CellRect shifted = ByteUtil.shiftArea(area, row, -1, removed);
				// Example: an area over columns 3..4, with column 3 deleted, shrinks to column 3
				// alone, a single cell, and is removed.
				if (!removed[0] && !shifted.isSingleCell()) {
					merged.items.set(i, shifted);
				} else {
					merged.items.remove(i);
					i--;
				}
			}
		}
		// Drawing updates run only when the worksheet has a shapes list.
		Worksheet sheet = this.workbook;
		if (sheet.shapes != null) {
			DrawingContainer olist = sheet.getDrawings();
			Worksheet nextSheet = this.workbook;
			// An anchored chart sitting in the removed column is removed along with its shape;
			// charts to the right move left one column.
			if (olist.host.anchoredCharts.getCount() != 0) {
				AnchoredChartList charts = olist.host.anchoredCharts;
				for (int i = 0; i < charts.getCount(); i++) {
					AnchoredChart ztg = charts.get(i);
					short start = ztg.column;
					// Charts left of the removed column are untouched.
					if (row <= start) {
						// True only for the chart at the removed column itself.
						if (row + 1 > start) {
							charts.items.remove(i);
							charts.worksheet.getDrawings().removeObject(ztg.shape);
							i--;
						}
						// A moved column above 16383 throws CellsException code 10.
						int moved = ztg.column - 1;
						if (moved > 16383) {
							throw new CellsException(10, "Aspose.Cells cannot shift nonblank cell off the worksheet.");
						}
						ztg.column = (short) moved;
						// For placement type 0 the shape's left edge also moves by the removed
						// column's width, measured by getWidthBetween.
						if (ztg.shape.getPlacementType() == 0) {
							int delta = ArcFactory.getWidthBetween(ztg.shape, row, 0, row + 1, 0);
							DrawingObject shape = ztg.shape;
							shape.setLeft(true, shape.getLeft() - delta);
						}
					}
				}
			}
			// Controls are shifted by the same column and delta.
			if (olist.host.controls.getCount() != 0) {
				olist.host.controls.shiftColumns(row, -1, nextSheet, true);
			}
			// Each drawing's two formula arrays are shifted, and then its anchor is adjusted by
			// placement type.
			for (DrawingObject elem : (Iterable<DrawingObject>) olist) {
				byte[] head = elem.alternateData;
				// Both arrays are shifted in place over their full length.
				if (head != null) {
					ByteUtil.shiftFormula(nextSheet, true, row, -1, 0, 0, 0, head.length - 1, head);
				}
				byte[] tail = elem.rawData;
				if (tail != null) {
					ByteUtil.shiftFormula(nextSheet, true, row, -1, 0, 0, 0, tail.length - 1, tail);
				}
				// Group shapes keep their anchors.
				if (!elem.isGroupShape()) {
					int placement = elem.getPlacementType();
					// Placement 1 goes to the else branch, placement 2 to the anchor edits below,
					// and other types get only the formula shift.
					if (placement != 1) {
						// The anchor is described by its first column and its right edge. lastCol
						// is endCol - 1 when the lower-right offset is 0, so a shape ending
						// exactly on a column boundary does not count that column.
						if (placement == 2) {
							int startCol = elem.getUpperLeftColumn();
							elem.getUpperLeftColumnOffset();
							int endCol = elem.getLowerRightColumn();
							int lastCol;
							// Example: columns 2..6 with a lower-right offset of 0 give lastCol 5.
							if (elem.getLowerRightColumnOffset() == 0) {
								lastCol = endCol - 1;
							} else {
								lastCol = endCol;
							}
							int removedEnd = row + 1 - 1;
							LayoutBox anchor;
							double offset;
							LayoutBox target;
							// Example: a shape over columns 5..8 with column 2 deleted moves to
							// 4..7.
							if (row < startCol) {
								if (removedEnd < startCol) {
									startCol--;
									endCol--;
									elem.drawContext.getAnchor().leftInset = startCol;
									anchor = elem.drawContext.getAnchor();
									anchor.rightInset = endCol;
									continue;
								}
								LayoutBox data = elem.drawContext.getAnchor();
								if (removedEnd < lastCol) {
									data.x = 0;
									endCol--;
									elem.drawContext.getAnchor().leftInset = row;
									anchor = elem.drawContext.getAnchor();
									anchor.rightInset = endCol;
									continue;
								}
								data.leftInset = row;
								LayoutBox box = elem.drawContext.getAnchor();
								offset = 0;
								box.x = offset;
								elem.drawContext.getAnchor().rightInset = row;
								target = elem.drawContext.getAnchor();
							} else {
								// A shape wholly left of the removed column is untouched.
								if (row > lastCol) {
									continue;
								}
								// Removed column inside the shape and before its last column: the
								// right edge moves left by one.
								if (removedEnd < lastCol) {
									anchor = elem.drawContext.getAnchor();
									endCol--;
									anchor.rightInset = endCol;
									continue;
								}
								elem.drawContext.getAnchor().rightInset = row;
								target = elem.drawContext.getAnchor();
								offset = 0;
							}
							target.right = offset;
						}
					} else {
						// Placement 1: a shape starting at the removed column is pinned there with
						// offset 0; one starting further right moves left one column.
						int startCol = elem.getUpperLeftColumn();
						// Shapes starting left of the removed column are untouched.
						if (row <= startCol) {
							if (row + 1 > startCol) {
								elem.setUpperLeftColumnOffset(0);
								startCol = row;
							} else {
								startCol--;
							}
							if (startCol > 16383) {
								throw new CellsException(10, "Can not shift object off the sheet.");
							}
							elem.moveTo(new double[]{startCol, -1.0});
						}
					}
				}
			}
		}
		// Sheet hyperlinks are shifted; a link whose area vanishes is removed.
		HyperlinkCollection otherListRows = this.workbook.hyperlinks;
		for (int i = 0; i < otherListRows.items.size(); i++) {
			Hyperlink otherListRow = otherListRows.get(i);
			CellRect rangeRef = otherListRow.target;
			boolean[] removed = {false};
			// Example: a link over columns 2..5, with column 3 deleted, becomes 2..4.
			CellRect shifted = ByteUtil.shiftArea(rangeRef, row, -1, removed);
			if (removed[0]) {
				otherListRows.items.remove(i);
				i--;
			} else {
				otherListRow.target = shifted;
			}
		}
		// Each CellItem's range is replaced by its shifted area; nothing is removed from the list.
		for (CellItem range : (Iterable<CellItem>) this.rangeList) {
			boolean[] removed = {false};
			range.range = ByteUtil.shiftArea(range.range, row, -1, removed);
			boolean wasRemoved = removed[0];
		}
		// Shift the defined names of this sheet
		Worksheet srcWS = this.workbook;
		// The names are those of the workbook this sheet belongs to.
		DefinedNameCollection names = srcWS.workbook.rowCollection;
		// The scope test below compares against this sheet's index plus one.
		int currSheetIndex = srcWS.index;
		for (int i = 0; i < names.getCount(); i++) {
			DefinedName2 definedName = names.get(i);
			int scope = definedName.record.offset;
			// Scope 0 is workbook level and any other scope is the sheet index plus one. Names of
			// either kind that refer to this sheet have their formulas shifted and their parsed
			// expression dropped.
			if ((scope == 0 || scope == currSheetIndex + 1) && definedName.record.data != null) {
				// The shift edits the name's formula bytes in place; refresh then drops the parsed
				// expression as the comment above says.
				ByteUtil.shiftFormula(srcWS, false, row, -1, row, row, -1, -1,
						definedName.record.data);
				definedName.refresh();
			}
		}
		// Every validation definition has its ranges shifted and its formulas adjusted to the new
		// top-left cell.
		EditableList itemDefs = this.workbook.shapes;
		for (FormulaCell cloneItemDef : (Iterable<FormulaCell>) itemDefs) {
			Worksheet pawn = itemDefs.source;
			ArrayList areas = cloneItemDef.ranges;
			// Definitions without ranges are skipped.
			if (areas != null && areas.size() != 0) {
				// The old first column is taken before shifting and is passed to the formula shift
				// with the new top-left column.
				int column = ((CellRect) cloneItemDef.ranges.get(0)).firstCol;
				int j = cloneItemDef.ranges.size() - 1;
				// topRow and topColumn track the top-left corner of the shifted ranges, preferring
				// the smaller row and then the smaller column.
				int topRow = 1048575;
				int topColumn = 0;
				for (; j >= 0; j--) {
					CellRect area = (CellRect) cloneItemDef.ranges.get(j);
					int endCol = area.lastCol + 1;
					boolean[] removed = {false};
					// Ranges left empty are removed; the backward walk keeps the indices valid.
					CellRect shifted = ByteUtil.shiftArea(area, row, -1, removed);
					if (removed[0]) {
						cloneItemDef.ranges.remove(j);
					} else {
						cloneItemDef.ranges.set(j, shifted);
						// Example: shifted ranges starting at (4, 6) and (4, 2) give the top-left
						// (4, 2).
						int start = shifted.firstRow;
						if (start < topRow) {
							topColumn = shifted.firstCol;
							topRow = start;
						} else if (start == topRow) {
							int startColumn = shifted.firstCol;
							if (startColumn < topColumn) {
								topColumn = startColumn;
							}
						}
					}
				}
				// A definition that lost all its ranges keeps its formulas unshifted.
				if (cloneItemDef.ranges.size() == 0) {
					continue;
				}
				// Formulas are shifted in place over their full length.
				byte[] formula1 = cloneItemDef.tokens;
				if (formula1 != null) {
					ByteUtil.shiftFormula(pawn, true, row, -1, column, topColumn, -1, formula1.length - 1, formula1);
				}
				byte[] formula2 = cloneItemDef.alternateTokens;
				if (formula2 != null) {
					ByteUtil.shiftFormula(pawn, true, row, -1, column, topColumn, -1, formula2.length - 1, formula2);
				}
			}
		}
		// Conditional formats are shifted; a rule set that loses all its ranges is removed.
		RowCollection cfs = this.workbook.conditionalFormats;
		if (cfs != null) {
			for (int i = 0; i < cfs.getCount(); i++) {
				ConditionalFormatRules cf = cfs.getRow(i);
				ArrayList ranges = cf.cellRanges;
				if (ranges != null && ranges.size() != 0) {
					// More than 16 ranges are first merged by mergeAreas.
					if (cf.cellRanges.size() > 16) {
						ByteUtil.mergeAreas(cf.cellRanges);
					}
					// A rule set with several ranges that matches any text is split by splitRow
					// before shifting.
					if (cf.cellRanges.size() > 1 && cf.matchesAnyText()) {
						cfs.splitRow(cf, i);
					}
					// The old first column is taken before shifting, for the formula shift below.
					int column = ((CellRect) cf.cellRanges.get(0)).firstCol;
					// Walked from the end so removals do not disturb unvisited ranges.
					for (int j = cf.getRangeCount() - 1; j >= 0; j--) {
						CellRect area = (CellRect) cf.cellRanges.get(j);
						boolean[] removed = {false};
						CellRect shifted = ByteUtil.shiftArea(area, row, -1, removed);
						boolean wasRemoved = removed[0];
						ArrayList list = cf.cellRanges;
						if (wasRemoved) {
							list.remove(j);
						} else {
							list.set(j, shifted);
						}
					}
					// A rule set with no ranges left is removed, and i steps back.
					if (cf.getRangeCount() == 0) {
						cfs.items.remove(i);
						i--;
					} else {
						// getTopLeftCell returns the row and column of the shifted ranges'
						// top-left corner.
						int[] bounds = cf.getTopLeftCell();
						int topRow = bounds[0];
						int leftColumn = bounds[1];
						for (FormatCondition condition : (ArrayList<FormatCondition>) cf.rules) {
							byte[] formula1 = condition.formula1;
							if (formula1 != null) {
								ByteUtil.shiftFormula(cfs.owner, true, row, -1, column, leftColumn, -1,
										formula1.length - 1, formula1);
								condition.formula1 = formula1;
							}
							byte[] formula2 = condition.formula2;
							if (formula2 != null) {
								ByteUtil.shiftFormula(cfs.owner, true, row, -1, column, leftColumn, -1,
										formula2.length - 1, formula2);
								condition.formula2 = formula2;
							}
						}
					}
				}
			}
		}
		// Panes of the custom views: frozen columns over the deleted column shrink by one
		for (MethodBuilder qv : (ArrayList<MethodBuilder>) this.workbook.getSheetViews().items) {
			if (qv.frameGen != null && qv.frameGen.handler != null) {
				SegmentBuilder prop = qv.getFrame();
				// Only views whose frame ends past the removed column are adjusted.
				if (prop.endY > row) {
					int count = prop.columnCount;
					// A count of 1 or less is left as it is.
					if (count <= 1) {
						continue;
					}
					int first = prop.owner.firstColumn;
					// Only a removed column inside first..first + count - 1 shrinks the pane.
					// Example: first 2, count 3 and row 3 give count 2 and shift -1.
					if (row >= first && row < first + count) {
						int remaining = count - 1;
						int shift;
						// remaining is at least 1 here because count is above 1, so the else
						// branch is the one that runs.
						if (remaining <= 0) {
							shift = -count + 1;
							prop.columnCount = 1;
						} else {
							prop.columnCount = remaining;
							shift = -1;
						}
						ArrayList filterColumns = prop.owner.transport;
						// The frame end and the filter column ranges move by the same shift.
						prop.endY += (short) shift;
						for (int i = 0; i < filterColumns.size(); i++) {
							CellSelection fc = (CellSelection) filterColumns.get(i);
							for (int k = 0; k < fc.ranges.size(); k++) {
								CellRect area = (CellRect) fc.ranges.get(k);
								boolean[] removed = {false};
								// Ranges that would vanish are kept unchanged.
								CellRect shifted = ByteUtil.shiftArea(area, row, shift, removed);
								if (!removed[0]) {
									fc.ranges.set(k, shifted);
								}
							}
							// Filter columns at or right of the removed one move by the shift and
							// are clamped at 0.
							short index = fc.column;
							if (index >= row && (fc.column = (short) (index + shift)) < 0) {
								fc.column = (short) 0;
							}
						}
					}
				}
			}
		}
		// Protection is shifted only when the worksheet holds it.
		if (this.workbook.sheetProtection != null) {
			this.workbook.getSheetProtection().shiftColumns(row, -1);
		}
		// Format styles lose their entries in the removed column; the others shift left and have
		// their formulas adjusted.
		if (this.workbook.getFormatStyles().getCount() != 0) {
			ItemList16 fs = this.workbook.getFormatStyles();
			for (int i = 0; i < fs.items.size(); i++) {
				ItemList15 items = fs.get(i).listener;
				for (int j = 0; j < items.items.size(); j++) {
					CellContent wi = (CellContent) items.items.get(j);
					short column = wi.column;
					boolean deleted;
					// Only the entry in the removed column is deleted.
					if (column >= row && column < row + 1) {
						deleted = true;
					} else {
						short oldColumn = wi.column;
						// Entries at or right of the removed column drop by one; the old and new
						// columns are both handed to the formula shift.
						if (oldColumn >= row) {
							wi.column = (short) ((short) -1 + oldColumn);
						}
						short newColumn = wi.column;
						byte[] formula = wi.formula;
						if (formula != null) {
							// The formula is shifted in place.
							ByteUtil.shiftFormula(this.workbook, true, row, -1, oldColumn, newColumn, -1, -1, formula);
						}
						deleted = false;
					}
					if (deleted) {
						items.items.remove(wi);
						j--;
					}
				}
				// A style left without entries is removed, and i steps back.
				if (items.getCount() == 0) {
					fs.items.remove(fs.get(i));
					i--;
				}
			}
		}
		// Tables are shifted. A table whose area vanishes is removed; the others have their
		// formulas, column list, bounds and filter updated.
		if (this.workbook.getTables().getCount() != 0) {
			Table lshs = this.workbook.getTables();
			for (int i = 0; i < lshs.getCount(); i++) {
				CellSpan lsh = (CellSpan) lshs.get(i);
				// The table's bounds are copied into a CellRect so that shiftArea can work on
				// them.
				CellRect refRange = new CellRect();
				refRange.firstCol = lsh.startColumn;
				refRange.lastCol = lsh.endColumn;
				refRange.firstRow = lsh.startRow;
				refRange.lastRow = lsh.endRow;
				boolean[] removed = {false};
				// shiftArea returns the shifted bounds and sets removed[0] when nothing remains.
				CellRect shifted = ByteUtil.shiftArea(refRange, row, -1, removed);
				boolean remove;
				// A table wholly inside the removed column is dropped.
				if (removed[0]) {
					remove = true;
				} else {
					// Each column entry's encoded formula is shifted in place.
					for (int j = 0; j < lsh.view.getCount(); j++) {
						TextSegment flc = lsh.view.get(j);
						Worksheet ws1 = flc.owner.names.owner.owner;
						byte[] formula = flc.encodedLabel;
						if (formula != null) {
							ByteUtil.shiftFormula(ws1, false, row, -1, 0, 0, -1, -1, formula);
						}
					}
					// updateColumns runs before the entries for the removed column are dropped.
					lsh.updateColumns();
					int removedEnd = row + 1 - 1;
					int startCol = lsh.startColumn;
					// The column entries dropped depend on where the removed column sits within
					// the table.
					if (removedEnd >= startCol) {
						// Left of the table no entry is dropped, since removeCount is 0 or less.
						if (row < startCol) {
							int removeCount = removedEnd - startCol + 1;
							for (int k = 0; k < removeCount; k++) {
								lsh.view.items.remove(0);
							}
						} else {
							int endCol = lsh.endColumn;
							// Inside the table, the entry at row - startColumn is removed.
							if (row <= endCol) {
								int index = row - startCol;
								// Example: a table over columns 2..6 with column 4 removed drops
								// entry index 2.
								if (removedEnd < endCol) {
									for (int k = 0; k < 1; k++) {
										lsh.view.items.remove(index);
									}
								} else {
									// At the table's last column, entries from the index to the
									// end are removed.
									int removeCount = endCol - row + 1;
									for (int k = 0; k < removeCount; k++) {
										lsh.view.items.remove(index);
									}
								}
							}
						}
					}
					// The shifted bounds replace the old ones only after the entries were trimmed.
					lsh.startRow = shifted.firstRow;
					lsh.startColumn = shifted.firstCol;
					lsh.endRow = shifted.lastRow;
					lsh.endColumn = shifted.lastCol;
					CellFormat filter = lsh.renderer;
					// A filter whose range vanishes is removed; otherwise it shifts its own
					// columns.
					if (filter != null) {
						boolean[] filterRemoved = {false};
						// This call only reports whether the filter's range disappears; its
						// shifted result is not stored.
						ByteUtil.shiftArea(filter.range, row, -1, filterRemoved);
						if (filterRemoved[0]) {
							lsh.renderer = null;
						} else {
							lsh.renderer.shiftColumns(row, -1);
						}
					}
					remove = false;
				}
				if (remove) {
					lshs.items.remove(i);
					i--;
				}
			}
		}
		// Pivot tables: one sitting in the removed column alone is deleted; one to its right moves
		// left.
		ItemList19 set = this.workbook.pivotTables;
		if (set != null && set.getCount() != 0) {
			for (int i = 0; i < set.getCount(); i++) {
				PivotTable pt = set.getItem(i);
				boolean modPivot;
				// True only when the removed column is at or before startCol and at or after
				// endCol.
				if (row <= pt.startCol && row + 1 - 1 >= pt.endCol) {
					modPivot = true;
				} else {
					int first = pt.startCol;
					// Example: a pivot over columns 5..8 with column 2 deleted moves to 4..7, and
					// its data column moves too.
					if (row <= first) {
						first--;
						pt.startCol = first;
						pt.dataCol--;
						pt.endCol--;
					} else if (row <= pt.endCol) {
						throw new IllegalArgumentException("The column index should not be inside the pivottable report");
					}
					modPivot = false;
				}
				// A deleted pivot also removes its data source from the owner, unless another
				// pivot still uses it.
				if (modPivot) {
					set.removeAt(i);
					i--;
					// containsTarget tells whether another pivot table still uses the same data
					// source.
					if (!set.containsTarget(pt.dataSource)) {
						set.removeFromOwner(pt.dataSource);
					}
				}
			}
		}
		// Each item in the workbook's list is told about the removed column through its settings'
		// encode call.
		if (this.workbook.workbook.protectionHelper != null && this.workbook.workbook.protectionHelper.getCount() != 0) {
			ScriptList vms = this.workbook.workbook.protectionHelper;
			Worksheet owner = this.workbook;
			for (int i = 0; i < vms.getCount(); i++) {
				((ValueListModel) vms.get(i)).settings.encode(row, -1, owner);
			}
		}
	}

	/**
	 * Returns the same list that the cell tables receive and that clear uses as a string pool.
	 */
	public CellStyleList getRowCountSetting() {
		return workbook.workbook.protectionPolicy;
	}

	/**
	 * Builds a format for the cell from the cell, row or column style, falling back to 15. With
	 * containBorder it also takes on borders from neighbouring cells.
	 */
	public TableStyleElement getCellFormat(RowView row, int r, int c, boolean containBorder) {
		// A cell without its own style keeps -1 here, so the row and then the column are tried.
		int cellStyleIndex = -1;
		// 15 is the fallback when no style is found.
		int styleIndex = 15;
		int cellArrayIndex;
		if (row != null) {
			cellArrayIndex = row.cellIterable.indexOf(c);
			if (cellArrayIndex > -1) {
				cellStyleIndex = row.row.styleIndexAt(cellArrayIndex);
			}
			// Cell style, then row style, then column style
			if (cellStyleIndex >= 0 || (cellStyleIndex = RowView.rowStyleIndex(row.row)) >= 0
					|| (cellStyleIndex = calcChain.styleIndexOf(c)) >= 0) {
				styleIndex = cellStyleIndex;
			}
		} else {
			int colStyleIndex = calcChain.styleIndexOf(c);
			if (colStyleIndex != -1) {
				styleIndex = colStyleIndex;
			}
			cellArrayIndex = -1;
		}
		// A new TableStyleElement is filled from the workbook's style at styleIndex.
		TableStyleElement format = new TableStyleElement(workbook.workbook);
		format.loadFromWorkbook(workbook.workbook, styleIndex);
		if (containBorder) {
			// Borders from the rows above and below are looked at across the full row range.
			applyBorderStylesHorizontal(format, r, c, 0, 1048575, false, cellData.rows);
		}
		// Side borders need the row's cell array, so they are added only when the row exists.
		if (row != null && containBorder) {
			applyBorderStylesVertical(format, row.row, c, cellArrayIndex, 0, 16383, false);
		}
		return format;
	}

	/**
	 * Converts columnStore's value at r to pixels and scales it by 0.75. Example: 64 pixels gives
	 * 48.0.
	 */
	public double getRowHeight(int r) {
		Preconditions.checkColumn(r);
		return ZoomMath.widthToPixels(columnStore.getValueAt(r), workbook.workbook) * 0.75;
	}

	/**
	 * Empties all rows. Shared strings held by cells of type 4 are released first, and that scan
	 * stops as soon as the string pool holds none.
	 */
	public void clear() {
		// Nothing is done when the table holds no rows.
		LayoutStore cellsData = this.cellData;
		if (cellsData.table.count() >= 1) {
			// The pool is reset before the rows go away.
			cellsData.sheet.rowTable.reset();
			CellStyleList sfm = cellsData.sheet.workbook.workbook.protectionPolicy;
			// Release the shared strings held by the cells
			if (sfm.size() > 0) {
				// A null cursor returns early, before truncate, so in that case the rows are kept.
				Cursor2 rowCursor = cellsData.table.cursorRange(-1, -1, false);
				if (rowCursor == null) {
					return;
				}
				rows: while (true) {
					int rowPosition = rowCursor.next();
					if (rowPosition < 0) {
						break;
					}
					// Only type 4 cells hold a pool entry, and each one is removed from the pool.
					BitArray jnEnt = cellsData.table.childAt(rowPosition);
					Cursor2 cellCursor = jnEnt.cursorBetween(-1, -1, false);
					if (cellCursor == null) {
						continue;
					}
					while (true) {
						int i = cellCursor.next();
						if (i >= 0) {
							if (jnEnt.typeAt(i) != 4) {
								continue;
							}
							// Once the pool is empty, break rows ends the whole scan instead of
							// the current row only.
							sfm.remove((IntHolder) jnEnt.objectAt(i));
							if (sfm.size() >= 1) {
								continue;
							}
						}
						if (sfm.size() < 1) {
							break rows;
						}
						break;
					}
				}
			}
			// All rows are dropped, then the row cache and the count.
			cellsData.table.truncate(-1);
			cellsData.rowCache.clear();
			cellsData.sheet.cachedCount = -1L;
		}
	}

	/**
	 * Takes on border index 8 of the cell above as border index 4, and border index 4 of the cell
	 * below as border index 8. A border is taken only when the style does not already set it and
	 * the neighbouring row is not hidden. With clone, the first change goes to a copy, so the
	 * passed style is left untouched.
	 */
	public TableStyleElement applyBorderStylesHorizontal(TableStyleElement style, int row, int column, int minRow, int maxRow,
			boolean clone, DataSource ln1) {
		// none stands in for a level of 0 when the cell below has no text style.
		int none = 0;
		RowView row2;
		Cell7 cell2;
		TableStyleElement style2;
		TableStyleElement result;
		// Take the bottom border of the cell above as top border
		if (row != minRow && (style.textStyle == null || style.getBorders().getBorder(4).level == 0)
				&& (row2 = ln1.getRow(row - 1)) != null && !row2.isHidden()
				&& (cell2 = row2.cellIterable.find(column, true, false)) != null
				&& (style2 = cell2.getFormat()).textStyle != null
				&& style2.getBorders().getBorder(8).level != 0) {
			// The first change clones the style and clears clone, so the second step edits the
			// same copy.
			if (clone) {
				result = new TableStyleElement(style.worksheets);
				result.copyFrom(style, null);
				clone = false;
			} else {
				result = style;
			}
			// The level and the state are both copied, and update runs after the level is set.
			BorderFormat m1 = result.getBorders().getBorder(4);
			m1.level = style2.getBorders().getBorder(8).level;
			m1.update();
			result.getBorders().getBorder(4).state.copyFrom(style2.getBorders().getBorder(8).state);
		} else {
			result = style;
		}
		// Take the top border of the cell below as bottom border
		if (row != maxRow) {
			// detect is the current level of border 8, or 0 when the style has no text style.
			int detect = result.textStyle == null ? 0 : result.getBorders().getBorder(8).level;
			RowView below = ln1.getRow(row + 1);
			if (below != null && !below.isHidden()) {
				Cell7 cell3 = below.cellIterable.find(column, true, false);
				if (cell3 != null) {
					TableStyleElement style3 = cell3.getFormat();
					// shouldSync compares the two levels and decides whether the border from below
					// is used.
					if (StyleKeyUtil.shouldSync(detect,
							style3.textStyle != null ? style3.getBorders().getBorder(4).level : none)) {
						// clone is still true only when the top step did not clone, so at most one
						// copy is made.
						if (clone) {
							result = new TableStyleElement(result.worksheets);
							result.copyFrom(style, null);
						}
						BorderFormat border = result.getBorders().getBorder(8);
						border.level = style3.getBorders().getBorder(4).level;
						border.update();
						result.getBorders().getBorder(8).state.copyFrom(style3.getBorders().getBorder(4).state);
					}
				}
			}
		}
		return result;
	}

	/**
	 * The side counterpart of applyBorderStylesHorizontal: border 2 of the left cell becomes
	 * border 1, and border 1 of the right cell becomes border 2. Hidden columns and the minCol and
	 * maxCol edges are skipped.
	 */
	public TableStyleElement applyBorderStylesVertical(TableStyleElement style, BitArray cellSet, int column, int cellArrayIndex,
			int minCol, int maxCol, boolean clone) {
		// A missing cell is given as the negative insertion point
		if (cellArrayIndex < 0) {
			// Example: -4 becomes 3, which is used as the search hint passed to find for the
			// neighbouring columns.
			cellArrayIndex = -cellArrayIndex - 1;
		}
		TableStyleElement result;
		// The left step runs only when border 1 is unset and column is not minCol.
		if (column != minCol && (style.textStyle == null || style.getBorders().getBorder(1).level == 0)) {
			int left = column - 1;
			int index;
			TableStyleElement style2;
			// The left column must be visible, have a cell, and that cell's border 2 must be set.
			if (!isColumnHidden(left) && (index = cellSet.find(left, cellArrayIndex)) > -1
					&& (style2 = Cell7.formatAt(this, cellSet, index)).textStyle != null
					&& style2.getBorders().getBorder(2).level != 0) {
				// As in the horizontal case, the first change clones the style and clears clone.
				if (clone) {
					result = new TableStyleElement(style.worksheets);
					result.copyFrom(style, null);
					clone = false;
				} else {
					result = style;
				}
				BorderFormat border = result.getBorders().getBorder(1);
				border.level = style2.getBorders().getBorder(2).level;
				border.update();
				result.getBorders().getBorder(1).state.copyFrom(style2.getBorders().getBorder(2).state);
			} else {
				result = style;
			}
		} else {
			result = style;
		}
		// The right step checks the result, which may already be the clone from the left step.
		if (column != maxCol && (result.textStyle == null || result.getBorders().getBorder(2).level == 0)) {
			int right = column + 1;
			// A hidden right column contributes no border.
			if (!isColumnHidden(right)) {
				int index = cellSet.find(right, cellArrayIndex);
				if (index > -1) {
					TableStyleElement style2 = Cell7.formatAt(this, cellSet, index);
					if (style2.textStyle != null && style2.getBorders().getBorder(1).level != 0) {
						if (clone) {
							result = new TableStyleElement(result.worksheets);
							result.copyFrom(style, null);
						}
						BorderFormat border = result.getBorders().getBorder(2);
						border.level = style2.getBorders().getBorder(1).level;
						border.update();
						result.getBorders().getBorder(2).state.copyFrom(style2.getBorders().getBorder(1).state);
					}
				}
			}
		}
		return result;
	}

	public int getCount() {
		// Recounts only when the cache holds -1, summing each row's count from cellIndex.
		if (this.cachedCount < 0L) {
			this.cachedCount = 0L;
			Cursor2 rowCursor = cellIndex.cursor();
			while (true) {
				int rowPosition = rowCursor.next();
				if (rowPosition < 0) {
					break;
				}
				RangeTree rowObj = cellIndex.childAt(rowPosition);
				this.cachedCount += (long) rowObj.count();
			}
		}
		long count = this.cachedCount;
		// A total above Integer.MAX_VALUE throws CellsException code 10, because the method
		// returns an int.
		if (count > 2147483647L) {
			throw new CellsException(10, "The count of instantiated Cell objects exceeds the limit of int vlaue.");
		}
		return (int) count;
	}

	/**
	 * The result is a new list of the same CellRect objects: adding or removing entries leaves
	 * mergedAreas unchanged, but changing a CellRect changes the stored area.
	 */
	public ArrayList getMergedAreaList() {
		ItemList15 mergedAreas = this.mergedAreas;
		ArrayList list2 = new ArrayList<>();
		list2.addAll(mergedAreas.items);
		return list2;
	}

	@Override
	public Iterator iterator() {
		return new SourceIterator(new CellCursor(this, -1, (short) -1, -1, (short) -1, false, 7, false));
	}

	/**
	 * A new table is built in the current mode, 1 when cellIndex is direct and 0 otherwise, with
	 * 20 columns per row and the given sizes.
	 */
	public void createRowPools(int rowCapacity, int pageCount, int pageSize) {
		DrawingTable table;
		if (cellIndex.isDirect()) {
			table = createTable(1, rowCapacity, pageCount, 20, pageSize);
		} else {
			table = createTable(0, rowCapacity, pageCount, 20, pageSize);
		}
		// cellIndex and cellData are switched together so they keep sharing one table.
		this.cellIndex = table;
		this.cellData.setRangeList(table);
	}

	/**
	 * defaultHeight + 1 in twentieths of a point is divided by 1440 per inch and multiplied by the
	 * DPI. Example: 300 at 96 dpi gives 20 pixels.
	 */
	public int getDefaultWidthPixels() {
		return (int) ((defaultHeight + 1) / 1440.0 * MathUtil.getDpi());
	}

	/**
	 * The column store's default width in pixels, doubled while formulas are shown, as in
	 * getColumnWidthPixel.
	 */
	public int getDefaultColumnWidth() {
		if (workbook.isFormulasShown()) {
			return ZoomMath.widthToPixels(columnStore.defaultValue, workbook.workbook) << 1;
		}
		return ZoomMath.widthToPixels(columnStore.defaultValue, workbook.workbook);
	}

	/**
	 * A column without an entry takes its hidden state from tail when tail starts at or before it;
	 * otherwise it is visible.
	 */
	public boolean isColumnHidden(int column) {
		ColumnInfo info = columnStore.find(column);
		if (info == null) {
			ColumnInfo defaultColumn = columnStore.tail;
			return defaultColumn != null && defaultColumn.colIndex <= column ? defaultColumn.isHidden() : false;
		}
		return info.isHidden();
	}

	/**
	 * Scans the cells of the row stored at columnIndex from key startRow up to endRow - 1 and
	 * returns the key where the run ends. The run goes on through empty cells (type 0) whose style
	 * has alignment 2 and stops at the first cell with a value or another alignment. A merged area
	 * found by findMergedArea makes its firstCol the result.
	 */
	public int getColumnWidth(int columnIndex, int startRow, int endRow) {
		BitArray r = cellData.rows.getRowBits(columnIndex);
		int styleSearch = 0;
		boolean greenRule = true;
		// Without a stored row the column store decides, with the default style's alignment
		// choosing the first argument.
		if (r == null) {
			CellRect mergedArea = mergedAreas.findMergedArea(columnIndex, startRow, endRow);
			// An empty merged-area result leaves endRow as the limit; otherwise the area's first
			// column is.
			return this.columnStore.findOverflowEnd(workbook.workbook.getDefaultStyle().getAlignment() != 2 ? false : greenRule,
					startRow, 0, mergedArea.isEmpty() ? endRow : mergedArea.firstCol);
		}
		// A null cursor means no cell in the range, which is handled as the no-row case.
		Cursor2 cellCursor = r.cursorRange(startRow, endRow - 1, false);
		if (cellCursor == null) {
			CellRect mergedArea = mergedAreas.findMergedArea(columnIndex, startRow, endRow);
			return this.columnStore.findOverflowEnd(workbook.workbook.getDefaultStyle().getAlignment() != 2 ? false : greenRule,
					startRow, 0, mergedArea.isEmpty() ? endRow : mergedArea.firstCol);
		}
		CellValue2 d = new CellValue2();
		TypeRegistry styles = workbook.workbook.styleStore;
		// Rows carrying a row style other than 15 follow that style's alignment instead of the
		// default style.
		if (RowView.hasRowStyle(r) && r.getRowStyle() != 15) {
			// With a row alignment of 2, the scan skips empty cells whose own style is missing or
			// also has alignment 2.
			if (styles.get(r.getRowStyle()).getAlignment() == 2) {
				CellValue2 cell;
				int style;
				do {
					int a2 = cellCursor.next();
					if (a2 < 0) {
						CellRect mergedArea = mergedAreas.findMergedArea(columnIndex, startRow, endRow);
						return mergedArea.isEmpty() ? endRow : mergedArea.firstCol;
					}
					cell = r.read(a2, d, 7);
					if (cell.kind >= endRow) {
						CellRect mergedArea = mergedAreas.findMergedArea(columnIndex, startRow, endRow);
						return mergedArea.isEmpty() ? endRow : mergedArea.firstCol;
					}
					// The first cell with a value ends the scan; its key is the result unless a
					// merged area applies.
					if (cell.type != 0) {
						break;
					}
					style = cell.format;
				} while (style <= -1 || styles.get(style).getAlignment() == 2);
				CellRect mergedArea = mergedAreas.findMergedArea(columnIndex, startRow, cell.kind);
				return mergedArea.isEmpty() ? (int) cell.kind : mergedArea.firstCol;
			}
			// Otherwise only a gap-free run of empty cells with alignment 2 starting at startRow
			// counts; position advances one key per such cell.
			int position = startRow;
			while (true) {
				int a2 = cellCursor.next();
				if (a2 < 0) {
					CellRect mergedArea = mergedAreas.findMergedArea(columnIndex, startRow, position);
					return !mergedArea.isEmpty() ? mergedArea.firstCol : position;
				}
				CellValue2 cell = r.read(a2, d, 7);
				// A gap before the next cell, or a cell with a value, ends the run at position.
				if (cell.kind > position || cell.type != 0) {
					break;
				}
				int style = cell.format;
				if (style < 0 || styles.get(style).getAlignment() != 2) {
					break;
				}
				// Reaching endRow returns endRow without checking merged areas.
				if (++position >= endRow) {
					return endRow;
				}
			}
			CellRect mergedArea = mergedAreas.findMergedArea(columnIndex, startRow, position);
			return !mergedArea.isEmpty() ? mergedArea.firstCol : position;
		}
		// Without a row style the default style's alignment tells findOverflowEnd how to treat
		// gaps.
		boolean centered;
		if (workbook.workbook.getDefaultStyle().getAlignment() == 2) {
			centered = true;
		} else {
			centered = false;
		}
		// lastColumnInfo bounds the search that keeps styleSearch near position.
		int lastColumnInfo = this.columnStore.getCount() - 1;
		int position = startRow;
		while (true) {
			int j1 = cellCursor.next();
			if (j1 <= -1) {
				break;
			}
			CellValue2 cell = r.read(j1, d, 7);
			if (cell.type == 0) {
				int style = cell.format;
				// Empty cells without a style are passed over and do not end the scan.
				if (style < 0) {
					continue;
				}
				if (cell.kind >= endRow) {
					break;
				}
				if (styles.get(style).getAlignment() == 2) {
					short column = cell.kind;
					// A gap before an aligned empty cell is checked with findOverflowEnd; stopping
					// inside the gap returns that point, or the merged area's first column.
					if (column > position) {
						int end = this.columnStore.findOverflowEnd(centered, position, styleSearch, column);
						short cellColumn = cell.kind;
						if (end < cellColumn) {
							CellRect rg11 = mergedAreas.findMergedArea(columnIndex, startRow, end);
							if (rg11.isEmpty()) {
								return end;
							}
							return rg11.firstCol;
						}
						// Otherwise the scan resumes just past this cell, and styleSearch is moved
						// on to the entry for the new position.
						position = cellColumn + 1;
						if (position >= endRow) {
							return endRow;
						}
						SortedCurve columns = this.columnStore;
						// A negative styleSearch is a previous insertion point, turned back into
						// an index before the next search.
						if (styleSearch < 0) {
							styleSearch = -styleSearch - 1;
						}
						styleSearch = columns.search(position, styleSearch, lastColumnInfo);
						continue;
					}
					if (++position >= endRow) {
						return endRow;
					}
					continue;
				}
			}
			// A cell with a value, or an empty one with another alignment, becomes the new limit.
			endRow = cell.kind;
			break;
		}
		// The gap from position to the limit, or to a merged area's first column, is settled by
		// findOverflowEnd.
		CellRect mergedArea = mergedAreas.findMergedArea(columnIndex, startRow, endRow);
		if (mergedArea.isEmpty()) {
			return this.columnStore.findOverflowEnd(centered, position, styleSearch, endRow);
		}
		int mergedStart = mergedArea.firstCol;
		// A merged area starting at or before position ends the scan there.
		if (mergedStart <= position) {
			return mergedStart;
		}
		return this.columnStore.findOverflowEnd(centered, position, styleSearch, mergedStart);
	}

	/**
	 * Clips the sheet to 65536 rows and 256 columns: column entries, rows, cells, merged areas and
	 * both break lists are removed or capped. Tables outside the limits are dropped, and formulas
	 * in cells of the remaining tables are rewritten.
	 */
	public void truncateToXlsLimits() {
		this.workbook.workbook.workbook.markModified();
		// Only trailing entries are checked, so every entry above 255 goes when columnStore is
		// ordered by colIndex.
		for (int i = this.columnStore.getCount() - 1; i >= 0 && this.columnStore.getAt(i).colIndex > 255; i--) {
			this.columnStore.items.remove(i);
		}
		// Count and cache are reset before rows are removed.
		this.cachedCount = -1L;
		cellData.rowCache.clear();
		// search gives the position of row 65536 or its negative insertion point; everything from
		// there to the end is removed.
		int found = this.cellIndex.search(65536);
		int firstRemoved = found < 0 ? -found - 1 : found;
		this.cellIndex.removeRange(firstRemoved, -1);
		// Cells past column 255 are removed only when maxColumn is above 255, which is then set to
		// 255.
		if (this.maxColumn > 255) {
			Cursor2 cursor = this.cellIndex.cursor();
			while (true) {
				int rowPos = cursor.next();
				if (rowPos < 0) {
					this.maxColumn = 255;
					break;
				}
				RangeTree rowObj = this.cellIndex.childAt(rowPos);
				// Each row loses its cells from key 256 onward.
				int columnPos = rowObj.search(256);
				if (columnPos < 0) {
					columnPos = -columnPos - 1;
				}
				rowObj.removeRange(columnPos, -1);
			}
		}
		ItemList15 merged = this.mergedAreas;
		if (merged != null) {
			for (int i = merged.items.size() - 1; i >= 0; i--) {
				CellRect area = (CellRect) merged.items.get(i);
				// Areas starting within the limits are capped at row 65535 and column 255; areas
				// starting beyond them are removed. Example: rows 65530..65540 and columns
				// 250..260 become 65530..65535 and 250..255.
				if (area.firstRow <= 65535 && area.firstCol <= 255) {
					if (area.lastRow > 65535) {
						area.lastRow = 65535;
						if (area.lastCol > 255) {
							area.lastCol = 255;
						}
					} else {
						// An area already within both limits is left as it is.
						if (area.lastCol <= 255) {
							continue;
						}
						area.lastCol = 255;
					}
					merged.items.set(i, area);
				} else {
					merged.items.remove(i);
				}
			}
		}
		ItemList15 rowBreaks = this.styleSet;
		if (rowBreaks != null && rowBreaks.getCount() > 0) {
			for (int i = this.styleSet.getCount() - 1; i >= 0; i--) {
				IntRange pageBreak = (IntRange) this.styleSet.get(i);
				// Entries with value up to 65535 and min up to 255 stay, with max capped at 255;
				// the rest are removed.
				if (pageBreak.value <= 65535 && pageBreak.min <= 255) {
					if (pageBreak.max > 255) {
						pageBreak.max = 255;
					}
				} else {
					this.styleSet.removeAt(i);
				}
			}
		}
		ItemList15 columnBreaks = this.hyperlinkList;
		if (columnBreaks != null && columnBreaks.getCount() > 0) {
			for (int i = this.hyperlinkList.getCount() - 1; i >= 0; i--) {
				IntRange pageBreak = (IntRange) this.hyperlinkList.get(i);
				// Here the limits are swapped: value up to 255, min up to 65535, and max capped at
				// 65535.
				if (pageBreak.value <= 255 && pageBreak.min <= 65535) {
					if (pageBreak.max > 65535) {
						pageBreak.max = 65535;
					}
				} else {
					this.hyperlinkList.removeAt(i);
				}
			}
		}
		// Convert structured table references in formulas inside tables into plain area references
		if (this.workbook.getTables().getCount() != 0) {
			Table tables = this.workbook.getTables();
			for (int tableIndex = 0; tableIndex < tables.getCount(); tableIndex++) {
				CellSpan table = (CellSpan) tables.get(tableIndex);
				int rowIndex = table.startRow;
				// Only tables lying wholly inside the limits are kept; the else branch removes the
				// others.
				if (rowIndex <= 65535 && table.startColumn <= 255 && table.endRow <= 65535 && table.endColumn <= 255) {
					for (; rowIndex <= table.endRow; rowIndex++) {
						RowView rowView = cellData.rows.getRow(rowIndex);
						if (rowView != null) {
							for (int col = table.startColumn; col <= table.endColumn; col++) {
								Cell7 cell = rowView.getCell(col);
								// Only cells holding a formula are rewritten.
								if (cell != null && cell.isFormula()) {
									byte[] formula = cell.getFormulaData();
									Worksheet sheet = this.workbook;
									convert: {
										byte[] converted;
										if (sheet.workbook.workbook.isLargeFormulaFormat()) {
											// Formula with a 4 byte length
											int end = ByteUtil.readInt(formula, 0) + 4;
											int pos = 4;
											// First pass: count the tokens of byte 24 followed by
											// byte 25, each 14 bytes long, so the output size is
											// known before copying.
											int tableRefs = 0;
											scanA: while (true) {
												scanDoneA: {
													if (pos < end) {
														byte token = formula[pos];
														skip7A: {
															if (token != 1) {
																int next;
																skip4A: switch (token) {
																	// Each of these single-byte tokens advances the scan
																	// by one.
																	case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10:
																	case 11: case 12: case 13: case 14: case 15: case 16: case 17:
																	case 18: case 19: case 20: case 21: case 22:
																		pos++;
																		continue;
																	case 23:
																		// Token 23 skips a two-byte count times 2 plus 3
																		// bytes, masked to 16 bits. Example: a count of 5
																		// skips 13 bytes.
																		pos += (ByteUtil.readShort(formula, pos + 1) & 0xffff) * 2 + 3 & 0xffff;
																		continue;
																	case 24:
																		next = pos + 1;
																		if (formula[next] == 25) {
																			// Each counted token is 14 bytes in the source.
																			tableRefs++;
																			pos += 14;
																			continue;
																		}
																		// A 24 followed by 29 is six bytes; any other 24 is
																		// one byte.
																		if (formula[next] == 29) {
																			pos += 6;
																			continue;
																		}
																		pos = next;
																		continue;
																	case 25: {
																		byte kind = formula[pos + 1];
																		if (kind != 1 && kind != 2 && kind == 4) {
																			// With kind 4, the skip comes from productPlusSum on
																			// the two-byte count at pos + 2; other kinds take
																			// the 4-byte skip below.
																			next = Calculations.productPlusSum(ByteUtil.readShort(formula, pos + 2) & 0xffff, 2, 6, pos);
																			pos = next;
																			continue;
																		}
																		break;
																	}
																	default:
																		skip13A: switch (token) {
																			case 28: case 29:
																				pos += 2;
																				continue;
																			case 30: case 33: case 41:
																				pos += 3;
																				continue;
																			case 31:
																				pos += 9;
																				continue;
																			case 32:
																				pos += 15;
																				continue;
																			case 34:
																				// Breaking out of skip4A ends at pos += 4, out of
																				// skip7A at pos += 7, and out of skip13A at pos +=
																				// 13; token 1 also takes the 7-byte step.
																				break skip4A;
																			case 35:
																				pos += 5;
																				continue;
																			case 36: case 38: case 39: case 40: case 42: case 44:
																				break skip7A;
																			case 37: case 43: case 45:
																				break;
																			default:
																				switch (token) {
																					case 57:
																						break skip7A;
																					case 58: case 60:
																						pos += 9;
																						continue;
																					case 59: case 61:
																						pos += 15;
																						continue;
																					default:
																						switch (token) {
																							case 64:
																								pos += 15;
																								continue;
																							case 65: case 73:
																								pos += 3;
																								continue;
																							case 66:
																								break skip4A;
																							case 67:
																								pos += 5;
																								continue;
																							case 68: case 70: case 71: case 72: case 74: case 76:
																								break skip7A;
																							case 69: case 75: case 77:
																								break skip13A;
																							default:
																								switch (token) {
																									case 89:
																										break skip7A;
																									case 90: case 92:
																										pos += 9;
																										continue;
																									case 91: case 93:
																										pos += 15;
																										continue;
																									default:
																										switch (token) {
																											case 96:
																												pos += 15;
																												continue;
																											case 97: case 105:
																												pos += 3;
																												continue;
																											case 98:
																												break skip4A;
																											case 99:
																												pos += 5;
																												continue;
																											case 100: case 102: case 103: case 104: case 106: case 108:
																												break skip7A;
																											case 101: case 107: case 109:
																												break skip13A;
																											default:
																												switch (token) {
																													case 121:
																														break skip7A;
																													case 122: case 124:
																														pos += 9;
																														continue;
																													case 123: case 125:
																														pos += 15;
																														continue;
																													default:
																														// Any byte not listed stops the scan, leaving
																														// tableRefs at what was counted so far.
																														break scanDoneA;
																												}
																										}
																								}
																						}
																				}
																		}
																		pos += 13;
																		continue;
																}
																pos += 4;
																continue;
															}
														}
														pos += 7;
														continue;
													}
												}
												// Without such tokens the formula is left unchanged.
												if (tableRefs == 0) {
													break convert;
												}
												// Each counted token grows by one byte in the
												// output. Example: 2 tokens make the array 2 bytes
												// longer.
												converted = new byte[formula.length + tableRefs];
												int dataLength = ByteUtil.readInt(formula, 0);
												int dataEnd = dataLength + 4;
												// The new stored length is the old one plus one per
												// counted token, written to the first 4 bytes.
												int newLength = tableRefs * 1 + dataLength;
												System.arraycopy(ByteUtil.toBytes(newLength), 0, converted, 0, 4);
												// Bytes after the token data are copied to just past
												// the new data end.
												if (dataEnd <= formula.length) {
													newLength += 4;
													System.arraycopy(formula, dataEnd, converted, newLength, formula.length - dataEnd);
												}
												WorksheetCollection books = sheet.workbook;
												// Replacement references point at this sheet through
												// its entry in formulaTable. The index goes into the
												// two bytes after the token byte.
												int refIndex = books.formulaTable.indexOfCell(books.selfBookIndex, sheet.index);
												byte[] refToken = new byte[3];
												refToken[0] = 91;
												// The table index fills the two bytes after the
												// token byte in the three-byte header.
												System.arraycopy(ByteUtil.toBytes(refIndex), 0, refToken, 1, 2);
												int src = 4;
												int dst = 4;
												// Second pass: copies each token to converted, using
												// the same step sizes as the scan, and rewrites
												// counted tokens.
												while (src < dataEnd) {
													byte token = formula[src];
													copy7A: {
														copy7bA: {
															if (token != 1) {
																int nextDst;
																int nextSrc;
																advanceA: {
																	advanceSrcA: {
																		copy4A: {
																			copy4bA: {
																				copy5A: switch (token) {
																					case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10:
																					case 11: case 12: case 13: case 14: case 15: case 16: case 17:
																					case 18: case 19: case 20: case 21: case 22:
																						nextDst = dst + 1;
																						nextSrc = src + 1;
																						converted[dst] = formula[src];
																						break advanceA;
																					case 23: {
																						int length = (ByteUtil.readShort(formula, src + 1) & 0xffff) * 2 + 3;
																						System.arraycopy(formula, src, converted, dst, length);
																						dst += length;
																						nextSrc = length + src;
																						break advanceSrcA;
																					}
																					case 24:
																						nextSrc = src + 1;
																						if (formula[nextSrc] == 25) {
																							// The table id is read at src + 6 and the column
																							// offset at src + 10.
																							int tableId = ByteUtil.readInt(formula, src + 6);
																							int columnOffset = ByteUtil.readShort(formula, src + 10) & 0xffff;
																							CellSpan refTable = sheet.getTables().findById(tableId);
																							// A known table and an offset within its column
																							// count get a real reference; anything else becomes
																							// token 61, with its remaining bytes left as zero.
																							if (refTable != null && columnOffset < refTable.view.getCount()) {
																								System.arraycopy(refToken, 0, converted, dst, 3);
																								int flagPos = src + 5;
																								// The flag byte at src + 5 chooses the token byte:
																								// bit 8 gives 123, bit 4 gives 91, and otherwise 59.
																								if ((formula[flagPos] & 0xff & 8) != 0) {
																									converted[dst] = 123;
																								} else if ((formula[flagPos] & 0xff & 4) != 0) {
																									converted[dst] = 91;
																								} else {
																									converted[dst] = 59;
																								}
																								int refColumn = refTable.startColumn + columnOffset;
																								int firstRow = refTable.startRow;
																								// The header row is skipped when state is above 0,
																								// and the totals row when showsTotals is true.
																								// Example: a table over rows 10..20 with both gives
																								// rows 11..19.
																								if (refTable.state > 0) {
																									firstRow++;
																								}
																								int refLastRow = refTable.endRow;
																								if (refTable.showsTotals()) {
																									refLastRow--;
																								}
																								// The two row numbers take 4 bytes each and the
																								// column takes 2 bytes, written twice as first and
																								// last column.
																								CellsUtils.writeInt(converted, dst + 3, firstRow);
																								CellsUtils.writeInt(converted, dst + 7, refLastRow);
																								CellsUtils.writeShort(converted, dst + 11, (short) refColumn);
																								CellsUtils.writeShort(converted, dst + 13, (short) refColumn);
																							} else {
																								converted[dst] = 61;
																							}
																							// The output advances 15 bytes against 14 in the
																							// source, which is the extra byte counted above.
																							dst += 15;
																							nextSrc = src + 14;
																							break advanceSrcA;
																						}
																						if (formula[nextSrc] == 29) {
																							System.arraycopy(formula, src, converted, dst, 6);
																							dst += 6;
																							nextSrc = src + 6;
																							break advanceSrcA;
																						}
																						converted[dst] = formula[src];
																						dst++;
																						break advanceSrcA;
																					case 25:
																						if (formula[src + 1] != 4) {
																							break copy4bA;
																						}
																						// With kind 4 the source jumps ahead by
																						// productPlusSum and nothing is copied for that
																						// token.
																						src = Calculations.productPlusSum(ByteUtil.readShort(formula, src + 2) & 0xffff, 2, 6, src);
																						continue;
																					case 26: case 27:
																						converted[dst] = formula[src];
																						// Tokens 26 and 27 copy one byte and end the copy
																						// loop.
																						break scanA;
																					case 28: case 29:
																						System.arraycopy(formula, src, converted, dst, 2);
																						dst += 2;
																						src += 2;
																						continue;
																					case 30: case 33: case 41:
																						System.arraycopy(formula, src, converted, dst, 3);
																						nextDst = dst + 3;
																						nextSrc = src + 3;
																						break advanceA;
																					case 31:
																						System.arraycopy(formula, src, converted, dst, 9);
																						dst += 9;
																						nextSrc = src + 9;
																						break advanceSrcA;
																					case 37: case 43: case 45:
																						System.arraycopy(formula, src, converted, dst, 13);
																						dst += 13;
																						nextSrc = src + 13;
																						break advanceSrcA;
																					case 32:
																						System.arraycopy(formula, src, converted, dst, 15);
																						nextDst = dst + 15;
																						nextSrc = src + 15;
																						break advanceA;
																					case 34:
																						// Breaking out of copy4A or copy4bA copies 4 bytes,
																						// copy5A copies 5, copy9A copies 9, and copy7A or
																						// copy7bA copies 7; advanceSrcA moves only src
																						// because dst was already moved.
																						break copy4bA;
																					case 35:
																						break;
																					case 36: case 38: case 39: case 40: case 42: case 44:
																						break copy7bA;
																					default:
																						copy9A: switch (token) {
																							case 57:
																								break copy7A;
																							case 58: case 60:
																								break;
																							case 59: case 61:
																								System.arraycopy(formula, src, converted, dst, 15);
																								nextDst = dst + 15;
																								nextSrc = src + 15;
																								break advanceA;
																							default:
																								switch (token) {
																									case 64:
																										System.arraycopy(formula, src, converted, dst, 15);
																										nextDst = dst + 15;
																										nextSrc = src + 15;
																										break;
																									case 65: case 73:
																										System.arraycopy(formula, src, converted, dst, 3);
																										nextDst = dst + 3;
																										nextSrc = src + 3;
																										break;
																									case 66:
																										break copy4A;
																									case 67:
																										break copy5A;
																									case 68: case 70: case 71: case 72: case 74: case 76:
																										break copy7A;
																									case 69: case 75: case 77:
																										System.arraycopy(formula, src, converted, dst, 13);
																										dst += 13;
																										nextSrc = src + 13;
																										break advanceSrcA;
																									default:
																										switch (token) {
																											case 89:
																												break copy7A;
																											case 90: case 92:
																												break copy9A;
																											case 91: case 93:
																												System.arraycopy(formula, src, converted, dst, 15);
																												nextDst = dst + 15;
																												nextSrc = src + 15;
																												break;
																											default:
																												switch (token) {
																													case 96:
																														System.arraycopy(formula, src, converted, dst, 15);
																														nextDst = dst + 15;
																														nextSrc = src + 15;
																														break;
																													case 97: case 105:
																														System.arraycopy(formula, src, converted, dst, 3);
																														nextDst = dst + 3;
																														nextSrc = src + 3;
																														break;
																													case 98:
																														break copy4A;
																													case 99:
																														break copy5A;
																													case 100: case 102: case 103: case 104: case 106: case 108:
																														break copy7A;
																													case 101: case 107: case 109:
																														System.arraycopy(formula, src, converted, dst, 13);
																														dst += 13;
																														nextSrc = src + 13;
																														break advanceSrcA;
																													default:
																														switch (token) {
																															case 121:
																																break copy7A;
																															case 122: case 124:
																																break copy9A;
																															case 123: case 125:
																																System.arraycopy(formula, src, converted, dst, 15);
																																nextDst = dst + 15;
																																nextSrc = src + 15;
																																break advanceA;
																															default:
																																// Any byte not listed ends the copy loop.
																																break scanA;
																														}
																												}
																												break;
																										}
																										break;
																								}
																								break advanceA;
																						}
																						System.arraycopy(formula, src, converted, dst, 9);
																						dst += 9;
																						src += 9;
																						continue;
																				}
																				System.arraycopy(formula, src, converted, dst, 5);
																				dst += 5;
																				nextSrc = src + 5;
																				break advanceSrcA;
																			}
																		}
																		System.arraycopy(formula, src, converted, dst, 4);
																		nextDst = dst + 4;
																		nextSrc = src + 4;
																		break advanceA;
																	}
																	nextDst = dst;
																}
																dst = nextDst;
																src = nextSrc;
																continue;
															}
														}
													}
													System.arraycopy(formula, src, converted, dst, 7);
													dst += 7;
													src += 7;
												}
												break;
											}
										} else {
											// Formula with a 2 byte length
											int end = (ByteUtil.readShort(formula, 0) & 0xffff) + 2;
											int tableRefs = 0;
											int pos = 2;
											scanB: while (true) {
												scanDoneB: {
													if (pos < end) {
														byte token = formula[pos];
														skip5B: {
															if (token != 1) {
																int next;
																skip4B: switch (token) {
																	case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10:
																	case 11: case 12: case 13: case 14: case 15: case 16: case 17:
																	case 18: case 19: case 20: case 21: case 22:
																		pos++;
																		continue;
																	case 23: {
																		// Token 23 here has a one-byte length and a wide
																		// flag: the length doubles when the flag is set, and
																		// 3 is added. Example: 4 wide characters skip 11
																		// bytes.
																		byte lengthByte = formula[pos + 1];
																		byte wideFlag = formula[pos + 2];
																		int length = lengthByte & 0xff;
																		if (wideFlag != 0) {
																			length *= 2;
																		}
																		pos += length + 3 & 0xffff;
																		continue;
																	}
																	case 24:
																		next = pos + 1;
																		if (formula[next] == 25) {
																			// The same 14-byte token is counted, to be written
																			// as 11 bytes.
																			tableRefs++;
																			pos += 14;
																			continue;
																		}
																		if (formula[next] == 29) {
																			pos += 6;
																			continue;
																		}
																		pos = next;
																		continue;
																	case 25: {
																		byte kind = formula[pos + 1];
																		if (kind != 1 && kind != 2 && kind == 4) {
																			next = Calculations.productPlusSum(ByteUtil.readShort(formula, pos + 2) & 0xffff, 2, 6, pos);
																			pos = next;
																			continue;
																		}
																		break;
																	}
																	default:
																		skip7B: switch (token) {
																			case 28: case 29:
																				pos += 2;
																				continue;
																			case 30: case 33: case 41:
																				pos += 3;
																				continue;
																			case 31: case 37: case 43: case 45:
																				pos += 9;
																				continue;
																			case 32:
																				pos += 8;
																				continue;
																			case 34:
																				// Breaking out of skip4B ends at pos += 4, out of
																				// skip5B at pos += 5 (also for token 1), out of
																				// skip7B at pos += 7, and out of skip11B at pos +=
																				// 11.
																				break skip4B;
																			case 35: case 36: case 42: case 44:
																				break skip5B;
																			case 38: case 39: case 40:
																				break;
																			default:
																				skip11B: switch (token) {
																					case 57: case 58: case 60:
																						break skip7B;
																					case 59: case 61:
																						break;
																					default:
																						switch (token) {
																							case 64:
																								pos += 8;
																								continue;
																							case 65: case 73:
																								pos += 3;
																								continue;
																							case 66:
																								break skip4B;
																							case 67: case 68: case 74: case 76:
																								break skip5B;
																							case 69: case 75: case 77:
																								pos += 9;
																								continue;
																							case 70: case 71: case 72:
																								break skip7B;
																							default:
																								switch (token) {
																									case 89: case 90: case 92:
																										break skip7B;
																									case 91: case 93:
																										break skip11B;
																									default:
																										switch (token) {
																											case 96:
																												pos += 8;
																												continue;
																											case 97: case 105:
																												pos += 3;
																												continue;
																											case 98:
																												break skip4B;
																											case 99: case 100: case 106: case 108:
																												break skip5B;
																											case 101: case 107: case 109:
																												pos += 9;
																												continue;
																											case 102: case 103: case 104:
																												break skip7B;
																											default:
																												switch (token) {
																													case 121: case 122: case 124:
																														break skip7B;
																													case 123: case 125:
																														break skip11B;
																													default:
																														// Any byte not listed stops the scan.
																														break scanDoneB;
																												}
																										}
																								}
																						}
																				}
																				pos += 11;
																				continue;
																		}
																		pos += 7;
																		continue;
																}
																pos += 4;
																continue;
															}
														}
														pos += 5;
														continue;
													}
												}
												// Without such tokens the formula stays as it is.
												if (tableRefs == 0) {
													break convert;
												}
												int length = formula.length;
												int shrink = tableRefs * 3;
												// Each counted token shrinks by 3 bytes, 14 to 11.
												// Example: 2 tokens make the array 6 bytes shorter.
												converted = new byte[length - shrink];
												int dataLength = ByteUtil.readShort(formula, 0) & 0xffff;
												int dataEnd = dataLength + 2;
												// The new stored length is cast to short and written
												// to the first two bytes.
												int newLength = (short) (dataLength - shrink);
												System.arraycopy(ByteUtil.toBytes(newLength), 0, converted, 0, 2);
												// Trailing bytes after the token data are copied to
												// just past the new data end.
												if (dataEnd <= formula.length) {
													newLength += 2;
													System.arraycopy(formula, dataEnd, converted, newLength, formula.length - dataEnd);
												}
												WorksheetCollection books = sheet.workbook;
												// Same three-byte header as in the 4-byte variant:
												// the token byte, then the table index.
												int refIndex = books.formulaTable.indexOfCell(books.selfBookIndex, sheet.index);
												byte[] refToken = new byte[3];
												refToken[0] = 91;
												System.arraycopy(ByteUtil.toBytes(refIndex), 0, refToken, 1, 2);
												int src = 2;
												int dst = 2;
												// Copies tokens with the same step sizes as the scan
												// and writes counted tokens as 11 bytes.
												while (src < dataEnd) {
													byte token = formula[src];
													copy5B: {
														copy5bB: {
															if (token != 1) {
																copy4B: {
																	copy4bB: {
																		int next;
																		copy7B: switch (token) {
																			case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10:
																			case 11: case 12: case 13: case 14: case 15: case 16: case 17:
																			case 18: case 19: case 20: case 21: case 22: {
																				int nextDst = dst + 1;
																				next = src + 1;
																				converted[dst] = formula[src];
																				dst = nextDst;
																				src = next;
																				continue;
																			}
																			case 23: {
																				byte lengthByte = formula[src + 1];
																				byte wideFlag = formula[src + 2];
																				int tokenLength = lengthByte & 0xff;
																				if (wideFlag != 0) {
																					tokenLength *= 2;
																				}
																				tokenLength += 3;
																				System.arraycopy(formula, src, converted, dst, tokenLength);
																				dst += tokenLength;
																				next = (tokenLength & 0xffff) + src;
																				src = next;
																				continue;
																			}
																			case 24:
																				next = src + 1;
																				if (formula[next] == 25) {
																					int tableId = ByteUtil.readInt(formula, src + 6);
																					int columnOffset = ByteUtil.readShort(formula, src + 10) & 0xffff;
																					CellSpan refTable = sheet.getTables().findById(tableId);
																					// An unknown table or an out-of-range column offset
																					// gives token 61 with the other bytes left as zero.
																					if (refTable != null && columnOffset < refTable.view.getCount()) {
																						System.arraycopy(refToken, 0, converted, dst, 3);
																						int flagPos = src + 5;
																						if ((formula[flagPos] & 0xff & 8) != 0) {
																							converted[dst] = 123;
																						} else if ((formula[flagPos] & 0xff & 4) != 0) {
																							converted[dst] = 91;
																						} else {
																							converted[dst] = 59;
																						}
																						int refColumn = refTable.startColumn + columnOffset;
																						// As above, the header row and the totals row are
																						// left out of the written row span.
																						int firstRow = refTable.startRow;
																						if (refTable.state > 0) {
																							firstRow++;
																						}
																						int refLastRow = refTable.endRow;
																						if (refTable.showsTotals()) {
																							refLastRow--;
																						}
																						// Rows take two bytes each here. The column byte
																						// goes to dst + 9 and to the index returned by
																						// Calculations.copyBytesOffset.
																						System.arraycopy(ByteUtil.toBytes(firstRow), 0, converted, dst + 3, 2);
																						converted[dst + 9] = converted[Calculations.copyBytesOffset(dst, 5,
																								ByteUtil.toBytes(refLastRow), 0, converted, 2, dst, 7)] = (byte) refColumn;
																					} else {
																						converted[dst] = 61;
																					}
																					// The output moves 11 bytes while the source moves
																					// 14.
																					dst += 11;
																					src += 14;
																					continue;
																				}
																				if (formula[next] == 29) {
																					System.arraycopy(formula, src, converted, dst, 6);
																					dst += 6;
																					next = src + 6;
																					src = next;
																					continue;
																				}
																				converted[dst] = formula[src];
																				dst++;
																				src = next;
																				continue;
																			case 25:
																				if (formula[src + 1] != 4) {
																					break copy4bB;
																				}
																				// With kind 4 the source jumps ahead and nothing is
																				// copied.
																				src = Calculations.productPlusSum(ByteUtil.readShort(formula, src + 2) & 0xffff, 2, 6, src);
																				continue;
																			case 26: case 27:
																				converted[dst] = formula[src];
																				// Tokens 26 and 27 copy one byte and end the copy
																				// loop.
																				break scanB;
																			case 28: case 29:
																				System.arraycopy(formula, src, converted, dst, 2);
																				dst += 2;
																				src += 2;
																				continue;
																			case 30: case 33: case 41:
																				System.arraycopy(formula, src, converted, dst, 3);
																				dst += 3;
																				src += 3;
																				continue;
																			case 31: case 37: case 43: case 45:
																				System.arraycopy(formula, src, converted, dst, 9);
																				dst += 9;
																				next = src + 9;
																				src = next;
																				continue;
																			case 32:
																				System.arraycopy(formula, src, converted, dst, 8);
																				dst += 8;
																				src += 8;
																				continue;
																			case 34:
																				// Breaking out of copy4B or copy4bB copies 4 bytes,
																				// copy5B or copy5bB copies 5 (token 1 too), copy7B
																				// copies 7, and copy11B copies 11.
																				break copy4bB;
																			case 35: case 36: case 42: case 44:
																				break copy5bB;
																			case 38: case 39: case 40:
																				break;
																			default:
																				copy11B: switch (token) {
																					case 57: case 58: case 60:
																						break copy7B;
																					case 59: case 61:
																						break;
																					default:
																						switch (token) {
																							case 64:
																								System.arraycopy(formula, src, converted, dst, 8);
																								dst += 8;
																								src += 8;
																								continue;
																							case 65: case 73:
																								System.arraycopy(formula, src, converted, dst, 3);
																								dst += 3;
																								src += 3;
																								continue;
																							case 66:
																								break copy4B;
																							case 67: case 68: case 74: case 76:
																								break copy5B;
																							case 69: case 75: case 77:
																								System.arraycopy(formula, src, converted, dst, 9);
																								dst += 9;
																								next = src + 9;
																								src = next;
																								continue;
																							case 70: case 71: case 72:
																								break copy7B;
																							default:
																								switch (token) {
																									case 89: case 90: case 92:
																										break copy7B;
																									case 91: case 93:
																										break copy11B;
																									default:
																										switch (token) {
																											case 96:
																												System.arraycopy(formula, src, converted, dst, 8);
																												dst += 8;
																												src += 8;
																												continue;
																											case 97: case 105:
																												System.arraycopy(formula, src, converted, dst, 3);
																												dst += 3;
																												src += 3;
																												continue;
																											case 98:
																												break copy4B;
																											case 99: case 100: case 106: case 108:
																												break copy5B;
																											case 101: case 107: case 109:
																												System.arraycopy(formula, src, converted, dst, 9);
																												dst += 9;
																												next = src + 9;
																												src = next;
																												continue;
																											case 102: case 103: case 104:
																												break copy7B;
																											default:
																												switch (token) {
																													case 121: case 122: case 124:
																														break copy7B;
																													case 123: case 125:
																														break copy11B;
																													default:
																														break scanB;
																												}
																										}
																								}
																						}
																				}
																				System.arraycopy(formula, src, converted, dst, 11);
																				dst += 11;
																				src += 11;
																				continue;
																		}
																		System.arraycopy(formula, src, converted, dst, 7);
																		dst += 7;
																		src += 7;
																		continue;
																	}
																}
																System.arraycopy(formula, src, converted, dst, 4);
																dst += 4;
																src += 4;
																continue;
															}
														}
													}
													System.arraycopy(formula, src, converted, dst, 5);
													dst += 5;
													src += 5;
												}
												break;
											}
										}
										formula = converted;
									}
									// The cell always receives the formula: the converted bytes
									// when tokens were found, otherwise the original.
									cell.setFormulaData(formula);
								}
							}
						}
					}
				} else {
					// A table outside the limits is removed and the index steps back, so the next
					// table is not skipped.
					int previous = tableIndex - 1;
					tables.items.remove(tableIndex);
					tableIndex = previous;
				}
			}
		}
	}

	/**
	 * Called last in the constructor; getColumnMetric depends on the mapper built here.
	 */
	public void initRowHelper() {
		formatStore = new ScaledValueMapper(this);
	}

	/**
	 * Called by the constructor before initRowHelper; the column style fallbacks depend on it.
	 */
	public void initColumnHelper() {
		calcChain = new SheetStyleIndexSource(this);
	}

	/**
	 * Only looks the cell up; the one-argument pair of getCell never creates a cell.
	 */
	public Cell7 getCellOrNull(int row, int column) {
		return cellData.rows.getCell(row, column);
	}

	/** The cell at row and column, null when it has none (getCellOrNull under the callers' other name). */
	public Cell7 getCell(int row, int column) {
		return getCellOrNull(row, column);
	}

	/**
	 * inches times the DPI, rounded half up, gives the pixels passed to setColumnWidth. Example:
	 * 1.5 inches at 96 dpi gives 144.
	 */
	public void setColumnWidthInch(int column, double inches) {
		setColumnWidth(column, (int) (MathUtil.getDpi() * inches + 0.5));
	}

	/**
	 * Builds a CellItem of totalRows by totalColumns from the given corner. A zero count throws,
	 * and checkArea validates the last row and column.
	 */
	public CellItem freezeRanges(int firstRow, int firstColumn, int totalRows, int totalColumns) {
		if (totalRows == 0 || totalColumns == 0) {
			throw new IllegalArgumentException("Row number or column number cannot be zero");
		}
		Preconditions.checkArea(firstRow, firstColumn, firstRow + totalRows - 1, firstColumn + totalColumns - 1);
		return new CellItem(firstRow, firstColumn, totalRows, totalColumns, this);
	}

	/**
	 * Pixels become points through 72 / dpi. Example: 20 pixels at 96 dpi gives 15 points, which
	 * is then checked against 0..409.5.
	 */
	public void setRowHeightPixel(int row, int pixels) {
		setRowHeight(row, pixels * 72.0F / MathUtil.getDpi());
	}

	/**
	 * Whole columns get all 1048576 rows and whole rows get all 16384 columns. A negative first
	 * index or a count below 1 throws.
	 */
	public CellItem createRange(int first, int count, boolean columns) {
		if (first < 0 || count <= 0) {
			throw new IllegalArgumentException();
		}
		if (columns) {
			// Only the last index is checked against the sheet limit.
			Preconditions.checkColumn(first + count - 1);
			return new CellItem(0, first, 1048576, count, this);
		}
		Preconditions.checkRow(first + count - 1);
		return new CellItem(first, 0, count, 16384, this);
	}

	/**
	 * The range of rowCount rows and columnCount columns from firstRow and firstColumn. The counts
	 * must be positive and the last row and column in range.
	 */
	public CellItem createRange(int firstRow, int firstColumn, int rowCount, int columnCount) {
		// Negative starts and counts below 1 throw before the last row and column are checked.
		if (firstRow < 0 || firstColumn < 0 || rowCount <= 0 || columnCount <= 0) {
			throw new IllegalArgumentException();
		}
		Preconditions.checkRow(firstRow + rowCount - 1);
		Preconditions.checkColumn(firstColumn + columnCount - 1);
		return new CellItem(firstRow, firstColumn, rowCount, columnCount, this);
	}

	@Override
	public void dispose() {
		// After dispose, methods that read these fields throw NullPointerException, so the object
		// must not be used again.
		this.calcChain = null;
		this.formatStore = null;
		this.rowTable = null;
		this.styleSet = null;
		this.columnStore = null;
		this.cellData = null;
		this.cellIndex = null;
		this.mergedAreas = null;
		this.calcEngine = null;
		this.rangeList = null;
		this.workbook = null;
		this.hyperlinkList = null;
	}

	/**
	 * Creates the cell when missing (lookupOnly false), without the range check that get performs.
	 */
	public Cell7 getOrCreateCellAt(int row, int column) {
		return getCell(row, column, false);
	}

	public Cell7 getOrCreateCell(int row, int column, boolean lookupOnly) {
		return getCell(row, column, lookupOnly);
	}

	/** The cell at row and column, made when missing unless lookupOnly. */
	public Cell7 getCell(int row, int column, boolean lookupOnly) {
		return cellData.getCell(row, column, lookupOnly, true, true);
	}

	/**
	 * Finds the first cell in area matching predicate, starting at row and column and moving
	 * forward or backward. A single-row area searches that row only, and a single-cell area tests
	 * that cell only. With enabled false no cell is returned.
	 */
	public Cell7 findCell(CellRect area, int row, int column, RowFilter2 predicate, boolean backward, boolean enabled) {
		// On a single row, a forward search runs from column to area.lastCol and a backward one
		// from area.firstCol to column.
		if (area.isSingleRow()) {
			BitArray bits = cellData.rows.getRowBits(row);
			if (bits == null) {
				return null;
			}
			if (area.isSingleColumn()) {
				int index = bits.search(column);
				// For one cell, enabled is not checked.
				if (index > -1 && predicate.matches(bits, index)) {
					return cellData.rows.getRow(row).cellAtIndex(index);
				}
				return null;
			}
			int index = findMatch(bits,
					backward ? bits.cursorRange(area.firstCol, column, backward)
							: bits.cursorRange(column, area.lastCol, backward),
					predicate, enabled);
			if (enabled && index > -1) {
				return cellData.rows.getRow(row).cellAtIndex(index);
			}
			return null;
		}
		DataSource rows = cellData.rows;
		AbstractState iterator;
		// Rows run from row back to area.firstRow when backward, otherwise from row to
		// area.lastRow.
		if (backward) {
			iterator = rows.iterateRows(area.firstRow, row, backward);
		} else {
			iterator = rows.iterateRows(row, area.lastRow, backward);
		}
		if (iterator == null) {
			return null;
		}
		if (!iterator.moveNext()) {
			return null;
		}
		BitArray bits = iterator.getSource();
		int startColumn = area.firstCol;
		// In a single-column area each visited row is tested only at that column.
		if (area.isSingleColumn()) {
			while (true) {
				int index = bits.search(startColumn);
				if (index > -1 && predicate.matches(bits, index) && enabled) {
					return iterator.getTarget().cellAtIndex(index);
				}
				if (!iterator.moveNext()) {
					return null;
				}
				bits = iterator.getSource();
			}
		}
		int endColumn = area.lastCol;
		// The first visited row starts at column only when it is the starting row itself; later
		// rows cover the whole column span.
		int index = findMatch(bits,
				bits.getRowIndex() == row
						? backward ? bits.cursorRange(startColumn, column, backward)
								: bits.cursorRange(column, endColumn, backward)
						: bits.cursorRange(startColumn, endColumn, backward),
				predicate, enabled);
		if (enabled && index > -1) {
			return iterator.getTarget().cellAtIndex(index);
		}
		// Every following row is searched over the full column span of the area.
		while (iterator.moveNext()) {
			BitArray nextBits = iterator.getSource();
			int nextIndex = findMatch(nextBits, nextBits.cursorRange(startColumn, endColumn, backward), predicate,
					enabled);
			if (enabled && nextIndex > -1) {
				return iterator.getTarget().cellAtIndex(nextIndex);
			}
		}
		return null;
	}

	/**
	 * After a sheet was read in bulk: the cached cell count and the row cache are dropped, so the
	 * sheet's counts and extent are taken anew from the loaded rows.
	 */
	public void updateDimensions() {
		this.cachedCount = -1L;
		this.cellData.rowCache.clear();
	}

	/** updateDimensions under the name the binary reader uses. */
	public void resetDefaultSize() {
		updateDimensions();
	}

	/**
	 * Returns defaultValue when the store has no rows, that is when getMaxRow reports a negative
	 * value.
	 */
	public int getMaxDataRowOr(int defaultValue) {
		int maxRow = cellData.rows.getMaxRow();
		if (maxRow < 0) {
			return defaultValue;
		}
		return maxRow;
	}

	public int getColumnStyleIndex(int column) {
		return calcChain.styleIndexOf(column);
	}

	/**
	 * Resets the table with the same 64 and 32 the constructor used.
	 */
	public void resetIndex() {
		cellIndex.reset(64, 32);
	}

	/**
	 * Checks row and column, then creates the cell if missing.
	 */
	public Cell7 get(int row, int column) {
		Preconditions.checkCell(row, column);
		return cellData.getCell(row, column, false, true, true);
	}

	/**
	 * The row may be null; getCellFormat then uses the column style and skips the side borders.
	 */
	public TableStyleElement getCellFormat(int row, int column) {
		return getCellFormat(cellData.rows.getRow(row), row, column, true);
	}

	/**
	 * The column is checked, then formatStore gives the length.
	 */
	public int getColumnMetric(int column) {
		Preconditions.checkColumn(column);
		return formatStore.getLength(column);
	}

	public SortedCurve getColumns() {
		return columnStore;
	}

	public int getMaxColumn() {
		return maxColumn;
	}

	/**
	 * For each row, the first cell of non-zero type yielded by the cursor sets max, and a key
	 * below the current max ends that row early. Returns -1 when no row has such a cell.
	 */
	public int getMaxDataColumn() {
		Cursor2 rowCursor = cellIndex.cursor();
		int max = -1;
		rows: while (true) {
			int rowPos = rowCursor.next();
			if (rowPos < 0) {
				return max;
			}
			BitArray bits = cellIndex.childAt(rowPos);
			Cursor2 cellCursor = bits.cursorBetween(-1, -1, true);
			int cellPos;
			int column;
			do {
				cellPos = cellCursor.next();
				if (cellPos < 0) {
					continue rows;
				}
				column = bits.keyAt(cellPos);
				if (column < max) {
					continue rows;
				}
			} while (bits.typeAt(cellPos) == 0);
			max = column;
		}
	}

	public int getMinDataRow() {
		return cellData.rows.getMinRow();
	}

	public int getMaxDataRow() {
		return cellData.rows.getMaxRow();
	}

	/**
	 * The value matches the mode argument of createTable.
	 */
	public int getTableMode() {
		return cellIndex.isDirect() ? 1 : 0;
	}

	/**
	 * Mode 1 builds a paged ChunkedSortedList; any other mode builds a RowTable. Both receive the
	 * workbook's string list and this sheet's pool, so cells of every table share them.
	 */
	public final DrawingTable createTable(int mode, int rowCapacity, int pageCount, int columnCapacity, int pageSize) {
		DrawingTable table;
		if (mode != 1) {
			table = new RowTable(rowCapacity, columnCapacity, workbook.workbook.protectionPolicy, rowTable);
		} else {
			table = new ChunkedSortedList(pageCount, columnCapacity, pageSize, workbook.workbook.protectionPolicy,
					rowTable);
		}
		// Each new table takes the autoCalc setting for cursor reuse.
		table.setReuseCursor(autoCalc);
		return table;
	}

	/**
	 * Takes the first key of each non-empty row and keeps the smallest, returning 0 as soon as a
	 * row starts at 0. Returns 0 also when no row has cells, so an empty sheet and data from
	 * column 0 give the same result.
	 */
	public int getMinDataColumn() {
		RangeTree table = this.cellIndex;
		int none = 0;
		Cursor2 rowCursor = table.cursorBetween(-1, -1, false);
		int min = -1;
		while (true) {
			int rowPos = rowCursor.next();
			if (rowPos < 0) {
				return min >= 0 ? min : none;
			}
			RangeTree rowObj = this.cellIndex.childAt(rowPos);
			if (rowObj.count() > 0) {
				int column = rowObj.keyAt(rowObj.nextIndex(-1, false));
				if (column == 0) {
					return 0;
				}
				if (column >= min && min >= 0) {
					continue;
				}
				min = column;
			}
		}
	}

	/**
	 * Returns the first cursor position where predicate matches. Returns -1 when the cursor is
	 * null or runs out, and also when enabled is false, because the loop then goes on to the end.
	 */
	public final int findMatch(BitArray bits, Cursor2 cursor, RowFilter2 predicate, boolean enabled) {
		if (cursor == null) {
			return -1;
		}
		int pos;
		do {
			pos = cursor.next();
			if (pos < 0) {
				return -1;
			}
		} while (!predicate.matches(bits, pos) || !enabled);
		return pos;
	}

	/**
	 * Returns the index of the first row holding at least one cell, or 0 when there is none.
	 */
	public int getFirstNonEmptyRow() {
		Cursor2 rowCursor = cellIndex.cursorBetween(-1, -1, false);
		BitArray bits;
		do {
			int rowPos = rowCursor.next();
			if (rowPos < 0) {
				return 0;
			}
			bits = cellIndex.childAt(rowPos);
		} while (bits.bitCount() <= 0);
		return bits.getRowIndex();
	}

	/**
	 * The row is checked, then the store converts the height to points.
	 */
	public double getRowHeightPoint(int row) {
		Preconditions.checkRow(row);
		return cellData.rowHeightPoints(row);
	}

	public int getRowHeightPixel(int row) {
		Preconditions.checkRow(row);
		return cellData.rowHeightPixels(row);
	}

	/** The row's height in pixels, under the name the layout callers use. */
	public int getRowOutlineLevelOf(int row) {
		return getRowHeightPixel(row);
	}

	public LayoutStore getCellData() {
		return cellData;
	}

	/**
	 * defaultHeight is in twentieths of a point. Example: 300 gives 15.0.
	 */
	public double getDefaultHeight() {
		return defaultHeight / 20.0;
	}

	public Worksheet getWorksheet() {
		return workbook;
	}

	/**
	 * rowFormat returns the row's format entry, and that entry is marked hidden.
	 */
	public void hideRow(int rowIndex) {
		cellData.rowFormat(rowIndex).setHidden(true);
	}

	/**
	 * Returns true while bit value 1 of flags is clear; setStandardHeight sets that bit.
	 */
	public boolean isGridlinesVisible() {
		return (flags & 0xff & 1) == 0;
	}

	/**
	 * A negative maxColumn, meaning no column has received a value, gives defaultValue.
	 */
	public int getMaxColumnOr(short defaultValue) {
		short max = this.maxColumn;
		return max >= 0 ? (int) max : (int) defaultValue;
	}

	public boolean hasFlag2() {
		return (flags & 0xff & 2) != 0;
	}
}
