package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lays out the cells of a pivot table on its worksheet: merges the empty
 * header cells into their labels and applies borders, number formats and
 * styles to the label, subtotal and data cells.
 */
public class BorderCollapser {
	public PivotTable sheet;
	public WorksheetCells workbook;
	public Worksheet palette;
	public RowFilter formats;
	public boolean dirty;
	public ArrayList pending2;
	public ArrayList cellList;
	public ArrayList columnIndexes;
	public WorksheetCollection context = null;
	public boolean drawEnabled = false;
	public int rowCount = 0;
	public int columnCount = 0;
	public int[][] borderIds = null;
	public int[][] choices = null;
	public int firstColumn = 0;
	public HashMap rowLabels = new HashMap<>();
	public ArrayList pending = new ArrayList<>();
	public HashMap columnLabels = new HashMap<>();
	public int rowLevels = 0;
	public int columnLevels = 0;
	public int subtotalSpan = 0;
	public int extraRowCount = 0;
	public RecordGroup leftEdge;

	/**
	 * Drops merged areas lying inside the table and merges runs of empty
	 * header cells into the label cell before them.
	 */
	public void mergeEqualCells() {
		// A dirty collapser does nothing, not even applyRecord on the fields.
		if (this.dirty) {
			return;
		}
		// Every pivot field is processed before any merging, including on tables that are not
		// formatted.
		for (int index = 0; index < this.sheet.pivotFieldsList.getCount(); index++) {
			this.applyRecord(this.sheet.pivotFieldsList.getItem(index));
		}
		// Merging runs only on formatted tables; otherwise only the fields are processed.
		if (this.sheet.isFormatted()) {
			MergedAreaList areas = this.workbook.mergedAreas;
			// The first pass only detects whether any merged area lies wholly inside the table.
			// The second removes all such areas, so areas that cross the table edge are kept.
			boolean hasInnerArea = false;
			if (areas != null) {
				for (int index = 0; index < areas.getCount(); index++) {
					MergedArea area = areas.getArea(index);
					PivotTable table = this.sheet;
					if (area.top >= table.startRow && area.bottom <= table.endRow && area.left >= table.startCol
							&& area.right <= table.endCol) {
						hasInnerArea = true;
						break;
					}
				}
			}
			if (hasInnerArea) {
				MergedAreaList staleAreas = this.workbook.mergedAreas;
				if (staleAreas != null) {
					for (int index = 0; index < staleAreas.getCount(); index++) {
						MergedArea area = staleAreas.getArea(index);
						PivotTable table = this.sheet;
						if (area.top >= table.startRow && area.bottom <= table.endRow && area.left >= table.startCol
								&& area.right <= table.endCol) {
							staleAreas.items.remove(index);
							// Step back after removing so the area shifted into this slot is
							// tested too.
							index--;
						}
					}
				}
			}

			// Neither is reset per column or between the two header passes. The first label of
			// each column sets both before any run can use them, because empty cells before that
			// label are never counted.
			TableStyleElement style = null;
			int spanStart = -1;
			// Row header area
			for (int column = this.sheet.startCol; column < this.sheet.firstCol; column++) {
				int span = 1;
				boolean started = false;
				for (int row = this.sheet.firstRow; row <= this.sheet.endRow; row++) {
					GridCell cell = this.workbook.getOrCreateCellAt(row, column);
					if (StringUtil.isEmpty(cell.getText())) {
						// An empty cell joins the run only while its index equals spanStart +
						// span, so any gap ends it. For example, a label at 10 with span 2 accepts
						// only index 12 next. Selected cells never join.
						if (started && !this.isInSelection(cell) && cell.getIndex() == spanStart + span) {
							span++;
							// No later label will close a run that reaches the last row, so it is
							// merged here.
							if (row == this.sheet.endRow) {
								this.workbook.mergeCells(spanStart, column, span, 1);
								CellItem range = this.workbook.createRange(spanStart, column, span, 1);
								if (style != null) {
									style.setRowSpan(1);
									style.setColumnSpan(1);
									style.setMerged(true);
									range.applyFormat(style);
								}
								style = cell.getFormat();
								spanStart = row;
								span = 1;
							}
						}
					} else {
						// A run of empty cells after the previous label ends at this label. It is
						// merged with that previous label's format, still held in style, before
						// style moves to this cell.
						if (span > 1) {
							this.workbook.mergeCells(spanStart, column, span, 1);
							CellItem range = this.workbook.createRange(spanStart, column, span, 1);
							if (style != null) {
								style.setRowSpan(1);
								style.setColumnSpan(1);
								style.setMerged(true);
								range.applyFormat(style);
							}
							style = cell.getFormat();
							int next = row + 1;
							// Because && binds tighter than ||, this reads: the next row has text,
							// or this is the last row, or the next cell is selected. A horizontal
							// merge is tried only then, when no vertical run can start below this
							// label. The last-row test short-circuits before a cell past endRow is
							// created.
							if (next <= this.sheet.endRow
									&& !StringUtil.isEmpty(this.workbook.getOrCreateCellAt(next, column).getText())
									|| row == this.sheet.endRow
									|| this.isInSelection(this.workbook.getOrCreateCellAt(next, column))) {
								int width = 1;
								// Width counts the empty cells to the right of the label, staying
								// inside the row header area.
								for (int nextColumn = column + 1; nextColumn < this.sheet.firstCol
										&& StringUtil.isEmpty(this.workbook.getOrCreateCellAt(row, nextColumn).getText()); nextColumn++) {
									width++;
								}
								if (width > 1) {
									this.workbook.mergeCells(row, column, 1, width);
									CellItem rowRange = this.workbook.createRange(row, column, 1, width);
									if (style != null) {
										style.setRowSpan(1);
										style.setColumnSpan(1);
										style.setMerged(true);
										rowRange.applyFormat(style);
									}
								}
							}
							span = 1;
						} else {
							style = cell.getFormat();
							int next = row + 1;
							if (next <= this.sheet.endRow
									&& !StringUtil.isEmpty(this.workbook.getOrCreateCellAt(next, column).getText())
									|| row == this.sheet.endRow
									|| this.isInSelection(this.workbook.getOrCreateCellAt(next, column))) {
								int width = 1;
								for (int nextColumn = column + 1; nextColumn < this.sheet.firstCol
										&& StringUtil.isEmpty(this.workbook.getOrCreateCellAt(row, nextColumn).getText()); nextColumn++) {
									width++;
								}
								if (width > 1) {
									this.workbook.mergeCells(row, column, 1, width);
									CellItem range = this.workbook.createRange(row, column, 1, width);
									if (style != null) {
										style.setRowSpan(1);
										style.setColumnSpan(1);
										style.setMerged(true);
										range.applyFormat(style);
									}
								}
							}
						}
						spanStart = row;
						started = true;
					}
				}
			}

			// Column header area; the first row is skipped when there are column levels
			int headerStartRow;
			// With column levels, the first table row is left out of the column header merges.
			if (this.columnLevels > 0) {
				headerStartRow = this.sheet.startRow + 1;
			} else {
				headerStartRow = this.sheet.startRow;
			}
			for (int column = this.sheet.firstCol; column <= this.sheet.endCol; column++) {
				int span = 1;
				boolean started = false;
				for (int row = headerStartRow; row < this.sheet.firstRow; row++) {
					GridCell cell = this.workbook.getOrCreateCellAt(row, column);
					if (StringUtil.isEmpty(cell.getText())) {
						// Unlike the row header, no index continuity is checked here. Any
						// unselected empty cell after a label extends the run.
						if (started && !this.isInSelection(cell)) {
							span++;
							// firstRow - 1 is the last column header row, so a run reaching it is
							// merged here.
							if (row == this.sheet.firstRow - 1) {
								this.workbook.mergeCells(spanStart, column, span, 1);
								CellItem range = this.workbook.createRange(spanStart, column, span, 1);
								if (style != null) {
									style.setRowSpan(1);
									style.setColumnSpan(1);
									style.setMerged(true);
									range.applyFormat(style);
								}
								style = cell.getFormat();
								spanStart = row;
								span = 1;
							}
						}
					} else {
						if (span > 1) {
							this.workbook.mergeCells(spanStart, column, span, 1);
							CellItem range = this.workbook.createRange(spanStart, column, span, 1);
							if (style != null) {
								style.setRowSpan(1);
								style.setColumnSpan(1);
								style.setMerged(true);
								range.applyFormat(style);
							}
							style = cell.getFormat();
							int next = row + 1;
							if (next < this.sheet.firstRow
									&& !StringUtil.isEmpty(this.workbook.getOrCreateCellAt(next, column).getText())
									|| this.isInSelection(this.workbook.getOrCreateCellAt(next, column))) {
								int width = 1;
								// Widening stops before endCol and wherever canMerge refuses.
								for (int nextColumn = column + 1; nextColumn < this.sheet.endCol
										&& StringUtil.isEmpty(this.workbook.getOrCreateCellAt(row, nextColumn).getText())
										&& this.canMerge(row, headerStartRow, column, nextColumn); nextColumn++) {
									width++;
								}
								if (width > 1) {
									this.workbook.mergeCells(row, column, 1, width);
									CellItem rowRange = this.workbook.createRange(row, column, 1, width);
									if (style != null) {
										style.setRowSpan(1);
										style.setColumnSpan(1);
										style.setMerged(true);
										rowRange.applyFormat(style);
									}
								}
							}
							span = 1;
						} else {
							style = cell.getFormat();
							int next = row + 1;
							if (next < this.sheet.firstRow
									&& !StringUtil.isEmpty(this.workbook.getOrCreateCellAt(next, column).getText())
									|| this.isInSelection(this.workbook.getOrCreateCellAt(next, column))) {
								int width = 1;
								for (int nextColumn = column + 1; nextColumn < this.sheet.endCol
										&& StringUtil.isEmpty(this.workbook.getOrCreateCellAt(row, nextColumn).getText())
										&& this.canMerge(row, headerStartRow, column, nextColumn); nextColumn++) {
									width++;
								}
								if (width > 1) {
									this.workbook.mergeCells(row, column, 1, width);
									CellItem range = this.workbook.createRange(row, column, 1, width);
									if (style != null) {
										style.setRowSpan(1);
										style.setColumnSpan(1);
										style.setMerged(true);
										range.applyFormat(style);
									}
								}
							}
						}
						spanStart = row;
						started = true;
					}
				}
			}
			return;
		}
	}

	/**
	 * Builds the default thin black borders and styles of each table part
	 * and hands them to the matching style setters.
	 */
	public final void buildBorderStyles() {
		// Each part gets a fresh element, so borders set for one part never carry into the next.
		// Only the subtotal setters below receive one element three times.
		TableStyleElement style = new TableStyleElement(this.context);
		style.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		this.applyAllStyles(style);
		style = new TableStyleElement(this.context);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		this.applyRowFormats(style);
		style = new TableStyleElement(this.context);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		this.applyBodyStyle(style);
		this.applyAllRowsStyle(DefaultStyles.headerStyle(this.context));
		this.applyCornerStyle(DefaultStyles.subtotalStyle(this.context));
		style = new TableStyleElement(this.context);
		style.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(8, "thin", 2, Color2.black().argb, 0.0);
		this.applyColumnTotals(style);
		style = new TableStyleElement(this.context);
		style.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		this.applyTopRowStyle(style);
		style = new TableStyleElement(this.context);
		style.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		this.applySubtotalColumns(style, style, style);
		style = new TableStyleElement(this.context);
		style.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		this.applyBlankRowStyle(style);
		style = new TableStyleElement(this.context);
		style.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		this.applyNestedColumnSubtotals(style, style, style);
		style = new TableStyleElement(this.context);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		this.applyRowSubtotals(style, style, style);
		// When not all row items are visible, the subtotal borders are drawn with an element that
		// has no borders set, and the total style is skipped.
		boolean allVisible = this.isAllVisible(this.sheet.pivotItems.rowItems);
		TableStyleElement totalBorders = new TableStyleElement(this.context);
		if (allVisible) {
			totalBorders.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
			totalBorders.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
			totalBorders.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		}

		this.drawRowSubtotalBorders(totalBorders, totalBorders, totalBorders);
		if (allVisible) {
			this.applyRowSubtotalStyle(DefaultStyles.totalStyle(this.context));
		}

		style = new TableStyleElement(this.context);
		style.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		this.applyDataBorders(style);
		style = new TableStyleElement(this.context);
		style.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		style.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		this.applyGridBorders(style);
		this.applyColumnSubtitle(DefaultStyles.titleStyle(this.context));
	}

	/**
	 * Combines the level borders into the row subtitle, row subtotal and
	 * grand total row cells.
	 */
	public final void applyRowBorders() {
		PivotTable table = this.sheet;
		// Row indexes are relative to the table. A table starting at row 5 with firstRow 8 scans
		// from index 3 to rowCount - 1.
		int firstIndex = table.firstRow - table.startRow;
		int lastIndex = this.rowCount - 1;
		boolean allVisible = this.isAllVisible(table.pivotItems.rowItems);

		for (int row = firstIndex; row <= lastIndex; row++) {
			String label = (String) Calculations.lookupDiffKey(row, firstIndex, this.rowLabels);
			if (label != null) {
				if (label.startsWith("rowsubtitle")) {
					// 11 is the length of both "rowsubtitle" and "rowsubtotal". For example,
					// "rowsubtitle2+3" yields levels {2, 3}, which are 1-based.
					int[] levels = CellsCalculations.splitSubstringArray(label, 11, '+', this);
					for (int index = 0; index < levels.length; index++) {
						int column = this.countVisibleBefore(levels[index] - 1);
						int depth = this.countVisibleFrom(levels[index] - 1);
						// When every row item is visible, level cells with depth 0 get no combined
						// border.
						if (!allVisible || depth != 0) {
							TableStyleElement border = DefaultStyles.cellStyle(this.context, depth, this.palette.isSplit());
							BorderFlags flags = new BorderFlags();
							TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[row][column]);
							// The combined border id is kept per cell, and the cell is pointed at
							// the index drillInfo returns for the edited copy.
							this.borderIds[row][column] = BinarySearchUtil.combineBorder(style, border, flags, 25, this.borderIds[row][column]);
							this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(style);
						}
					}
				} else if (label.startsWith("rowsubtotal")) {
					// Converted to 0-based here: "rowsubtotal3" gives level 2.
					int level = ByteUtil.parseInt(label.substring(11)) - 1;
					int column = this.countVisibleBefore(level);
					int depth = this.countVisibleFrom(level);
					if (!allVisible || depth != 0) {
						TableStyleElement border = DefaultStyles.cellStyle(this.context, depth, this.palette.isSplit());
						BorderFlags flags = new BorderFlags();
						TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[row][column]);
						this.borderIds[row][column] = BinarySearchUtil.combineBorder(style, border, flags, 25, this.borderIds[row][column]);
						this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(style);
					}
				} else if ("grandtotalrow".equals(label) && !allVisible) {
					TableStyleElement border = DefaultStyles.cellStyle(this.context, 0, this.palette.isSplit());
					BorderFlags flags = new BorderFlags();
					TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[row][0]);
					this.borderIds[row][0] = BinarySearchUtil.combineBorder(style, border, flags, 29, this.borderIds[row][0]);
					this.sheet.itemMatrix[row][0] = this.sheet.drillInfo.getStyleIndexOf(style);
				}
			}
		}
	}

	/**
	 * Returns a copy of the stored style at the given index, or null when
	 * the index is out of range.
	 */
	public final TableStyleElement getCellStyle(int index) {
		// A copy is edited so the element stored in drillInfo stays unchanged until
		// getStyleIndexOf maps the copy back. Callers that dereference the result need an index
		// inside drillInfo.
		TableStyleElement style = null;
		if (index >= 0 && index < this.sheet.drillInfo.getCount()) {
			style = new TableStyleElement(this.context);
			style.setFrom(this.sheet.drillInfo.items.get(index), null);
		}

		return style;
	}

	/**
	 * Counts the first {@code count} items that are hidden and filtered,
	 * or blank while the table shows both empty items and column totals.
	 */
	public final int countVisibleItems(CellIndex items, int count) {
		int visible = 0;

		for (int index = 0; index < count; index++) {
			RowInfo item = items.get(index);
			// An item that is not both hidden and filtered counts only if it is blank and the
			// table shows both empty items and column totals.
			if (!item.hidden || !item.isFiltered()) {
				if (!item.isBlank()) {
					continue;
				}
				PivotTable table = this.sheet;
				if (!table.showEmptyItems || !table.showColumnTotals) {
					continue;
				}
			}
			visible++;
		}

		return visible;
	}

	/**
	 * Applies the number format and style of each row, column and data item
	 * to its label, subtotal and data cells.
	 */
	public final void applyLabelStyles() {
		PivotTable table = this.sheet;
		int firstRowIndex = table.firstRow - table.startRow;
		int lastRowIndex = this.rowCount - 1;
		// An empty matrix leaves nothing to style.
		if (table.itemMatrix.length == 0) {
			return;
		}
		for (int row = firstRowIndex; row <= lastRowIndex; row++) {
			String label = (String) Calculations.lookupDiffKey(row, firstRowIndex, this.rowLabels);
			if (label != null) {
				if (label.startsWith("rowsubtitle")) {
					int[] levels = CellsCalculations.splitSubstringArray(label, 11, '+', this);
					for (int index = 0; index < levels.length; index++) {
						// Levels are 1-based while the item list is 0-based.
						RowInfo item = this.sheet.pivotItems.rowItems.get(levels[index] - 1);
						if (!item.isBlank()) {
							int column = this.countVisibleBefore(levels[index] - 1);
							TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[row][column]);
							style.setFormat(item.getFormatIndex());
							style.styleId = item.getStyleIndex();
							this.applyCondition(item, style);
							this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(style);
						}
					}
				} else if (label.startsWith("rowsubtotal")) {
					// Unlike the border pass, the level stays 1-based here and is lowered only for
					// the item lookup.
					int level = ByteUtil.parseInt(label.substring(11));
					CellIndex rowItems = this.sheet.pivotItems.rowItems;
					int itemIndex = level - 1;
					RowInfo item = rowItems.get(itemIndex);
					if (!item.isBlank()) {
						int column = this.countVisibleBefore(itemIndex);
						TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[row][column]);
						style.setFormat(item.getFormatIndex());
						style.styleId = item.getStyleIndex();
						this.applyCondition(item, style);
						this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(style);
					}
				} else if ("grandtotalrow".equals(label) && this.rowLevels > 0) {
					RowInfo item = this.sheet.pivotItems.rowItems.get(0);
					TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[row][0]);
					style.setFormat(item.getFormatIndex());
					style.styleId = item.getStyleIndex();
					this.applyCondition(item, style);
					this.sheet.itemMatrix[row][0] = this.sheet.drillInfo.getStyleIndexOf(style);
				}
			}
		}

		PivotTable current = this.sheet;
		int firstColumnIndex = current.firstCol - current.startCol;
		int lastColumnIndex = this.columnCount - 1;
		for (int column = firstColumnIndex; column <= lastColumnIndex; column++) {
			String label = (String) Calculations.lookupDiffKey(column, firstColumnIndex, this.columnLabels);
			if (label != null) {
				if (label.startsWith("columnsubtitle")) {
					// 14 is the length of both "columnsubtitle" and "columnsubtotal".
					int[] levels = CellsCalculations.splitSubstringArray(label, 14, '+', this);
					for (int index = 0; index < levels.length; index++) {
						RowInfo item = this.sheet.pivotItems.columnItems.get(levels[index] - 1);
						if (!item.isBlank()) {
							// The 1-based level is used directly as the matrix row of a column
							// label, while the item is taken at level - 1. For example,
							// "columnsubtitle1" styles row 1 with item 0.
							int row = levels[index];
							TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[row][column]);
							style.setFormat(item.getFormatIndex());
							style.styleId = item.getStyleIndex();
							this.applyCondition(item, style);
							this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(style);
						}
					}
				} else if (label.startsWith("columnsubtotal")) {
					int level = ByteUtil.parseInt(label.substring(14));
					RowInfo item = this.sheet.pivotItems.columnItems.get(level - 1);
					if (!item.isBlank()) {
						TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[level][column]);
						style.setFormat(item.getFormatIndex());
						style.styleId = item.getStyleIndex();
						this.applyCondition(item, style);
						this.sheet.itemMatrix[level][column] = this.sheet.drillInfo.getStyleIndexOf(style);
					}
				} else if ("grandtotalcolumn".equals(label) && this.columnLevels > 0) {
					RowInfo item = this.sheet.pivotItems.columnItems.get(0);
					// The grand total column takes its format from column item 0 and is stored in
					// matrix row 1.
					TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[1][column]);
					style.setFormat(item.getFormatIndex());
					style.styleId = item.getStyleIndex();
					this.applyCondition(item, style);
					this.sheet.itemMatrix[1][column] = this.sheet.drillInfo.getStyleIndexOf(style);
				}
			}
		}

		int span = this.subtotalSpan;
		if (span > 0) {
			// With several data groups in mode 1, each row takes its group from cellList;
			// otherwise each column takes its own.
			if (span > 1 && this.sheet.parentField.mode == 1) {
				for (int row = firstRowIndex; row <= lastRowIndex; row++) {
					int groupIndex = ((ColumnView) this.cellList.get(row - firstRowIndex)).getColumnIndex();
					RowInfo item = this.sheet.pivotItems.rowGroups.get(groupIndex);
					for (int column = firstColumnIndex; column <= lastColumnIndex; column++) {
						TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[row][column]);
						style.setFormat(item.getFormatIndex());
						style.styleId = item.getStyleIndex();
						this.applyCondition(item, style);
						this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(style);
					}
				}
			} else {
				for (int column = firstColumnIndex; column <= lastColumnIndex; column++) {
					int offset = column - firstColumnIndex;
					// Groups cycle across columns: with span 3, offset 4 maps to group 1, and with
					// span 1 every column uses group 0. When span is above 1, a columnIndexes list
					// overrides the cycle.
					int groupIndex = offset % span;
					if (span > 1) {
						ArrayList columns = this.columnIndexes;
						if (columns != null) {
							groupIndex = ((ColumnView) columns.get(offset)).getColumnIndex();
						}
					}
					RowInfo item = this.sheet.pivotItems.rowGroups.get(groupIndex);
					for (int row = firstRowIndex; row <= lastRowIndex; row++) {
						TableStyleElement style = this.getCellStyle(this.sheet.itemMatrix[row][column]);
						style.setFormat(item.getFormatIndex());
						style.styleId = item.getStyleIndex();
						this.applyCondition(item, style);
						this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(style);
					}
				}
			}
		}

		// Each of the first extraRowCount data items formats both cells of its row in cellMatrix.
		if (this.drawEnabled) {
			int count = this.extraRowCount;
			for (int index = 0; index < count; index++) {
				RowInfo item = this.sheet.pivotItems.dataItems.get(index);
				for (int cell = 0; cell < 2; cell++) {
					TableStyleElement style = this.getCellStyle(this.sheet.cellMatrix[index][cell]);
					style.setFormat(item.getFormatIndex());
					style.styleId = item.getStyleIndex();
					this.applyCondition(item, style);
					this.sheet.cellMatrix[index][cell] = this.sheet.drillInfo.getStyleIndexOf(style);
				}
			}
		}
	}
}
