package app.chart;

import app.base.tools.common.CommonOps;
import app.chart.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds cell styles for a pivot table by merging style elements into each cell's entry in
 * sheet.itemMatrix, then writes them to worksheet cells in applyToCells.
 */
public class BorderCollapser {
	public WorksheetCollection context = null;
	public WorksheetCells workbook;
	public PivotTable sheet;
	public int rowCount = 0;
	public int columnCount = 0;
	public int[][] presetIds = null;
	/**
	 * Holds the merge result for each cell; it is indexed like sheet.itemMatrix, relative to the
	 * sheet's start row and column.
	 */
	public int[][] defaultIds = null;
	public HashMap<Integer, String> rowLabels = new HashMap<Integer, String>();
	public ArrayList<String> itemLabels = new ArrayList<String>();
	public HashMap<Integer, String> columnLabels = new HashMap<Integer, String>();
	public int layoutMode = 0;
	public int rowLevels = 0;
	public int columnLevels = 0;
	public int subtotalSpan = 0;
	public int extraRowCount = 0;
	public ArrayList cellList;
	public boolean dirty;
	public ArrayList pending2;

	public final void applyHeaderStyles() {
		TableStyleElement formatFull = new TableStyleElement(this.context);
		formatFull.setBorder(3, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		formatFull.setBorder(4, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		formatFull.setBorder(5, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		formatFull.setBorder(0, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		applyAllStyles(formatFull);
		TableStyleElement rowView = new TableStyleElement(this.context);
		rowView.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		rowView.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		rowView.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		rowView.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		applyRowFormats(rowView);
		applyGridLines(rowView);
		TableStyleElement cornerFormat = new TableStyleElement(this.context);
		cornerFormat.setBorder(3, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		cornerFormat.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		cornerFormat.setBorder(5, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		cornerFormat.setBorder(0, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		applyCornerStyle(cornerFormat);
		TableStyleElement dataView = new TableStyleElement(this.context);
		dataView.setBorder(3, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		dataView.setBorder(4, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		dataView.setBorder(5, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		applyBodyStyle(dataView);
		TableStyleElement freezeView = new TableStyleElement(this.context);
		freezeView.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		freezeView.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		applyColumnTotals(freezeView);
		TableStyleElement columnView = new TableStyleElement(this.context);
		columnView.getFont().setBold(true);
		columnView.setBorder(5, "thin", 2, Color2.fromRgb(128, 128, 128).argb, 0.0);
		columnView.setPatternType(1);
		columnView.setFillColor(Color2.fromRgb(128, 128, 0));
		applyTopRowStyle(columnView);
		TableStyleElement updatedStyle = new TableStyleElement(this.context);
		CommonOps.boldFont(updatedStyle, true).setColor(Color2.fromRgb(128, 128, 0));
		updatedStyle.setPatternType(1);
		updatedStyle.setFillColor(Color2.fromRgb(51, 51, 0));
		// The header loop starts at column lastRow - startCol and styles row 1 when there are
		// column fields, otherwise row 0.
		int i = this.sheet.lastRow - this.sheet.startCol;
		int i2 = 0;
		if (this.columnLevels > 0) {
			i2 = 1;
		}
		while (i < this.columnCount) {
			BorderMask obj = new BorderMask();
			TableStyleElement style = getCellStyle(this.sheet.itemMatrix[i2][i]);
			// Pattern used throughout: fetch the cell's current style, merge the new element into
			// it, store the merge result in defaultIds and re-register the style so itemMatrix
			// holds its new id.
			this.defaultIds[i2][i] = BinarySearchUtil.merge(style, updatedStyle, obj, 22, this.defaultIds[i2][i]);
			this.sheet.itemMatrix[i2][i] = this.sheet.drillInfo.register(style);
			i++;
		}
		TableStyleElement rowCell = new TableStyleElement(this.context);
		rowCell.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		rowCell.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		applyNestedColumnSubtotals(rowCell, rowCell, rowCell);
		TableStyleElement updatedStyle2 = new TableStyleElement(this.context);
		updatedStyle2.setBorder(3, "none", 2, Color2.black().argb, 0.0);
		applyColumnTotal(updatedStyle2, true);
		TableStyleElement rowFront = new TableStyleElement(this.context);
		rowFront.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		drawRowSubtotalBorders(rowFront, rowFront, rowFront);
		TableStyleElement undoRect = new TableStyleElement(this.context);
		undoRect.getFont().setBold(true);
		undoRect.setPatternType(1);
		undoRect.setFillColor(Color2.fromRgb(128, 128, 0));
		TableStyleElement undoHeader = new TableStyleElement(this.context);
		undoHeader.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		undoHeader.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		undoHeader.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		undoHeader.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		applyRowSubtotals(undoRect, undoHeader, undoHeader);
		// When every row field is visible, the default row subtotal style is applied as well,
		// after applyRowSubtotals.
		if (isAllVisible(this.sheet.pivotItems.dataSource)) {
			undoRect = DefaultStyles.rowSubtotalStyle(this.context);
			applyRowSubtotalStyle(undoRect);
		}
		TableStyleElement addend = new TableStyleElement(this.context);
		addend.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		addend.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		applyBlankRowStyle(addend);
		TableStyleElement dataEnd = new TableStyleElement(this.context);
		dataEnd.getFont().setBold(true);
		dataEnd.setBorder(5, "thick", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
		dataEnd.setBorder(0, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
		applyDataBorders(dataEnd);
		TableStyleElement gridlinesColor = new TableStyleElement(this.context);
		gridlinesColor.setBorder(3, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
		gridlinesColor.setBorder(4, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
		applyGridBorders(gridlinesColor);
		// Separators are drawn only with more than one column level. Columnsubtitle labels whose
		// first number is not 1 are skipped.
		if (this.columnLevels > 1) {
			TableStyleElement tableElement = new TableStyleElement(this.context);
			tableElement.setBorder(3, "thin", 2, Color2.fromRgb(128, 0, 0).argb, 0.0);
			TableStyleElement element2 = new TableStyleElement(this.context);
			element2.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
			int i3 = this.sheet.lastRow - this.sheet.startCol;
			for (int i4 = i3; i4 < this.columnCount; i4++) {
				String fieldType = (String) CommonOps.getByOffset(i4, i3, this.columnLabels);
				if (fieldType != null) {
					if (fieldType.startsWith("columnsubtitle")) {
						// 14 is the length of "columnsubtitle", so the '+' separated numbers are
						// read right after the prefix. Only labels whose first number is 1 get a
						// separator.
						if (CommonOps.splitSubstringArray(fieldType, 14, '+', this)[0] != 1) {
							continue;
						}
						this.drawSeparator(tableElement, 1, i4, true);
					}
					else if ("grandtotalcolumn".equals(fieldType)) {
						this.drawSeparator(tableElement, 1, i4, true);
					}
					else if ("columnsubtotal1".equals(fieldType)) {
						this.drawSeparator(element2, 1, i4, true);
					}
				}
			}
		}
	}

	public final void applyDataBorders(TableStyleElement styleData) {
		// Each early return leaves every cell unchanged: no auto refresh, a single row level that
		// is a data field, or no row levels with subtotalSpan above 1.
		if (!this.sheet.isAutoRefresh()) {
			return;
		}
		if (this.rowLevels == 1 && this.sheet.pivotItems.dataSource.get(0).isDataField()) {
			return;
		}
		if (this.rowLevels == 0 && this.subtotalSpan > 1) {
			return;
		}
		int columnNum = this.columnCount - 1;
		int row = this.rowCount - 1;
		int rowNum = row;
		if (this.layoutMode == 1 && this.columnLevels > 1) {
			// In layoutMode 1 with nested column fields, the last subtotalSpan rows are styled
			// instead of only the last row. For example, rowCount 10 and subtotalSpan 3 give rows
			// 7 to 9. A subtotalSpan of 0 makes rowNum exceed row, so no row is touched.
			rowNum -= this.subtotalSpan - 1;
		}
		for (int col = 0; col <= columnNum; ++col) {
			for (int i = rowNum; i <= row; ++i) {
				BorderMask borderStyle = new BorderMask();
				// Edge flags are set from each cell's place within the block, so outer edges can
				// differ from inner ones.
				this.setEdgeFlags(borderStyle, col, 0, columnNum);
				this.setCellPosition(borderStyle, i, rowNum, row);
				TableStyleElement format = this.getCellStyle(this.sheet.itemMatrix[i][col]);
				this.defaultIds[i][col] = BinarySearchUtil.merge(format, styleData, borderStyle, 29, this.defaultIds[i][col]);
				this.sheet.itemMatrix[i][col] = this.sheet.drillInfo.register(format);
			}
		}
	}

	public final void applyTotalBorders() {
		TableStyleElement cell = new TableStyleElement(this.context);
		cell.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
		cell.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		cell.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		cell.setBorder(7, "thin", 2, Color2.black().argb, 0.0);
		cell.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		applyRowFormats(cell);
		applyGridLines(cell);
		TableStyleElement structuredAddress = new TableStyleElement(this.context);
		structuredAddress.getFont().setBold(true);
		applyBodyStyle(structuredAddress);
		TableStyleElement structuredAddress2 = new TableStyleElement(this.context);
		CommonOps.boldFont(structuredAddress2, true).setColor(Color2.white());
		structuredAddress2.setBorder(3, "medium", 2, Color2.black().argb, 0.0);
		structuredAddress2.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		structuredAddress2.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		structuredAddress2.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		structuredAddress2.setPatternType(1);
		structuredAddress2.setFillColor(Color2.black());
		applyColumnTotals(structuredAddress2);
		TableStyleElement structuredAddress3 = new TableStyleElement(this.context);
		structuredAddress3.getFont().setBold(true);
		applyTopRowStyle(structuredAddress3);
		if (this.columnLevels >= 2) {
			TableStyleElement transposeTest = new TableStyleElement(this.context);
			transposeTest.setPatternType(1);
			transposeTest.setFillColor(Color2.fromRgb(192, 192, 192));
			// Gray fill on header row 1 for every column that is unlabelled or is neither
			// columnsubtotal1 nor grandtotalcolumn.
			int i = this.sheet.lastRow - this.sheet.startCol;
			int i2 = i;
			while (i < this.columnCount) {
				String fieldType = (String) CommonOps.getByOffset(i, i2, this.columnLabels);
				if (fieldType == null) {
					TableStyleElement cellStyle = this.getCellStyle(this.sheet.itemMatrix[1][i]);
					BorderMask obj = new BorderMask();
					this.defaultIds[1][i] = BinarySearchUtil.merge(cellStyle, transposeTest, obj, 22, this.defaultIds[1][i]);
					this.sheet.itemMatrix[1][i] = this.sheet.drillInfo.register(cellStyle);
				}
				else if (!"columnsubtotal1".equals(fieldType) && !"grandtotalcolumn".equals(fieldType)) {
					TableStyleElement cellStyle = this.getCellStyle(this.sheet.itemMatrix[1][i]);
					BorderMask obj = new BorderMask();
					this.defaultIds[1][i] = BinarySearchUtil.merge(cellStyle, transposeTest, obj, 22, this.defaultIds[1][i]);
					this.sheet.itemMatrix[1][i] = this.sheet.drillInfo.register(cellStyle);
				}
				++i;
			}
		}
		TableStyleElement structuredAddress5 = new TableStyleElement(this.context);
		structuredAddress5.setBorder(0, "thin", 2, CommonOps.boldColor(structuredAddress5, true).argb, 0.0);
		applySubtotalColumns(structuredAddress5, structuredAddress5, structuredAddress5);
		TableStyleElement structuredAddress6 = new TableStyleElement(this.context);
		CommonOps.boldFont(structuredAddress6, true).setColor(Color2.white());
		structuredAddress6.setPatternType(1);
		structuredAddress6.setFillColor(Color2.black());
		applyColumnSubtotalRow(structuredAddress6);
		TableStyleElement structuredAddress7 = new TableStyleElement(this.context);
		structuredAddress7.setBorder(0, "thin", 2, CommonOps.boldColor(structuredAddress7, true).argb, 0.0);
		structuredAddress7.setPatternType(1);
		structuredAddress7.setFillColor(Color2.fromRgb(192, 192, 192));
		TableStyleElement structuredAddress8 = new TableStyleElement(this.context);
		structuredAddress8.setBorder(4, "thin", 2, CommonOps.boldColor(structuredAddress8, true).argb, 0.0);
		structuredAddress8.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		structuredAddress8.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		TableStyleElement structuredAddress9 = new TableStyleElement(this.context);
		structuredAddress9.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		structuredAddress9.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		structuredAddress9.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		applyRowSubtotals(structuredAddress7, structuredAddress8, structuredAddress9);
		// Computed once and reused for both subtotal border elements and the default row subtotal
		// style further down.
		boolean allVisible = isAllVisible(this.sheet.pivotItems.dataSource);
		TableStyleElement structuredAddress10 = new TableStyleElement(this.context);
		structuredAddress10.getFont().setBold(true);
		if (allVisible) {
			structuredAddress10.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
			structuredAddress10.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
			structuredAddress10.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		}
		TableStyleElement structuredAddress11 = new TableStyleElement(this.context);
		if (allVisible) {
			structuredAddress11.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
			structuredAddress11.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
			structuredAddress11.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		}
		drawRowSubtotalBorders(structuredAddress10, structuredAddress10, structuredAddress11);
		TableStyleElement columnHeaderStyle = DefaultStyles.columnSubtitleStyle(this.context);
		applyColumnSubtitles(columnHeaderStyle);
		TableStyleElement structuredAddress12 = new TableStyleElement(this.context);
		structuredAddress12.setBorder(5, "medium", 2, CommonOps.boldColor(structuredAddress12, true).argb, 0.0);
		structuredAddress12.setBorder(0, "medium", 2, Color2.black().argb, 0.0);
		structuredAddress12.setBorder(4, "medium", 2, Color2.black().argb, 0.0);
		applyDataBorders(structuredAddress12);
		TableStyleElement structuredAddress13 = new TableStyleElement(this.context);
		structuredAddress13.setBorder(3, "medium", 2, Color2.black().argb, 0.0);
		structuredAddress13.setBorder(4, "thin", 2, Color2.black().argb, 0.0);
		// i3 is the column just before the one where the header loops start, so grand total rows
		// get this style only in the row-label columns.
		int i3 = this.sheet.lastRow - 1 - this.sheet.startCol;
		int i5 = this.sheet.firstRow - this.sheet.startRow;
		int i4 = i5;
		while (i5 < this.rowCount) {
			String rowType = (String) CommonOps.getByOffset(i5, i4, this.rowLabels);
			if (rowType != null && rowType.startsWith("grandtotalrow")) {
				for (int k = 0; k <= i3; ++k) {
					BorderMask obj2 = new BorderMask();
					this.setEdgeFlags(obj2, k, 0, i3);
					// Left and right are forced on after setEdgeFlags, so every such cell gets
					// both side borders.
					obj2.left = true;
					obj2.right = true;
					TableStyleElement format2 = this.getCellStyle(this.sheet.itemMatrix[i5][k]);
					this.defaultIds[i5][k] = BinarySearchUtil.merge(format2, structuredAddress13, obj2, 19, this.defaultIds[i5][k]);
					this.sheet.itemMatrix[i5][k] = this.sheet.drillInfo.register(format2);
				}
			}
			i5++;
		}
		TableStyleElement structuredAddress14 = new TableStyleElement(this.context);
		structuredAddress14.setBorder(3, "medium", 2, Color2.black().argb, 0.0);
		structuredAddress14.setBorder(4, "medium", 2, Color2.black().argb, 0.0);
		structuredAddress14.setAlignment(1);
		applyGridBorders(structuredAddress14);
		TableStyleElement structuredAddress15 = new TableStyleElement(this.context);
		structuredAddress15.getFont().setBold(true);
		structuredAddress15.setAlignment(1);
		structuredAddress15.setBorder(0, "thin", 2, Color2.black().argb, 0.0);
		applyColumnTotal(structuredAddress15, false);
		TableStyleElement structuredAddress16 = new TableStyleElement(this.context);
		structuredAddress16.setBorder(3, "medium", 2, Color2.black().argb, 0.0);
		// With nested row fields, a separator is drawn at the first data row in column 0.
		if (this.rowLevels > 1) {
			this.drawSeparator(structuredAddress16, this.sheet.firstRow - this.sheet.startRow, 0, true);
		}
		if (this.columnLevels > 1) {
			i5 = this.sheet.lastRow - this.sheet.startCol;
			i4 = i5;
			for (int l = i5; l < this.columnCount; l++) {
				String fieldType3 = (String) CommonOps.getByOffset(l, i4, this.columnLabels);
				if (fieldType3 != null) {
					if (fieldType3.startsWith("columnsubtitle")) {
						if (CommonOps.splitSubstringArray(fieldType3, 14, '+', this)[0] == 1) {
							this.drawSeparator(structuredAddress16, 1, l, true);
						}
					}
					else if ("columnsubtotal1".equals(fieldType3)) {
						this.drawSeparator(structuredAddress16, 1, l, true);
					}
				}
			}
		}
		TableStyleElement structuredAddress17 = new TableStyleElement(this.context);
		structuredAddress17.setBorder(3, "none", 2, Color2.black().argb, 0.0);
		structuredAddress17.setBorder(5, "medium", 2, Color2.black().argb, 0.0);
		structuredAddress17.setBorder(0, "medium", 2, Color2.black().argb, 0.0);
		applyBlankRowStyle(structuredAddress17);
		if (allVisible) {
			applyRowSubtotalStyle(DefaultStyles.rowSubtotalStyle(this.context));
		}
		TableStyleElement structuredAddress18 = new TableStyleElement(this.context);
		structuredAddress18.setBorder(5, "thin", 2, Color2.black().argb, 0.0);
		if (this.rowLevels > 1) {
			i5 = this.sheet.firstRow - this.sheet.startRow;
			i4 = i5;
			while (i5 < this.rowCount) {
				final String rowType2;
				rowType2 = (String) CommonOps.getByOffset(i5, i4, this.rowLabels);
				// 11 is the length of "rowsubtitle"; only subtitle rows whose first number is 1
				// get this style, across every column.
				if (rowType2 != null && rowType2.startsWith("rowsubtitle") && CommonOps.splitSubstringArray(rowType2, 11, '+', this)[0] == 1) {
					for (int l = 0; l < this.columnCount; ++l) {
						BorderMask obj3 = new BorderMask();
						obj3.left = true;
						TableStyleElement format3 = this.getCellStyle(this.sheet.itemMatrix[i5][l]);
						this.defaultIds[i5][l] = BinarySearchUtil.merge(format3, structuredAddress18, obj3, 50, this.defaultIds[i5][l]);
						this.sheet.itemMatrix[i5][l] = this.sheet.drillInfo.register(format3);
					}
				}
				i5++;
			}
		}
		i5 = this.sheet.firstRow - this.sheet.startRow;
		i4 = i5;
		while (i5 < this.rowCount) {
			final String rowType3;
			rowType3 = (String) CommonOps.getByOffset(i5, i4, this.rowLabels);
			if (rowType3 != null && rowType3.startsWith("rowsubtitle")) {
				final int[] splitSubstringArray = CommonOps.splitSubstringArray(rowType3, 11, '+', this);
				// Only the first-level subtitle whose last number equals rowLevels is touched, and
				// only in the last row-label column i6.
				if (splitSubstringArray[0] == 1 && this.rowLevels > 1 && splitSubstringArray[splitSubstringArray.length - 1] == this.rowLevels) {
					final TableStyleElement structuredAddress19 = new TableStyleElement(this.context);
					structuredAddress19.setBorder(3, "none", 2, Color2.black().argb, 0.0);
					final int i6 = this.sheet.lastRow - 1 - this.sheet.startCol;
					final BorderMask obj4 = new BorderMask();
					obj4.inner = true;
					final TableStyleElement format4 = this.getCellStyle(this.sheet.itemMatrix[i5][i6]);
					this.defaultIds[i5][i6] = BinarySearchUtil.merge(format4, structuredAddress19, obj4, 50, this.defaultIds[i5][i6]);
					this.sheet.itemMatrix[i5][i6] = this.sheet.drillInfo.register(format4);
				}
			}
			i5++;
		}
		if (this.rowLevels > 2 && this.columnLevels > 2) {
			i4 = this.sheet.firstRow - this.sheet.startRow;
			i5 = this.sheet.lastRow - this.sheet.startCol;
			TableStyleElement innerStyle = new TableStyleElement(this.context);
			innerStyle.setBorder(3, "thin", 2, Color2.black().argb, 0.0);
			for (int l = i4; l < this.rowCount; l++) {
				String fieldType4 = (String) CommonOps.getByOffset(l, i4, this.rowLabels);
				if (fieldType4 != null && fieldType4.startsWith("rowsubtotal")) {
					// The substring offsets 11 and 14 are the lengths of "rowsubtotal" and
					// "columnsubtotal". A cell is styled only where both its row and its column
					// are subtotals of a level other than 1.
					if (StringUtil.parseInt(fieldType4.substring(11)) != 1) {
						for (int i7 = i5; i7 < this.columnCount; i7++) {
							String fieldType5 = (String) CommonOps.getByOffset(i7, i5, this.columnLabels);
							if (fieldType5 != null && fieldType5.startsWith("columnsubtotal")) {
								if (StringUtil.parseInt(fieldType5.substring(14)) != 1) {
									BorderMask obj2 = new BorderMask();
									obj2.inner = true;
									TableStyleElement cellStyle = this.getCellStyle(this.sheet.itemMatrix[l][i7]);
									this.defaultIds[l][i7] = BinarySearchUtil.merge(cellStyle, innerStyle, obj2, 50, this.defaultIds[l][i7]);
									this.sheet.itemMatrix[l][i7] = this.sheet.drillInfo.register(cellStyle);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns true when no row field from index i up to rowLevels - 2 is visible; the last level
	 * is never checked. When i is at least rowLevels - 1 the loop is empty and the result is true.
	 */
	public final boolean hasNoVisibleAfter(int i) {
		for (int i2 = i; i2 < this.rowLevels - 1; ++i2) {
			RowInfo rowInfo = this.sheet.pivotItems.dataSource.get(i2);
			if (rowInfo.isVisible()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Counts the row fields before index i that are neither visible, expanded non-data fields nor
	 * data fields shown while showEmptyItems and showColumnTotals are both set. i is clamped to
	 * rowLevels - 1, so with rowLevels 0 the loop never runs and the result is 0.
	 */
	public final int countVisibleBefore(int i) {
		if (i >= this.rowLevels) {
			i = this.rowLevels - 1;
		}
		int count = 0;
		for (int i2 = 0; i2 < i; ++i2) {
			RowInfo k = this.sheet.pivotItems.dataSource.get(i2);
			if (k.isVisible() && k.expanded && !k.isDataField()) {
				continue;
			}
			if (k.isDataField() && this.sheet.showEmptyItems && this.sheet.showColumnTotals) {
				continue;
			}
			++count;
		}
		return count;
	}

	// Writes the collected styles back to the worksheet cells.
	public void applyToCells() {
		// throw null raises a NullPointerException, so nothing is written to cells without an
		// owner.
		if (this.context.owner == null) {
			throw null;
		}
		if (this.sheet.itemMatrix != null) {
			for (int r = this.sheet.startRow; r <= this.sheet.endRow; ++r) {
				for (int column = this.sheet.startCol; column <= this.sheet.endCol; ++column) {
					final Cell7 getOrCreateCell = this.workbook.getOrCreateCell(r, column, false);
					// itemMatrix is indexed relative to startRow and startCol, while the loops run
					// over absolute, inclusive sheet bounds.
					final TableStyleElement style = this.sheet.drillInfo.get(this.sheet.itemMatrix[r - this.sheet.startRow][column - this.sheet.startCol]);
					// Inherit from the cell's current style before setStyle replaces it; the other
					// order would lose the existing values.
					BinarySearchUtil.inherit(style, getOrCreateCell.getStyle());
					getOrCreateCell.setStyle(style);
				}
			}
		}
		if (this.sheet.cellMatrix != null && this.extraRowCount > 0) {
			for (int j = 0; j < this.extraRowCount; j++) {
				for (int l = 0; l < 2; l++) {
					// Extra rows end two rows above startRow, leaving row startRow - 1 untouched.
					// For example, startRow 10 with extraRowCount 2 writes rows 7 and 8. Only the
					// two columns startCol and startCol + 1 are written.
					final Cell7 cell = this.workbook.getOrCreateCell(this.sheet.startRow - 1 - this.extraRowCount + j, this.sheet.startCol + l, false);
					final TableStyleElement drillInfoStyle = this.sheet.drillInfo.get(this.sheet.cellMatrix[j][l]);
					BinarySearchUtil.inherit(drillInfoStyle, cell.getStyle());
					cell.setStyle(drillInfoStyle);
				}
			}
		}
	}

	/**
	 * Counts the same fields that countVisibleBefore skips, over the same clamped range. So for
	 * any v of at least 0, the two results add up to min(v, rowLevels - 1). For example, with
	 * rowLevels 4 and v 10, the range is fields 0 to 2 and the two counts sum to 3.
	 */
	public final int countVisibleFrom(int v) {
		if (v >= this.rowLevels) {
			v = this.rowLevels - 1;
		}
		int visible = 0;
		for (int i = v - 1; i >= 0; --i) {
			final RowInfo rowInfo = this.sheet.pivotItems.dataSource.get(i);
			if (!rowInfo.isDataField() && rowInfo.isVisible() && rowInfo.expanded) {
				++visible;
			}
			else if (rowInfo.isDataField() && this.sheet.showEmptyItems && this.sheet.showColumnTotals) {
				++visible;
			}
		}
		return visible;
	}
}
