/*
 * Models one table cell: it ties together a row object (table) and a column, owns a text body and
 * cell format, and records merges. A merge root keeps rowSpan and colSpan, and each covered cell
 * points at it through mergedInto. The index, width and height getters read from the root, so a
 * covered cell reports the merged area. Setting the anchor or vertical text type rejects -1 and
 * may re-show a hidden cell.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;

public class TableCell implements CompositeMarker, ParentProvider
{
	public TableColumn column;
	public DataSeries table;
	public TextBody textFrame;
	public TableCellFormat cellFormat;

	@Override
	public final ParentProvider getParent()
	{
		return table;
	}

	@Override
	public final StyleHost getTextBody4()
	{
		return this.table != null ? table.getBaseSlide() : null;
	}

	public final GraphicFrame getSlide()
	{
		return table.getTable();
	}

	@Override
	public final SlideDocument getTable()
	{
		return table.getTable().getTable();
	}

	public LineFormat borderStyle = new LineFormat();
	public int rowSpan = 1;
	public int colSpan = 1;
	/**
	 * Root of the merge covering this cell, or null. getRootCell follows it a single step, and
	 * mergeCells clears it on the root.
	 */
	public TableCell mergedInto = null;
	public double borderLeft = 7.2;
	public double borderRight = 7.2;
	public double borderTop = 3.6;
	public double borderBottom = 3.6;
	public byte textVerticalType = 0;
	public byte textAnchorType = 0;
	public boolean wrapText = false;
	public boolean visible = true;

	public final int getRowIndex()
	{
		return getRootCell().column.resolveIndex();
	}

	public final int getColumnIndex()
	{
		return getRootCell().table.indexPoints();
	}

	/**
	 * Copies text, the six borders, fill, margins, text types, wrapping and four border-style
	 * fields; spans, the merge link and visibility stay as they were.
	 */
	public final void copyFrom(TableCell source)
	{
		textFrame.copyFrom(source.textFrame);
		cellFormat.getBorderBottom().copyFrom(source.cellFormat.getBorderBottom());
		cellFormat.getBorderDiagonalUp().copyFrom(source.cellFormat.getBorderDiagonalUp());
		cellFormat.getBorderDiagonalDown().copyFrom(source.cellFormat.getBorderDiagonalDown());
		cellFormat.getBorderLeft().copyFrom(source.cellFormat.getBorderLeft());
		cellFormat.getBorderTop().copyFrom(source.cellFormat.getBorderTop());
		cellFormat.getBorderRight().copyFrom(source.cellFormat.getBorderRight());
		((FillFormat) cellFormat.getFillFormat()).copyFrom((FillFormat) source.cellFormat.getFillFormat());
		borderLeft = source.borderLeft;
		borderRight = source.borderRight;
		borderTop = source.borderTop;
		borderBottom = source.borderBottom;
		textVerticalType = source.textVerticalType;
		textAnchorType = source.textAnchorType;
		wrapText = source.wrapText;
		LineFormat target = this.borderStyle;
		LineFormat origin = source.borderStyle;
		target.runProperties = origin.runProperties;
		target.leftBorder = origin.leftBorder;
		target.rightBorder = origin.rightBorder;
		target.kind = origin.kind;
	}

	/**
	 * Marks cell2 as covered by this cell. With mergeText and non-empty text in cell2, its
	 * paragraphs are appended here as new Paragraph copies and cell2's text is then cleared; a
	 * cell2 with no paragraphs or one empty paragraph is only cleared. Capacity first grows to the
	 * combined count rounded down to a multiple of 16, plus 16: 5 + 3 gives 16, and 16 + 4 gives
	 * 32.
	 */
	public final void mergeInto(TableCell cell2, boolean mergeText)
	{
		if (mergeText)
		{
			if (!"".equals(cell2.textFrame.getText()))
			{
				ParagraphCollection paragraphs1 = this.textFrame.paragraphCollection;
				ParagraphCollection paragraphs2 = cell2.textFrame.paragraphCollection;
				int size1 = paragraphs1.paragraphs.size;
				int size2 = paragraphs2.paragraphs.size;
				if (size2 != 0)
				{
					if (size2 != 1 || paragraphs2.getAt(0).getPlainText().length() != 0)
					{
						ResizableArray targetParagraphs = paragraphs1.paragraphs;
						int capacity = (targetParagraphs.size + paragraphs2.paragraphs.size & -16) + 16;

						if (capacity > targetParagraphs.items.length)
						{
							targetParagraphs.setCapacity(capacity);
						}

						ObjectIterator<TextElement3> iterator2 = paragraphs2.objectIterator();
						try
						{
							while (iterator2.hasNext())
							{
								Paragraph paragraph1 = (Paragraph)iterator2.next();
								Paragraph paragraph2 = new Paragraph(paragraph1);
								// The copy is re-parented: frame and format are cleared, its run
								// list is attached to it, and it subscribes to the target
								// collection.
								paragraph2.parent = paragraphs1;
								paragraph2.frame = null;
								paragraph2.format = null;
								paragraph2.runList.attach(paragraph2);
								paragraph2.subscribe(paragraphs1);
								paragraphs1.paragraphs.appendItem(paragraph2);
							}
						}
						finally
						{
							ObjectConverter.isIteratorOf(iterator2, Callback.class);
						}

						paragraphs1.notifyChanged();
					}
				}
				cell2.textFrame.paragraphCollection.setText("");
			}
		}

		cell2.mergedInto = this;
	}

	public final TextFrameModel.ChangeListener changeListener = new TextFrameModel.ChangeListener()
	{
		@Override
		public String getText()
		{
			return "Aspose.Slides.Cell.OnTextFrameChanged()";
		}
	};

	/**
	 * Width of the merged area. For colSpan 1 it is the root column's width; otherwise it is the
	 * last spanned column's getMinWidth plus its width, minus the root column's getMinWidth.
	 * Example: root at 100 and last column at 250 with width 80 give 230.
	 */
	public final double getWidth()
	{
		TableCell root = getRootCell();
		TableColumn lastColumn = column.getGrid().getColumn(root.column.resolveIndex() + root.colSpan - 1);
		if (root.colSpan == 1)
		{
			return lastColumn.width;
		}
		return lastColumn.getMinWidth() + lastColumn.width - root.column.getMinWidth();
	}

	public final int getColumnOffset()
	{
		return getRootCell().table.indexPoints();
	}

	/**
	 * Same rule over rows, using getTotal and getMax of the chart's series: root total 40 and last
	 * row total 70 with max 20 give 50.
	 */
	public final double getHeight()
	{
		TableCell root = getRootCell();
		DataSeries lastRow = table.getChart().getSeriesAt(root.table.indexPoints() + root.rowSpan - 1);

		if (root.rowSpan == 1)
		{
			return lastRow.getMax();
		}

		return lastRow.getTotal() + lastRow.getMax() - root.table.getTotal();
	}

	public TableCell(DataSeries table, TableColumn column)
	{
		this.table = table;
		this.column = column;
		this.textFrame = new TextBody(this);
		this.textFrame.model.listener = changeListener;
		this.cellFormat = new TableCellFormat(this);
		this.visible = true;
	}

	public final boolean isMerged()
	{
		return rowSpan > 1 || colSpan > 1;
	}

	public final boolean isSpanned()
	{
		return mergedInto != null;
	}

	/**
	 * Stores the value, re-shows a hidden cell, and resets and commits the text model, which
	 * setTextVerticalType does not do.
	 */
	public final void setTextAnchorType(byte value)
	{
		if (value == -1)
		{
			throw new com.aspose.slides.exceptions.Exception(StringUtils.concat("Value of Cell.TextAnchorType property cannot be ",
					"TextAnchorType.NotDefined. Set TextAnchorType.Top default value instead."));
		}

		this.textAnchorType = value;
		refreshVisible();
		TextFrameModel model = this.textFrame.model;
		model.layout.reset();
		model.getAttributes().commit();
	}

	public final void refreshVisible()
	{
		if (!visible && table != null && getSlide() != null)
		{
			visible = true;
			getSlide().refresh();
		}

	}

	/**
	 * Makes this cell a merge root and links the rest of its colSpan × rowSpan block to it. The
	 * first loop covers cells rowIndex+1 onward in series colOffset, and the second every cell of
	 * series colOffset+1 onward. colSpan 2 and rowSpan 2 link (colOffset, r+1), (colOffset+1, r)
	 * and (colOffset+1, r+1); a cell with both spans 1 only clears its own link.
	 */
	public final void mergeCells(boolean mergeText)
	{
		mergedInto = null;
		if (isMerged())
		{
			int colOffset = getColumnOffset();
			int rowIndex = getRowIndex();
			DataSeries column = table.getChart().getSeriesAt(colOffset);

			for (int i = 1; i < colSpan; ++i)
			{
				mergeInto(column.getCell(rowIndex + i), mergeText);
			}

			for (int j = 1; j < rowSpan; ++j)
			{
				DataSeries nextColumn = table.getChart().getSeriesAt(colOffset + j);

				for (int i = 0; i < colSpan; ++i)
				{
					mergeInto(nextColumn.getCell(rowIndex + i), mergeText);
				}
			}

		}
	}

	public final void setVisible(boolean value)
	{
		if (value)
		{
			refreshVisible();
		}
		else
		{
			visible = false;
		}
	}

	public final TableCell getRootCell()
	{
		return isSpanned() ? mergedInto : this;
	}

	public final TableCell getMergeOrigin() { return getRootCell(); }

	public final TableCell getAnchor() { return getRootCell(); }

	public final boolean isCoveredByMerge() { return isSpanned(); }

	public final void setTextVerticalType(byte value)
	{
		if (value == -1)
		{
			throw new com.aspose.slides.exceptions.Exception(StringUtils.concat("Value of Cell.TextVerticalType property cannot be ",
					"TextVerticalType.NotDefined. Set TextVerticalType.Horizontal default value instead."));
		}

		this.textVerticalType = value;
		refreshVisible();
	}

	/**
	 * Reads the layout entry at [table.indexPoints()][column.resolveIndex()] of this cell itself,
	 * not of its merge root.
	 */
	public final ChartAxisSet getCellInfo()
	{
		TableGrid lastLayout = getSlide().getLayout();
		int columnIndex = column.resolveIndex();
		int rowIndex = table.indexPoints();
		return lastLayout.cells[rowIndex][columnIndex];
	}
}
