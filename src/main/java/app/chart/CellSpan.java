/*
 * Models a table's cell range together with its name, its style reference and a set of flag bits,
 * and works out the style element each cell of the range draws with. setValue stores the style
 * either as a converter code or as a name and drops the cached BorderCalculator, which
 * getCachedValue then rebuilds on demand. The calculator resolves the table style into one element
 * per style part and merges, for every cell, the parts that apply, using borderFor to decide which
 * sides are outer edges. It keeps a small grid of merged element indices: the first row, one
 * banding period, the totals row and the last row. lookup maps any cell of the range onto that
 * grid.
 */
package app.chart;

import app.chart.StringUtil;
import f.g.a.mc.draw.ByteUtil;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A rectangular cell range formatted with a table style.
 */
public class CellSpan {
    public int startColumn;
    public int endColumn;
	/**
	 * Bit field: 0x10 is the expanded bit, 0x40 the grouped (totals row) bit and 0x200 the
	 * anchored bit. Both constructors start it from the same fixed value.
	 */
	public int flags;

	/**
	 * Its owner field is the worksheet, which supplies the workbook (getContext) and the cells the
	 * calculator reads for hidden rows and columns.
	 */
	public Table owner;

	/**
	 * Inclusive bounds. borderFor, the calculator and lookup compare cells against these four
	 * values to find the outer edges.
	 */
	public int startRow, startCol;
	public int endRow, endCol;

	/**
	 * Written through setDepth, which also raises the workbook's formatIndex to at least this
	 * value.
	 */
	public int depth;

	/**
	 * Fallback for getName when no custom name is set.
	 */
	public String baseName;
	/**
	 * Registered upper-cased in the workbook's sheetCache by setCustomName.
	 */
	public String customName;

	public String label;
	public String title;

	/**
	 * Entries whose labels updateColumns refreshes.
	 */
	public NameTable view;
	public String styleName;
	public String altName;

	/** Indices of the style elements for the left, right, top and bottom, or -1. */
	public int leftIndex, rightIndex;
	public int topIndex, bottomIndex;

	public HashMap attributes;
	public String subtitle;
	/**
	 * 1 makes isSimple true. Any value above 0 makes hasHeaders true, and the calculator then
	 * keeps the start row out of banding.
	 */
	public int state;
	public int redrawState;
	public byte[] extraData;
	public byte[] rawData;
	/**
	 * Four low bits read by the flag getters. Both constructors set it to 4, so the third flag
	 * (row banding) starts on. The fourth flag turns on column banding, the first flag adds style
	 * part 8 on the first column and the second flag adds part 7 on the last column.
	 */
	public byte bits;
	public int pad, spacing, radius, shift, tag, unusedIndex, unusedIndex2;
	/** The number of totals rows the table record stores (written as at least 1 while the totals row shows). */
	public int unusedCounter;
	/**
	 * May be set to null; getRenderer then recreates it, and hasRenderer also requires its range
	 * to be non-null.
	 */
	public CellFormat renderer;
	/** Cached border layout, built on demand. */
	public BorderCalculator cache;

	/** Table style: a style name or a built-in style code. */
	public Object value;
	public Object payload;
	/** Span type; 3 means {@link #payload} may hold {@link RenderFlags}. */
	public int kind;

	/**
	 * Leaves value null, so the calculator falls back to the built-in style code 30. The index
	 * fields start at -1, which the getters read as "no element".
	 */
	public CellSpan(Table owner) {
		flags = 14548992;
		tag = -1;
		bits = 4;
		leftIndex = -1;
		rightIndex = -1;
		topIndex = -1;
		bottomIndex = -1;
		unusedIndex = -1;
		unusedIndex2 = -1;
		state = 1;
		redrawState = 0;
		cache = null;
		this.owner = owner;
		renderer = new CellFormat(owner.owner, this);
		view = new NameTable(this);
	}

	/**
	 * Works out which sides of a cell lie on the outer edge of a table style part.
	 * 
	 * @param span   table range
	 * @param kind   table style part code
	 * @param row    cell row
	 * @param col    cell column
	 * @param indexA position of the cell in its stripe, or -1
	 * @param indexB length of the stripe, or -1
	 * @return the border sides
	 */
	public static BorderFlags borderFor(CellSpan span, int kind, int row, int col, int indexA, int indexB) {
		// Edges are judged for one style part. Outer sides get left/right/top/bottom, and sides
		// that face another cell of the same part get the inner variants. The cases of a pair
		// share a branch because they differ only in which stripe they style.
		BorderFlags target = new BorderFlags();
		switch (kind) {
			// Column stripes: indexA is the column's position inside its stripe and indexB is the
			// stripe width. With indexA 0 and indexB 1 the column is both the first and the last
			// of its stripe, so left and right are both set. A negative indexA sets neither
			// horizontal side. Top and bottom follow the span's first and last row.
			case 3:
			case 4:
				if (indexA == 0) {
					target.left = true;
					if (indexA != indexB - 1) {
						target.innerRight = true;
					} else {
						target.right = true;
					}
				} else if (indexA > 0) {
					target.innerLeft = true;
					if (indexA != indexB - 1) {
						target.innerRight = true;
					} else {
						target.right = true;
					}
				}
				if (row == span.startRow) {
					target.top = true;
				} else {
					target.innerTop = true;
				}
				if (row == span.endRow) {
					target.bottom = true;
				} else {
					target.innerBottom = true;
				}
				break;
			// Row stripes mirror the column case. indexA and indexB decide top and bottom, and the
			// span's first and last column decide left and right.
			case 5:
			case 6:
				if (indexA == 0) {
					target.top = true;
					if (indexA != indexB - 1) {
						target.innerBottom = true;
					} else {
						target.bottom = true;
					}
				} else if (indexA > 0) {
					target.innerTop = true;
					if (indexA != indexB - 1) {
						target.innerBottom = true;
					} else {
						target.bottom = true;
					}
				}
				if (col == span.startCol) {
					target.left = true;
				} else {
					target.innerLeft = true;
				}
				if (col == span.endCol) {
					target.right = true;
				} else {
					target.innerRight = true;
				}
				break;
			// Single-column parts span the full width of their column, so left and right are
			// always outer edges, while top and bottom depend on the row.
			case 7:
			case 8:
				target.right = true;
				target.left = true;
				if (row == span.startRow) {
					target.top = true;
				} else {
					target.innerTop = true;
				}
				if (row == span.endRow) {
					target.bottom = true;
				} else {
					target.innerBottom = true;
				}
				break;
			// Single-row parts: top and bottom are always outer, and left and right depend on the
			// column.
			case 9:
			case 10:
				target.bottom = true;
				target.top = true;
				if (col == span.startCol) {
					target.left = true;
				} else {
					target.innerLeft = true;
				}
				if (col == span.endCol) {
					target.right = true;
				} else {
					target.innerRight = true;
				}
				break;
			// Corner cells are outer on all four sides.
			case 11:
			case 12:
			case 13:
			case 14:
				target.right = true;
				target.left = true;
				target.bottom = true;
				target.top = true;
				break;
			// Part 0 (whole table) and any other code take their edges from the full span.
			default:
				if (row == span.startRow) {
					target.top = true;
				} else {
					target.innerTop = true;
				}
				if (row == span.endRow) {
					target.bottom = true;
				} else {
					target.innerBottom = true;
				}
				if (col == span.startCol) {
					target.left = true;
				} else {
					target.innerLeft = true;
				}
				if (col == span.endCol) {
					target.right = true;
				} else {
					target.innerRight = true;
				}
				break;
		}
		return target;
	}

	/** The columns' label texts after their encoded labels were moved (a column delete). */
	public void updateColumns() {
		// The count is read again on every pass, and each entry rebuilds its own label text.
		for (int i = 0; i < view.getCount(); i++) {
			view.get(i).refreshLabel();
		}
	}

	public void setValue(String v) {
		// When the converter returns 61, the text itself is kept as a style name. Any other result
		// is stored boxed, and getValueText decodes it back. Either way the border cache is
		// cleared so the next lookup rebuilds it with the new style.
		int c = StyleCodeConverter.encodeCode(v);
		if (c != 61) {
			value = Integer.valueOf(c);
		} else {
			value = v;
		}
		cache = null;
	}

	public TableStyleElement getBottomCell() {
		// Indices refer to the workbook's shared cellStore, so the element found depends on that
		// store's contents at call time. The calculator treats this element as a frame: its bits
		// 1, 2, 3, 4 and 5 are tested there.
		if (bottomIndex != -1) {
			return getContext().cellStore.get(bottomIndex);
		}
		return null;
	}

	public TableStyleElement getTopCell() {
		if (topIndex != -1) {
			return getContext().cellStore.get(topIndex);
		}
		return null;
	}

	public boolean hasRenderer() {
		return ((renderer != null) && (renderer.range != null));
	}

	public final WorksheetCollection getContext() {
		// The chain is table → worksheet → workbook. Every index-based getter resolves through it.
		return owner.owner.workbook;
	}

	/**
	 * Lazily recreates the format when the field was cleared, so callers always get a non-null
	 * value.
	 */
	public CellFormat getRenderer() {
		if (renderer == null) {
			renderer = new CellFormat(owner.owner, this);
		}
		return renderer;
	}

	public boolean isSimple() {
		return state == 1;
	}

	/**
	 * Sets the rendering depth for this span.
	 * 
	 * @param depth new depth value
	 */
	public void setDepth(int depth) {
		// The workbook's formatIndex only grows here. Lowering a span's depth leaves the workbook
		// value unchanged.
		this.depth = depth;
		WorksheetCollection ws = owner.owner.workbook;
		if (depth > ws.formatIndex) {
			ws.formatIndex = depth;
		}
	}

	/**
	 * Reads from the calculator's merged element list, so the cache must already exist
	 * (getCachedValue builds it). Without it the method throws a NullPointerException. A negative
	 * index returns null.
	 */
	public TableStyleElement getCellAt(int index) {
		TableStyleElement cell = null;
		if (cache == null) {
			throw null;
		}
		if (index >= 0) {
			cell = cache.formulaBuilder.items.get(index);
		}
		return cell;
	}

	public TableStyleElement getLeftCell() {
		if (leftIndex != -1) {
			return getContext().cellStore.get(leftIndex);
		}
		return null;
	}

	public TableStyleElement getRightCell() {
		if (rightIndex != -1) {
			return getContext().cellStore.get(rightIndex);
		}
		return null;
	}

	/**
	 * Constructs a cell span with the given base name.
	 * 
	 * @param owner    backing table model
	 * @param baseName base name
	 * @param depth    depth
	 */
	public CellSpan(Table owner, String baseName, int depth) {
		// Same defaults as the other constructor. The style falls back to code 30 only when the
		// workbook has no style collection yet; otherwise value stays null, and the calculator
		// also uses code 30 for a null value.
		flags = 14548992;
		tag = -1;
		bits = 4;
		leftIndex = -1;
		rightIndex = -1;
		topIndex = -1;
		bottomIndex = -1;
		unusedIndex = -1;
		unusedIndex2 = -1;
		state = 1;
		redrawState = 0;
		cache = null;
		this.owner = owner;
		this.baseName = baseName;
		customName = baseName;
		this.depth = depth;
		renderer = new CellFormat(owner.owner, this);
		if (this.owner.owner.workbook.dataHelper == null) {
			this.value = 30;
		}
		view = new NameTable(this);
	}

	public void setFirstFlag(boolean value) {
		// bits is a byte, so the int result is cast back. For example, bits 4 becomes 5 when set
		// and stays 4 when cleared, because 0xfe keeps every other low bit.
		bits = (byte) (value ? bits | 1 : bits & 0xfe);
	}

	public void setSecondFlag(boolean value) {
		bits = (byte) (value ? bits | 2 : bits & 0xfd);
	}

	public void setThirdFlag(boolean value) {
		bits = (byte) (value ? bits | 4 : bits & 0xfb);
	}

	public CellRect snapshot() {
		// Returns a new rectangle on each call, so changing it does not move the span.
		CellRect u1 = new CellRect();
		u1.firstRow = startRow;
		u1.firstCol = startCol;
		u1.lastRow = endRow;
		u1.lastCol = endCol;
		return u1;
	}

	/** The header row, data and total row formats: leftIndex, rightIndex, topIndex (the list record's nDxfHeader, nDxfData, nDxfAgg order). */
	public TableStyleElement getHeaderRowStyle() {
		return getLeftCell();
	}

	public TableStyleElement getDataStyle() {
		return getRightCell();
	}

	public TableStyleElement getTotalRowStyle() {
		return getTopCell();
	}

	/** The table writer's name for wrapCell. */
	public ItemList2 collectItems(TableStyleElement v) {
		return wrapCell(v);
	}

	/**
	 * The full-colour extension properties of a table part's format, as WorksheetWriter's cell
	 * formats carry them: fill colour (4) and pattern background (5) of a filled format.
	 */
	public static ItemList2 extensionsOf(TableStyleElement v) {
		ItemList2 items = new ItemList2();
		// Only filled formats (gradient or non-zero pattern) contribute. The background entry is
		// added only when its colour is not empty. A null element yields an empty list.
		if (v != null && (v.isGradient() || v.patternType != 0)) {
			items.add(4, WorksheetWriter.toAttribute(v.getFillColor()));
			if (!CellsUtils.isEmptyColor(v.getBackground())) {
				items.add(5, WorksheetWriter.toAttribute(v.getBackground()));
			}
		}
		return items;
	}

	public ItemList2 wrapCell(TableStyleElement v) {
		// Converts an empty extension list to null, so callers can test for null instead of
		// checking the count.
		ItemList2 bw = null;
		if (v != null) {
			ItemList2 bw1 = extensionsOf(v);
			if (bw1.getCount() >= 1) {
				bw = bw1;
			}
		}
		return bw;
	}

	public void setExpanded(boolean value) {
		if (!value) {
			// -17 is the complement of 0x10, so only the expanded bit is cleared.
			flags &= -17;
		} else {
			flags |= 0x10;
		}
	}

	public void setGrouped(boolean value) {
		if (!value) {
			// -65 is the complement of 0x40. Toggling this bit changes the calculator's grid
			// layout, because the totals row then gets its own slot.
			flags &= -65;
		} else {
			flags |= 0x40;
		}
	}

	public int getCachedValue(int i, int i1) {
		// The calculator is built once and reused. Within this class only setValue clears it, so
		// changes to the range, flags or state keep using the old grid until cache is set back to
		// null.
		if (cache == null) {
			cache = new BorderCalculator(this);
		}
		return cache.lookup(i, i1);
	}

	/**
	 * Sets the custom name and registers it with the workbook.
	 * 
	 * @param name new name or null
	 */
	public void setCustomName(String name) {
		// Blank names count as no name. The registry uses upper-cased keys, so lookups there
		// ignore case. The old key is removed before the new one is added. When the names compare
		// equal the registry is left alone, but the field is still assigned.
		if (StringUtil.isBlank(name)) {
			name = null;
		}
		if (!StringUtil.equalsSafe(customName, name)) {
			if (customName != null) {
				WorksheetCollection ws = getContext();
				ws.sheetCache.remove(customName.toUpperCase());
			}
			if (name != null) {
				WorksheetCollection ws = getContext();
				ws.sheetCache.put(name.toUpperCase(), this);
			}
		}
		customName = name;
	}
	
	public boolean isExpanded() {
		return ((flags & 0x10) != 0);
	}

	public boolean isGrouped() {
		return ((flags & 0x40) != 0);
	}

	/** Whether the table shows its totals row (the grouped flag: the border grid gives the last row its own slot). */
	public boolean showsTotals() {
		return isGrouped();
	}

	/** Whether the table has a header row (state counts the header rows the banding leaves out). */
	public boolean hasHeaders() {
		return state > 0;
	}

	public CellRect getCellRect() {
		return snapshot();
	}

	public boolean isAnchored() {
		return ((flags & 0x200) != 0);
	}

	public RenderFlags getBoundPayload() {
		// The instanceof test alone already excludes null. Any other kind returns null even if
		// payload holds flags.
		if ((kind == 3)
			&& (payload != null)
			&& (payload instanceof RenderFlags)) {
			return ((RenderFlags)payload);
		}
		return null;
	}

	public boolean isFourthFlag() {
		// The 0xFF mask removes the sign extension of the byte before testing the bit.
		return (bits & 0xFF & 8) != 0;
	}

	public boolean isFirstFlag() {
		return (bits & 0xFF & 1) != 0;
	}

	public boolean isSecondFlag() {
		return (bits & 0xFF & 2) != 0;
	}

	public boolean isThirdFlag() {
		return (bits & 0xFF & 4) != 0;
	}

	public String getValueText() {
		// A null style stays null and a name is returned as stored. Otherwise value is cast to
		// Integer and decoded by the converter.
		Object val = value;
		if (val == null) {
			return null;
		}
		if (val instanceof String) {
			return ((String) val);
		}
		return (StyleCodeConverter.decodeCode((Integer) val));
	}

	public String getName() {
		String n = customName;
		if (n == null) {
			n = baseName;
		}
		return n;
	}

	public void setFourthFlag(boolean value) {
		bits = (byte) (value ? bits | 8 : bits & 0xf7);
	}

	/**
	 * Built from the owning span's current style, range, flags and sheet state. It does not follow
	 * later changes, which is why the span drops it in setValue.
	 */
	public class BorderCalculator {
		/**
		 * Holds every element the grid refers to: the blank element at baseOp and each merged or
		 * border-adjusted element added while building.
		 */
		public StyleTable4 formulaBuilder;
		public WorksheetCollection workbook;
		/** Number of rows in one row banding period. */
		public int firstRow;
		/**
		 * Last row that is banded as data: the span's end row, or one row above it when the totals
		 * row (grouped flag) is shown.
		 */
		public int lastRow;
		/**
		 * Grid of element indices. Row 0 is the first row and the last row is the span's end row.
		 * When grouped, the second-to-last row is the totals row. The rows between hold the
		 * banding period, plus one copied row taken from it.
		 */
		public int[][] borderTable;
		/** Sorted rows that are left out of the row banding. */
		public int[] fixedRows;
		/** Sorted hidden columns. */
		public int[] colIndices;
		/**
		 * Index of the blank element used for cells no style part applies to, or -1 when the span
		 * has no table style, in which case lookup returns -1 for every cell.
		 */
		public int baseOp;
		/**
		 * True when the header row is kept out of banding. lookup then reserves grid row 1 for the
		 * first data row.
		 */
		public boolean useAlt;
		public CellSpan owner;

		/**
		 * Builds the style element grid for the given span.
		 * 
		 * @param owner the span
		 */
		public BorderCalculator(CellSpan owner) {
			this.fixedRows = null;
			this.colIndices = null;
			this.owner = owner;
			workbook = owner.getContext();
			ConditionList condList;
			// Resolves the style. A name is looked up by name and may yield null. A code builds
			// that built-in style. A value of any other type, or a null value, builds code 30.
			if (owner.value != null) {
				if (owner.value instanceof String) {
					TableStyleCollection dataHelper = owner.owner.owner.workbook.getDataHelper();
					condList = dataHelper.findByName((String) owner.value);
				} else {
					TableStyleCollection dataHelper;
					int val;
					if (owner.value instanceof Integer) {
						dataHelper = owner.owner.owner
							.workbook.getDataHelper();
						val = (Integer) owner.value;
					} else {
						dataHelper = owner.owner.owner
							.workbook.getDataHelper();
						val = 30;
					}
					condList = dataHelper.createTableStyle(val);
				}
			} else {
				TableStyleCollection d = owner.owner.owner.workbook.getDataHelper();
				condList = d.createTableStyle(30);
			}

			int startRow = owner.startRow;
			int endRow = owner.endRow;

			boolean hasFrame;
			// A frame bit on the span's bottom element makes the grid worth building even with no
			// style, using an empty "Temp" list.
			TableStyleElement frameCell = owner.getBottomCell();
			if (frameCell != null) {
				hasFrame = frameCell.hasBit(1);
			} else {
				hasFrame = false;
			}

			if ((condList != null) || hasFrame) {
				if (condList == null) {
					condList = new ConditionList(workbook.getDataHelper(), "Temp");
				}
				formulaBuilder = new StyleTable4(workbook);
				// The blank element is added first; cells with no applicable part point at its
				// index.
				baseOp = formulaBuilder.addElement(new TableStyleElement(workbook));
				int rowIntervals = 4;
				// With a header, banding starts one row lower, so only this local start row moves,
				// and the grid gets one more row.
				if (owner.state > 0) {
					useAlt = true;
					startRow++;
					rowIntervals++;
				} else {
					useAlt = false;
				}
				int rowBand;
				int rowBandAlt;
				// Row band heights come from the depth of parts 5 and 6, defaulting to 1. With
				// depths 2 and 1 the period is 3: rows with key 0 and 1 take part 5, and key 2
				// takes part 6.
				if (owner.isThirdFlag()) {
					ParseNode fzHeadNode = condList.items.findByCode(5);
					if (fzHeadNode != null) {
						rowBand = fzHeadNode.depth;
					} else {
						rowBand = 1;
					}
					ParseNode fzTailNode = condList.items.findByCode(6);
					if (fzTailNode != null) {
						rowBandAlt = fzTailNode.depth;
					} else {
						rowBandAlt = 1;
					}
					firstRow = (rowBand + rowBandAlt);
					rowIntervals += firstRow;
					// With a totals row, the last data row moves up by one and the totals row gets
					// its own grid row.
					if (owner.isGrouped()) {
						endRow--;
						rowIntervals++;
					}
				} else {
					if (owner.isGrouped()) {
						endRow--;
						rowIntervals++;
					}
					// Without row banding the period is 1, and rowBand -1 disables the banding
					// branch below.
					firstRow = 1;
					rowIntervals++;
					rowBand = -1;
					rowBandAlt = -1;
				}
				int[] rowRunBuf = null;
				// Collects, in ascending order, the rows whose entry has bit 20 set. These rows
				// are kept out of the banding count.
				if (startRow <= endRow) {
					WorksheetCells ws = owner.owner.owner.cells;
					DrawingTable cells = ws.cellIndex;
					Cursor2 nodeCursor = cells.rangeCursor(startRow, endRow, false);
					if (nodeCursor != null) {
						int[] buf = new int[8];
						int count = 0;
						if (ws.hasFlag2()) {
							// rows without entries are left out as well
							int row = startRow;
							// Rows between the last visited row and the next entry are recorded
							// too. With row 5 and an entry at 8, rows 5, 6 and 7 are added, and
							// row continues at 9.
							while (true) {
								int entry = nodeCursor.next();
								if (entry < 0) {
									break;
								}
								int entryRow = cells.rowOf(entry);
								if (entryRow > row) {
									do {
										// Doubles the buffer when full. The copy keeps the entries
										// already collected.
										if (count >= buf.length) {
											int[] newBuf = new int[buf.length << 1];
											System.arraycopy(buf, 0, newBuf, 0, buf.length);
											buf = newBuf;
										}
										buf[count++] = row++;
									} while (row != entryRow);
								}
								if (CharStyle.isBit20(cells.getFlagsAt(entry, 0))) {
									if (count >= buf.length) {
										int[] newBuf = new int[buf.length << 1];
										System.arraycopy(buf, 0, newBuf, 0, buf.length);
										buf = newBuf;
									}
									buf[count++] = entryRow;
								}
								row++;
							}
						} else {
							int entry;
							while ((entry = nodeCursor.next()) >= 0) {
								if (CharStyle.isBit20(cells.getFlagsAt(entry, 0))) {
									int entryRow = cells.rowOf(entry);
									if (count >= buf.length) {
										int[] newBuf = new int[buf.length << 1];
										System.arraycopy(buf, 0, newBuf, 0, buf.length);
										buf = newBuf;
									}
									buf[count++] = entryRow;
								}
							}
						}
						// An empty result is kept as null. lookup and copyRow rely on a non-null
						// array holding at least one row.
						if (count < 1) {
							rowRunBuf = null;
						} else {
							rowRunBuf = new int[count];
							for (int k = 0; k < count; k++) {
								rowRunBuf[k] = buf[k];
							}
						}
					}
				}
				fixedRows = rowRunBuf;
				int[] colBuf = new int[8];
				WorksheetCells ws2 = owner.owner.owner.cells;
				int hiddenCount = 0;
				// Columns from startCol up to, but not including, endCol are scanned. lookup never
				// remaps the first or last column either.
				for (int col = owner.startCol; col < owner.endCol; col++) {
					if (ws2.isColumnHidden(col)) {
						if (hiddenCount >= colBuf.length) {
							int[] newBuf = new int[colBuf.length << 1];
							System.arraycopy(colBuf, 0, newBuf, 0, colBuf.length);
							colBuf = newBuf;
						}
						colBuf[hiddenCount++] = col;
					}
				}
				int[] hidden;
				if (hiddenCount < 1) {
					hidden = null;
				} else {
					hidden = new int[hiddenCount];
					for (int k = 0; k < hiddenCount; k++) {
						hidden[k] = colBuf[k];
					}
				}
				colIndices = hidden;
				borderTable = new int[rowIntervals][];
				lastRow = endRow;

				// style element of each table style part, indexed by part code
				TableStyleElement[] sideStyles = new TableStyleElement[32];
				ItemList3 nodes = condList.items;
				for (int k = nodes.getCount() - 1; k > -1; k--) {
					ParseNode node = nodes.getItem(k);
					if (node.getValue() != null) {
						sideStyles[node.index] = node.getValue();
					}
				}
				// Scratch arrays for the parts that apply to the current cell. compiledMap keeps
				// one merged element per part-and-edge signature, so identical cells share it.
				int[] kinds = new int[32];
				BorderFlags[] flagSets = new BorderFlags[32];
				StringBuilder sb = new StringBuilder(192);
				HashMap compiledMap = new HashMap<>();

				int colBand;
				int colBandAlt;
				// Column stripe widths come from parts 3 and 4, defaulting to 1. -1 disables
				// column banding.
				if (owner.isFourthFlag()) {
					ParseNode fzHeadNode2 = condList.items.findByCode(3);
					colBand = fzHeadNode2 != null ? fzHeadNode2.depth : 1;
					ParseNode fzTailNode2 = condList.items.findByCode(4);
					if (fzTailNode2 != null) {
						colBandAlt = fzTailNode2.depth;
					} else {
						colBandAlt = 1;
					}
				} else {
					colBandAlt = -1;
					colBand = -1;
				}

				// Merge keys of the previous and current grid row, one per column. They start at
				// -1 and are swapped after each row so vertical borders can be compared.
				int[] last = new int[(owner.endCol - owner.startCol) + 1];
				Arrays.fill(last, 0, last.length, -1);
				int[] curr = new int[last.length];

				TableStyleElement bottomLeftCell = owner.getBottomCell();
				for (int iRow = 0; iRow < borderTable.length; iRow++) {
					int row;
					// The last grid row is always the span's end row. The second-to-last is the
					// totals row when grouped; otherwise it copies a banded row.
					if (iRow == (borderTable.length - 1)) {
						row = owner.endRow;
					} else if (iRow == (borderTable.length - 2)) {
						if (owner.isGrouped()) {
							row = lastRow;
						} else {
							borderTable[iRow] = copyRow();
							continue;
						}
					} else if (owner.isGrouped()
						&& (iRow == (borderTable.length - 3))) {
						borderTable[iRow] = copyRow();
						continue;
					} else {
						// Any other grid row stands for the row at the same offset from the start.
						// In short tables that row can lie past the data, and then the previous
						// grid row is copied.
						row = owner.startRow + iRow;
						if (row > lastRow) {
							borderTable[iRow] = new int[curr.length];
							System.arraycopy(borderTable[iRow - 1], 0,
								borderTable[iRow], 0, curr.length);
							continue;
						}
					}
					Arrays.fill(curr, 0, curr.length, -1);
					int[] to = new int[curr.length];
					borderTable[iRow] = to;
					// Banding applies only to data rows, never to the header row or the totals
					// row.
					boolean inRange = ((row >= startRow) && (row <= lastRow));
					for (int n = 0; n < curr.length; n++) {
						int col = owner.startCol + n;
						int currIndex;
						// Part 0 applies to every cell, with edges judged against the whole span.
						if (sideStyles[0] != null) {
							kinds[0] = 0;
							flagSets[0] = borderFor(owner, 0, row, col, -1, -1);
							currIndex = 1;
						} else {
							currIndex = 0;
						}
						if (inRange) {
							if (colBand > -1) {
								// The offset inside the stripe period decides the stripe. With
								// widths 1 and 1, column offset 0 gets part 3 (position 0 of 1)
								// and offset 1 gets part 4 (position 0 of 1).
								int j2 = (col - owner.startCol)
									% (colBand + colBandAlt);
								if (j2 < colBand) {
									if (sideStyles[3] != null) {
										kinds[currIndex] = 3;
										flagSets[currIndex] = borderFor(owner, 3, row, col, j2,
											colBand);
										currIndex++;
									}
								} else {
									int j = j2 - colBand;
									if (sideStyles[4] != null) {
										kinds[currIndex] = 4;
										flagSets[currIndex] = borderFor(owner, 4, row, col, j,
											colBandAlt);
										currIndex++;
									}
								}
							}
							if (rowBand > -1) {
								int j;
								// For the last data row, the recorded rows before it are
								// subtracted. With fixedRows {3, 5} and row 7, the search returns
								// -3, so 2 rows are dropped. A row that is itself recorded gives
								// its own index, which is the same count.
								if ((fixedRows != null)
									&& (row == lastRow)) {
									int found = Arrays.binarySearch(fixedRows, row);
									if (found < 0) {
										found = -found - 1;
									}
									j = (row - found) - startRow;
								} else {
									j = row - startRow;
								}
								int rowKey = j % firstRow;
								if (rowKey < rowBand) {
									if (sideStyles[5] != null) {
										kinds[currIndex] = 5;
										flagSets[currIndex] = borderFor(owner, 5, row, col, rowKey,
											rowBand);
										currIndex++;
									}
								} else {
									int k = rowKey - rowBand;
									if (sideStyles[6] != null) {
										kinds[currIndex] = 6;
										flagSets[currIndex] = borderFor(owner, 6, row, col, k,
											rowBandAlt);
										currIndex++;
									}
								}
							}
						}
						if (owner.isSecondFlag()) {
							if ((col == owner.endCol)
								&& (sideStyles[7] != null)) {
								kinds[currIndex] = 7;
								flagSets[currIndex] = borderFor(owner, 7, row, col, -1, -1);
								currIndex++;
							}
						}
						if (owner.isFirstFlag()) {
							if ((col == owner.startCol)
								&& (sideStyles[8] != null)) {
								kinds[currIndex] = 8;
								flagSets[currIndex] = borderFor(owner, 8, row, col, -1, -1);
								currIndex++;
							}
						}
						// Header and totals rows take the row parts 9 and 10, and their first and
						// last cells take the corner parts 11 to 14.
						if (!inRange) {
							if (row == owner.startRow) {
								if (sideStyles[9] != null) {
									kinds[currIndex] = 9;
									flagSets[currIndex] = borderFor(owner, 9, row, col, -1, -1);
									currIndex++;
								}
								if ((col == owner.startCol)
									&& (sideStyles[11] != null)) {
									kinds[currIndex] = 11;
									flagSets[currIndex] = borderFor(owner, 11, row, col, -1, -1);
									currIndex++;
								}
								if ((col == owner.endCol)
									&& (sideStyles[12] != null)) {
									kinds[currIndex] = 12;
									flagSets[currIndex] = borderFor(owner, 12, row, col, -1, -1);
									currIndex++;
								}
							}
							if (row == owner.endRow) {
								if (sideStyles[10] != null) {
									kinds[currIndex] = 10;
									flagSets[currIndex] = borderFor(owner, 10, row, col, -1, -1);
									currIndex++;
								}
								if ((col == owner.startCol)
									&& (sideStyles[13] != null)) {
									kinds[currIndex] = 13;
									flagSets[currIndex] = borderFor(owner, 13, row, col, -1, -1);
									currIndex++;
								}
								if ((col == owner.endCol)
									&& (sideStyles[14] != null)) {
									kinds[currIndex] = 14;
									flagSets[currIndex] = borderFor(owner, 14, row, col, -1, -1);
									currIndex++;
								}
							}
						}
						TableStyleElement resultCell;
						int insertAt;
						Object[] dict;
						int fileUid;

						// With no parts the cell reuses the blank element, and key -1 marks it as
						// carrying no borders.
						if (currIndex < 1) {
							insertAt = baseOp;
							dict = null;
							resultCell = null;
							fileUid = -1;
						} else {
							// Each part adds its kind and edge bits to the signature. Equal
							// signatures mean equal merges, so the cached element and key are
							// reused.
							sb.setLength(0);
							sb.append(encodeBorder(kinds[0], flagSets[0]));
							if (currIndex > 1) {
								for (int k = 1; k < currIndex; k++) {
									sb.append('-');
									sb.append(encodeBorder(kinds[k], flagSets[k]));
								}
							}
							String signature = ByteUtil.keyOf(sb);
							Object found = compiledMap.get(signature);
							if (found != null) {
								dict = (Object[]) found;
								resultCell = (TableStyleElement) dict[0];
								fileUid = (Integer) dict[2];
							} else {
								resultCell = new TableStyleElement(workbook);
								fileUid = -1;
								// Each part is folded into the new element in order. The returned
								// key is what neighbouring cells compare against when they compete
								// for a shared border.
								for (int k = 0; k < currIndex; k++) {
									fileUid = StyleMerge.combine(resultCell,
										sideStyles[kinds[k]], flagSets[k], kinds[k], fileUid);
								}
								// Slot 0 is the merged element, slot 1 its grid index (-1 until
								// first stored) and slot 2 its key. insertAt -2 marks the element
								// as shared.
								dict = new Object[]{resultCell, -1, fileUid};
								compiledMap.put(signature, dict);
							}
							curr[n] = fileUid;
							insertAt = -2;
						}
						// Shared border with the cell above: if this cell's top outranks the upper
						// cell's bottom and it has a top border, the upper cell gets a copy whose
						// bottom takes this top (property 5). If the upper side outranks instead,
						// this cell takes that bottom as its top.
						if (iRow > 0) {
							if ((StyleMerge.shiftedKey(fileUid, 4) > StyleMerge.shiftedKey(last[n], 8))
								&& resultCell.hasBit(4)) {
								TableStyleElement targetCell = new TableStyleElement(workbook);
								int prevRow = iRow - 1;
								targetCell.copyFrom(formulaBuilder.getElement(borderTable[prevRow][n]), null);
								copyBorder(resultCell, 4, targetCell.getBorders().getAttribute(8),
									targetCell, 5);
								borderTable[prevRow][n] = formulaBuilder.addElement(targetCell);
							} else if (StyleMerge.shiftedKey(last[n], 8) > StyleMerge.shiftedKey(fileUid, 4)) {
								int prevRow = iRow - 1;
								if (formulaBuilder.getElement(borderTable[prevRow][n]).hasBit(5)) {
									TableStyleElement cp1;
									// A cell that was only the blank element starts a fresh
									// element. Otherwise the merged element is copied, so cells
									// sharing the cached one are not changed.
									if (insertAt > -1) {
										cp1 = new TableStyleElement(workbook);
									} else {
										cp1 = new TableStyleElement(workbook);
										cp1.copyFrom(resultCell, null);
									}
									resultCell = cp1;
									resultCell.getBorders().getAttribute(4).copyFrom(
										formulaBuilder.getElement(borderTable[prevRow][n])
											.getBorders().getAttribute(8));
									resultCell.markSet(4);
									insertAt = -1;
								}
							}
						}
						// The same contest for the left neighbour: this cell's left border (kind
						// 1) against the neighbour's right border (kind 2), and property 2 or 3
						// records which side was set.
						if (n > 0) {
							int leftKey = StyleMerge.shiftedKey(fileUid, 1);
							int prevCol = n - 1;
							if ((leftKey > StyleMerge.shiftedKey(curr[prevCol], 2)) && resultCell.hasBit(2)) {
								TableStyleElement cellCopy = new TableStyleElement(workbook);
								cellCopy.copyFrom(formulaBuilder.getElement(to[prevCol]), null);
								copyBorder(resultCell, 1, cellCopy.getBorders().getAttribute(2),
									cellCopy, 3);
								to[prevCol] = formulaBuilder.addElement(cellCopy);
							} else if ((StyleMerge.shiftedKey(curr[prevCol], 2) > StyleMerge.shiftedKey(fileUid, 1))
								&& formulaBuilder.getElement(to[prevCol]).hasBit(3)) {
								// Copy-on-write: a blank cell gets a new element and a shared cell
								// gets a private copy. insertAt -1 then means the element must be
								// stored on its own.
								if (insertAt > -1) {
									resultCell = new TableStyleElement(workbook);
									insertAt = -1;
								} else if (insertAt < -1) {
									TableStyleElement copy = new TableStyleElement(workbook);
									copy.copyFrom(resultCell, null);
									resultCell = copy;
									insertAt = -1;
								}
								resultCell.getBorders()
									.getAttribute(1)
									.copyFrom(formulaBuilder.getElement(to[prevCol]).getBorders().getAttribute(2));
								resultCell.markSet(2);
							}
						}
						// Borders of the frame element go onto the outer cells: the top on the
						// first grid row, the bottom on the end row, the left on the first column
						// and the right on the last column. After the first private copy, later
						// steps edit that same copy.
						if (bottomLeftCell != null) {
							if ((iRow == 0) && bottomLeftCell.hasBit(4)) {
								if (insertAt > -1) {
									resultCell = new TableStyleElement(workbook);
									insertAt = -1;
								} else if (insertAt < -1) {
									TableStyleElement copy = new TableStyleElement(workbook);
									copy.copyFrom(resultCell, null);
									resultCell = copy;
									insertAt = -1;
								}
								copyBorder(bottomLeftCell, 4, resultCell.getBorders()
									.getAttribute(4), resultCell, 4);
							}
							if ((row == owner.endRow)
								&& bottomLeftCell.hasBit(5)) {
								if (insertAt > -1) {
									resultCell = new TableStyleElement(workbook);
									insertAt = -1;
								} else if (insertAt < -1) {
									TableStyleElement copy = new TableStyleElement(workbook);
									copy.copyFrom(resultCell, null);
									resultCell = copy;
									insertAt = -1;
								}
								copyBorder(bottomLeftCell, 8, resultCell.getBorders()
									.getAttribute(8), resultCell, 5);
							}
							if ((col == owner.startCol)
								&& bottomLeftCell.hasBit(2)) {
								if (insertAt > -1) {
									resultCell = new TableStyleElement(workbook);
									insertAt = -1;
								} else if (insertAt < -1) {
									TableStyleElement copy = new TableStyleElement(workbook);
									copy.copyFrom(resultCell, null);
									resultCell = copy;
									insertAt = -1;
								}
								copyBorder(bottomLeftCell, 1, resultCell.getBorders()
									.getAttribute(1), resultCell, 2);
							}
							if ((col == owner.endCol)
								&& bottomLeftCell.hasBit(3)) {
								if (insertAt > -1) {
									resultCell = new TableStyleElement(workbook);
									insertAt = -1;
								} else if (insertAt < -1) {
									TableStyleElement copy = new TableStyleElement(workbook);
									copy.copyFrom(resultCell, null);
									resultCell = copy;
									insertAt = -1;
								}
								copyBorder(bottomLeftCell, 2, resultCell.getBorders()
									.getAttribute(2), resultCell, 3);
							}
						}
						// A non-negative value reuses the blank index. A shared element is added
						// once and its index remembered in dict, so every cell with that signature
						// points at one entry. A private element is always added.
						if (insertAt > -1) {
							to[n] = insertAt;
						} else if (insertAt < -1) {
							int cellIndex = (Integer) dict[1];
							if (cellIndex < 0) {
								cellIndex = formulaBuilder.addElement(resultCell);
								dict[1] = cellIndex;
							}
							to[n] = cellIndex;
						} else {
							to[n] = formulaBuilder.addElement(resultCell);
						}
					}
					// Swapping avoids allocation. curr is cleared to -1 at the start of the next
					// computed row.
					int[] swap = last;
					last = curr;
					curr = swap;
				}
			} else {
				// No style and no frame: baseOp -1 makes lookup return -1 for every cell.
				formulaBuilder = null;
				borderTable = null;
				fixedRows = null;
				colIndices = null;
				baseOp = -1;
				firstRow = -1;
				lastRow = -1;
				useAlt = false;
			}
		}

		/**
		 * Returns the style element index for a cell.
		 * 
		 * @param row cell row
		 * @param col cell column
		 * @return element index, or a negative value when the span has no table style
		 */
		public int lookup(int row, int col) {
			// Returns -1 when the span has no table style, so callers can tell "no table style"
			// apart from a grid index.
			if (baseOp < 0) {
				return baseOp;
			}
			CellSpan p = owner;
			// Interior columns are shifted left by the number of recorded hidden columns before
			// them. With colIndices {3, 4} and col 6, the search returns -3, so col becomes 4.
			if ((colIndices != null)
				&& ((col != p.endCol) && (col != p.startCol))) {
				int index = Arrays.binarySearch(colIndices, col);
				col -= (index < 0) ? (-index + -1) : index;
			}
			// The first row, end row and totals row have dedicated grid rows and skip the banding
			// arithmetic.
			if (row == p.startRow) {
				return borderTable[0][col - p.startCol];
			}
			if (row == p.endRow) {
				return borderTable[borderTable.length - 1][col - p.startCol];
			}
			if (p.isGrouped() && (row == lastRow)) {
				return borderTable[borderTable.length - 2][col - p.startCol];
			}
			// Rows kept out of banding are discounted the same way, so the banded rows after them
			// keep their stripe phase.
			if (fixedRows != null) {
				int index = Arrays.binarySearch(fixedRows, row);
				row -= (index < 0) ? (-index + -1) : index;
			}
			int i2 = row - p.startRow;
			// With a header and period 2, offset 1 uses row 1, offset 2 row 2, offset 3 row 3 and
			// offset 4 row 2 again. Without a header, offsets 1, 2 and 3 use rows 1, 2 and 1.
			if (useAlt) {
				if (i2 == 1) {
					return borderTable[1][col - p.startCol];
				}
				return borderTable[(i2 - 2) % firstRow + 2][col - p.startCol];
			}
			return borderTable[(i2 - 1) % firstRow + 1][col - p.startCol];
		}

		/** Copies the source's border of the side kind (1 left, 2 right, 4 top, 8 bottom) into the target line and marks the property set on the target. */
		public final void copyBorder(TableStyleElement source, int kind, BorderFormat target, TableStyleElement targetElement, int property) {
			// Only the side's border line is copied. Marking the property records that the target
			// now sets that side.
			target.copyFrom(source.getBorders().getAttribute(kind));
			targetElement.markSet(property);
		}

		public final int[] copyRow() {
			int[] to;
			// Finds the banding slot of the row just above lastRow, discounting recorded rows. A
			// recorded row equal to lastRow lies below that row, so it is added back. A copy is
			// returned so later border edits to this grid row leave the source row intact.
			int index = (lastRow - 1) - owner.startRow;
			if (fixedRows != null) {
				index -= fixedRows.length;
				if (fixedRows[fixedRows.length - 1] == lastRow) {
					index++;
				}
			}
			if (useAlt) {
				to = borderTable[2 + ((index - 2) % firstRow)];
			} else {
				to = borderTable[1 + ((index - 1) % firstRow)];
			}
			int[] newRow = new int[to.length];
			System.arraycopy(to, 0, newRow, 0, newRow.length);
			return newRow;
		}

		public final int encodeBorder(int kind, BorderFlags border) {
			// The part kind goes above bit 8 and each edge flag takes one of the low eight bits.
			// Kind 5 with top and innerBottom gives 0x500 | 0x20 | 0x02 = 1314.
			int res = (kind << 8);
			if (border.bottom) {
				res = res | 0x01;
			}
			if (border.innerBottom) {
				res = res | 0x02;
			}
			if (border.innerTop) {
				res = res | 0x04;
			}
			if (border.left) {
				res = res | 0x08;
			}
			if (border.right) {
				res = res | 0x10;
			}
			if (border.top) {
				res = res | 0x20;
			}
			if (border.innerLeft) {
				res = res | 0x40;
			}
			if (border.innerRight) {
				res = res | 0x80;
			}
			return res;
		}
	}

}
