/*
 * Holds the workbook cells behind one chart category, one per level, with the level 0 cell as the
 * anchor. setLevel either stores a given cell or writes the value into a cell it derives from the
 * anchor: same sheet and row, one column further left per level. getLevel reads a slot back, or
 * returns null past the end.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class CategoryLevels
{
	public ResizableArray<Indexed2> levels = new ResizableArray();

	public CategoryLevels()
	{
		// Reserves slot 0 so the list starts at size 1 and setLevel can read the level 0 cell
		// before any level is set.
		this.levels.appendItem(null);
	}

	public final Indexed2 getLevel(int value)
	{
		if (value < 0)
			throw new ArgumentOutOfRangeException("level must be >= 0");
		else if (value >= this.levels.size)
			return null;
		else
			return this.levels.getAt(value) != null ? this.levels.getAt(value) : null;
	}

	/** getLevel, under the name the chart context reads category levels by. */
	public final Indexed2 getLevelValue(int level)
	{
		return getLevel(level);
	}

	public final void setLevel(int level, Object value)
	{
		StyledCell firstCell = (StyledCell) this.levels.getAt(0);
		if (level < 0)
			throw new ArgumentOutOfRangeException("level must be >= 0");
		else if (level == 0 && !ObjectConverter.isInstanceOfType(value, StyledCell.class) && firstCell == null)
			throw new ArgumentException("Undefined workbook cell for category of level 0.");
		else if (firstCell != null && firstCell.getColumn() - level < 0)
			throw new ArgumentException(
					StringUtils.concatStrings("Cell for category of level 0 has Name \"", firstCell.reference, "\". ",
							"It's zero-based column number is ",
							ValueConverter.formatIntWithDefaults(firstCell.getColumn()), ". ",
							"So max level for this category is ",
							ValueConverter.formatIntWithDefaults(firstCell.getColumn()), "."));
		else
		{
			// Pads with null slots so that index level exists before setItem.
			for (int i = this.levels.size; i <= level; i++)
			{
				this.levels.appendItem(null);
			}
			StyledCell givenCell = ObjectConverter.asType(value, StyledCell.class);
			if (givenCell != null)
				this.levels.setItem(level, givenCell);
			else
			{
				WorksheetPart2 worksheet = firstCell.sheet.sheet;
				SheetCollection workbook = worksheet.owner;
				int sheetIndex = workbook.sheets.indexOf(worksheet);
				int row = firstCell.getRow();
				// For example, an anchor at column 4 with level 3 gives column 1 in the anchor's
				// row.
				int column = firstCell.getColumn() - level;
				int lastIndex = workbook.sheets.size - 1;
				// add worksheets until the first cell's sheet index exists
				if (sheetIndex > lastIndex)
				{
					int missing = sheetIndex - lastIndex;
					for (int i = 0; i < missing; i++)
					{
						workbook.add();
					}
				}
				StyledCell newCell = workbook.sheets.getAt(sheetIndex).cellQueue.getCell(row, column);
				newCell.cellData.setValue(value);
				newCell.notifyChanged();
				this.levels.setItem(level, newCell);
			}
		}
	}
}
