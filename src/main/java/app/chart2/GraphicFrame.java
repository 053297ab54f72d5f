package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.Matrix2;

/**
 * A table shape on a slide: the frame holding the table rows, its columns, the table style and the
 * table flag bits (1 rtl, 2 first row, 4 first column, 8 last row, 0x10 last column, 0x20 band
 * row, 0x40 band column).
 */
public class GraphicFrame extends BaseShape
{
	/**
	 * The table flag bits. The shape's lock set stays in the inherited flags, see getLocks.
	 */
	public byte flags;
	public final TableRows tableRows;
	/**
	 * The columns, kept by the rows collection.
	 */
	public final RowCollection rowCollection;
	/**
	 * -1 marks a custom style, otherwise the index in the presentation's table styles (0 the
	 * default style, which is written without a style entry).
	 */
	public int styleIndex;
	public ChartModel2 tableStyle;
	/**
	 * The shapes of a legacy table group while it loads (its cell boxes and lines), held by a
	 * group under the frame as a chart frame holds its sub-part's shapes.
	 */
	public final ShapeCollection5 shapes = new GroupShape(this).shapes;

	public GraphicFrame(ParentProvider parent)
	{
		super(parent, new RenderSettings());
		super.flags = new ShapeFlags2();
		this.tableRows = new TableRows(this);
		this.rowCollection = this.tableRows.mergeHelper;
	}

	public final ByteFlagSet getLocks()
	{
		return super.flags;
	}

	public final StyleHost getBaseSlide() { return getSlideRoot(); }

	public final SlideHost getPresentation() { return getSlideHost(); }

	private boolean hasFlag(int bit)
	{
		return (this.flags & 0xff & bit) != 0;
	}

	private void setFlag(int bit, boolean on)
	{
		this.flags = (byte) (on ? this.flags & 0xff | bit : this.flags & 0xff & ~bit);
	}

	public final boolean isRtl() { return hasFlag(1); }

	public final boolean isFirstRow() { return hasFlag(2); }

	public final boolean hasFirstRow() { return isFirstRow(); }

	public final void setFirstRow(boolean value) { setFlag(2, value); }

	public final boolean isFirstCol() { return hasFlag(4); }

	public final boolean hasFirstColumn() { return isFirstCol(); }

	public final boolean isLastRow() { return hasFlag(8); }

	public final boolean hasLastRow() { return isLastRow(); }

	public final boolean isLastCol() { return hasFlag(0x10); }

	public final boolean hasLastColumn() { return isLastCol(); }

	public final void setBandRow(boolean value) { setFlag(0x20, value); }

	/**
	 * A row height, a column width or a flag changed: the row heights are worked out again on
	 * their next read.
	 */
	public final void refresh() { this.tableRows.heightsValid = false; }

	/** Drops every cell's laid-out text, so the row heights are measured again from the cells' paragraphs. */
	public final void resetLayout()
	{
		for (int row = 0; row < this.tableRows.size(); row++)
		{
			DataSeries cells = this.tableRows.rowAt(row);
			for (int column = 0; column < cells.count(); column++)
			{
				TableCell cell = cells.getChild(column);
				if (cell != null && cell.textFrame != null)
				{
					cell.textFrame.model.layout.reset();
				}
			}
		}
	}

	public final void refreshFlags() { refresh(); }

	public final int getTableStyleIndex() { return this.styleIndex; }

	public final void setStyleIndex(int index) { this.styleIndex = index; }

	/**
	 * Takes a style that is not in the presentation's list as the table's own (custom) style.
	 */
	public final void addStyle(ChartModel2 style) { setTableStyle(style); }

	/**
	 * The custom style for index -1, else the presentation's table style at the index (index 0
	 * is the default style); null where the presentation has no style at the index.
	 */
	public final ChartModel2 getTableStyle()
	{
		if (this.styleIndex == -1)
		{
			return this.tableStyle;
		}
		ResizableArray<ChartModel2> styles = ((Presentation) getTable()).model.shapeTree.styleList.changeList;
		return this.styleIndex >= 0 && this.styleIndex < styles.size() ? styles.getAt(this.styleIndex) : null;
	}

	/**
	 * Works out every row's height (its maxValue): the larger of the row's set height (minValue)
	 * and the height the text of its cells takes at the cells' widths, insets included (7.2 pt
	 * left and right, 3.6 pt top and bottom where unset). Cells covered by a merge and cells that
	 * span several rows do not count.
	 */
	public final void recalculate()
	{
		for (int row = 0; row < this.tableRows.size(); row++)
		{
			DataSeries cells = this.tableRows.rowAt(row);
			double height = cells.minValue;
			for (int column = 0; column < cells.count(); column++)
			{
				TableCell cell = cells.getChild(column);
				if (cell == null || cell.textFrame == null || cell.isSpanned() || cell.rowSpan != 1)
				{
					continue;
				}
				ParagraphFormat2 insets = cell.textFrame.paragraphFormat;
				double width = cell.getWidth() - inset(insets.getMarginLeft(), 7.2) - inset(insets.getMarginRight(), 7.2);
				TextLayout lines = TextLayout.build(cell.textFrame.paragraphs, (float) width, Float.NaN);
				height = Math.max(height, lines.height + inset(insets.getMarginTop(), 3.6) + inset(insets.getMarginBottom(), 3.6));
			}
			cells.maxValue = height;
		}
	}

	/**
	 * Draws the table in its frame: every cell that no merge covers, at its column's and row's
	 * offset, with its fill, its text laid out in the cell less the cell's margins (moved down by
	 * the cell's anchor: 1 and 4 middle, 2 bottom), then its four sides as their effective lines
	 * (a line whose fill kind is 0 draws nothing).
	 */
	@Override
	public void drawShape(BaseRenderer renderer, Renderer context, NoOpSink sink)
	{
		RotatedBox box = getRotatedBox();
		if (this.hidden || Float.isNaN(box.x) || Float.isNaN(box.y))
		{
			return;
		}
		RenderContext renderContext = new RenderContext(box, new Matrix2(), null, getSlideRoot(), context);
		for (int row = 0; row < this.tableRows.size(); row++)
		{
			for (int column = 0; column < this.rowCollection.size(); column++)
			{
				TableCell cell = getCellAt(column, row);
				if (cell == null || cell.isSpanned())
				{
					continue;
				}
				float x = box.x + (float) cell.column.getMinWidth();
				float y = box.y + (float) cell.table.getTotal();
				float width = (float) cell.getWidth();
				float height = (float) cell.getHeight();
				renderer.drawRectangle(new RectangleF(x, y, width, height), null, new EffectList(renderContext, (FillFormat) cell.cellFormat.getFillFormat()));
				float left = (float) inset(cell.borderLeft, 7.2);
				float top = (float) inset(cell.borderTop, 3.6);
				TextBody text = cell.textFrame;
				text.layout(width - left - (float) inset(cell.borderRight, 7.2), height - top - (float) inset(cell.borderBottom, 3.6), null);
				float room = height - top - (float) inset(cell.borderBottom, 3.6) - text.textLayout.height;
				float dy = cell.textAnchorType == 1 || cell.textAnchorType == 4 ? room / 2.0F : cell.textAnchorType == 2 ? room : 0.0F;
				renderer.pushTransform(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, x + left, y + top + dy), true);
				try
				{
					text.drawText(renderer, context);
				}
				finally
				{
					renderer.popMatrix();
					text.textLayout = null;
				}
				drawSide(renderer, renderContext, cell.cellFormat.getBorderLeft(), x, y, x, y + height);
				drawSide(renderer, renderContext, cell.cellFormat.getBorderTop(), x, y, x + width, y);
				drawSide(renderer, renderContext, cell.cellFormat.getBorderRight(), x + width, y, x + width, y + height);
				drawSide(renderer, renderContext, cell.cellFormat.getBorderBottom(), x, y + height, x + width, y + height);
			}
		}
	}

	private static void drawSide(BaseRenderer renderer, RenderContext renderContext, LineFormat2 side, float x1, float y1, float x2, float y2)
	{
		LineStyle2 line = side.getEffectiveFormat();
		if (line != null && ((ValueSelector) line.getFill()).kind != 0)
		{
			renderer.drawPolyline(new MathShape(renderContext, line), new FloatPoint(x1, y1), new FloatPoint(x2, y2));
		}
	}

	/** An inset, or the default where it is unset (NaN). */
	private static double inset(double value, double defaultValue)
	{
		return Double.isNaN(value) ? defaultValue : value;
	}

	/**
	 * The effective formats of every cell under the table style, worked out afresh on each call.
	 */
	public final TableGrid getLayout()
	{
		return new TableGrid(this);
	}

	public final void setTableStyle(ChartModel2 style)
	{
		this.tableStyle = style;
		this.styleIndex = -1;
	}

	/**
	 * The cell at the given column of the given row; the column comes first.
	 */
	public final TableCell getCellAt(int column, int row)
	{
		return this.tableRows.rowAt(row).getChild(column);
	}

	public final TableCell getCell(int column, int row) { return getCellAt(column, row); }

	/**
	 * Sets the column count and widths and the row count and heights to the given arrays.
	 */
	public final void applyDimensions(double[] columnWidths, double[] rowHeights)
	{
		while (this.rowCollection.size() < columnWidths.length)
		{
			this.rowCollection.addRow(columnWidths[this.rowCollection.size()]);
		}
		if (this.rowCollection.size() > columnWidths.length)
		{
			this.rowCollection.removeRows(columnWidths.length, this.rowCollection.size() - columnWidths.length);
		}
		for (int i = 0; i < columnWidths.length; i++)
		{
			this.rowCollection.rowAt(i).setWidth(columnWidths[i]);
		}
		while (this.tableRows.size() < rowHeights.length)
		{
			this.tableRows.appendRow(rowHeights[this.tableRows.size()]);
		}
		if (this.tableRows.size() > rowHeights.length)
		{
			this.tableRows.removeRows(rowHeights.length, this.tableRows.size() - rowHeights.length);
		}
		for (int i = 0; i < rowHeights.length; i++)
		{
			this.tableRows.rowAt(i).setMinValue(rowHeights[i]);
		}
	}
}
