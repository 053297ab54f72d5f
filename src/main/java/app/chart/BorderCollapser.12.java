package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.common.AppHost;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;

// Works out the border styles of pivot table cells: body, subtotal, subtitle and grand total areas.
public class BorderCollapser
{
	public ArrayList pending2 = null;
	public ArrayList valueSpans;
	public PivotContext context = null;
	public HashMap columnLabels = new HashMap<>();
	public ArrayList columnSpans = null;
	public ArrayList items = new ArrayList<>();
	public PivotTable sheet = null;
	public WorksheetCells workbook = null;
	public int[][] borderIds = null;
	public int[][] choices = null;
	public int rowCount = 0;
	public int columnCount = 0;
	public int firstColumn = 0;
	public int layoutMode = 0;
	public int colSpan = 0;
	public int rowLevels = 0;
	public int columnLevels = 0;
	public int subtotalSpan = 0;
	public HashMap rowLabels = new HashMap<>();
	public boolean dirty = false;
	public PivotRenderer renderer;
	
	
	
	/**
	 * Adds absolute [row, column] pairs for every cell where a filtered row meets a filtered
	 * column. Columns are offset by sheet.lastRow.
	 */
	public final void collectCellPositions(final ArrayList candidates, final ArrayList positions, final boolean flag) {
		final ArrayList rowEdges = new ArrayList<>();
		final ArrayList columnEdges = new ArrayList<>();
		this.classifyEdges(candidates, rowEdges, columnEdges, new ArrayList<>());
		final int size = rowEdges.size();
		ArrayList columnIndices = null;
		ArrayList rowIndices;
		if(size > 0) {
			rowIndices = this.filterCandidates(rowEdges, 1, flag);
		} else {
			rowIndices = null;
		}
		if(columnEdges.size() > 0) {
			columnIndices = this.filterCandidates(columnEdges, 2, flag);
		}
		// Neither axis produced a filter result, so every cell of the table is taken.
		if(rowIndices == null && columnIndices == null) {
			// No filtered rows or columns: take every cell of the table
			for(int row = this.sheet.firstRow; row <= this.sheet.endRow; ++row) {
				for(int col = this.sheet.lastRow; col <= this.sheet.endCol; ++col) {
					positions.add(new int[]{ row, col });
					positions.size();
				}
			}
			return;
		}
		// When the filters returned only empty lists, nothing is added at all.
		if(rowIndices != null && rowIndices.size() != 0 || columnIndices != null && columnIndices.size() != 0) {
			// An axis without a filter result falls back to index 0 when it has no levels, or
			// otherwise to all its indices of type 2.
			if(rowIndices == null) {
				if(this.rowLevels == 0) {
					rowIndices = new ArrayList<>();
					rowIndices.add(Integer.valueOf(0));
					rowIndices.size();
				} else {
					rowIndices = this.indicesOfType(1, (byte)2);
				}
			}
			if(columnIndices == null) {
				if(this.columnLevels == 0) {
					columnIndices = new ArrayList<>();
					columnIndices.add(Integer.valueOf(0));
					columnIndices.size();
				} else {
					columnIndices = this.indicesOfType(2, (byte)2);
				}
			}
			for(int i = 0; i < rowIndices.size(); ++i) {
				for(int k = 0; k < columnIndices.size(); ++k) {
					final int[] position = new int[2];
					position[0] = ((Integer)rowIndices.get(i)).intValue() + this.sheet.firstRow;
					position[1] = ((Integer)columnIndices.get(k)).intValue() + this.sheet.lastRow;
					positions.add(position);
					positions.size();
				}
			}
		}
	}
	
	
	
	public BorderCollapser(final PivotRenderer renderer) {
		this.renderer = renderer;
		this.copySettings();
	}
	
	
	
	/**
	 * With otherIndex past the end of rowValues, the rows match only if every cell from start to
	 * end in column otherIndex is empty. The loop advances start itself.
	 */
	public final boolean rowsMatch(final int end, int start, final int index, final int otherIndex) {
		if(otherIndex >= this.sheet.rowValues.size()) {
			for(; start <= end; ++start) {
				if(!AppHost.instance.isEmptyValue(this.workbook.getCell(start, otherIndex).getValue())) {
					return false;
				}
			}
			return true;
		}
		final int[] values = (int[])this.sheet.rowValues.get(index);
		final int[] otherValues = (int[])this.sheet.rowValues.get(otherIndex);
		// The compared slot depends on the span. For example, a span of 0 reads slot 4, and a span
		// of 2 reads slot 2 + 4 - 1 = 5.
		final int span = end - start;
		int position = span + 4;
		if(span > 0) {
			--position;
		}
		return values[position] == otherValues[position];
	}
	
	
	
	public final void applyBodyStyle(final CellFormat3 style) {
		if(this.sheet.isHidden() && this.sheet.isPasswordProtected()) {
			if(this.columnLevels > 0) {
				final int topEdge = 0;
				// Covers rows 0 to firstRow - 2 - startRow and columns 0 to lastRow - 1 -
				// startCol. This only happens when the table is both hidden and password
				// protected.
				final int rowEnd = this.sheet.firstRow - 2 - this.sheet.startRow;
				final int colStart = 0;
				final int colEnd = this.sheet.lastRow - 1 - this.sheet.startCol;
				for(int row = topEdge; row <= rowEnd; ++row) {
					for(int col = colStart; col <= colEnd; ++col) {
						final BorderFlags flags = new BorderFlags();
						this.setCellPosition(flags, row, topEdge, rowEnd);
						this.setEdgeFlags(flags, col, colStart, colEnd);
						final CellFormat3 currentStyle = this.getCellStyle(this.sheet.itemMatrix[row][col]);
						// The merged border id and the re-registered format must both be stored,
						// so that borderIds and itemMatrix stay in step for this cell.
						this.borderIds[row][col] = BinarySearchUtil.mergeBorder(currentStyle, style, flags, 11, this.borderIds[row][col]);
						this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.addFormat(currentStyle);
					}
				}
			}
		}
	}
	
	
	
	/**
	 * An empty list counts as all visible.
	 */
	public final boolean isAllVisible(final ItemList10 itemList) {
		for(int i = 0; i < itemList.size(); ++i) {
			final RowInfo rowInfo = itemList.get(i);
			if(rowInfo.isHidden()) {
				return false;
			}
		}
		return true;
	}
	
	
	
	/**
	 * Blank rows get top and bottom borders across every column. This only applies with more than
	 * one row level.
	 */
	public final void applyBlankRowStyle(final CellFormat3 style) {
		if(this.rowLevels > 1) {
			final int rowLabel = this.sheet.firstRow - this.sheet.startRow;
			for(int row = rowLabel; row < this.rowCount; ++row) {
				final String rowKey = (String)Calculations.lookupDiffKey(row, rowLabel, this.rowLabels);
				if(rowKey != null && "blank".equals(rowKey)) {
					for(int col = 0; col < this.columnCount; ++col) {
						final BorderFlags borderFlags = new BorderFlags();
						this.setEdgeFlags(borderFlags, col, 0, this.columnCount - 1);
						borderFlags.top = true;
						borderFlags.bottom = true;
						final CellFormat3 currentStyle = this.getCellStyle(this.sheet.itemMatrix[row][col]);
						this.borderIds[row][col] = BinarySearchUtil.mergeBorder(currentStyle, style, borderFlags, 18, this.borderIds[row][col]);
						this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.addFormat(currentStyle);
					}
				}
			}
		}
	}
	
	
	
	/**
	 * An empty input gives null rather than an empty array.
	 */
	public final int[] parseInts(final String[] values) {
		if(values.length == 0) {
			return null;
		}
		final int[] result = new int[values.length];
		for(int i = 0; i < values.length; ++i) {
			result[i] = ByteUtil.parseInt(values[i]);
		}
		return result;
	}
	
	
	
	/**
	 * Levels 1 to 3 pick styles 0 to 2. Deeper levels alternate, with odd levels taking the third
	 * style and even levels the second; for example, level 4 gives auxStyles[1] and 16. Levels of
	 * 0 or below give a null style, which callers treat as "no style".
	 */
	public final Object[] selectLevelStyle(final int level, final CellFormat3[] auxStyles) {
		CellFormat3 selectedStyle;
		int selectedIndex;
		if(level == 1) {
			selectedStyle = auxStyles[0];
			selectedIndex = 15;
		} else if(level == 2) {
			selectedStyle = auxStyles[1];
			selectedIndex = 16;
		} else if(level == 3) {
			selectedStyle = auxStyles[2];
			selectedIndex = 17;
		} else if(level <= 0) {
			selectedStyle = null;
			selectedIndex = 0;
		} else if(level % 2 != 0) {
			selectedStyle = auxStyles[2];
			selectedIndex = 17;
		} else {
			selectedStyle = auxStyles[1];
			selectedIndex = 16;
		}
		return new Object[]{ selectedStyle, selectedIndex };
	}
	
	
	
	public final void applyRowSubtotalStyle(final CellFormat3 style) {
		if(this.rowLevels > 1) {
			final int colStart = this.sheet.lastRow - 1 - this.sheet.startCol;
			final int colEnd = this.columnCount - 1;
			final int rowLabel = this.sheet.firstRow - this.sheet.startRow;
			for(int row = rowLabel; row < this.rowCount; ++row) {
				final String rowKey = (String)Calculations.lookupDiffKey(row, rowLabel, this.rowLabels);
				// Data rows only. A row gets a bottom border when the next row is a subtotal or
				// blank row, or a subtitle row naming a level below rowLevels. The last row never
				// gets one.
				if(rowKey == null || !rowKey.startsWith("rowsubtotal") && !rowKey.startsWith("blank")) {
					// A bottom border is drawn when the next row closes this level
					boolean lowerLevel = false;
					if(row < this.rowCount - 1) {
						// rowLabels is keyed by the offset from rowLabel, hence row + 1 -
						// rowLabel.
						final String nextKey = (String)this.rowLabels.get(row + 1 - rowLabel);
						if(nextKey != null) {
							if(nextKey.startsWith("rowsubtotal") || nextKey.startsWith("blank")) {
								lowerLevel = true;
							} else if(nextKey.startsWith("rowsubtitle")) {
								// The 11 skips the "rowsubtitle" prefix before the "+"-separated
								// levels are split.
								final int[] components = CellsCalculations.splitSubstringArray(nextKey, 11, '+', this);
								if(components != null) {
									for(int idx = 0; idx < components.length; ++idx) {
										if(components[idx] <= this.rowLevels - 1) {
											lowerLevel = true;
											break;
										}
									}
								}
							}
						}
					}
					if(lowerLevel) {
						final BorderFlags borderFlags = new BorderFlags();
						borderFlags.bottom = true;
						for(int col = colStart; col <= colEnd; ++col) {
							final CellFormat3 currentStyle = this.getCellStyle(this.sheet.itemMatrix[row][col]);
							this.borderIds[row][col] = BinarySearchUtil.mergeBorder(currentStyle, style, borderFlags, 50, this.borderIds[row][col]);
							this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.addFormat(currentStyle);
						}
					}
				}
			}
		}
	}
	
	
	
	/**
	 * Scans backward from level - 1 for the nearest entry with depth at or below position. It
	 * returns 0 both for a match at index 0 and when nothing matches.
	 */
	public final int findStartIndex(final int level, final int position, final int type) {
		final ArrayList list;
		if(type == 1) {
			list = this.pending2;
		} else {
			list = this.columnSpans;
		}
		int result = 0;
		for(int i = level - 1; i >= 0; --i) {
			if(((ColumnView)list.get(i)).depth <= position) {
				result = i;
				break;
			}
		}
		return result;
	}
	
	
	
	public final void applyColumnSubtitle(final CellFormat3 style) {
		if(this.columnLevels > 1) {
			final int columnLabel = this.sheet.lastRow - this.sheet.startCol;
			for(int column = columnLabel; column < this.columnCount; ++column) {
				final String columnKey = (String)Calculations.lookupDiffKey(column, columnLabel, this.columnLabels);
				if(columnKey != null && columnKey.startsWith("columnsubtitle")) {
					// The 14 skips the "columnsubtitle" prefix. Only columns whose first listed
					// level is 1 are filled.
					final int[] components = CellsCalculations.splitSubstringArray(columnKey, 14, '+', this);
					if(components[0] == 1) {
						this.fillColumn(style, 1, column, true);
					}
				}
			}
		}
	}
	
	
	
	public final void applyRowSubtotals(final CellFormat3 style, final CellFormat3 style2, final CellFormat3 style3) {
		int row;
		int col;
		if(this.rowLevels > 1) {
			final int rowLabel = this.sheet.firstRow - this.sheet.startRow;
			row = rowLabel;
			while(row < this.rowCount) {
				final String rowKey = (String)Calculations.lookupDiffKey(row, rowLabel, this.rowLabels);
				if(rowKey != null && rowKey.startsWith("rowsubtotal")) {
					// The level follows the 11-character "rowsubtotal" prefix.
					final int level = ByteUtil.parseInt(rowKey.substring(11));
					final Object[] selection = this.selectSubtotalStyle(level, new CellFormat3[] { style, style2, style3 });
					final CellFormat3 selectedStyle = (CellFormat3)selection[0];
					final int selectedIndex = ((Integer)selection[1]).intValue();
					if(selectedStyle != null) {
						// The border starts at the first column belonging to this level and runs
						// to the last column.
						final int colStart = this.countVisibleBefore(level - 1);
						for(col = colStart; col < this.columnCount; ++col) {
							final BorderFlags borderFlags = new BorderFlags();
							this.setEdgeFlags(borderFlags, col, colStart, this.columnCount - 1);
							borderFlags.top = true;
							borderFlags.bottom = true;
							final CellFormat3 currentStyle = this.getCellStyle(this.sheet.itemMatrix[row][col]);
							this.borderIds[row][col] = BinarySearchUtil.mergeBorder(currentStyle, selectedStyle, borderFlags, selectedIndex, this.borderIds[row][col]);
							this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.addFormat(currentStyle);
						}
					}
				}
				++row;
			}
		}
	}
	
	
	
	/**
	 * Walks the group tree and writes one label per column at the firstColumn cursor, advancing it
	 * as it goes. When a column closes several levels, the levels are joined as
	 * "columnsubtitle1+2".
	 */
	public final void buildColumnLabels(final RecordGroup group, final ItemList10 itemList, final int level) {
		if(group == null || group.pending == null || group.pending.size() == 0) {
			return;
		}
		for(int i = 0; i < group.pending.size(); ++i) {
			final RecordGroup child = (RecordGroup)group.pending.get(i);
			if(level + 1 == itemList.size()) {
				final String existingLabel = (String)this.columnLabels.get(this.firstColumn);
				if(existingLabel == null || !existingLabel.startsWith("columnsubtitle")) {
					this.columnLabels.put(this.firstColumn, "columnsubtitle" + (level + 1));
				} else {
					this.columnLabels.put(this.firstColumn, String.valueOf(existingLabel) + "+" + (level + 1));
				}
			} else if(!child.node.isLeaf()) {
				final String existingLabel2 = (String)this.columnLabels.get(this.firstColumn);
				if(existingLabel2 != null && existingLabel2.startsWith("columnsubtitle")) {
					this.columnLabels.put(this.firstColumn, String.valueOf(existingLabel2) + "+" + (level + 1));
				} else {
					this.columnLabels.put(this.firstColumn, "columnsubtitle" + (level + 1));
				}
				this.buildColumnLabels(child, itemList, level + 1);
				// The recursive call has already moved the cursor for this child's columns, so the
				// shared increment below is skipped.
				continue;
			} else {
				final String existingLabel2 = (String)this.columnLabels.get(this.firstColumn);
				if(existingLabel2 == null || !existingLabel2.startsWith("columnsubtitle")) {
					this.columnLabels.put(this.firstColumn, "columnsubtitle" + (level + 1));
				} else {
					this.columnLabels.put(this.firstColumn, String.valueOf(existingLabel2) + "+" + (level + 1));
				}
			}
			++this.firstColumn;
		}
		// Grand total columns are written only for compact rows. That is one column, or
		// subtotalSpan columns in layout mode 2 when there is more than one column level.
		if(level == 0) {
			if(!this.sheet.isCompactRows()) {
				return;
			}
			if(this.layoutMode != 2) {
				this.columnLabels.put(this.firstColumn, "grandtotalcolumn");
				++this.firstColumn;
				return;
			}
			if(this.columnLevels > 1) {
				for(int j = 0; j < this.subtotalSpan; ++j) {
					this.columnLabels.put(this.firstColumn, "grandtotalcolumn");
					++this.firstColumn;
				}
			}
			return;
		} else if(level + 1 > itemList.size()) {
			return;
		} else {
			final RowInfo rowInfo = itemList.get(level - 1);
			if(rowInfo.hidesSubtotal()) {
				return;
			}
			if(this.layoutMode != 2) {
				this.columnLabels.put(this.firstColumn, "columnsubtotal" + level);
			} else {
				// In layout mode 2, no subtotal column is written when the span equals colSpan or
				// colSpan - 1. A smaller span gets subtotalSpan columns.
				if(rowInfo.getSpan() - this.colSpan == -1 || rowInfo.getSpan() == this.colSpan) {
					return;
				}
				if(rowInfo.getSpan() < this.colSpan) {
					for(int k = 0; k < this.subtotalSpan; ++k) {
						this.columnLabels.put(this.firstColumn, "columnsubtotal" + level);
						++this.firstColumn;
					}
					return;
				} else {
					this.columnLabels.put(this.firstColumn, "columnsubtotal" + level);
				}
			}
		}
		++this.firstColumn;
	}
	
	
	
	/**
	 * All four flags are cleared first, because only some are set below. A single-column range
	 * gets left and right, the first column gets left and innerRight, the last gets right and
	 * innerLeft, and middle columns get both inner flags.
	 */
	public final void setEdgeFlags(final BorderFlags borderFlags, final int col, final int firstCol, final int lastCol) {
		borderFlags.left = false;
		borderFlags.right = false;
		borderFlags.innerLeft = false;
		borderFlags.innerRight = false;
		if(col == firstCol) {
			borderFlags.left = true;
			if(col == lastCol) {
				borderFlags.right = true;
				return;
			}
		} else if(col == lastCol) {
			borderFlags.right = true;
			borderFlags.innerLeft = true;
			return;
		} else {
			borderFlags.innerLeft = true;
		}
		borderFlags.innerRight = true;
	}
	
	
	
	/**
	 * Resolves each edge shared by two neighbouring cells. A cell's border is copied onto its
	 * neighbour's facing side only when its choice has the strictly higher priority, so equal
	 * priorities leave both sides as they are. Rows start at 1 and columns at 1 because the first
	 * row and column have no neighbour above or to the left.
	 */
	public final void balanceBorders(final int[][] borderIds, final int[][] choices, final int rows, final int cols) {
		for(int row = 1; row < rows; ++row) {
			for(int col = 0; col < cols; ++col) {
				final CellFormat3 format = this.getCellStyle(borderIds[row][col]);
				if(format.hasBorder(4)) {
					final int choiceTop = choices[row][col];
					final int choiceBottom = choices[row - 1][col];
					final int priorityTop = BinarySearchUtil.borderPriority(choiceTop, 4);
					final int priorityBottom = BinarySearchUtil.borderPriority(choiceBottom, 8);
					if(priorityTop > priorityBottom) {
						final CellFormat3 neighbor = this.getCellStyle(borderIds[row - 1][col]);
						CellsCalculations.dispatchAndCount(format, 4, neighbor.getBorders().getBorder(8), neighbor, 5);
						borderIds[row - 1][col] = this.sheet.drillInfo.addFormat(neighbor);
					}
				}
				final CellFormat3 above = this.getCellStyle(borderIds[row - 1][col]);
				if(above.hasBorder(5)) {
					final int choiceBottom = choices[row - 1][col];
					final int priorityBottom = BinarySearchUtil.borderPriority(choiceBottom, 8);
					final int priorityTop = BinarySearchUtil.borderPriority(choices[row][col], 4);
					if(priorityBottom > priorityTop) {
						final CellFormat3 current = this.getCellStyle(borderIds[row][col]);
						CellsCalculations.dispatchAndCount(above, 8, current.getBorders().getBorder(4), current, 4);
						borderIds[row][col] = this.sheet.drillInfo.addFormat(current);
					}
				}
			}
		}
		for(int row2 = 0; row2 < rows; ++row2) {
			for(int col2 = 1; col2 < cols; ++col2) {
				final CellFormat3 format2 = this.getCellStyle(borderIds[row2][col2]);
				if(format2.hasBorder(2)) {
					final int choiceLeft = choices[row2][col2];
					final int choiceRight = choices[row2][col2 - 1];
					final int priorityLeft = BinarySearchUtil.borderPriority(choiceLeft, 1);
					final int priorityRight = BinarySearchUtil.borderPriority(choiceRight, 2);
					if(priorityLeft > priorityRight) {
						final CellFormat3 neighbor2 = this.getCellStyle(borderIds[row2][col2 - 1]);
						CellsCalculations.dispatchAndCount(format2, 1, neighbor2.getBorders().getBorder(2), neighbor2, 3);
						borderIds[row2][col2 - 1] = this.sheet.drillInfo.addFormat(neighbor2);
					}
				}
				final CellFormat3 previous = this.getCellStyle(borderIds[row2][col2 - 1]);
				if(previous.hasBorder(3)) {
					final int choiceRight = choices[row2][col2 - 1];
					final int priorityRight = BinarySearchUtil.borderPriority(choiceRight, 2);
					final int priorityLeft = BinarySearchUtil.borderPriority(choices[row2][col2], 1);
					if(priorityRight > priorityLeft) {
						final CellFormat3 current2 = this.getCellStyle(borderIds[row2][col2]);
						CellsCalculations.dispatchAndCount(previous, 2, current2.getBorders().getBorder(1), current2, 2);
						borderIds[row2][col2] = this.sheet.drillInfo.addFormat(current2);
					}
				}
			}
		}
	}
	
	
	
	/**
	 * Same level mapping as selectLevelStyle, with subtotal indices 19 to 21.
	 */
	public final Object[] selectSubtotalStyle(final int level, final CellFormat3[] auxStyles) {
		CellFormat3 selectedStyle;
		int selectedIndex;
		if(level == 1) {
			selectedStyle = auxStyles[0];
			selectedIndex = 19;
		} else if(level == 2) {
			selectedStyle = auxStyles[1];
			selectedIndex = 20;
		} else if(level == 3) {
			selectedStyle = auxStyles[2];
			selectedIndex = 21;
		} else if(level <= 0) {
			selectedStyle = null;
			selectedIndex = 0;
		} else if(level % 2 != 0) {
			selectedStyle = auxStyles[2];
			selectedIndex = 21;
		} else {
			selectedStyle = auxStyles[1];
			selectedIndex = 20;
		}
		return new Object[]{ selectedStyle, selectedIndex };
	}
	
	
	
	/**
	 * Returns the index just before the first later entry with depth at or below position, or the
	 * last index when there is none.
	 */
	public final int findEndIndex(final int level, final int position, final int type) {
		final ArrayList list;
		if(type == 1) {
			list = this.pending2;
		} else {
			list = this.columnSpans;
		}
		for(int i = level + 1; i < list.size(); ++i) {
			if(((ColumnView)list.get(i)).depth <= position) {
				return i - 1;
			}
		}
		return list.size() - 1;
	}
	
	
	
	public final void applyGrandTotalCorner(final CellFormat3 style) {
		BorderFlags borderFlags = new BorderFlags();
		borderFlags.top = true;
		borderFlags.bottom = true;
		borderFlags.left = true;
		borderFlags.right = true;
		// The corner cell is row 0 in the last column, with all four edges set.
		final CellFormat3 currentStyle = this.getCellStyle(this.sheet.itemMatrix[0][this.columnCount - 1]);
		this.borderIds[0][this.columnCount - 1] = BinarySearchUtil.mergeBorder(currentStyle, style, borderFlags, 50, this.borderIds[0][this.columnCount - 1]);
		this.sheet.itemMatrix[0][this.columnCount - 1] = this.sheet.drillInfo.addFormat(currentStyle);
	}
	
	
	
	/**
	 * Same level mapping as selectLevelStyle, with total indices 22 to 24.
	 */
	public final Object[] selectTotalStyle(final int level, final CellFormat3[] auxStyles) {
		CellFormat3 selectedStyle;
		final int selectedIndex;
		if(level == 1) {
			selectedStyle = auxStyles[0];
			selectedIndex = 22;
		} else if(level == 2) {
			selectedStyle = auxStyles[1];
			selectedIndex = 23;
		} else if(level == 3) {
			selectedStyle = auxStyles[2];
			selectedIndex = 24;
		} else if(level <= 0) {
			selectedStyle = null;
			selectedIndex = 0;
		} else if(level % 2 != 0) {
			selectedStyle = auxStyles[2];
			selectedIndex = 24;
		} else {
			selectedStyle = auxStyles[1];
			selectedIndex = 23;
		}
		return new Object[]{ selectedStyle, selectedIndex };
	}
	
	
	
	public final void applyRowSubtitle(final CellFormat3 style) {
		if(this.rowLevels > 0) {
			final int colStart = this.sheet.lastRow - 1 - this.sheet.startCol;
			final int rowLabel = this.sheet.firstRow - this.sheet.startRow;
			for(int row = rowLabel; row < this.columnCount; ++row) {
				final String rowKey = (String)Calculations.lookupDiffKey(row, rowLabel, this.rowLabels);
				if(rowKey != null && rowKey.startsWith("rowsubtitle")) {
					final int[] components = CellsCalculations.splitSubstringArray(rowKey, 11, '+', this);
					// Only subtitle rows whose last listed level is the deepest row level are
					// styled.
					if(components[components.length - 1] == this.rowLevels) {
						final BorderFlags borderFlags = new BorderFlags();
						final CellFormat3 currentStyle = this.getCellStyle(this.sheet.itemMatrix[row][colStart]);
						this.borderIds[row][colStart] = BinarySearchUtil.mergeBorder(currentStyle, style, borderFlags, 50, this.borderIds[row][colStart]);
						this.sheet.itemMatrix[row][colStart] = this.sheet.drillInfo.addFormat(currentStyle);
					}
				}
			}
		}
	}
}
