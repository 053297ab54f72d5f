/*
 * Holds a chart's category entries as an ordered list and, while useCells is on, an index from
 * cell reference to entry so that one reference leads back to one entry. Entries come from getCell
 * for a given cell, from appendCell, which writes the value into the next free slot of a hidden
 * "AUTO_DATA" sheet, or from createEmptyCell with no cell at all. registerCell and unregisterCell
 * keep the index in step with the list, and clear empties both. getCategoryLabels, getRowCount and
 * getFormulaReference derive labels, level counts and an absolute sheet range from the same list.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.text.SystemArray;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;

import java.util.Iterator;

public class ChartDataWorksheet
		implements CategoryCollection,
		ChunkSource,
		ParentProvider
{
	public final ChartDataList<PropertyEntry> cellList;
	/**
	 * When false, new entries keep a raw value instead of a cell, and the reference index is
	 * neither filled nor emptied.
	 */
	public boolean useCells;
	public final ExternalDataSource owner;

	public final NumberFormat2 changeTracker;
	/**
	 * Only the first entry registered for a reference is stored here; a later entry with the same
	 * reference is not indexed.
	 */
	public final LookupMap<String, ChartCategory> cellsByKey;

	public String sheetName;

	/**
	 * Reuses the entry already indexed under the cell's reference, so repeated calls for one cell
	 * return one entry; otherwise a new entry is appended to the list. source must be a
	 * StyledCell, as it is cast below.
	 */
	public final PropertyEntry getCell(Indexed2 source)
	{
		if (!useCells)
			throw new InvalidOperationException("For using worksheet set UseCells property to true.");

		final String key = ((StyledCell) source).reference;
		final ChartCategory cell;
		if (cellsByKey.containsKey(key))
			cell = cellsByKey.get(key);
		else
		{
			cell = new ChartCategory(this);
			cellList.add(cell);
		}
		// The key is reset even on a reused entry, so it points at the cell object passed in this
		// call.
		cell.setKey(source);
		registerCell(cell);
		return cell;
	}

	/**
	 * Appends a new entry either backed by a fresh cell on the hidden sheet or, with useCells off,
	 * holding the value directly.
	 */
	public final PropertyEntry appendCell(Object value)
	{
		final ChartCategory cell;
		cell = new ChartCategory(this);
		if (useCells)
		{
			final WorkbookLoader workbook;
			WorksheetPart2 autoData;
			workbook = owner.getWorkbook();
			autoData = workbook.sheetCollection.getByName("AUTO_DATA");
			int nextRow;
			nextRow = 0;
			if (autoData == null)
			{
				autoData = workbook.sheetCollection.add();
				autoData.selector = "AUTO_DATA";
			}

			// A1 and A2 of the hidden sheet keep the last used row and column
			final StyledCell cellA1 = autoData.cellQueue.getOrCreateCell("A1");
			if (cellA1.getValue() != null)
			{
				// A1 holds the row used last, so the value goes one row below it; an empty A1
				// starts at row 0.
				nextRow = cellA1.getIntValue() + 1;
			}

			int column = 1;
			final StyledCell cellA2 = autoData.cellQueue.getOrCreateCell("A2");
			if (cellA2.getValue() != null)
			{
				// An empty A2 leaves the column at 1.
				column = cellA2.getIntValue();
			}

			final int row;
			// Past row 65535 filling moves one column right and restarts at row 0; for example A1
			// = 65535 gives nextRow 65536, so column 3 becomes 4 with row 0. A column already at
			// 255 cannot advance, so the call throws.
			if (nextRow > 65535)
			{
				if (column >= 255)
				{
					throw new InvalidOperationException("You reached the limit of worksheet, but you are able to add data using ChartDataWorkbook.GetCell method");
				}
				column++;
				row = 0;
			}
			else
			{
				row = nextRow;
			}

			// The row and column are saved back into A1 and A2 so the next call continues from
			// this slot.
			final StyledCell cellRow = autoData.cellQueue.getOrCreateCell("A1");
			cellRow.cellData.setValue(row);
			cellRow.notifyChanged();

			final StyledCell cellColumn = autoData.cellQueue.getOrCreateCell("A2");
			cellColumn.cellData.setValue(column);
			cellColumn.notifyChanged();

			final StyledCell target = autoData.cellQueue.getCellAt(row, column);
			target.cellData.setValue(value);
			target.notifyChanged();
			// The written cell becomes the entry's key and is indexed by its reference.
			cell.setKey(target);
			registerCell(cell);
		}
		else
		{
			// A category whose owner uses cells is rejected, as ChartCategory rejects it.
			if (cell.owner.useCells) throw new InvalidOperationException("See ChartCategory.UseCell property summary.");
			cell.rawValue = value;
		}

		cellList.add(cell);
		return cell;
	}

	/**
	 * Adds an entry with no cells and a raw value whatever useCells is, and never puts it in the
	 * reference index.
	 */
	public final ChartCategory createEmptyCell(Object value)
	{
		ChartCategory category = new ChartCategory(this);
		category.cells = null;
		category.rawValue = value;
		cellList.add(category);
		return category;
	}

	/**
	 * Works on a snapshot array so the loop is not disturbed if remove changes cellList; each
	 * entry is unregistered first, while its key can still be read.
	 */
	public final void clear()
	{
		synchronized (cellList)
		{
			final PropertyEntry[] entries;
			entries = cellList.toArray(new PropertyEntry[0]);
			for (PropertyEntry entry : entries)
			{
				unregisterCell(entry);
				entry.remove();
			}

		}
	}

	/**
	 * Groups consecutive equal values of the given level into (start index, label) pairs.
	 */
	public final ResizableArray<KeyValuePair<Integer,String>> getCategoryLabels(int level)
	{
		// Example: level values A, A, B, B, C give (0, A), (2, B), (4, C), each B or C closing the
		// group before it and the last group added after the loop. A null or empty value never
		// starts a group, so it joins the running one.
		int start;
		Object current;
		final ResizableArray<KeyValuePair<Integer,String>> labels;

		start = 0;
		labels = new ResizableArray<>();
		current = ObjectConverter.castOrNull(getCellAt(0), ChartCategory.class).getCellValue(level);
		for (int k = 0; k < cellList.size; ++k)
		{
			final Object next = ((ChartCategory) getCellAt(k))
					.getCellValue(level);
			if (next == null
					|| !(current == null || !StringUtils.areEqual(current.toString(),
					next.toString())) || "".equals(next.toString()))
				continue;
			labels.add(
					new KeyValuePair<>(Integer.valueOf(start),
							current != null ? current.toString() : StringUtils.EMPTY));

			start = k;
			current = next;
		}

		labels.add(new KeyValuePair<>(Integer.valueOf(start),
				current != null ? current.toString() : StringUtils.EMPTY));
		return labels;
	}

	public final PropertyEntry getCellAt(int index)
	{
		return cellList.get(index);
	}

	/**
	 * With cells in use and a source type other than 1, the first entry's cached level count
	 * decides and an empty list gives 0. Otherwise the result is the largest owner level count,
	 * with entries lacking an owner counting as 1; owners with 3 and 2 levels give max(2, 1) + 1 =
	 * 3.
	 */
	public final int getRowCount()
	{
		if (useCells && owner.getSourceType() != 1)
		{
			if (cellList.size > 0)
				return ((ChartCategory) getCellAt(0)).cache.levels.size;
			else
				return 0;
		}

		int count = 0;
		for (final ObjectIterator<PropertyEntry> enumerator = cellList.objectIterator();
				enumerator.hasNext(); )
		{
			final PropertyEntry entry = enumerator.next();
			final int levels;
			if (entry.getOwner() != null)
				levels = entry.getOwner().levels.size - 1;
			else
				levels = 0;
			if (count < levels)
				count = levels;
		}

		return count + 1;
	}

	/**
	 * Entries must be ChartCategory objects keyed by a StyledCell, as both are cast here.
	 */
	public final void registerCell(PropertyEntry entry)
	{
		if (useCells && entry.getKey() != null)
		{
			final String key = ((StyledCell) entry.getKey()).reference;
			if (!cellsByKey.containsKey(key))
			{
				cellsByKey.put(key, (ChartCategory)
						entry);
			}
		}
	}

	public final void unregisterCell(PropertyEntry entry)
	{
		// Keys are dropped only with useCells on.
		if (useCells && entry.getKey() != null)
		{
			final String key = ((StyledCell) entry.getKey()).reference;
			cellsByKey.remove(key);
		}
	}

	/**
	 * Gathers each entry's key cell and, for multi-level categories, every level cell of the
	 * owners, then builds a label from them. No cells give an empty string; a single level lets
	 * the range build its own label.
	 */
	public final String getFormulaReference()
	{
		WorkbookLoader workbook;
		LabelCollection range;
		String result;

		workbook = owner.getWorkbook();
		result = "";
		range = workbook.groupCellsBySheet("", true);
		for (final ObjectIterator<PropertyEntry> enumerator = cellList.objectIterator();
				enumerator.hasNext(); )
		{
			final PropertyEntry entry = enumerator.next();
			range.addItem(entry.getKey());
		}

		if (getRowCount() == 1)
			return range.buildLabel();
		for (int level = 1; level < getRowCount(); ++level)
			for (final ObjectIterator<PropertyEntry> enumerator1 = cellList.objectIterator();
					enumerator1.hasNext(); )
			{
				final PropertyEntry entry = enumerator1.next();
				if (entry.getOwner() != null && entry.getOwner().getLevel(level) != null)
					range.addItem(entry.getOwner().getLevel(level));
			}

		if (range.items.size == 0)
			return result;
		final StyledCell first = range.items.get(0);
		if (range.items.size == 1)
		{
			String reference = first.reference;
			// The loop reads reference but edits absolute, and stops after one insert, so the
			// index found still lines up. B3 on Sheet1 becomes Sheet1!$B$3.
			String absolute = StringUtils.copy(reference);
			for (int k = 0; k < absolute.length(); ++k)
				if (ShapeRenderUtil.isDigit(reference.charAt(k)))
				{
					absolute = StringUtils.insert(absolute, k, "$");
					break;
				}

			absolute = StringUtils.insert(absolute, 0, "$");
			reference = StringUtils.concat(first.sheet.sheet.selector,
					"!");
			reference = reference + absolute;
			return reference;
		}
		// All cells must share one sheet or an ArgumentException is thrown; the smallest and
		// largest column and row then bound the range, so B2, C5 and A4 give Sheet1!$A$2:$C$5.
		final String sheet;
		StyledCell minColumn;
		StyledCell maxColumn;
		StyledCell minRow;
		StyledCell maxRow;
		sheet = first.sheet.sheet.selector;
		for (int i = 1; i < range.items.size; ++i)
			if (!StringUtils.areEqual(sheet, range.items.get(i).sheet.sheet.selector))
				throw new ArgumentException("Cells must be on the same worksheet");

		minColumn = range.items.get(0); //min col
		maxColumn = range.items.get(0); //max col
		minRow = range.items.get(0); //min row
		maxRow = range.items.get(0); //max row
		for (int l = 0; l < range.items.size; ++l)
		{
			final StyledCell cell = range.items.get(l);
			if (cell.getColumn() < minColumn.getColumn())
				minColumn = cell;
			if (cell.getColumn() > maxColumn.getColumn())
				maxColumn = cell;
			if (cell.getRow() < minRow.getRow())
				minRow = cell;
			if (cell.getRow() > maxRow.getRow())
				maxRow = cell;
		}

		// builds an absolute reference of the form Sheet!$A$1:$B$2
		String prefix = sheet;
		prefix = StringUtils.concat(prefix, "!");
		final char[] digits = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
		// Column letters are the reference up to its first digit, and the row number is the rest
		// from that digit on.
		final int minColumnEnd = StringUtils.indexOfAny(minColumn.reference, digits);
		final String minColumnName = StringUtils.substring(minColumn.reference, 0, minColumnEnd);
		String formula = StringUtils.append(prefix, StringUtils.concat("$", minColumnName));
		final int minRowStart = StringUtils.indexOfAny(minRow.reference, digits);
		final String minRowNumber = StringUtils.substringFrom(minRow.reference, minRowStart);
		formula = StringUtils.append(formula, StringUtils.concat("$", minRowNumber));
		final int maxColumnEnd = StringUtils.indexOfAny(maxColumn.reference, digits);
		final String maxColumnName = StringUtils.substring(maxColumn.reference, 0, maxColumnEnd);
		formula = StringUtils.append(formula, StringUtils.concat(":", "$", maxColumnName));
		final int maxRowStart = StringUtils.indexOfAny(maxRow.reference, digits);
		final String maxRowNumber = StringUtils.substringFrom(maxRow.reference, maxRowStart);
		formula = StringUtils.append(formula, StringUtils.concat("$", maxRowNumber));
		return formula;
	}

	@Override
	public final int size()
	{
		return cellList.size;
	}

	@Override
	public final void copyTo(SystemArray array, int index)
	{
		cellList.copyToArray(array, index);
	}

	@Override
	public final Object getSyncRoot()
	{
		return this;
	}

	@Override
	public Enumerator getEnumerator()
	{
		return objectIterator();
	}

	@Override
	public Iterator iterator()
	{
		return objectIterator();
	}

	@Override
	public final ObjectIterator<PropertyEntry> objectIterator()
	{
		return cellList.objectIterator();
	}

	/**
	 * useCells starts true, so getCell works without further setup.
	 */
	public ChartDataWorksheet(ExternalDataSource _owner)
	{
		super();
		owner = _owner;
		useCells = true;
		cellList = new ChartDataList<>(_owner);
		cellsByKey = new LookupMap<>();
		changeTracker = new NumberFormat2();
	}

	@Override
	public final ParentProvider getParent()
	{
		return owner;
	}
}
