/*
 * Lays out the row and column headers of a pivot table from its cached source records. refresh
 * runs the passes in order: getPageFilters records the page-field selections, collectRecords keeps
 * only matching records in sourceItems, buildTrees groups them into one RecordGroup tree per axis,
 * layout walks each tree to write header rows with their subtotal, blank and grand-total rows, and
 * updateBounds places the table's data origin and end cell. Top and value filters prune the trees
 * while they are built; evaluate and substitute compute the data-field values those filters and
 * data-field sorts compare. The headerRows, keyRows and refRows fields point at the lists of
 * whichever axis is being laid out, and the static cacheBuilt flag keeps the natural item orders
 * cached during one tree build.
 */
package app.chart;

import app.chart.StringUtil;
import app.registry.AttributeNames;
import app.util.sortedmap.SortedArrayMap;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class RowFilter {
	/**
	 * Static, so one flag is shared by every RowFilter. buildGroups sets it once it has filled
	 * rowOrders and colOrders, and buildTrees clears it at the end, so the natural orders are
	 * computed once per tree build.
	 */
	public static boolean cacheBuilt;
	// the position of each name in this table is used by getNaturalOrder
	public static final AttributeNames DAY_MONTH_NAMES = new AttributeNames("SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT", "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER", "JAN", "FEB", "MAR", "APR", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC");
	/**
	 * Output lists that addRow and addDataRows append to. layout points them first at the row-axis
	 * lists and then at the column-axis lists, so they always hold the axis currently being laid
	 * out.
	 */
	public ArrayList headerRows;
	public ArrayList keyRows;
	public ArrayList refRows;
	public ArrayList rowKeys, colKeys;
	public ArrayList rowRefs, colRefs;
	/**
	 * Indexed by field position on the axis. Each entry lists the item positions of that field in
	 * natural display order, as built by getNaturalOrder. An entry is null when the field is not
	 * auto-sorted or is the values field.
	 */
	public int[][] colOrders;
	public int[][] rowOrders;
	/**
	 * Roots of the group trees; buildTrees gives each root the full sourceItems list only while
	 * its tree is being built.
	 */
	public RecordGroup rowRoot, colRoot;
	/**
	 * Records kept by collectRecords, each wrapped in an ObjectHolder whose values array is
	 * indexed by cache field column and holds item indices as Integer.
	 */
	public ArrayList sourceItems;
	/**
	 * One pair of [cache column, selected item index] per page field whose selected item is in
	 * range; null when no page field has a selection.
	 */
	public int[][] filterPairs;
	/**
	 * Taken from the cache settings; this class only uses its length to size the per-column
	 * arrays.
	 */
	public boolean[] skipFlags;
	/**
	 * Axis of the values field, or 0 when there is none. layout treats 1 as the row axis and 2 as
	 * the column axis.
	 */
	public int mode = 0;
	/**
	 * Position of the values field within the fields of its axis.
	 */
	public int focusIndex = 0;
	/**
	 * Set when the data source has format entries. It makes addSubtotals emit the default subtotal
	 * row instead of the per-function rows.
	 */
	public boolean hasTotals = false;
	public boolean rowHasBlank = false;
	public boolean colHasBlank = false;
	/**
	 * Number of columns the row labels span before the data columns start. Computed in the
	 * constructor; updateBounds adds it to the start column to get the data column.
	 */
	public int spanCount = 1;
	public int sumIndex = 0;
	/**
	 * Run index of the record group whose calculated data field is being evaluated. It is set just
	 * before the formula runs, so the formula can read which group it is running for.
	 */
	public int targetCol = 0;
	public boolean hidden = false;
	/**
	 * Counts of row fields, column fields, data fields and page fields, in that order. They are
	 * read once in the constructor and are not updated afterwards.
	 */
	public int rowCount = 0, colCount = 0, visibleCount = 0, cellCount = 0;
	/**
	 * Text that stands in for an item whose value is null, both in labels and when label filters
	 * match.
	 */
	public String blankLabel = "(blank)";
	public PivotTable sheet;
	public Worksheet workbook;
	public WorksheetCollection engine;
	public WorksheetCells view;
	public Workbook evaluator;
	public boolean empty;
	public boolean autoSized;

	/**
	 * Reads the field counts and then derives the page-field grid, the empty and auto-size flags,
	 * the values-field position, the calculated-item flags and spanCount. A table with no row,
	 * column or data fields is marked empty, and the constructor returns before any of the later
	 * settings are made.
	 */
	public RowFilter(PivotTable pivotTable) {
		sheet = pivotTable;
		// Each step follows the owner chain from the pivot table to its worksheet, workbook
		// collection, cells and workbook. A null link anywhere in the chain throws here.
		workbook = sheet.container.owner;
		engine = workbook.workbook;
		view = workbook.cells;
		evaluator = engine.workbook;
		// (the workbook's state holds the host link; disposed books have none)
		if (evaluator.workbookState.host == null) {
			throw new NullPointerException();
		}
		blankLabel = "(blank)";
		rowCount = sheet.pivotItems.rowFields.size();
		colCount = sheet.pivotItems.colFields.size();
		visibleCount = sheet.pivotItems.dataFields.size();
		cellCount = sheet.pivotItems.pageFields.size();
		// Fields per line can never exceed the number of page fields. A stored value of 0 is then
		// replaced by the page-field count, so all page fields share one line.
		sheet.setFieldsPerLine(Math.min(cellCount, sheet.getFieldsPerLine()));
		if (cellCount > 0) {
			if (sheet.getFieldsPerLine() == 0)
				sheet.setFieldsPerLine(cellCount);
			// The line count is rounded up. For example, 5 page fields at 2 per line give dataRows
			// 2 and extra 1, so page order 0 lays them out as 3 columns of 2 rows, and any other
			// order as 3 rows of 2 columns.
			int extra = (cellCount % sheet.getFieldsPerLine() != 0) ? 1 : 0;
			int dataRows = cellCount / sheet.getFieldsPerLine();

			if (sheet.getPageOrder() == 0) {
				sheet.pageColumnCount = dataRows + extra;
				sheet.pageRowCount = sheet.getFieldsPerLine();
			} else {
				sheet.pageRowCount = dataRows + extra;
				sheet.pageColumnCount = sheet.getFieldsPerLine();
			}
		}

		// With nothing on any axis there is nothing to group, and updateBounds later gives the
		// table a fixed placeholder size.
		if (colCount == 0 && rowCount == 0 && visibleCount == 0) {
			empty = true;
			autoSized = true;
			return;
		}
		if (visibleCount == 0) sheet.ensureValuesField();
		// The table is not auto-sized only when the header minimum size is not 1, the single
		// column field is the values field, there are several data fields, and compact form is on.
		if (sheet.headerStyle.minSize != 1 && colCount != 0 && colCount == 1 && visibleCount > 1 && sheet.valuesField == sheet.pivotItems.colFields.get(0) && sheet.compactForm)
			autoSized = false;
		else autoSized = true;
		RowInfo filter = sheet.valuesField;
		if (filter != null) {
			mode = filter.axis;
			focusIndex = filter.getPosition();
		}
		PivotFormatList filters = sheet.dataSource.formats;
		// The two scans stop at the first calculated item found in any row field and in any column
		// field. They run only when the data source has format entries.
		if (filters != null && filters.getCount() != 0) {
			for (int i = 0; i < rowCount; i++) {
				RowInfo j = sheet.pivotItems.rowFields.get(i);
				int count = j.items.size();
				for (int k = 0; k < count; k++) {
					if (j.items.get(k).isCalculated()) {
						rowHasBlank = true;
						break;
					}
				}
				if (rowHasBlank) break;
			}
			for (int i = 0; i < colCount; i++) {
				RowInfo j = sheet.pivotItems.colFields.get(i);
				int count = j.items.size();
				for (int k = 0; k < count; k++) {
					if (j.items.get(k).isCalculated()) {
						colHasBlank = true;
						break;
					}
				}
				if (colHasBlank) break;
			}
			hasTotals = true;
		}
		// Every row field except the last adds a label column unless it is a collapsed outline
		// field or the values field. The values field still adds one unless both mergeItems and
		// indentRows are set. For example, three plain row fields give spanCount 1 + 2 = 3.
		for (int i = 0; i < rowCount; i++) {
			RowInfo j = sheet.pivotItems.rowFields.get(i);

			if (!((j.isOutline() && j.collapsed) || j.isValuesField())
					|| (j.isValuesField()
							&& !(sheet.mergeItems && sheet.indentRows))) {
				if (i != rowCount - 1)
					spanCount++;
			}
		}
		// In compatibility mode without grid drop zones, a table with no row fields and no data or
		// no column fields keeps no label column.
		if (!sheet.gridDropZones && rowCount == 0 && evaluator.isCompatMode() && spanCount == 1 && (visibleCount == 0 || colCount == 0)) {
			spanCount = 0;
		}
		ItemList10 cells = sheet.pivotItems.dataFields;
		int dataCount = cells.size();
		for (int i = 0; i < dataCount && cells.get(i).getFunction() == 0; i++) {
		}
		boolean hasData = false;
		cells = sheet.pivotItems.rowFields;
		int rowFieldCount = cells.size();
		for (int i = 0; i < rowFieldCount; i++) {
			if (cells.get(i).getSortDataField() != -1) {
				hasData = true;
				break;
			}
		}
		if (!hasData) {
			hasSortedColumns();
		}
	}

	/**
	 * Picks the data field that a header cell belongs to. The column view's data index wins, then
	 * the row view's; otherwise the first data field is used. Returns null when there are no data
	 * fields.
	 */
	public final RowInfo findDataField(ColumnView colViews, ColumnView rowViews) {
		if (sheet.pivotItems.dataFields == null || visibleCount == 0)
			return null;
		if (colViews.hasDataField()) {
			return sheet.pivotItems.dataFields.get(colViews.getDataField());
		} else if (rowViews != null && rowViews.hasDataField())
			return sheet.pivotItems.dataFields.get(rowViews.getDataField());
		else {
			return sheet.pivotItems.dataFields.get(0);
		}
	}

	/** The data field of a header row (and column, when given), as findDataField finds it. */
	public final RowInfo resolveCell(ColumnView first, ColumnView second) {
		return findDataField(first, second);
	}

	/**
	 * Computes the value of data field row over the records objList for one cell or group. A data
	 * field with a formula is evaluated as a formula when there are records. Otherwise the records
	 * are aggregated with a function chosen in this order: the row view's custom function, if it
	 * differs from the field's own; then the column view's; then the field's own.
	 */
	public Formattable evaluate(ArrayList objList, boolean force, RowInfo row, int runIndex, ColumnView colRow, ColumnView rowRow, CellCalculator calculator) {
		if (row.hasFormula() && objList.size() != 0) {
			// The calculator context points back at this filter only while the formula runs.
			// Functions evaluated inside the formula can then reach targetCol and the current
			// cache field. The link is cleared again afterwards.
			calculator.context.currentFilter = this;
			targetCol = runIndex;
			// The cache field of the data field becomes the data source's current properties
			// before the formula is parsed.
			byte[] formula = (sheet.dataSource.properties = row.cacheField).formulaData;
			Formattable val = evaluateFormula(formula, calculator);
			calculator.context.currentFilter = null;
			return val;
		}
		if (rowRow != null && rowRow.customFunction && rowRow.function != row.getFunction()) {
			// collectValues reports its count and its has-data flag through one-element arrays.
			// aggregate then uses both to produce the cell value.
			int[] safeCountRef = new int[]{0};
			boolean[] hasDataRef = new boolean[]{false};
			objList = ByteUtil.collectValues(objList, force, row, skipFlags, rowRow.function, sheet.dataSource, safeCountRef, hasDataRef);
			int safeCount = safeCountRef[0];
			boolean hasData = hasDataRef[0];
			return ByteUtil.aggregate(rowRow.function, safeCount, objList, hasData);
		} else if (colRow != null && colRow.customFunction && colRow.function != row.getFunction()) {
			int[] safeCountRef = new int[]{0};
			boolean[] hasDataRef = new boolean[]{false};
			objList = ByteUtil.collectValues(objList, force, row, skipFlags, colRow.function, sheet.dataSource, safeCountRef, hasDataRef);
			int safeCount = safeCountRef[0];
			boolean hasData = hasDataRef[0];
			return ByteUtil.aggregate(colRow.function, safeCount, objList, hasData);
		} else {
			int[] safeCountRef = new int[]{0};
			boolean[] hasDataRef = new boolean[]{false};
			objList = ByteUtil.collectValues(objList, force, row, skipFlags, row.getFunction(), sheet.dataSource, safeCountRef, hasDataRef);
			int safeCount = safeCountRef[0];
			boolean hasData = hasDataRef[0];
			return ByteUtil.aggregate(row.getFunction(), safeCount, objList, hasData);
		}
	}

	/**
	 * Keeps, in their original order, the records whose value in column colIndex is an Integer
	 * equal to itemIndex. Records with null in that column are left out. The column must hold
	 * Integer values, because the cast would throw otherwise.
	 */
	public ArrayList filterRecords(ArrayList objList, int colIndex, int itemIndex) {
		ArrayList filtered = new ArrayList();
		int count = objList.size();
		for (int i = 0; i < count; i++) {
			ObjectHolder obj = (ObjectHolder) objList.get(i);
			Object[] objArr = obj.values;
			if (objArr[colIndex] != null && ((Integer) objArr[colIndex]).intValue() == itemIndex) {
				filtered.add(obj);
			}
		}
		return filtered;
	}

	/**
	 * Builds one label per row header, level values joined by newlines from innermost to
	 * outermost, e.g. "Boston\nEast" for East > Boston. Subtotal, grand total and kind 13 headers
	 * add nothing. A header whose first level is deeper than the one tracked in lastEndColIndex is
	 * prepended to the previous label. nameRef[0] gets the first non-empty caption, or else the
	 * number format text, of a contributing field.
	 */
	public final ArrayList getLabels(String[] nameRef) {
		// Cleared first so that the checks below can recognize a caption not found yet by
		// comparing with the empty string.
		nameRef[0] = "";
		ArrayList values = new ArrayList();

		RowInfo matchingRow;
		int lastEndColIndex = -1;
		int lastStartColIndex = -1;
		ArrayList entries = new ArrayList();
		// The labels gathered for header i are flushed at the start of iteration i + 1. The last
		// header's labels are flushed after the loop. A header that contributes nothing, such as a
		// subtotal, leaves values empty, so no entry is flushed for it.
		for (int i = 0; i < sheet.rowHeaders.size(); i++) {
			if (values.size() > 0) {
				StringBuilder sb = new StringBuilder();
				if (values.size() == 1) {
					// Worked case: an outline row "East" at level 0 produces entry "East" and sets
					// lastEndColIndex to 0. A following row "Boston" that starts at level 1 has
					// lastStartColIndex 1, which is greater than 0, so the last entry becomes
					// "Boston\nEast" instead of a new entry being added.
					if (lastEndColIndex != lastStartColIndex && lastStartColIndex > lastEndColIndex) {
						entries.set(entries.size() - 1, (values.get(0) + "\n") + entries.get(entries.size() - 1));
						lastEndColIndex = lastStartColIndex;
					} else {
						entries.add(values.get(0));
					}
				} else {
					int count = values.size();

					for (int j = count - 1; j > 0; j--) {
						sb.append(values.get(j));
						sb.append("\n");
					}
					sb.append(values.get(0));

					if (lastEndColIndex != lastStartColIndex && lastStartColIndex > lastEndColIndex) {
						entries.set(entries.size() - 1, ByteUtil.asString(sb) + "\n" + entries.get(entries.size() - 1));
					} else {
						entries.add(ByteUtil.asString(sb));
					}
					// After a multi-level label the tracked level is reset, so the next header
					// starts its own tracking.
					lastEndColIndex = -1;
				}
				values = new ArrayList();
			}
			ColumnView group = new ColumnView((int[]) sheet.rowHeaders.get(i));
			if (!group.isSubtotal() && !group.isGrandTotal() && group.kind != 13) {
				// lastEndColIndex keeps the shallowest first level seen since the last reset.
				// lastStartColIndex always holds the first level of the current header.
				if (lastEndColIndex == -1 || lastEndColIndex > group.firstLevel) {
					lastEndColIndex = group.firstLevel;
				}
				lastStartColIndex = group.firstLevel;
				int k = group.firstLevel;
				// Levels run from firstLevel up to, but not including, lastLevel. group.items[k]
				// is the position of the item within row field k.
				while (k < group.lastLevel) {
					int groupIndex = group.items[k];
					ListEntry item = sheet.pivotItems.rowFields.get(k).items.get(groupIndex);

					Object val = null;
					matchingRow = sheet.valuesField;
					// A level is read from the row field's item unless it is the values field on
					// the row axis, in which case the data field's label is used.
					if (matchingRow == null || matchingRow.axis != 1 || focusIndex < 0 || k != focusIndex) {
						if ("".equals(nameRef[0])) {
							if (!StringUtil.isEmpty(sheet.pivotItems.rowFields.get(k).getCaption())) {
								nameRef[0] = sheet.pivotItems.rowFields.get(k).getCaption();
							} else if (sheet.pivotItems.rowFields.get(k).getFormatIndex() != 0) {
								nameRef[0] = evaluator.sheets.getStringAt(sheet.pivotItems.rowFields.get(k).getFormatIndex());
							}
						}
						val = item.getValue();

						if (val == null) {
							val = blankLabel;
						}
						values.add(val);
					} else {
						// the values field takes the caption of the data field
						int y = group.getDataField();
						// A data index beyond the data-field count adds no label for this level.
						if (y < visibleCount) {
							if ("".equals(nameRef[0])) {
								if (!StringUtil.isEmpty(sheet.pivotItems.dataFields.get(y).getCaption())) {
									nameRef[0] = sheet.pivotItems.dataFields.get(y).getCaption();
								} else if (sheet.pivotItems.dataFields.get(y).getFormatIndex() != 0) {
									nameRef[0] = evaluator.sheets.getStringAt(sheet.pivotItems.dataFields.get(y).getFormatIndex());
								}
							}
							val = sheet.pivotItems.dataFields.get(y).getLabel();
							if (val == null)
								val = blankLabel;
							values.add(val);
						}
					}
					k++;
				}
			}
		}
		if (entries.size() < sheet.rowHeaders.size()) {
			if (values.size() > 0) {
				StringBuilder sb = new StringBuilder();
				if (values.size() == 1) {
					if (lastEndColIndex != lastStartColIndex && lastStartColIndex > lastEndColIndex) {
						entries.set(entries.size() - 1, values.get(0) + "\n" + entries.get(entries.size() - 1));
						return entries;
					}
					entries.add(values.get(0));
					return entries;
				} else {
					int count = values.size();

					for (int k = count - 1; k > 0; k--) {
						sb.append(values.get(k));
						sb.append("\n");
					}
					sb.append(values.get(0));

					if (lastEndColIndex != lastStartColIndex && lastStartColIndex > lastEndColIndex) {
						entries.set(entries.size() - 1, ByteUtil.asString(sb) + "\n" + entries.get(entries.size() - 1));
						return entries;
					}
					entries.add(ByteUtil.asString(sb));
				}
			}
		}
		return entries;
	}

	/**
	 * Keeps only the child groups of record that the histogram retains. Each child's value is
	 * computed with data field refRow over its records. flag and count configure the Histogram,
	 * which decides which numeric values stay.
	 */
	public final void applyTopFilter(RowInfo refRow, RecordGroup record, boolean flag, int count, CellCalculator calculator) {
		Histogram histogram = new Histogram(flag, count);
		int recordCount = record.pending.size();
		for (int i = 0; i < recordCount; i++) {
			RecordGroup rowState = (RecordGroup) record.pending.get(i);
			ListEntry qe = rowState.head;
			Formattable cell = null;
			// The loop position i is passed as the run index, so a calculated data field sees the
			// position of the child group.
			cell = evaluate(rowState.records, true, refRow, i, null, null, calculator);
			cell = substitute(cell);
			Object valObj = cell.getValue(calculator);
			int ordinaryRowIndex = rowState.index;
			double value2 = 0;
			// Null values and empty strings count as 0. Non-empty strings and unhandled value
			// types skip the histogram entirely, so those groups are removed below.
			if (valObj == null) {
				value2 = 0;
			} else if (valObj instanceof Double) {
				value2 = ((Double) valObj).doubleValue();
			} else if (valObj instanceof Integer) {
				value2 = (double) ((Integer) valObj).intValue();
			} else if (valObj instanceof ErrorToken) {
				// Error values are kept in the order of their kinds (getIndex), and children with
				// errors of one kind share one bucket. After an insert past the limit, one bucket
				// is dropped from the head or tail, so a whole kind leaves at once.
				ErrorToken sk = (ErrorToken) valObj;
				// find the bucket this value belongs to
				int index = sk.getIndex();
				int j = 0;
				boolean added = false;
				while (j < histogram.buckets.size()) {
					Histogram.Bucket bucket = (Histogram.Bucket) histogram.buckets.get(j);
					if (bucket.key instanceof ErrorToken) {
						int otherIndex = ((ErrorToken) bucket.key).getIndex();
						if (index == otherIndex) {
							ByteUtil.add(bucket.values, ordinaryRowIndex);
							added = true;
							break;
						}
						// Buckets with error keys are kept ordered by getIndex. For example, with
						// error buckets of index 1 and 3, a new error of index 2 is inserted
						// between them. If the list then exceeds maxSize, index 1 is dropped when
						// dropOldest is set, or index 3 otherwise.
						if (index < otherIndex) {
							bucket = histogram.new Bucket(null);
							bucket.key = valObj;
							ByteUtil.add(bucket.values, ordinaryRowIndex);
							histogram.buckets.add(j, bucket);
							added = true;
							break;
						}
					}
					j++;
				}
				if (!added) {
					// add to tail
					Histogram.Bucket bucket = histogram.new Bucket(null);
					bucket.key = valObj;
					ByteUtil.add(bucket.values, ordinaryRowIndex);
					ByteUtil.add(histogram.buckets, bucket);
				}
				// keep at most the limit of buckets
				if (histogram.buckets.size() > histogram.maxSize) {
					if (histogram.dropOldest) {
						histogram.buckets.remove(0);
					} else {
						Calculations.removeFromEnd(histogram.buckets, 1);
					}
				}
				continue;
			} else if (valObj instanceof String) {
				String str = (String) valObj;
				if (str.length() == 0) {
					value2 = 0;
				} else continue;
			} else continue;

			histogram.add(value2, ordinaryRowIndex);
		}
		// Union of the group indices in all surviving buckets, numeric and error alike.
		HashMap set = new HashMap();
		for (int i = 0; i < histogram.buckets.size(); i++) {
			Histogram.Bucket pair = (Histogram.Bucket) histogram.buckets.get(i);
			for (int j = 0; j < pair.values.size(); j++) {
				set.put(pair.values.get(j), Boolean.TRUE);
			}
		}
		// drop the groups that did not make it into a bucket
		for (int i = 0; i < record.pending.size(); i++) {
			RecordGroup rowState = (RecordGroup) record.pending.get(i);
			// A removed group marks its records dirty. The index is stepped back after remove so
			// that the following group is not skipped.
			if (set.get(rowState.index) == null) {
				if (rowState.records != null) {
					int matchCount = rowState.records.size();
					for (int k = 0; k < matchCount; k++) {
						((ObjectHolder) rowState.records.get(k)).dirty = true;
					}
				}
				record.pending.remove(i);
				i--;
			}
		}
	}

	/**
	 * Builds one level of the group tree. Under recordGroup, each visible item of field itemId of
	 * cellIndex gets a child RecordGroup with the parent's records that belong to that item. The
	 * children are then pruned by the field's top filter and value filters, and the method
	 * recurses into each child for the next field. flag makes the children drop their record lists
	 * after the deeper levels have been built.
	 */
	public final void buildGroups(RecordGroup recordGroup, ItemList10 cellIndex, int itemId, boolean flag, CellCalculator calculator) {
		RowInfo orient = (RowInfo) cellIndex.items.get(itemId);
		ElementList2 keys = orient.items;
		int keyCount = keys.size();
		int[] sortedIndex = null;
		if (orient.isAutoSort()) {
			// The natural orders of all auto-sorted fields on both axes are computed on the first
			// call of a build. Both arrays are sized to at least the cache column count, and
			// nothing is built when the settings carry no visibleFlags.
			if (!cacheBuilt) {
				if (skipFlags != null) {
					for (int i1 = 0; i1 < colCount; i1++) {
						RowInfo row = sheet.pivotItems.colFields.get(i1);
						if (row.isAutoSort()) {
							if (colOrders == null) {
								colOrders = new int[Math.max(colCount, skipFlags.length)][];
							}
							colOrders[i1] = getNaturalOrder(row);
						}
					}
					for (int i1 = 0; i1 < rowCount; i1++) {
						RowInfo ri = sheet.pivotItems.rowFields.get(i1);
						if (ri.isAutoSort()) {
							if (rowOrders == null) {
								rowOrders = new int[Math.max(rowCount, skipFlags.length)][];
							}
							rowOrders[i1] = getNaturalOrder(ri);
						}
					}
				}
				cacheBuilt = true;
			}
			// The natural order is used only when the field is auto-sorted but not sorted by a
			// data field. Sorting by a data field is done later in layoutGroups.
			if (orient.getSortDataField() == -1) {
				if (cellIndex.axis == 1) {
					sortedIndex = (rowOrders != null) ? rowOrders[itemId] : null;
				} else {
					sortedIndex = (colOrders != null) ? colOrders[itemId] : null;
				}
			}
		}
		FieldGrouping filter = orient.cacheField.grouping;
		// asc means the natural order is in use; it does not say anything about the sort
		// direction. In both cases a child's index ends up as the item's position in the field's
		// item list.
		boolean asc = sortedIndex != null;
		int sortIndex = orient.cacheField.index;
		// The parent's records are copied so that filterRecords scans a snapshot list.
		ArrayList rowStateObjList = new ArrayList();
		ArrayList objList1 = recordGroup.records;
		int count = objList1.size();
		for (int i = 0; i < count; i++) {
			rowStateObjList.add(objList1.get(i));
		}
		for (int i = 0; i < keyCount; i++) {
			// Every thousandth item re-checks that the workbook link is still set, and throws when
			// it is null.
			if (i > 0 && i % 1000 == 0 && evaluator == null) {
				throw new NullPointerException();
			}
			ListEntry item = asc ? keys.get(sortedIndex[i]) : keys.get(i);

			if (item.isHidden()) {
				continue;
			}
			// Child groups of the values field and of calculated items reuse the parent's list
			// object itself rather than a filtered copy.
			if (orient.isValuesField() || item.isCalculated()) {
				// such items share all records of the parent group
				RecordGroup rowState = new RecordGroup();
				ByteUtil.add(recordGroup.pending, rowState);
				rowState.head = item;
				rowState.index = asc ? sortedIndex[i] : i;
				rowState.records = recordGroup.records;
				continue;
			}

			// For a grouped field, records are matched through the base field. First the indices
			// of the base-field cells that fall into this group are gathered, either from the
			// grouped field's own cells or from the base field's cells. Then the records whose
			// base column holds one of those indices are collected.
			if (filter != null && filter.baseField != -1) {
				// grouped field: collect the shared items of the base field that fall into this group
				int arrowIndex = item.index;
				ArrayList filterRefs = orient.cacheField.cells;
				ArrayList baseItemIndices;
				if (filterRefs != null && filterRefs.size() != 0) {
					if (orient.cacheField.cells != null) {
						baseItemIndices = new ArrayList();
						int count1 = orient.cacheField.cells.size();
						for (int j = 0; j < count1; j++) {
							ValueHolder2 value = (ValueHolder2) orient.cacheField.cells.get(j);
							Object val = value.value;
							if (val instanceof DateValue) {
								DateValue date = (DateValue) val;
								FieldGrouping spec = orient.cacheField.grouping;
								int recordType = spec.groupBy.code();
								boolean matches;
								// Group code 6 maps items 1 to 4 onto month ranges 1-3, 4-6, 7-9
								// and 10-12. For example, item 2 matches dates in April through
								// June. Any other item index matches nothing.
								if (recordType == 6) {
									int m = date.getMonth();
									if (arrowIndex == 1)
										matches = m >= 1 && m <= 3;
									else if (arrowIndex == 2)
										matches = m >= 4 && m <= 6;
									else if (arrowIndex == 3)
										matches = m >= 7 && m <= 9;
									else
										matches = arrowIndex == 4 && m >= 10 && m <= 12;
								} else if (recordType == 5) {
									matches = arrowIndex >= 1 && arrowIndex <= 12 && date.getMonth() == arrowIndex;
								} else if (recordType == 7) {
									// The year is read from the first four characters of the item
									// text. If parsing fails, the cell is skipped.
									String yearStr = (String) item.getValue();
									int y;
									try {
										y = TextUtil.parseInt(yearStr.substring(0, 4));
									} catch (Exception ex) {
										continue;
									}
									matches = date.getYear() == y;
								} else if (recordType == 4) {
									// For codes 4 down to 1, the first and last grouping items
									// never match. Item n matches day part n - 1 + 1, hour n - 1,
									// minute n - 1 or second n - 1 respectively. For example, item
									// 5 of an hour grouping matches hour 4.
									matches = arrowIndex != 0 && arrowIndex != spec.items.size() - 1
											&& arrowIndex == date.getPart(1) + 1;
								} else if (recordType == 3) {
									matches = arrowIndex != 0 && arrowIndex != spec.items.size() - 1
											&& date.getHour() == arrowIndex - 1;
								} else if (recordType == 2) {
									matches = arrowIndex != 0 && arrowIndex != spec.items.size() - 1
											&& date.getMinute() == arrowIndex - 1;
								} else if (recordType == 1) {
									matches = arrowIndex != 0 && arrowIndex != spec.items.size() - 1
											&& date.getSecond() == arrowIndex - 1;
								} else {
									matches = false;
								}
								if (!matches)
									continue;
							} else {
								if (!(val instanceof Integer) && !(val instanceof Double)) {
									continue;
								}
								double valDouble = val instanceof Integer
										? (double) ((Integer) val).intValue()
										: ((Double) val).doubleValue();
								Object itemValue = item.getValue();
								// the item text is "<x", ">x" or "from-to"
								if (ByteUtil.asString(itemValue).indexOf('<') == -1) {
									if (ByteUtil.asString(itemValue).indexOf("-") != -1) {
										int index1 = ByteUtil.asString(itemValue).indexOf('-');
										double from = TextUtil.parseDouble(ByteUtil.asString(itemValue).substring(0, index1 + 0));
										double to = TextUtil.parseDouble(ByteUtil.asString(itemValue).substring(index1 + 1));
										if (valDouble < from || valDouble > to) {
											continue;
										}
									} else if (valDouble <= TextUtil.parseDouble(ByteUtil.asString(itemValue).substring(1))) {
										continue;
									}
									ByteUtil.addInt(j, baseItemIndices);
									continue;
								}
								if (valDouble >= TextUtil.parseDouble(ByteUtil.asString(itemValue).substring(1))) {
									continue;
								}
							}
							ByteUtil.addInt(j, baseItemIndices);
						}
					} else {
						baseItemIndices = null;
					}
				} else {
					// the shared items are kept on the base field
					baseItemIndices = new ArrayList();
					RowInfo baseFieldInfo = (RowInfo) sheet.pivotItems.table.items.get(filter.baseField);
					int recordType = orient.cacheField.grouping.groupBy.code();
					if (recordType == 6) {
						int cellCount = baseFieldInfo.cacheField.cells.size();
						for (int j = 0; j < cellCount; j++) {
							Object val = ((ValueHolder2) baseFieldInfo.cacheField.cells.get(j)).value;
							if (val instanceof DateValue) {
								DateValue date = (DateValue) val;
								int m = date.getMonth();
								boolean matches;
								if (arrowIndex == 1)
									matches = m >= 1 && m <= 3;
								else if (arrowIndex == 2)
									matches = m >= 4 && m <= 6;
								else if (arrowIndex == 3)
									matches = m >= 7 && m <= 9;
								else
									matches = arrowIndex == 4 && m >= 10 && m <= 12;
								if (matches)
									ByteUtil.addInt(j, baseItemIndices);
							}
						}
					} else if (recordType == 5) {
						int cellCount = baseFieldInfo.cacheField.cells.size();
						for (int j = 0; j < cellCount; j++) {
							Object val = ((ValueHolder2) baseFieldInfo.cacheField.cells.get(j)).value;
							if (val instanceof DateValue) {
								DateValue date = (DateValue) val;
								if (arrowIndex == 12) {
									if (date.getMonth() == 12)
										ByteUtil.addInt(j, baseItemIndices);
									continue;
								}
								if (arrowIndex >= 1 && arrowIndex <= 11 && date.getMonth() == arrowIndex) {
									baseItemIndices.add(Integer.valueOf(j));
								}
							}
						}
					} else if (recordType == 7) {
						int cellCount = baseFieldInfo.cacheField.cells.size();
						for (int j = 0; j < cellCount; j++) {
							Object val = ((ValueHolder2) baseFieldInfo.cacheField.cells.get(j)).value;
							if (val instanceof DateValue) {
								DateValue date = (DateValue) val;
								if (arrowIndex != 0 && arrowIndex != orient.cacheField.grouping.items.size() - 1) {
									String yearStr = (String) item.getValue();
									// Comparison signs are removed before reading the year. For
									// example, ">=2020" becomes "2020". When the first four
									// characters are not numeric, the last four are used instead.
									yearStr = StringUtil.replace(yearStr, "<", "");
									yearStr = StringUtil.replace(yearStr, ">", "");
									yearStr = StringUtil.replace(yearStr, "=", "");
									String numStr = yearStr.substring(0, 4);
									if (!NumberFormatter.isNumeric(numStr)) {
										numStr = yearStr.substring(yearStr.length() - 4);
									}
									int y = TextUtil.parseInt(numStr);
									if (date.getYear() == y)
										ByteUtil.addInt(j, baseItemIndices);
								}
							}
						}
					} else if (recordType == 4) {
						int cellCount = baseFieldInfo.cacheField.cells.size();
						for (int j = 0; j < cellCount; j++) {
							Object val = ((ValueHolder2) baseFieldInfo.cacheField.cells.get(j)).value;
							if (val instanceof DateValue) {
								DateValue date = (DateValue) val;
								if (arrowIndex != 0 && arrowIndex != orient.cacheField.grouping.items.size() - 1
										&& arrowIndex == date.getPart(1) + 1)
									ByteUtil.addInt(j, baseItemIndices);
							}
						}
					} else if (recordType == 3) {
						int cellCount = baseFieldInfo.cacheField.cells.size();
						for (int j = 0; j < cellCount; j++) {
							Object val = ((ValueHolder2) baseFieldInfo.cacheField.cells.get(j)).value;
							if (val instanceof DateValue) {
								DateValue date = (DateValue) val;
								if (arrowIndex != 0 && arrowIndex != orient.cacheField.grouping.items.size() - 1
										&& date.getHour() == arrowIndex - 1)
									ByteUtil.addInt(j, baseItemIndices);
							}
						}
					} else if (recordType == 2) {
						int cellCount = baseFieldInfo.cacheField.cells.size();
						for (int j = 0; j < cellCount; j++) {
							Object val = ((ValueHolder2) baseFieldInfo.cacheField.cells.get(j)).value;
							if (val instanceof DateValue) {
								DateValue date = (DateValue) val;
								if (arrowIndex != 0 && arrowIndex != orient.cacheField.grouping.items.size() - 1
										&& date.getMinute() == arrowIndex - 1)
									ByteUtil.addInt(j, baseItemIndices);
							}
						}
					} else if (recordType == 1) {
						int cellCount = baseFieldInfo.cacheField.cells.size();
						for (int j = 0; j < cellCount; j++) {
							Object val = ((ValueHolder2) baseFieldInfo.cacheField.cells.get(j)).value;
							if (val instanceof DateValue) {
								DateValue date = (DateValue) val;
								if (arrowIndex != 0 && arrowIndex != orient.cacheField.grouping.items.size() - 1
										&& date.getSecond() == arrowIndex - 1)
									ByteUtil.addInt(j, baseItemIndices);
							}
						}
					}
				}
				new ArrayList();
				// Gathers the records of all base-field items that fall into this group. A group
				// with none is left out even when empty items are shown. Its index comes from
				// item.index, not the loop position.
				ArrayList groupRecords = new ArrayList();
				int l = baseItemIndices.size();
				for (int j = 0; j < l; j++) {
					if (filter.baseField >= 0) {
						ArrayList partObjList = filterRecords(rowStateObjList, filter.baseField, (Integer) baseItemIndices.get(j));
						if (partObjList.size() != 0) {
							groupRecords.addAll(partObjList);
						}
					}
				}
				if (groupRecords.size() == 0)
					continue;
				RecordGroup rs = new RecordGroup();
				ByteUtil.add(recordGroup.pending, rs);
				rs.head = item;
				rs.index = asc ? sortedIndex[item.index] : item.index;
				rs.records = groupRecords;
			} else if (sortIndex >= 0) {
				ArrayList partObjList = filterRecords(rowStateObjList, sortIndex, item.index);
				RecordGroup rs;
				if (partObjList.size() == 0) {
					if (!orient.showEmptyItems())
						continue;
					rs = new RecordGroup();
					ByteUtil.add(recordGroup.pending, rs);
					rs.head = item;
					rs.index = asc ? sortedIndex[i] : i;
				} else {
					rs = new RecordGroup();
					ByteUtil.add(recordGroup.pending, rs);
					rs.head = item;
					rs.index = asc ? sortedIndex[i] : i;
				}
				rs.records = partObjList;
			}
		}
		// top N filter
		if (orient.hasTopFilter()) {
			int sumOrientID = orient.getTopFilterField();
			if (sumOrientID >= 0) {
				RowInfo sumOrient = sheet.pivotItems.dataFields.get(sumOrientID);
				applyTopFilter(sumOrient, recordGroup, orient.isTopFilterTop(), orient.getTopFilterCount(), calculator);
			}
		}
		// value filters
		ItemList15 summings = sheet.sheetLink;
		if (summings != null && summings.getCount() > 0) {
			int summingSize = sheet.sheetLink.getCount();
			for (int k = 0; k < summingSize; k++) {
				FormulaCell3 syntax = sheet.sheetLink.getItem(k);
				int qualified = syntax.fieldIndex;

				int sumType = syntax.measureIndex;
				if (visibleCount != 0) {
					RowInfo sumOrient = sheet.pivotItems.dataFields.get(sumType);
					CellFormat qualifier = syntax.tokens;
					// Only filters whose field index equals this field's index apply here, and
					// only when there are data fields.
					if (qualified == orient.fieldIndex) {
						int funcNo = syntax.filterType;
						// Filter types 14 and 43 act as top or bottom filters. The first criterion
						// of kind 5 supplies the direction, whether the count is a percentage, and
						// the count; any later kind-5 criteria are ignored.
						if (funcNo == 14 || funcNo == 43) {
							SortedEntryList2 conditionSet = qualifier.criteria;
							int conditionSetLength = conditionSet.getCount();
							for (int i = 0; i < conditionSetLength; i++) {
								KeyInfo conditionItem = conditionSet.get(i);
								if (conditionItem.kind == 5) {
									Settings2 data = (Settings2) conditionItem.payload;
									boolean seq = data.enabled;
									boolean usePercent = data.visible;
									int num = data.count;
									if (usePercent) {
										// The percentage is taken of all source records, with
										// integer division and a minimum of 1. For example, 10
										// percent of 250 records gives 25, and 1 percent of 50
										// gives 0, which becomes 1.
										num = num * sourceItems.size() / 100;
										if (num == 0)
											num = 1;
									}
									applyTopFilter(sumOrient, recordGroup, seq, num, calculator);
									break;
								}
							}
							continue;
						}
						if (FormatCodeMappings.isValueFilter(funcNo)) {
							HashMap passedSet = new HashMap();
							int count4 = recordGroup.pending.size();
							// A group stays only when its value is not an error cell and matches
							// returns false for that value. Every other group loses its place
							// below and has its records marked dirty.
							for (int i = 0; i < count4; i++) {
								RecordGroup rowState = (RecordGroup) recordGroup.pending.get(i);
								ListEntry item = rowState.head;
								Formattable cell = null;
								cell = evaluate(rowState.records, true, sumOrient, i, null, null, calculator);
								cell = substitute(cell);
								if (cell.getType() != 5) {
									Object valObj = cell.getValue(calculator);
									if (!qualifier.matches(valObj)) {
										passedSet.put(rowState.index, valObj);
									}
								}
							}
							for (int i = 0; i < recordGroup.pending.size(); i++) {
								RecordGroup rowState = (RecordGroup) recordGroup.pending.get(i);
								if (!passedSet.containsKey(rowState.index)) {
									if (rowState.records != null) {
										int matchCount = rowState.records.size();
										for (int k2 = 0; k2 < matchCount; k2++) {
											((ObjectHolder) rowState.records.get(k2)).dirty = true;
										}
									}
									recordGroup.pending.remove(i);
									i--;
								}
							}
						}
					}
				}
			}
		}
		// call deeper
		int recordSetLength = recordGroup.pending.size();

		// Grouped fields that are auto-sorted descending are reordered here by increasing group
		// index.
		if (!(filter == null || !orient.isAutoSort() || orient.isAscending())) {
			Collections.sort(recordGroup.pending, new ItemComparator(orient.isAscending() ? false : true));
		}
		int cellIndexCount = cellIndex.size();
		for (int i = 0; i < recordSetLength; i++) {
			RecordGroup rowState = (RecordGroup) recordGroup.pending.get(i);
			// Recursion stops at total items, at groups without a record list, and at the last
			// field of the axis.
			if (!rowState.head.isTotal() && rowState.records != null && itemId + 1 != cellIndexCount) {
				buildGroups(rowState, cellIndex, itemId + 1, flag, calculator);
			}
		}
		// do not scan deeper, free the record lists
		if (flag) {
			for (int i = 0; i < recordSetLength; i++) {
				RecordGroup rowState = (RecordGroup) recordGroup.pending.get(i);
				if (rowState.head.isHidden()) {
					rowState.records = null;
				}
			}
		}
	}

	/**
	 * Walks the group tree depth-first and appends header rows through addRow and addDataRows.
	 * rowItems is one reused buffer. Slot 0 holds the level a row starts at, slot 1 the row kind
	 * (1-12 for subtotal functions, 13 for the grand total, 14 for a blank line), slot 2 one past
	 * the last level, slot 3 the flag bits, and slots 4 and up the item index per level, with
	 * 32767 meaning no item. Every row that is written is a copy of the buffer at that moment.
	 */
	public final void layoutGroups(RecordGroup recordGroup, ItemList10 cellIndex, int[] rowItems, int itemIndex, boolean flag, CellCalculator calculator) {
		if (evaluator == null) {
			throw new NullPointerException();
		}
		RowInfo orient = (RowInfo) cellIndex.items.get(itemIndex);
		int itemCount = cellIndex.size();
		int originalOuterRowOrdinaryRowIndex = rowItems[0];
		boolean hasRefColor = orient.isValuesField();
		// reorder the groups by the values of the data field this field is sorted by
		if (!hasRefColor && orient.isAutoSort() && orient.getSortDataField() >= 0 && orient.getSortDataField() < visibleCount) {
			RowInfo orient2 = (RowInfo) cellIndex.items.get(itemIndex);
			int sortItemIndex = orient2.getSortDataField();
			if (sortItemIndex < visibleCount && sortItemIndex >= 0) {
				RowInfo sumOrient = sheet.pivotItems.dataFields.get(sortItemIndex);
				SortedSamples sorter = new SortedSamples(true, orient2.isAscending());
				int recordSetLength = recordGroup.pending.size();
				for (int i = 0; i < recordSetLength; i++) {
					RecordGroup rowState = (RecordGroup) recordGroup.pending.get(i);

					ListEntry item = rowState.head;

					Formattable cell = null;
					cell = evaluate(rowState.records, true, sumOrient, i, null, null, calculator);
					cell = substitute(cell);
					Object objVal = cell.getValue(calculator);
					if (objVal == null) {
						objVal = 0.0D;
					}
					sorter.count++;
					if (objVal == null) {
						if (sorter.nullsSeparate) {
							if (sorter.nulls == null) {
								sorter.nulls = new ArrayList();
							}
							ByteUtil.add(sorter.nulls, i);
							continue;
						}
						objVal = 0.0D;
					}
					// Types 9, 14 and 16 (Integer, Double, DateValue) are sorted as numbers, with
					// dates turned into serial numbers. Booleans go into their own true and false
					// lists, and strings are insertion-sorted.
					int staffNName = ByteUtil.typeCode(objVal.getClass());
					double number;
					if (staffNName == 3) {
						ArrayList target;
						if (((Boolean) objVal).booleanValue()) {
							if (sorter.trues == null) {
								sorter.trues = new ArrayList();
							}
							target = sorter.trues;
						} else {
							if (sorter.falses == null) {
								sorter.falses = new ArrayList();
							}
							target = sorter.falses;
						}
						ByteUtil.add(target, i);
						continue;
					} else if (staffNName == 9) {
						number = ((Integer) objVal).intValue();
					} else if (staffNName == 14) {
						number = ((Double) objVal).doubleValue();
					} else if (staffNName == 16) {
						number = ErrorUtil.dateToSerial((DateValue) objVal, false);
					} else if (staffNName == 18) {
						String strVal = (String) objVal;
						if (sorter.strings == null) {
							sorter.strings = new ArrayList();
						}
						SortedSamples.Tag pair = sorter.new Tag();
						pair.text = strVal;
						pair.row = i;
						// search for the place to insert
						boolean qualified = false;
						for (int i2 = 0; i2 < sorter.strings.size(); i2++) {
							SortedSamples.Tag pair2 = (SortedSamples.Tag) sorter.strings.get(i2);
							// A new string goes in front of the first string that compares greater
							// than it, so equal strings keep the order in which they arrived.
							if (StringUtil.compare(strVal, pair2.text) == -1) {
								sorter.strings.add(i2, pair);
								qualified = true;
								break;
							}
						}
						if (!qualified) {
							ByteUtil.add(sorter.strings, pair);
						}
						continue;
					} else {
						continue;
					}
					sorter.add(number, i);
				}
				int[] newIndex = new int[sorter.count];
				int newIndexSize = 0;
				// Descending order is nulls, numbers reversed, trues, falses, strings reversed,
				// then samples reversed. Ascending order writes the same buckets in the opposite
				// sequence, keeping trues, falses and nulls in arrival order.
				if (!sorter.ascending) {
					if (sorter.nulls != null)
						for (int i = 0; i < sorter.nulls.size(); i++) {
							newIndex[newIndexSize++] = ((Integer) sorter.nulls.get(i)).intValue();
						}
					if (sorter.indices != null)
						for (int i = sorter.indices.size() - 1; i >= 0; i--) {
							newIndex[newIndexSize++] = ((SortedSamples.Index) sorter.indices.get(i)).row;
						}
					if (sorter.trues != null)
						for (int i = 0; i < sorter.trues.size(); i++) {
							newIndex[newIndexSize++] = ((Integer) sorter.trues.get(i)).intValue();
						}
					if (sorter.falses != null)
						for (int i = 0; i < sorter.falses.size(); i++) {
							newIndex[newIndexSize++] = ((Integer) sorter.falses.get(i)).intValue();
						}
					if (sorter.strings != null)
						for (int i = sorter.strings.size() - 1; i >= 0; i--) {
							newIndex[newIndexSize++] = ((SortedSamples.Tag) sorter.strings.get(i)).row;
						}
					if (sorter.samples != null)
						for (int i = sorter.samples.size() - 1; i >= 0; i--) {
							newIndex[newIndexSize++] = ((SortedSamples.Sample) sorter.samples.get(i)).row;
						}
				} else {
					if (sorter.samples != null)
						for (int i = 0; i < sorter.samples.size(); i++) {
							newIndex[newIndexSize++] = ((SortedSamples.Sample) sorter.samples.get(i)).row;
						}
					if (sorter.strings != null)
						for (int i = 0; i < sorter.strings.size(); i++) {
							newIndex[newIndexSize++] = ((SortedSamples.Tag) sorter.strings.get(i)).row;
						}
					if (sorter.falses != null)
						for (int i = 0; i < sorter.falses.size(); i++) {
							newIndex[newIndexSize++] = ((Integer) sorter.falses.get(i)).intValue();
						}
					if (sorter.trues != null)
						for (int i = 0; i < sorter.trues.size(); i++) {
							newIndex[newIndexSize++] = ((Integer) sorter.trues.get(i)).intValue();
						}
					if (sorter.indices != null)
						for (int i = 0; i < sorter.indices.size(); i++) {
							newIndex[newIndexSize++] = ((SortedSamples.Index) sorter.indices.get(i)).row;
						}
					if (sorter.nulls != null)
						for (int i = 0; i < sorter.nulls.size(); i++) {
							newIndex[newIndexSize++] = ((Integer) sorter.nulls.get(i)).intValue();
						}
				}
				ArrayList newList = new ArrayList();
				for (int i = 0; i < sorter.count; i++) {
					newList.add(recordGroup.pending.get(newIndex[i]));
				}
				recordGroup.pending = newList;
			}
		}
		int recordSetLength = recordGroup.pending.size();
		for (int i = 0; i < recordSetLength; i++) {
			RecordGroup rowState = (RecordGroup) recordGroup.pending.get(i);
			int axis = cellIndex.axis;
			ArrayList records = rowState.records;
			// a group is skipped when none of its records matches the items of the other axis
			boolean skip = false;
			if (records != null && records.size() != 0) {
				ItemList10 target;
				if (axis == 1) {
					target = sheet.pivotItems.colFields;
				} else if (axis == 2) {
					target = sheet.pivotItems.rowFields;
				} else {
					target = null;
				}
				// A group is hidden when none of its records has a visible item in every
				// non-values field of the other axis. A field only counts as passed for a record
				// when the record's item for it is in range and is not a hidden plain item. A
				// field that has a visible calculated item always counts as passed.
				if (target != null && target.size() != 0) {
					int count = target.size();
					ArrayList matchingList = new ArrayList();
					for (int k = 0; k < count; k++) {
						if (!target.get(k).isValuesField()) {
							matchingList.add(target.get(k));
						}
					}
					int matchCount = matchingList.size();
					if (matchCount != 0) {
						int itemCount3 = rowState.records.size();
						ListEntry item = null;
						skip = true;
						for (int k = 0; k < itemCount3; k++) {
							Object[] data = ((ObjectHolder) rowState.records.get(k)).values;
							int found = 0;
							for (int l = 0; l < matchCount; l++) {
								RowInfo oItem = (RowInfo) matchingList.get(l);
								int lN = oItem.fieldIndex;
								ElementList2 keys2 = oItem.items;
								if (lN < data.length || oItem.cacheField.grouping == null) {
									boolean hasSpecialValue = false;
									for (int m = 0; m < keys2.size(); m++) {
										ListEntry entry = keys2.get(m);
										if (entry.isCalculated() && !entry.isHidden()) {
											hasSpecialValue = true;
											break;
										}
									}
									if (!hasSpecialValue) {
										int rowIndex = (Integer) data[lN];
										FieldGrouping filter;
										ArrayList filterRefs;
										if (rowIndex < keys2.size() || (filter = oItem.cacheField.grouping) == null
												|| (filterRefs = filter.items) == null
												|| filterRefs.size() != keys2.size()) {
											if (rowIndex >= keys2.size())
												continue;
											for (int m = 0; m < keys2.size(); m++) {
												item = keys2.get(m);
												if (keys2.get(m).index == rowIndex) {
													break;
												}
											}
											if (item.isHidden() && !item.isCalculated()) {
												continue;
											}
										}
									}
								}
								found++;
							}
							if (found == matchCount) {
								skip = false;
								break;
							}
						}
					}
				}
			}
			if (!skip) {
				// The group's item index is written into this level's slot. For the values field,
				// the data index is also stored in bits 1-8 of slot 3. For example, data field 3
				// adds 3 << 1 = 6. Unless compactIndices is set, an index above 255 also adds
				// index / 256 at bit 16.
				rowItems[itemIndex + 4] = rowState.index;
				if (hasRefColor) {
					int dataIndex = rowState.head.index;
					rowItems[3] = rowItems[3] | (dataIndex << 1);
					if (dataIndex > 255 && !sheet.compactIndices) {
						rowItems[3] = rowItems[3] | ((dataIndex / 256) << 16);
					}
				}
				int next = itemIndex + 1;
				// At the last level a full row is written. Slot 0 is then lowered to this level,
				// so the following sibling rows start here instead of repeating the outer labels.
				if (next == cellIndex.size()) {
					rowItems[2] = next;
					addRow(rowItems, rowState.records);
					rowItems[0] = itemIndex;
				} else if (rowState.head.isTotal()) {
					rowItems[2] = next;
					for (int k = next; k < itemCount; k++) {
						rowItems[k + 4] = 32767;
					}
					// A total item with the values field deeper on the same axis gets one row per
					// data field. An outline field writes a bare row first and then data fields 0
					// onward. Otherwise data field 0 is folded into the first row and the loop
					// starts at 1. Masking with 0xfe01 clears the data index bits after each row.
					if (mode == cellIndex.axis && itemIndex < focusIndex) {
						// one row per data field
						if (orient.isOutline()) {
							addRow(rowItems, rowState.records);
							rowItems[2] = focusIndex + 1;
							rowItems[0] = focusIndex;
							for (int k = 0; k < visibleCount; k++) {
								rowItems[3] = rowItems[3] | (k << 1);
								if (k > 255 && !sheet.compactIndices) {
									rowItems[3] = rowItems[3] | ((k / 256) << 16);
								}
								rowItems[focusIndex + 4] = k;
								addRow(rowItems, rowState.records);
								rowItems[3] = rowItems[3] & 0xfe01;
							}
						} else {
							rowItems[focusIndex + 4] = 0;
							addRow(rowItems, rowState.records);
							rowItems[2] = focusIndex + 1;
							rowItems[0] = focusIndex;
							for (int k = 1; k < visibleCount; k++) {
								rowItems[3] = rowItems[3] | (k << 1);
								if (k > 255 && !sheet.compactIndices) {
									rowItems[3] = rowItems[3] | ((k / 256) << 16);
								}
								rowItems[focusIndex + 4] = k;
								addRow(rowItems, rowState.records);
								rowItems[3] = rowItems[3] & 0xfe01;
							}
						}
						rowItems[0] = itemIndex;
					} else {
						if (itemIndex < rowItems[0]) {
							rowItems[0] = itemIndex;
						}
						addRow(rowItems, rowState.records);
						rowItems[0] = itemIndex;
					}
				} else if (hasRefColor) {
					// With the values field on rows, a label row for the data field is written
					// before its children. Slot 0 is then raised by one so that the children start
					// one level deeper.
					if (itemIndex != itemCount - 1 && mode == 1) {
						rowItems[0] = itemIndex;
						rowItems[2] = next;
						addRow(rowItems, null);
						rowItems[0]++;
					}
					layoutGroups(rowState, cellIndex, rowItems, next, flag, calculator);

					if (mode == 2) {
						rowItems[0] = itemIndex;
					}
				} else {
					int innerRow;

					if (cellIndex.axis == 1) {
						// A tabular parent followed by an outline field at this level writes the
						// item row with its records before the children. Deeper rows then start at
						// the next level.
						if (itemIndex > 0 && !cellIndex.get(itemIndex - 1).isOutline() && ((RowInfo) cellIndex.items.get(itemIndex)).isOutline()) {
							if (i == 0) {
								rowItems[2] = next;
								addRow(rowItems, rowState.records);
								rowItems[0] = next;
							} else {
								rowItems[0] = itemIndex;
								rowItems[2] = next;
								addRow(rowItems, rowState.records);
								rowItems[0] = next;
							}
							innerRow = 0;
						} else if (orient.isOutline()) {
							rowItems[0] = itemIndex;
							rowItems[2] = next;
							for (int k = next; k < itemCount; k++) {
								rowItems[k + 4] = 32767;
							}
							// An outline item gets its own label row. That row carries records
							// only when subtotals are shown on top, in which case it doubles as
							// the subtotal row.
							addRow(rowItems, !orient.isSubtotalOnTop() ? null : rowState.records);
							rowItems[0]++;
							innerRow = 1;
						} else {
							if (rowState.pending.size() > 0 && i > 0) {
								rowItems[0] = itemIndex;
							}
							innerRow = 0;
						}
					} else {
						innerRow = 0;
					}

					layoutGroups(rowState, cellIndex, rowItems, next, flag, calculator);

					if (i == 0 && innerRow == 0 && orient.isOutline()) {
						rowItems[0]++;
					}

					if (rowState.pending.size() > 0) {
						boolean needsRowSub;
						// needsRowSub asks for a subtotal when the values field lies deeper than
						// this field, and either it is not the last field or this field sits at
						// least two levels above it.
						if ((!flag || flag && itemCount > 2 && !orient.isCompactForm())
								&& sheet.valuesField != null && orient.getPosition() < sheet.valuesField.getPosition()) {
							int valuesPosition = sheet.valuesField.getPosition();
							needsRowSub = valuesPosition != itemCount - 1
									|| sheet.valuesField.getPosition() == itemCount - 1 && orient.getPosition() < itemCount - 2;
						} else {
							needsRowSub = false;
						}

						boolean needsConsole = !orient.isOutline() && !orient.isCompactForm()
								&& (orient.getPosition() + 1 < cellIndex.size()
										&& !cellIndex.get(orient.getPosition() + 1).isValuesField());
						boolean needsInConsole = orient.isOutline() && !orient.isSubtotalOnTop()
								&& (orient.getPosition() + 1 < cellIndex.size()
										&& !cellIndex.get(orient.getPosition() + 1).isValuesField());

						if (cellIndex.axis == 2) {
							// On the column axis, a flagged layout with at most two fields or in
							// compact form skips the header-only subtotal test. In that case slot
							// 0 is restored to the caller's value afterwards.
							boolean skipHeader = flag && (itemCount <= 2 || orient.isCompactForm());
							if ((!skipHeader && orient.getPosition() + 1 < itemCount
									&& !cellIndex.get(orient.getPosition() + 1).isValuesField())
									|| (needsRowSub
											|| (needsConsole || needsInConsole))) {
								rowItems[0] = itemIndex;
								rowItems[1] = 1;
								rowItems[2] = 1;
								addSubtotals(rowItems, itemIndex, cellIndex, orient, rowState.records);
							}
							if (flag) {
								rowItems[0] = originalOuterRowOrdinaryRowIndex;
							}
						} else {
							if (needsRowSub || (needsConsole || needsInConsole)) {
								rowItems[0] = itemIndex;
								addSubtotals(rowItems, itemIndex, cellIndex, orient, rowState.records);
							}
						}
					}
				}
				if (hasRefColor) {
					rowItems[3] = rowItems[3] & 0xfe01;
				}

				// blank line after the item
				if (!orient.isValuesField() && orient.insertsBlankLine() && cellIndex.axis == 1 && itemIndex != cellIndex.size() - 1) {
					ArrayList list = headerRows;
					// The kind 14 check on the last written row keeps two blank lines from ever
					// following each other.
					if (list != null && list.size() > 0
							&& ((int[]) Calculations.getFromSizeMinus(headerRows, 1))[1] != 14) {
						int lN = rowItems[1];
						rowItems[1] = 14;
						addRow(rowItems, rowState.records);
						rowItems[1] = lN;
					}
				}

				if (i == recordSetLength - 1) {
					int rowLen;
					if (cellIndex.axis == 2) {
						rowLen = colCount;
					} else {
						rowLen = rowCount;
					}
					// After the last sibling, the level slots from this level up to the axis field
					// count are reset to 32767, so that the parent's next row starts clean.
					for (int k = itemIndex + 0; k < rowLen; k++) {
						rowItems[k + 4] = 32767;
					}
				}
			}
		}

		// Only the outermost call adds footer subtotals and the grand total.
		rowItems[0] = originalOuterRowOrdinaryRowIndex;
		if (itemIndex == 0) {
			boolean needsFooterRow;
			if (cellIndex.size() > 1) {
				RowInfo checkOrient = cellIndex.get(cellIndex.size() - 1);
				// Footer subtotals are written per visible item of the last field, over all source
				// records of that item. This happens only when the field has neither subtotal flag
				// 0 nor flag 1, and when it is not the values field while there are several data
				// fields.
				needsFooterRow = (visibleCount <= 1 || checkOrient != sheet.valuesField)
						&& !checkOrient.hasSubtotal(1)
						&& !checkOrient.hasSubtotal(0);
			} else {
				needsFooterRow = false;
			}

			if (needsFooterRow) {
				ArrayList rowStateObjList = new ArrayList();
				int sourceCount = sourceItems.size();
				for (int k = 0; k < sourceCount; k++) {
					rowStateObjList.add(sourceItems.get(k));
				}
				int lastOrientIndex = cellIndex.size() - 1;
				RowInfo originalOrient = cellIndex.get(lastOrientIndex);

				rowItems[0] = lastOrientIndex;
				int itemCount4 = cellIndex.size();
				// hide outer rows
				for (int k = 0; k < itemCount4 - 1; k++) {
					rowItems[k + 4] = 32767;
				}
				int nodeCount = originalOrient.items.size();
				for (int m = 0; m < nodeCount; m++) {
					ListEntry node = originalOrient.items.get(m);
					if (!node.isHidden()) {
						rowItems[itemCount4 + 4 - 1] = node.index;
						ArrayList partObjList = filterRecords(rowStateObjList, originalOrient.fieldIndex, m);
						addSubtotals(rowItems, lastOrientIndex, cellIndex, originalOrient, partObjList);
					}
				}
			}
			// a lone values field gets no grand total
			if (colCount == 1 && (sheet.pivotItems.colFields.get(0).fieldIndex == -2 || sheet.pivotItems.colFields.get(0).fieldIndex == 65534) && cellIndex.axis == 2
					|| rowCount == 1 && (sheet.pivotItems.rowFields.get(0).fieldIndex == -2 || sheet.pivotItems.rowFields.get(0).fieldIndex == 65534) && cellIndex.axis == 1) {
				return;
			}
			if ((sheet.hasColumnGrandTotal() && cellIndex.axis == 2) || (sheet.hasRowGrandTotal() && cellIndex.axis == 1)) {

				if (cellIndex.hasBlankLineAfterTotals() && cellIndex.axis == 1) {
					ArrayList list = headerRows;
					if (list != null && list.size() > 0 && ((int[]) Calculations.getFromSizeMinus(headerRows, 1))[1] != 14) {
						int lN = rowItems[1];
						rowItems[1] = 14;
						addRow(rowItems, sourceItems);

						rowItems[1] = lN;
					}
				}
				if (sheet.valuesField != null && sheet.valuesField.axis == 1 && cellIndex.axis == 1) {
					rowItems[3] |= 1;
				} else if (sheet.valuesField != null && sheet.valuesField.axis == 2 && cellIndex.axis == 2) {
					rowItems[3] |= 1;
				}
				rowItems[0] = 0;
				rowItems[1] = 13;
				rowItems[2] = 1;
				// The grand-total row has kind 13, starts at level 0 and spans one level. It sets
				// bits 9 and 11 of slot 3 (0xa00 = 512 + 2048) and clears every level except the
				// first.
				rowItems[3] |= 0xa00;
				rowItems[4] = 0;
				for (int k = 1; k < itemCount; k++) {
					rowItems[k + 4] = 32767;
				}
				// With the values field on this axis, the grand total becomes one row per data
				// field. Otherwise it is a single row over all source records.
				if (mode == cellIndex.axis) {
					addDataRows(rowItems);
				} else {
					addRow(rowItems, sourceItems);
				}
			}
		}
	}

	/**
	 * Writes the subtotal rows for one group: kind 1 for the default subtotal, or kinds 2-12 for
	 * function flags 2, 128, 4, 8, 16, 32, 64, 256, 512, 1024 and 2048, in that order. Bit 9 of
	 * slot 3 marks these rows as subtotals while they are written, and the bit and the kind slot
	 * are reset on exit. Flag 0 suppresses subtotals entirely.
	 */
	public final void addSubtotals(int[] rowItems, int itemIndex, ItemList10 cellIndex, RowInfo orient, ArrayList objList) {

		rowItems[2] = itemIndex + 1;
		rowItems[3] = rowItems[3] | (1 << 9);

		// one subtotal row for each function flag set on the field
		if (cellIndex.axis == mode && itemIndex < focusIndex) {
			if (!orient.hasSubtotal(0)) {
				if (hasTotals || orient.hasDefaultSubtotal()) {
					rowItems[1] = 1;
					addDataRows(rowItems);
				} else {
					if (orient.hasSubtotal(2)) {
						rowItems[1] = 2;
						addDataRows(rowItems);
					}

					if (orient.hasSubtotal(128)) {
						rowItems[1] = 3;
						addDataRows(rowItems);
					}

					if (orient.hasSubtotal(4)) {
						rowItems[1] = 4;
						addDataRows(rowItems);
					}

					if (orient.hasSubtotal(8)) {
						rowItems[1] = 5;
						addDataRows(rowItems);
					}

					if (orient.hasSubtotal(16)) {
						rowItems[1] = 6;
						addDataRows(rowItems);
					}

					if (orient.hasSubtotal(32)) {
						rowItems[1] = 7;
						addDataRows(rowItems);
					}

					if (orient.hasSubtotal(64)) {
						rowItems[1] = 8;
						addDataRows(rowItems);
					}

					if (orient.hasSubtotal(256)) {
						rowItems[1] = 9;
						addDataRows(rowItems);
					}

					if (orient.hasSubtotal(512)) {
						rowItems[1] = 10;
						addDataRows(rowItems);
					}

					if (orient.hasSubtotal(1024)) {
						rowItems[1] = 11;
						addDataRows(rowItems);
					}

					if (orient.hasSubtotal(2048)) {
						rowItems[1] = 12;
						addDataRows(rowItems);
					}
				}
				rowItems[1] = 0;
			}
		} else {
			if (!orient.hasSubtotal(0)) {
				if (hasTotals || orient.hasDefaultSubtotal()) {
					rowItems[1] = 1;
					addRow(rowItems, objList);
				} else {
					if (orient.hasSubtotal(2)) {
						rowItems[1] = 2;
						addRow(rowItems, objList);
					}

					if (orient.hasSubtotal(128)) {
						rowItems[1] = 3;
						addRow(rowItems, objList);
					}

					if (orient.hasSubtotal(4)) {
						rowItems[1] = 4;
						addRow(rowItems, objList);
					}

					if (orient.hasSubtotal(8)) {
						rowItems[1] = 5;
						addRow(rowItems, objList);
					}

					if (orient.hasSubtotal(16)) {
						rowItems[1] = 6;
						addRow(rowItems, objList);
					}

					if (orient.hasSubtotal(32)) {
						rowItems[1] = 7;
						addRow(rowItems, objList);
					}

					if (orient.hasSubtotal(64)) {
						rowItems[1] = 8;
						addRow(rowItems, objList);
					}

					if (orient.hasSubtotal(256)) {
						rowItems[1] = 9;
						addRow(rowItems, objList);
					}

					if (orient.hasSubtotal(512)) {
						rowItems[1] = 10;
						addRow(rowItems, objList);
					}

					if (orient.hasSubtotal(1024)) {
						rowItems[1] = 11;
						addRow(rowItems, objList);
					}

					if (orient.hasSubtotal(2048)) {
						rowItems[1] = 12;
						addRow(rowItems, objList);
					}
				}
			}
		}
		rowItems[3] = rowItems[3] & 0xfdff;
		rowItems[1] = 0;
	}

	/**
	 * Returns the [cache column, item index] pairs of the page fields whose selected item is in
	 * range. A non-negative i fixes the array length in advance: a larger value leaves trailing
	 * null entries, and a value smaller than the number of selections overruns the array. A
	 * negative i counts the selections first. Returns null when the length is 0.
	 */
	public int[][] getPageFilters(int i) {
		int x;
		if (i >= 0) {
			x = i;
		} else {
			// find count first
			x = 0;
			for (int i1 = 0; i1 < cellCount; i1++) {
				RowInfo item = sheet.pivotItems.pageFields.get(i1);
				if (item.getSelectedItem() >= 0 && item.getSelectedItem() < item.items.size()) {
					x++;
				}
			}
		}
		if (x == 0) {
			return null;
		}
		int[][] result = new int[x][];
		int index = 0;
		for (int i1 = 0; i1 < cellCount; i1++) {
			RowInfo item = sheet.pivotItems.pageFields.get(i1);
			if (item.getSelectedItem() >= 0 && item.getSelectedItem() < item.items.size()) {
				ListEntry node = item.items.get(item.getSelectedItem());
				result[index] = new int[2];
				result[index][0] = item.cacheField.index;
				result[index][1] = node.index;
				++index;
			}
		}
		return result;
	}

	/**
	 * Writes one row per data field with its index in bits 1-8 of slot 3, as in layoutGroups. Only
	 * formula data fields get the full source record list attached; the other rows get views built
	 * from the buffer alone.
	 */
	public final void addDataRows(int[] rowItems) {
		for (int i = 0; i < visibleCount; i++) {
			RowInfo j = sheet.pivotItems.dataFields.get(i);
			rowItems[3] = rowItems[3] | (i << 1);

			if (i > 255 && !sheet.compactIndices) {
				rowItems[3] = rowItems[3] | ((i / 256) << 16);
			}

			if (j.hasFormula()) {
				addRow(rowItems, sourceItems);
			} else {
				ByteUtil.add(headerRows, ByteUtil.copyOf(rowItems));
				ByteUtil.add(keyRows, new ColumnView(rowItems));
				ArrayList list = refRows;
				ByteUtil.add(list, new ColumnView(rowItems, list));
			}
			rowItems[3] = rowItems[3] & 0xfe01;
		}
	}

	public ArrayList filterRow(ArrayList objList, ColumnView key, boolean hasFirstLevel, ItemList10 cellIndex) {
		return matchRecords(objList, key, hasFirstLevel, cellIndex);
	}

	/**
	 * Returns the records of objList that belong to header key. A blank-line key (kind 14) matches
	 * nothing, and a grand-total key returns objList itself. Column keys are checked from level 0,
	 * and row keys from their first level. The values-field level is skipped when hasFirstLevel is
	 * set, as are out-of-range item slots, negative field indices and calculated items.
	 */
	public ArrayList matchRecords(ArrayList objList, ColumnView key, boolean hasFirstLevel, ItemList10 cellIndex) {
		ArrayList filtered = new ArrayList();
		if (key.kind == 14) {
			return filtered;
		}
		if (key.isGrandTotal()) {
			return objList;
		}
		if (objList == null) {
			return filtered;
		}
		int count = objList.size();
		for (int j = 0; j < count; j++) {
			ObjectHolder rowState = (ObjectHolder) objList.get(j);

			boolean matched = true;
			int start;
			if (cellIndex.axis == 2) {
				start = 0;
			} else {
				start = key.firstLevel;
			}
			for (int i = start; i < key.lastLevel; i++) {
				if (hasFirstLevel && i == focusIndex) {
					continue;
				}
				RowInfo orient = cellIndex.get(i);
				if (key.items[i] >= orient.items.size() || orient.fieldIndex < 0) {
					continue;
				}
				ListEntry item = orient.items.get(key.items[i]);
				if (item.isCalculated()) {
					continue;
				}
				FieldGrouping filter = orient.cacheField.grouping;
				// A grouped column field compares base-field values. A record passes if its base
				// value equals that of any record attached to the key. The scan ends at the first
				// null value on either side, and a key without records matches nothing.
				if (filter != null && orient.axis == 2) {
					int cKey = filter.baseField;
					if (cKey != -1) {
						// grouped field: compare the base field value with the records of the key
						ArrayList kObjList = key.records;
						int caSize = kObjList == null ? 0 : kObjList.size();
						boolean quanlified = false;
						for (int k = 0; k < caSize; k++) {
							ObjectHolder pair2 = (ObjectHolder) key.records.get(k);
							if (rowState.values[cKey] == null || pair2.values[cKey] == null) {
								break;
							}
							if (((Integer) rowState.values[cKey]).intValue() == ((Integer) pair2.values[cKey]).intValue()) {
								quanlified = true;
								break;
							}
						}
						if (!quanlified)
							matched = false;
						continue;
					}
				}
				if (rowState.values[orient.fieldIndex] == null
						|| ((Integer) rowState.values[orient.fieldIndex]).intValue() != item.index) {
					matched = false;
					break;
				}
			}
			if (matched) {
				filtered.add(rowState);
			}
		}

		return filtered;
	}

	/**
	 * Sets the data origin and the end cell of the table from the field counts and the header
	 * lists. An empty table gets a fixed size of 13 rows by 6 columns beyond the start, or 17 by 2
	 * in compatibility mode.
	 */
	public void updateBounds() {
		int h0 = sheet.startRow;
		int w0 = sheet.startCol;

		if (empty) {
			if (!evaluator.isCompatMode()) {
				sheet.endRow = h0 + 13;
				sheet.endCol = w0 + 6;
			} else {
				sheet.endRow = h0 + 17;
				sheet.endCol = w0 + 2;
			}
			sheet.headerRow = sheet.dataRow = h0 + 1;
			sheet.dataCol = w0 + 1;
			return;
		}
		int nextRow = h0 + 1;

		boolean needsPlaceholder = sheet.gridDropZones &&
				(sheet.valuesField == null
				|| (sheet.valuesField != null && sheet.valuesField.axis != 1));

		// labelRow moves one row below the start when there are several column fields with headers
		// shown, a placeholder for drop zones, or a single column field. For a single values
		// column field, this applies only outside compact form.
		boolean singleNonFilterCol = (colCount > 1) && sheet.showHeaders;
		boolean hasCols = (colCount == 1)
				&& sheet.pivotItems.colFields.get(0).fieldIndex != -2
				&& sheet.pivotItems.colFields.get(0).fieldIndex != 65534;
		boolean footerWithDataRow = (colCount == 1)
				&& ((sheet.pivotItems.colFields.get(0).fieldIndex == -2)
				|| (sheet.pivotItems.colFields.get(0).fieldIndex == 65534))
				&& !sheet.compactForm;
		boolean rowsWithEditableColCount = singleNonFilterCol || needsPlaceholder
				|| hasCols || footerWithDataRow;
		int labelRow = rowsWithEditableColCount ? nextRow : h0;

		if (autoSized) {
			if (visibleCount == 0 && !sheet.ensureValuesField()) {
				sheet.endRow = h0 + 13;
				sheet.endCol = spanCount + w0 + 5;
				sheet.headerRow = labelRow;
				sheet.dataRow = h0 + (colCount != 0 ? colCount : 1);
				sheet.dataCol = w0 + spanCount;
				return;
			}

			// With no row fields and only the values field on columns, the data starts at the
			// start column itself. Otherwise it starts spanCount columns to the right.
			if (!sheet.gridDropZones
					&& rowCount == 0 && colCount == 1
					&& sheet.pivotItems.colFields.get(0).fieldIndex < 0) {
				sheet.dataCol = w0;
			} else {
				sheet.dataCol = w0 + spanCount;
			}

			if (colCount == 0 && (sheet.gridDropZones || !evaluator.isCompatMode())
					&& (sheet.valuesField == null || sheet.valuesField.axis != 1)) {
				sheet.headerRow = labelRow + 1;
			} else {
				sheet.headerRow = labelRow;
				if (colCount == 0) {
					if (sheet.valuesField != null || sheet.gridDropZones) {
						if (sheet.valuesField != null
								&& sheet.valuesField.axis == 1
								&& (sheet.gridDropZones
								|| sheet.showHeaders)) {
							sheet.headerRow++;
						}
					} else {
						sheet.headerRow++;
					}
				}
			}

			if (colCount != 0) {
				sheet.endCol = Calculations.sizeOffsetDiff(sheet.columnHeaders, sheet.dataCol, 1);
				if (sheet.columnHeaders.size() == 0) {
					sheet.endCol = sheet.dataCol + colCount - 1;
				}

				if (sheet.showHeaders || visibleCount > 0) {
					RowInfo valuesField = sheet.valuesField;
					if (valuesField != null && (valuesField == null || valuesField.axis == 2 || !sheet.showHeaders)) {
						if (colCount <= 1) {
							if (!sheet.gridDropZones) {
								if (sheet.compactForm || !sheet.showHeaders || colCount != 1) {
									sheet.dataRow = h0 + colCount;
								} else if (sheet.valuesField == null || sheet.valuesField.axis != 2) {
									sheet.dataRow = h0 + colCount;
								} else {
									sheet.dataRow = h0 + colCount + 1;
								}
							} else {
								sheet.dataRow = h0 + colCount + 1;
							}
						} else {
							sheet.dataRow = h0 + colCount + 1;
						}
					} else {
						sheet.dataRow = h0 + colCount + 1;
					}
				} else {
					sheet.dataRow = h0 + colCount;
				}
			} else {
				if (visibleCount == 0 && sheet.gridDropZones) {
					sheet.endCol = sheet.dataCol + 6;
				} else if (spanCount != 0
						&& visibleCount == 0
						&& colCount == 0) {
					sheet.endCol = sheet.dataCol - 1;
				} else {
					sheet.endCol = sheet.dataCol;
				}

				if ((sheet.gridDropZones || (evaluator.compatLevel != 6 && evaluator.compatLevel != 8))
						&& (sheet.valuesField == null || sheet.valuesField.axis != 1)) {
					sheet.dataRow = labelRow + 1;
				} else {
					sheet.dataRow = labelRow;
					if (colCount == 0) {
						if (sheet.valuesField != null
								|| sheet.gridDropZones) {
							if (sheet.valuesField != null
									&& sheet.valuesField.axis == 1
									&& (sheet.gridDropZones
									|| sheet.showHeaders)) {
								sheet.dataRow++;
							}
						} else {
							sheet.dataRow++;
						}
					}
				}
			}
			if (rowCount != 0) {
				sheet.endRow = Calculations.sizeOffsetDiff(sheet.rowHeaders, sheet.dataRow, 1);
			} else if (visibleCount == 0) {
				sheet.endRow = sheet.dataRow + 13;
			} else {
				sheet.endRow = sheet.dataRow;
			}
		} else {
			if (visibleCount == 0 && !sheet.ensureValuesField()) {
				sheet.endRow = h0 + 13;
				sheet.dataRow = labelRow;
				sheet.headerRow = labelRow;
				sheet.dataCol = w0 + spanCount;
				sheet.endCol = w0 + 5 + spanCount;
				return;
			}
			// A table that is not auto-sized has one data column per data field. For example, 3
			// data fields with dataCol 5 give endCol 7.
			sheet.dataCol = w0 + spanCount;
			sheet.headerRow = labelRow;
			sheet.endCol = sheet.dataCol
					+ (visibleCount != 0 ? visibleCount - 1 : 0);

			sheet.dataRow = nextRow;

			if (rowCount == 0) {
				sheet.endRow = nextRow;
				return;
			}
			sheet.endRow = Calculations.sizeOffsetDiff(sheet.rowHeaders, nextRow, 1);
		}
	}

	/**
	 * The passes run in this order because each reads what the previous one set. Nothing changes
	 * when the cache has no data.
	 */
	// The steps of refresh under the names the pivot chart calls them by (Chart, in the same order).
	public int[][] collectKeys(int i) {
		return getPageFilters(i);
	}

	public void collectVisibleKeys() {
		collectRecords();
	}

	public void initTrees(CellCalculator calculator) {
		buildTrees(calculator);
	}

	public void buildLists(CellCalculator calculator) {
		layout(calculator);
	}

	public void computeBounds() {
		updateBounds();
	}

	/**
	 * Runs the passes in the order each needs. The bounds from before the refresh are kept, so
	 * cells the table no longer covers can be reset. For example, if endRow drops from 20 to 15,
	 * rows 16 to 20 within the old columns get the default style and are cleared. Nothing happens
	 * when the data source has no settings.
	 */
	public void refresh(CellCalculator calculator) {

		if (sheet.dataSource.getSettings() == null) {
			return;
		}

		filterPairs = getPageFilters(-1);
		collectRecords();
		buildTrees(calculator);
		layout(calculator);
		int rowMax = sheet.endRow;
		int colMax = sheet.endCol;

		updateBounds();

		if (rowMax > sheet.endRow || colMax > sheet.endCol) {
			// clear the cells the table no longer covers
			int style = engine.styleStore.registerStyle(new TableStyleElement(engine));
			for (int i = sheet.startRow; i <= rowMax; i++) {
				for (int j = sheet.startCol; j <= colMax; j++) {
					if (i > sheet.endRow
							|| j > sheet.endCol) {
						Cell7 cell = view.getCell(i, j, false);
						cell.setStyle(style);
						cell.clear();
					}
				}
			}
		}
	}

	/**
	 * Orders the items of a field for auto-sorting. Day and month names rank by their place in
	 * DAY_MONTH_NAMES, while other values are ordered by ValueComparator2. The null item goes to
	 * one end. The values field has no natural order, so it returns null.
	 */
	public final int[] getNaturalOrder(RowInfo orient) {
		int fieldIndex = orient.fieldIndex;
		if (fieldIndex == -2 || fieldIndex == 65534) {
			return null;
		}
		boolean asc = orient.isAscending();
		ElementList2 items = orient.items;
		int cCount = items.size();
		int[] rows = new int[cCount];
		new ArrayList();
		int blankNumberedRowItems = -1;
		HashMap map = new HashMap();
		int fIndex = 0;
		boolean shortMonthSeen = false;
		for (int i = 0; i < cCount; i++) {
			Object val = items.get(i).getValue();
			if (val == null || !(val instanceof String)) {
				continue;
			}
			String strVal = (String) val;
			int code = DAY_MONTH_NAMES.indexOf(strVal.toUpperCase());
			Integer item;
			// Short month names from JUN onward are shifted up by one to leave rank 30 free for
			// "MAY". For example, items JAN, MAY, JUN rank 26, 30, 31, so MAY sorts between them.
			// This only works when a short name appears before MAY in the item list.
			if (code == 18) {
				// "MAY" ranks between "APR" and "JUN" once short month names are in use
				item = shortMonthSeen ? 30 : 18;
			} else if (code >= 0 && code <= 25) {
				item = code;
			} else if (code >= 26 && code <= 29) {
				item = code;
				shortMonthSeen = true;
			} else if (code >= 30 && code <= 36) {
				item = code + 1;
				shortMonthSeen = true;
			} else {
				continue;
			}
			map.put(strVal, item);
		}
		ValueComparator2 comp = new ValueComparator2(asc, map);
		SortedArrayMap treeMap = new SortedArrayMap();
		treeMap.comparator = comp;
		for (int i = 0; i < cCount; i++) {
			// Only the position of the last null item is kept as the blank item.
			if (items.get(i).getValue() != null) {
				treeMap.put(items.get(i).getValue(), i);
			} else if (items.get(i).getValue() == null) {
				blankNumberedRowItems = i;
			}
		}
		// the blank item comes first when descending and last when ascending
		if (!asc && blankNumberedRowItems >= 0) {
			rows[0] = blankNumberedRowItems;
			fIndex = 1;
		}
		Iterator it = ((SortedArrayMap.ValueList) treeMap.values()).iterator();
		while (it.hasNext()) {
			rows[fIndex] = (Integer) it.next();
			fIndex++;
		}
		if (asc && blankNumberedRowItems >= 0) {
			rows[fIndex] = blankNumberedRowItems;
		}
		return rows;
	}

	/**
	 * Rebuilds sourceItems from the cache rows. A row is dropped when it does not match every
	 * page-field selection, or when any of its columns holds an item index that has been marked as
	 * dropped for that column. Nothing is collected when the cache has no rows or no visibleFlags.
	 */
	public void collectRecords() {
		skipFlags = sheet.dataSource.getSettings().visibleFlags;
		sourceItems = new ArrayList();

		ArrayList originalItems = sheet.dataSource.getSettings().rows;

		// no original data
		if (originalItems == null || skipFlags == null) {
			return;
		}
		int len = skipFlags.length;
		// per cache field: the item indices whose records are dropped
		HashMap[] frequencies = new HashMap[len];
		// Counts the columns that have a drop set, so that the per-record scan can be skipped when
		// there are none.
		int generateStrings = 0;
		for (int i = 0; i < rowCount; i++) {
			RowInfo item = sheet.pivotItems.rowFields.get(i);
			if (item.isValuesField()) {
				continue;
			}

			FieldGrouping filter = item.cacheField.grouping != null ? (item.cacheField.grouping) : null;
			if (filter != null
					&& filter.baseField != -1) {
				continue;
			}

			int qeCount = item.items.size();
			for (int j = 0; j < qeCount; j++) {
				ListEntry p = item.items.get(j);

				// Hidden row and column items are dropped unless a format rule of the data source
				// references them through isSelected. Hidden page items are always dropped.
				// Grouped fields and the values field never drop records here.
				if (!item.items.get(j).isHidden() || isSelected(item.cacheField.index, j)) {
					continue;
				}

				HashMap filteredSet = frequencies[item.cacheField.index];
				if (filteredSet == null) {
					filteredSet = new HashMap();
					frequencies[item.cacheField.index] = filteredSet;
					generateStrings++;
				}
				filteredSet.put(p.index, Boolean.TRUE);
			}
		}
		for (int i = 0; i < colCount; i++) {
			RowInfo item = sheet.pivotItems.colFields.get(i);
			if (item.isValuesField()) {
				continue;
			}

			FieldGrouping filter = item.cacheField.grouping != null ? (item.cacheField.grouping) : null;
			if (filter != null
					&& filter.baseField != -1) {
				continue;
			}
			int qeCount = item.items.size();
			for (int j = 0; j < qeCount; j++) {
				ListEntry p = item.items.get(j);
				if (!item.items.get(j).isHidden() || isSelected(item.cacheField.index, j)) {
					continue;
				}

				HashMap filteredSet = frequencies[item.cacheField.index];
				if (filteredSet == null) {
					filteredSet = new HashMap();
					frequencies[item.cacheField.index] = filteredSet;
					generateStrings++;
				}
				filteredSet.put(p.index, Boolean.TRUE);
			}
		}
		for (int i = 0; i < cellCount; i++) {
			RowInfo item = sheet.pivotItems.pageFields.get(i);
			if (item.isValuesField()) {
				continue;
			}

			FieldGrouping filter = item.cacheField.grouping != null ? (item.cacheField.grouping) : null;
			if (filter != null
					&& filter.baseField != -1) {
				continue;
			}
			int qeCount = item.items.size();
			for (int j = 0; j < qeCount; j++) {
				ListEntry p = item.items.get(j);
				if (!item.items.get(j).isHidden()) {
					continue;
				}

				HashMap filteredSet = frequencies[item.cacheField.index];
				if (filteredSet == null) {
					filteredSet = new HashMap();
					frequencies[item.cacheField.index] = filteredSet;
					generateStrings++;
				}
				filteredSet.put(p.index, Boolean.TRUE);
			}
		}

		// label filters replace the hidden items of their field
		ItemList15 qk = sheet.sheetLink;
		if (qk != null && qk.getCount() > 0) {
			int count = sheet.sheetLink.getCount();
			for (int k = 0; k < count; k++) {
				FormulaCell3 syntax = sheet.sheetLink.getItem(k);

				int mType = syntax.filterType;

				if (FormatCodeMappings.isValueFilter(mType)) {
					continue;
				}

				int qualified = syntax.fieldIndex;

				CellFormat qualifier = syntax.tokens;
				RowInfo matchingRow = sheet.pivotItems.table.get(qualified);
				if (matchingRow.isValuesField()) {
					continue;
				}

				int index = matchingRow.cacheField.index;
				// A label filter first clears the drop set of its field and resets flag 1 on every
				// item of the field. It then marks as dropped each item whose value, or blankLabel
				// for null, is accepted by matches.
				if (index < len && frequencies[index] != null) {
					HashMap filteredSet = frequencies[index];
					filteredSet.clear();

					for (int j = 0; j < matchingRow.items.size(); j++) {
						matchingRow.items.get(j).setFlag(false, 1);
					}
				}

				int qeCount = matchingRow.items.size();
				for (int j = 0; j < qeCount; j++) {
					ListEntry p = matchingRow.items.get(j);
					Object value = p.getValue();
					if (value == null) {
						value = blankLabel;
					}
					boolean passed = qualifier.matches(value);
					if (passed) {
						HashMap filteredSet = frequencies[matchingRow.cacheField.index];
						if (filteredSet == null) {
							filteredSet = new HashMap();
							frequencies[matchingRow.cacheField.index] = filteredSet;
							generateStrings++;
						}
						filteredSet.put(p.index, Boolean.TRUE);
					}
				}
			}
		}

		ItemList13 formulas = sheet.container.owner.workbook.getNameCollection();

		ArrayList result = new ArrayList();
		int mgCount = formulas.getCount();
		for (int i = 0; i < mgCount; i++) {
			// lastModified (the cache id) is compared as an unsigned 32-bit value. Fields of the matching links that
			// are on axis 0 also have their hidden items dropped.
			if ((formulas.getItem(i).lastModified & 0xffffffffL) == sheet.dataSource.streamId) {
				result.add(formulas.getItem(i));
			}
		}
		int dldCount = result.size();
		ItemList10 rowIndex = sheet.pivotItems.table;
		ArrayList originalRowInfos = new ArrayList();
		for (int i = 0; i < dldCount; i++) {
			RowInfo currentRowInfo = rowIndex.findByName(((SheetConverter) result.get(i)).label);
			if (currentRowInfo != null && currentRowInfo.axis == 0) {
				originalRowInfos.add(currentRowInfo);
			}
		}
		dldCount = originalRowInfos.size();
		if (dldCount > 0) {
			for (int i = 0; i < dldCount; i++) {
				RowInfo item = (RowInfo) originalRowInfos.get(i);
				int qeCount = item.items.size();
				for (int j = 0; j < qeCount; j++) {
					ListEntry p = item.items.get(j);
					if (!item.items.get(j).isHidden()) {
						continue;
					}
					HashMap filteredSet = frequencies[item.cacheField.index];
					if (filteredSet == null) {
						filteredSet = new HashMap();
						frequencies[item.cacheField.index] = filteredSet;
						generateStrings++;
					}
					filteredSet.put(p.index, Boolean.TRUE);
				}
			}
		}

		int pairSize = originalItems.size();
		itemLoop:
		for (int i = 0; i < pairSize; i++) {
			Object[] data = (Object[]) originalItems.get(i);
			boolean keep = true;
			// records must match the selected item of every page field
			if (filterPairs != null) {
				int pairLen = filterPairs.length;
				for (int p = 0; p < pairLen; p++) {
					int filterIndex = filterPairs[p][0];
					int hiddenIndex = filterPairs[p][1];
					// A null value in a page column passes the page filter. For example, with the
					// pair [2, 5] a record whose column 2 holds 3 is skipped, while one holding 5
					// or null goes on to the drop-set check.
					if ((data[filterIndex] != null)
							&& (((Integer) data[filterIndex]).intValue() != hiddenIndex)) {
						continue itemLoop;
					}
				}
			}

			if (generateStrings != 0) {
				for (int j = 0; j < len; j++) {
					if (frequencies[j] == null)
						continue;

					HashMap filteredSet = frequencies[j];
					if (data[j] != null && data[j] instanceof Integer && filteredSet.get((Integer) data[j]) != null) {
						keep = false;
						break;
					}
				}
				if (!keep) {
					continue;
				}
			}

			ByteUtil.add(sourceItems, new ObjectHolder(data));
		}
	}

	/**
	 * Lays out the row axis and then the column axis. Each layout starts from a buffer whose level
	 * slots are all 32767, and bit 12 of slot 3 is set when the values field is on that axis. Each
	 * axis also gets fresh header, key and ref lists, which become the active output lists before
	 * its tree is walked.
	 */
	public void layout(CellCalculator calculator) {
		if (rowCount > 0) {

			int[] rowItems = new int[rowCount + 4];
			boolean hasUntouchableObjects = false;
			for (int i = 0; i < rowCount; i++) {
				if ((sheet.pivotItems.rowFields.get(i).isValuesField())) {
					hasUntouchableObjects = true;
				}
				rowItems[i + 4] = 32767; // max short
			}
			if (mode == 1) {
				rowItems[3] = rowItems[3] | (1 << 12);
			}
			sheet.rowHeaders = headerRows = new ArrayList();
			rowKeys = keyRows = new ArrayList();
			rowRefs = refRows = new ArrayList();
			sheet.pivotItems.rowFields.reset();
			layoutGroups(rowRoot, sheet.pivotItems.rowFields, rowItems, 0, hasUntouchableObjects, calculator);
		} else {
			sheet.rowHeaders = headerRows = new ArrayList();
			rowRefs = new ArrayList();
		}

		if (colCount > 0) {
			int[] colItems = new int[colCount + 4];
			boolean hasUntouchableObjects = false;
			for (int i = 0; i < colCount; i++) {
				if ((sheet.pivotItems.colFields.get(i).isValuesField())) {
					hasUntouchableObjects = true;
				}
				colItems[4 + i] = 32767; // max short
			}

			if (mode == 2) {
				colItems[3] = colItems[3] | (1 << 12);
			}

			sheet.columnHeaders = headerRows = new ArrayList();
			colKeys = keyRows = new ArrayList();
			colRefs = refRows = new ArrayList();
			sheet.pivotItems.colFields.reset();
			layoutGroups(colRoot, sheet.pivotItems.colFields, colItems, 0, hasUntouchableObjects, calculator);
		} else {
			sheet.columnHeaders = headerRows = new ArrayList();
			colRefs = new ArrayList();
		}

		if ((rowKeys == null || rowKeys.size() <= 0)
				&& (colKeys == null || colKeys.size() <= 0)) {
			return;
		}
		int xCount = rowKeys == null || rowKeys.size() == 0 ? 1 : rowKeys.size();
		int yCount = colKeys == null || colKeys.size() == 0 ? 1 : colKeys.size();
		double[][] orders = new double[xCount][yCount];
	}

	/**
	 * Draws a thin black outline around the table area. Side code 1 is applied along the start
	 * column, 2 along the end column, 4 along the start row and 8 along the end row. Each corner
	 * cell gets the two codes of its sides.
	 */
	public final void drawBorder() {
		TableStyleElement ti;
		ti = new TableStyleElement(engine);
		ti.setBorder(1, 1, Color2.black());
		for (int i = sheet.startRow + 1; i < sheet.endRow; i++) {
			view.getCell(i, sheet.startCol, false).applyBorder(ti);
		}
		ti = new TableStyleElement(engine);
		ti.setBorder(2, 1, Color2.black());
		for (int i = sheet.startRow + 1; i < sheet.endRow; i++) {
			view.getCell(i, sheet.endCol, false).applyBorder(ti);
		}
		ti = new TableStyleElement(engine);
		ti.setBorder(4, 1, Color2.black());
		for (int i = sheet.startCol + 1; i < sheet.endCol; i++) {
			view.getCell(sheet.startRow, i, false).applyBorder(ti);
		}
		ti = new TableStyleElement(engine);
		ti.setBorder(8, 1, Color2.black());
		for (int i = sheet.startCol + 1; i < sheet.endCol; i++) {
			view.getCell(sheet.endRow, i, false).applyBorder(ti);
		}
		Cell7 cell;
		cell = view.getCell(sheet.startRow, sheet.startCol, false);
		ti = new TableStyleElement(engine);
		ti.setBorder(1, 1, Color2.black());
		ti.setBorder(4, 1, Color2.black());
		cell.applyBorder(ti);
		cell = view.getCell(sheet.startRow,
				sheet.endCol, false);
		ti = new TableStyleElement(engine);
		ti.setBorder(2, 1, Color2.black());
		ti.setBorder(4, 1, Color2.black());
		cell.applyBorder(ti);
		cell = view.getCell(sheet.endRow,
				sheet.startCol, false);
		ti = new TableStyleElement(engine);
		ti.setBorder(1, 1, Color2.black());
		ti.setBorder(8, 1, Color2.black());
		cell.applyBorder(ti);
		cell = view.getCell(sheet.endRow,
				sheet.endCol, false);
		ti = new TableStyleElement(engine);
		ti.setBorder(2, 1, Color2.black());
		ti.setBorder(8, 1, Color2.black());
		cell.applyBorder(ti);
	}

	/**
	 * Builds the column tree before the row tree, each starting from all source records. The
	 * column build frees deeper record lists only when there are row fields and no column field is
	 * sorted by a data field. The roots drop the shared list afterwards, while the child groups
	 * keep their own lists.
	 */
	public void buildTrees(CellCalculator calculator) {
		if (colCount != 0) {

			colRoot = new RecordGroup();
			colRoot.records = sourceItems;

			if (hasSortedColumns()) {
				buildGroups(colRoot, sheet.pivotItems.colFields, 0, false, calculator);
			} else {
				buildGroups(colRoot, sheet.pivotItems.colFields, 0, (rowCount != 0), calculator);
			}
			colRoot.records = null;
		}

		if (rowCount != 0) {

			rowRoot = new RecordGroup();
			rowRoot.records = sourceItems;

			buildGroups(rowRoot, sheet.pivotItems.rowFields, 0, false, calculator);
			rowRoot.records = null;
		}
		// the natural orders are rebuilt on the next run
		cacheBuilt = false;
	}

	public final boolean hasSortedColumns() {
		ItemList10 items = sheet.pivotItems.colFields;
		int count = items.size();
		for (int i = 0; i < count; i++) {
			RowInfo item = items.get(i);
			if (item.getSortDataField() != -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Drops the cached matrices and resets to the default style every cell of the table area whose
	 * style index is neither -1 nor 15, and then does the same for the page-field area above the
	 * table.
	 */
	public final void clearStyles() {
		sheet.itemMatrix = null;
		sheet.df = null;
		sheet.pageMatrix = null;
		int style = engine.styleStore.registerStyle(new TableStyleElement(engine));
		for (int i = sheet.startRow; i <= sheet.endRow; i++) {
			for (int j = sheet.startCol; j <= sheet.endCol; j++) {
				int type = view.getCellStyleIndex(i, j);
				if (type != -1 && type != 15) {
					Cell7 cell = view.getCell(i, j, false);
					cell.setStyle(style);
				}
			}
		}

		if (cellCount > 0) {

			CellRect a4 = new CellRect();

			if (cellCount > 0) {
				// area of the page fields above the table, three columns per field
				int lastLineCells = (cellCount % sheet.getFieldsPerLine()) == 0 ? 0 : 1;
				int lines = cellCount / sheet.getFieldsPerLine();
				if (sheet.getPageOrder() == 0) {
					a4.firstRow = sheet.startRow - sheet.getFieldsPerLine() - 1;
					a4.lastRow = sheet.startRow - 1 - 1;
					a4.firstCol = sheet.startCol;
					if (lines > 1 || (lines == 1 && lastLineCells != 0)) {
						a4.lastCol = Calculations.diffProductOffset(lines, 1, 3, sheet.startCol + 2);
						a4.lastCol = a4.lastCol + ((lastLineCells != 0) ? 2 : -1);
					} else {
						a4.lastCol = sheet.startCol + 1;
					}
				} else {
					a4.firstRow = sheet.startRow - 1 - lines;
					a4.firstRow = a4.firstRow + ((lastLineCells == 0) ? 0 : -1);
					a4.lastRow = sheet.startRow - 1 - 1;
					a4.firstCol = sheet.startCol;
					a4.lastCol = (sheet.getFieldsPerLine() - 1) * 3 + a4.firstCol + 2 - 1;
				}
			}

			int index = 0;

			// Page order 0 fills a column group downward before moving three columns right. Any
			// other order fills a row across before moving down.
			if (sheet.getPageOrder() == 0) {
				for (int i = a4.firstCol; i <= a4.lastCol && index < cellCount; i += 3) {
					for (int j = a4.firstRow; j <= a4.lastRow && index < cellCount; j++, index++) {
						view.getCell(j, i, false).setStyle(style);
						view.getCell(j, i + 1, false).setStyle(style);
					}
				}
			} else {
				for (int j = a4.firstRow; j <= a4.lastRow && index < cellCount; j++) {
					for (int i = a4.firstCol; i <= a4.lastCol && index < cellCount; i += 3, index++) {
						view.getCell(j, i, false).setStyle(style);
						view.getCell(j, i + 1, false).setStyle(style);
					}
				}
			}
		}
	}

	/** substitute under the name the pivot chart uses (Chart, the same step after evaluate). */
	public final Formattable normalizeValue(Formattable cell) {
		return substitute(cell);
	}

	/**
	 * Replaces raw results with what the sheet displays. An error cell (type 5) becomes the
	 * sheet's error text, or empty when that text is "". An empty cell (type 4) becomes 0 for "-",
	 * empty for "", or the text otherwise. An empty text cell (type 2) becomes EmptyValue. All
	 * other cells, and cells whose texts are switched off, are returned unchanged.
	 */
	public final Formattable substitute(Formattable cell) {
		switch (cell.getType()) {

		case 5: {
			if (sheet.showsErrorText()) {
				if ("".equals(sheet.getErrorText())) {
					cell = EmptyValue.INSTANCE;
				} else {
					cell = new TextValue(sheet.getErrorText());
				}
			}
			break;
		}
		case 4: {
			if (sheet.showsEmptyText()) {
				if (sheet.getEmptyText().equals("-")) {
					cell = NumberValue.ZERO;
				} else if (sheet.getEmptyText().equals("")) {
					cell = EmptyValue.INSTANCE;
				} else {
					cell = new TextValue(sheet.getEmptyText());
				}
			}
			break;
		}
		case 2: {
			if (((TextValue) cell).isEmpty()) {
				cell = EmptyValue.INSTANCE;
			}
			break;
		}
		}
		return cell;
	}

	/** evaluateFormula under the name the calculated-item function uses (ArrayRefFunction). */
	public Formattable decodeBytes(byte[] fml, CellCalculator calculator) {
		return evaluateFormula(fml, calculator);
	}

	/**
	 * The formula bytes are parsed from offset 0 through their full length, and the result is then
	 * formatted by the calculator. A null formula yields EmptyValue.
	 */
	public Formattable evaluateFormula(byte[] fml, CellCalculator calculator) {
		if (fml == null) {
			return EmptyValue.INSTANCE;
		}
		return FormulaParser4.parse(calculator, fml, 0, fml.length).withFormat(calculator);
	}

	/**
	 * Produces "=" followed by the sheet name, "!" and the first cell address. The second address
	 * is appended after ":" only when it differs from the first and referenceWorkbook is true.
	 */
	public final String buildReference(boolean referenceWorkbook, String sheetName, int row, int col, int row2, int col2) {
		StringBuilder formula = new StringBuilder();
		formula.append('=');
		formula.append(sheetName);
		formula.append('!');
		CellAddressFormatter.append(formula, row, col);
		//if row & col equals row2 & col2, don't output
		if (row != row2 || col != col2) {
			if (referenceWorkbook) {
				formula.append(':');
				CellAddressFormatter.append(formula, row2, col2);
			}
		}
		return ByteUtil.asString(formula);
	}

	/**
	 * The header list gets a copy of the buffer, so later edits to rowItems do not change rows
	 * already written. The key view carries the records for later value lookups.
	 */
	public final void addRow(int[] rowItems, ArrayList objList) {
		ByteUtil.add(headerRows, ByteUtil.copyOf(rowItems));
		ByteUtil.add(keyRows, new ColumnView(rowItems, objList, true));
		ArrayList list = refRows;
		ByteUtil.add(list, new ColumnView(rowItems, list));
	}

	/**
	 * True when any rule filter of any format entry of the data source names field cColumn and
	 * item secProd. Only the low 16 bits are compared, so an itemType of 0x10003 matches item 3.
	 */
	public boolean isSelected(int cColumn, int secProd) {
		PivotFormatList q = sheet.dataSource.formats;
		if (q == null || q.getCount() == 0) {
			return false;
		}
		int count = q.getCount();
		for (int i = 0; i < count; i++) {
			PivotFormat qv = q.get(i);
			RuleList d = qv.rules;
			if (d != null) {
				int count2 = d.getCount();
				for (int j = 0; j < count2; j++) {
					RuleEntry qa = qv.rules.get(j);
					if (qa.getFilterList().getCount() == 0) {
						continue;
					} else {
						int count3 = qa.getFilterList().getCount();
						for (int k = 0; k < count3; k++) {
							RuleFilter record = qa.getFilterList().get(k);
							if ((record.itemType & 0x0000ffff) != secProd) {
								continue;
							}
							if ((record.field & 0x0000ffff) != cColumn) {
								continue;
							}
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public class ItemComparator implements Comparator {
		// true: ascending, false: descending
		public boolean ascending;

		public ItemComparator(boolean ascending) {
			this.ascending = ascending;
		}

		@Override
		public int compare(Object a, Object b) {
			if (!(a instanceof RecordGroup && b instanceof RecordGroup)) {
				return ascending ? 1 : -1;
			} else {
				return ascending
						? ByteUtil.compareInts((((RecordGroup) a).index), (((RecordGroup) b).index))
						: ByteUtil.compareInts((((RecordGroup) b).index), (((RecordGroup) a).index));
			}
		}
	}
}
