/*
 * Formats one table cell: a fill and six border lines created on initialize, plus a cached set of
 * effective data. The four outer borders share one listener. When one of them changes, the
 * listener merges the same line into the matching border of the neighbouring cells. It uses
 * mergeWithoutNotify, so the neighbours' own listeners do not fire. Every border and fill getter
 * loads the content before returning its field.
 */
package app.chart2;

public class TableCellFormat extends AbstractElement
{
	public TableCell cell;

	public FillFormat textFrame;
	public LineFormat2 topBorder;
	public LineFormat2 leftBorder;
	public LineFormat2 bottomBorder;
	public LineFormat2 rightBorder;
	public LineFormat2 diagonalDownBorder;
	public LineFormat2 diagonalUpBorder;

	public TextPropertiesSet cellBorderCache;

	public TableCellFormat(ParentProvider parent)
	{
		super(parent);
		// The parent must be the cell itself, because it is cast to TableCell.
		this.cell = (TableCell)parent;
	}

	@Override public void initialize()
	{
		this.textFrame = new FillFormat(this);

		this.topBorder = new LineFormat2(this);
		this.leftBorder = new LineFormat2(this);
		this.bottomBorder = new LineFormat2(this);
		this.rightBorder = new LineFormat2(this);
		this.diagonalDownBorder = new LineFormat2(this);
		this.diagonalUpBorder = new LineFormat2(this);

		// Only the four outer borders get the listener; the diagonal borders are never passed to
		// neighbours.
		this.topBorder.listeners.add(borderListener);
		this.leftBorder.listeners.add(borderListener);
		this.bottomBorder.listeners.add(borderListener);
		this.rightBorder.listeners.add(borderListener);
	}

	// copies a changed border onto the adjoining border of the neighbouring cells
	public final ElementHandler borderListener = new ElementHandler()
	{
		@Override
		public void handleElement(LineFormat2 sender)
		{
			TableCellFormat format = TableCellFormat.this;

			// Cells for which isSpanned is true pass nothing on.
			if (format.cell.isSpanned()) return;

			// Lines whose fill level is 0 or -1 are not passed on.
			if (sender.getFillData().getLevel() != 0 &&
					sender.getFillData().getLevel() != -1)
			{
				if (sender == format.topBorder)
				{
					// A cell in the first row passes nothing on. For each row the cell spans,
					// every row after the first gets effect level -1 on its top border. The cell
					// one column to the left in that row takes the line as its bottom border; that
					// cell's root cell is used instead when the root sits in the same row.
					if (format.cell.getRowIndex() < 1) return;

					for (int itemIndex = 0; itemIndex < format.cell.rowSpan; itemIndex++)
					{
						if (itemIndex > 0)
						{
							((LineFillFormat)((LineFormat2)format.cell.getSlide()
								.getCell(format.cell.column.getIndex(), format.cell.table.getPosition() + itemIndex).cellFormat.getTopBorder()).getFillData()).setEffectLevel((byte)-1);
						}
						TableCell neighbor = format.cell.getSlide().getCell(format.cell.column.getIndex() - 1, format.cell.table.getPosition() + itemIndex);

						if (neighbor != null)
						{
							if (neighbor.getRootCell().table.getPosition() == format.cell.table.getPosition() + itemIndex)
							{
								neighbor = neighbor.getRootCell();
							}

							neighbor.cellFormat.getBottomBorder().mergeWithoutNotify(sender);
						}
					}
				}
				if (sender == format.leftBorder)
				{
					// A cell at column offset 0 passes nothing on. For each column the cell spans,
					// every column after the first gets effect level -1 on its left border. The
					// cell at position minus one in that column takes the line as its right
					// border, or its root cell when the root shares the column.
					if (format.cell.getColumnOffset() < 1) return;

					for (int itemIndex = 0; itemIndex < format.cell.colSpan; itemIndex++)
					{
						if (itemIndex > 0)
						{
							((LineFillFormat)((LineFormat2)format.cell.getSlide()
								.getCell(format.cell.column.getIndex() + itemIndex, format.cell.table.getPosition()).cellFormat.getLeftBorder()).getFillData()).setEffectLevel((byte)-1);
						}

						TableCell neighbor = format.cell.getSlide().getCell(format.cell.column.getIndex() + itemIndex, format.cell.table.getPosition() - 1);

						if (neighbor != null)
						{
							if (neighbor.getRootCell().column.getIndex() == format.cell.column.getIndex() + itemIndex)
							{
								neighbor = neighbor.getRootCell();
							}

							neighbor.cellFormat.getRightBorder().mergeWithoutNotify(sender);
						}
					}
				}
				if (sender == format.bottomBorder)
				{
					// Returns when the row index is the last index of tableRows. For each spanned
					// row, a cell spanning several columns sets effect level -1 on the bottom
					// border of its last column's cell. The cell just past the span takes the line
					// as its top border, but only if its index is below the tableRows count.
					if (format.cell.getRowIndex() >= format.cell.getSlide().tableRows.size() - 1) return;

					for (int itemIndex = 0; itemIndex < format.cell.rowSpan; itemIndex++)
					{
						if (format.cell.colSpan > 1)
						{
							((LineFillFormat)((LineFormat2)format.cell.getSlide()
								.getCell(format.cell.column.getIndex() + format.cell.colSpan - 1, format.cell.table.getPosition() + itemIndex).cellFormat.getBottomBorder()).getFillData()).setEffectLevel((byte)-1);
						}

						if (format.cell.column.getIndex() + format.cell.colSpan < format.cell.getSlide().tableRows.size())
						{
							TableCell neighbor = format.cell.getSlide()
								.getCell(format.cell.column.getIndex() + format.cell.colSpan, format.cell.table.getPosition() + itemIndex);
							if (neighbor != null)
							{
								neighbor.cellFormat.getTopBorder().mergeWithoutNotify(sender);
							}
						}
					}
				}
				// Runs only when the column offset is below the last index of rowCollection. For
				// each spanned column, a cell spanning several rows sets effect level -1 on the
				// right border of its last row's cell. The cell at position plus rowSpan takes the
				// line as its left border, if that position is within rowCollection.
				if (sender == format.rightBorder && format.cell.getColumnOffset() < format.cell.getSlide().rowCollection.size() - 1)
				{
					for (int itemIndex = 0; itemIndex < format.cell.colSpan; itemIndex++)
					{
						if (format.cell.rowSpan > 1)
						{
							((LineFillFormat)((LineFormat2)format.cell.getSlide()
								.getCell(format.cell.column.getIndex() + itemIndex, format.cell.table.getPosition() + format.cell.rowSpan - 1).cellFormat.getRightBorder()).getFillData()).setEffectLevel((byte)-1);
						}

						if (format.cell.table.getPosition() + format.cell.rowSpan < format.cell.getSlide().rowCollection.size())
						{
							TableCell neighbor = format.cell.getSlide().getCell(format.cell.column.getIndex() + itemIndex, format.cell.table.getPosition() + format.cell.rowSpan);
							if (neighbor != null)
							{
								neighbor.cellFormat.getLeftBorder().mergeWithoutNotify(sender);
							}
						}
					}
				}
			}
		}

		@Override
		public String getText() {
			return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)";
		}
	};

	/** The six borders under the names the table readers and writers use. */
	public final LineFormat2 getBorderLeft()
	{
		return getLeftBorder();
	}

	public final LineFormat2 getBorderTop()
	{
		return getTopBorder();
	}

	public final LineFormat2 getBorderRight()
	{
		return getRightBorder();
	}

	public final LineFormat2 getBorderBottom()
	{
		return getBottomBorder();
	}

	public final LineFormat2 getBorderDiagonalDown()
	{
		return getDiagonalDownBorder();
	}

	public final LineFormat2 getBorderDiagonalUp()
	{
		return getDiagonalUpBorder();
	}

	public final LineFormat2 getRightBorder()
	{
		// The border fields are assigned only in initialize, so every getter calls ensureLoaded
		// before reading its field.
		this.lazyRef.ensureLoaded();
		return this.rightBorder;
	}

	public final LineFormat2 getDiagonalDownBorder()
	{
		this.lazyRef.ensureLoaded();
		return this.diagonalDownBorder;
	}

	public final LineFormat2 getDiagonalUpBorder()
	{
		this.lazyRef.ensureLoaded();
		return this.diagonalUpBorder;
	}

	public final LineFormat2 getTopBorder()
	{
		this.lazyRef.ensureLoaded();
		return this.topBorder;
	}

	public final LineFormat2 getBottomBorder()
	{
		this.lazyRef.ensureLoaded();
		return this.bottomBorder;
	}

	public final LineFormat2 getLeftBorder()
	{
		this.lazyRef.ensureLoaded();
		return this.leftBorder;
	}

	/**
	 * A set found through the lookup on EMPTY is returned as is, without being stored or
	 * refreshed. Otherwise one set is created for this format and refreshed on every call.
	 */
	public final TextPropertiesSet obtainCellBorderCache()
	{
		if (this.cellBorderCache == null)
		{
			TextPropertiesSet cached =
					(TextPropertiesSet)TextPropertiesSet.EMPTY.lookup(this, new CellFormatEffectiveDataFactory(), 1);
			if (cached != null)
			{
				return cached;
			}
			this.cellBorderCache = new TextPropertiesSet(this);
		}
		this.cellBorderCache.refresh();
		return this.cellBorderCache;
	}

	@Override
	public Object createContent() {
		// The content wraps the current fill and border fields, in this order: fill, top, left,
		// bottom, right, diagonal down, diagonal up.
		return new ShapeContainer2(parent, textFrame, topBorder, leftBorder, bottomBorder, rightBorder,
				diagonalDownBorder, diagonalUpBorder);
	}

	public final ItemSlot getTextFrame()
	{
		this.lazyRef.ensureLoaded();
		return this.textFrame;
	}

	/** The cell's fill (getTextFrame), under the name the cell uses. */
	public final ItemSlot getFillFormat()
	{
		return getTextFrame();
	}
}
