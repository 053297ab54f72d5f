/*
 * Converts an ODF table element into a TableElement in the document tree. importTable reads the
 * table attributes, then readTableContent collects column definitions into items.props and rows
 * into the ShapeList. importTable then computes a table width and a fallback column width, expands
 * row spans into placeholder cells, and builds rows and cells with preferred widths. Breaks named
 * by the table style are added before and after the table through appendStyleNode and
 * appendTextElement. The ShapeList fields count, rowIndex and columnIndex carry the widest row,
 * the table width and the fallback width from the sizing steps to the building steps, so that
 * order must be kept.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.AttributeReader;
import app.codec2.FontUtils;
import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class TableImporter
{
	/**
	 * One lookup table serves three uses: positions 0 to 16 are table child elements, 17 to 32 are
	 * table attributes, and 33 and 34 are the break values page and column. The switches in this
	 * class use these positions, so the order must not change.
	 */
	public static final NameTable TABLE_ATTRIBUTES = new NameTable(
	                              "table-column",
	                              "table-columns",
	                              "table-row",
	                              "table-rows",
	                              "table-header-rows",
	                              "dde-source",
	                              "forms",
	                              "desc",
	                              "named-expressions",
	                              "scenario",
	                              "shapes",
	                              "table-column-group",
	                              "table-header-columns",
	                              "table-row-group",
	                              "table-source",
	                              "title",
	                              "soft-page-break",
	                              "style-name",
	                              "name",
	                              "is-sub-table",
	                              "print",
	                              "print-ranges",
	                              "protected",
	                              "protection-key",
	                              "protection-key-digest-algorithm",
	                              "template-name",
	                              "use-banding-columns-styles",
	                              "use-banding-rows-styles",
	                              "use-first-column-styles",
	                              "use-first-row-styles",
	                              "use-last-column-styles",
	                              "use-last-row-styles",
	                              "id",
	                              "page",
	                              "column");

	/**
	 * Imports a table to the specified parent node.
	 */
	public static void importTable(OdfDocumentImporter c, ParentNode parent) throws Exception
	{
		// Collects the table style, column list and row models; its fields also carry sizing
		// results between the steps below.
		final ShapeList items = new ShapeList(c.styleRegistry);

		// 1. Read the table's attributes
		{
			final AttributeReader reader = c.xmlReader;
			while (reader.moveToNextAttribute())
			{
				switch (TABLE_ATTRIBUTES.indexOf(reader.getLocalName()))
				{
					// 1.1 style-name
					case 17:
						// The style name is unescaped and looked up as a table style; if the
						// lookup gives null, an empty TextStyle4 is used below.
						items.owner = (TextStyle4)c.styleRegistry.findStyle(OfficeStyleUtils.unescapeIdentifier(reader.getValue()), "table", c.isPresentation, true);
						break;

					// 1.2 Unsupported Attributes
					case 18:
					case 19:
					case 20:
					case 21:
					case 22:
					case 23:
					case 24:
					case 25:
					case 26:
					case 27:
					case 28:
					case 29:
					case 30:
					case 31:
					case 32:
						// Attributes from name to id are reported but have no effect on the
						// imported table.
						c.warnUnsupported(256, false, "table:table");
						break;

					default:
						c.warnUnexpected("table:table", reader.getLocalName());
						break;
				}
			}
		}

		if (items.owner == null)
		{
			items.owner = new TextStyle4();
		}

		// 2. Read the table's content
		readTableContent(c, items);
		// A break named by the style's name is inserted before the table; only page and column
		// have any effect.
		appendStyleNode(parent, items.owner.name);

		// When the parent already ends in a table, a paragraph with property 130 set is inserted
		// so the new table does not directly follow it.
		if (parent.lastSignificantChild() instanceof TableElement)
		{
			Paragraph paragraph = new Paragraph(c.importContext);
			paragraph.textProps.setProperty(130, BoolExpression.TRUE_VALUE);
			parent.insertChild(paragraph, parent.lastChild, true);
		}


		// The default style supplies the page's inner width, which becomes the table width when
		// the style gives none.
		final PropertyBinding defaultStyle = ConnectorUtil.findStyleOrDefault(c.fontRegistry, c.currentTag);

		//Find the largest cell count of all rows
		for (TableRowModel oRow : items)
		{
			// items.count ends as the widest row's cell count. It sizes the auto-fit step and
			// grows again when span placeholders lengthen rows.
			items.count = Math.max(items.count, oRow.getCellCount());
		}

		// Without a default style the width starts at 0; a non-auto value in the style's alignment
		// overrides the page width.
		int tableWidth = defaultStyle != null ? (FontUtils.toTwentieths(defaultStyle.binding.getPageSetup().getInnerWidth())) : 0;
		if (!items.owner.alignment.isAuto())
		{
			tableWidth = items.owner.alignment.value;
		}

		//Offset the width for custom alignment
		if (items.owner.hidden && items.owner.alignment.isAuto())
		{
			// For a hidden style with automatic alignment, the two margins held in
			// attributes2.styles are converted with toTwipsPerCm and subtracted from the width.
			DualValue block = items.owner.attributes2.styles;
			int marginRight = FontUtils.toTwipsPerCm(block.getSecondDouble());
			int marginLeft = FontUtils.toTwipsPerCm(block.getFirstDouble());
			tableWidth -= (marginLeft + marginRight);
		}

		// rowIndex holds the final table width, used later for proportional column widths.
		items.rowIndex = tableWidth;

		//
		//Determine the size of each column, if at all
		//possible
		int autoFitWidth = 0;
		if (defaultStyle != null)
		{
			int autoFitBank = 0;
			int columnsToFit = 0;
			for (IndexBounds oColumn : items.props)
			{
				// Integer.MIN_VALUE in minIndex marks a column without a fixed width; fixed widths
				// are summed into autoFitBank.
				if (oColumn.minIndex == Integer.MIN_VALUE)
				{
					columnsToFit++;
				}
				else
				{
					autoFitBank += oColumn.minIndex;
				}
			}
			if (items.count > items.props.getCount())
			{
				// Cells beyond the declared columns also need a width. Example: width 9000,
				// columns of 2000 and unset, widest row 3 cells; columnsToFit is 2, so each gets
				// (9000 - 2000) / 2 = 3500.
				columnsToFit += (items.count - items.props.getCount());
			}

			if (columnsToFit > 0)
			{
				// The guard avoids division by zero when every column has a fixed width;
				// autoFitWidth then stays 0.
				autoFitWidth = (tableWidth - autoFitBank) / columnsToFit;
			}
		}
		// columnIndex keeps the fallback width for columns that lack both fixed and preferred
		// widths.
		items.columnIndex = autoFitWidth;

		//We're done. On to the data creation

		//Define any merged cells, if necessary
		for (int a = 0; a < items.items.size(); a++)
		{
			TableRowModel row = items.getItem(a);
			for (int b = 0; b < row.getCellCount(); b++)
			{
				CellState baseCell = row.getCell(b);
				// A span is clamped to the rows that remain, so a span of 5 in the second-last row
				// covers only 2 rows.
				int targetRowSpan = Math.min(baseCell.rowSpan, items.items.size() - a);
				if (targetRowSpan > 1)
				{
					// level 1 marks the cell that starts a vertical span, and level 2 marks each
					// cell it covers.
					baseCell.level = 1;
					for (int rowOffset = 1; rowOffset < targetRowSpan; rowOffset++)
					{
						int adjustedRowIndex = a + rowOffset;
						if (b + 1 > items.getItem(adjustedRowIndex).getCellCount())
						{
							//This row doesn't extend that far back
							int difference = b - (items.getItem(adjustedRowIndex).getCellCount()) + 1;
							for (int added = 0; added < difference; added++)
							{
								TableRowModel targetRow = items.items.get(adjustedRowIndex);
								CellState toAdd = new CellState();
								ByteUtil.addTo(targetRow.cells, toAdd);
							}
						}
						else
						{
							CellState mergedPlaceholder = new CellState();
							//Shift the necessary cells down
							TableRowModel targetRow = items.items.get(adjustedRowIndex);
							//We want to add a blank cell at the end, shifting the rest down.
							CellState temp = null;
							// A null slot is appended at the end, then cells from column b onward
							// move right one step into it.
							ByteUtil.addTo(targetRow.cells, temp);
							//Scroll respecting the width of the previous cells
							int targetPosition = targetRow.getCellCount() - 1;
							int sourcePosition = targetPosition - 1;
							while (sourcePosition >= b)
							{
								// Placeholders from an earlier span stay in their columns, and the
								// moving cells jump over them. Example: [X, P, Y] with b = 0
								// becomes [new, P, X, Y].
								while (targetRow.getCell(sourcePosition).level == 2)
								{
									sourcePosition--;
								}
								CellState toAdd = targetRow.getCell(sourcePosition);
								targetRow.cells.set(targetPosition, toAdd);
								targetPosition = sourcePosition;
								sourcePosition--;
							}
							// Column b now holds a fresh placeholder, which the lines after this
							// block mark as level 2.
							targetRow.cells.set(b, mergedPlaceholder);
						}
						// Rows can grow here, so the widest-row count is refreshed.
						items.count = Math.max(items.count, items.getItem(adjustedRowIndex).getCellCount());
						CellState d = items.getItem(adjustedRowIndex).getCell(b);
						d.level = 2;
						// The covered cell copies the base cell's kind. That kind later decides a
						// zero width and the value passed to setTopMargin.
						d.kind = baseCell.kind;
					}
				}
			}
		}
		TableElement newTable = new TableElement(c.importContext);
		TextStyle4 tableStyle = items.owner;
		for (TableRowModel oRow : items)
		{
			// lastParagraph is the template for empty cells. It starts as a new empty node for the
			// first row, otherwise as the previous row's primary content, and then becomes each
			// placed cell in turn.
			Node2 lastParagraph = new ContentNode2(newTable.getDocument());
			DocumentElement matchRowStyles = null;
			if (newTable.getFirstRow() != null)
			{
				matchRowStyles = newTable.getLastRow();
				lastParagraph = matchRowStyles.getPrimaryContent();
			}
			// The new row is appended before its cells, so getLastRow below refers to it.
			newTable.insertChild(new DocumentElement(newTable.getDocument(), oRow.properties), newTable.lastChild, true);
			for (int cellIndex = 0; cellIndex < oRow.getCellCount(); cellIndex++)
			{
				CellState oCurrentCell = oRow.cells.get(cellIndex);
				if (oCurrentCell.content == null)
				{
					//We have a cell with no data. Provide it with the matching cell of the row above if it can,
					//or the last cell otherwise
					if ((oCurrentCell.level != 2 || matchRowStyles == null || matchRowStyles.getLocator().getAt(cellIndex) == null))
					{
						//If 'level' != 2 or matchRowStyles is null, it will fall back to the last paragraph inserted. Otherwise, it'll
						//try to match the row above it.
						oCurrentCell.content = (ContentNode2)lastParagraph.copyNode(false);
					}
					else
					{
						// A covered cell takes a shallow copy of the cell in the same column of
						// the row above, together with that cell's width.
						oCurrentCell.content = (ContentNode2)matchRowStyles.getLocator().getAt(cellIndex).copyNode(false);
						oCurrentCell.content.properties.setPreferredWidth(PreferredWidth.of(matchRowStyles.getLocator().getAt(cellIndex).properties.getWidth()));
					}

					//Cells of kind 2 get a zero width
					if (oCurrentCell.kind == 2)
					{
						oCurrentCell.content.properties.setPreferredWidth(PreferredWidth.of(0));
					}
				}
				else
				{
					if (oCurrentCell.kind != 2)
					{
						// A filled cell's width is the sum of the widths of the columns it spans,
						// starting at its own index; with no column list it stays 0.
						int expectedSum = 0;
						int j = cellIndex;
						int colSpan = oCurrentCell.columnSpan;
						ItemList2 tCI = items.props;
						if (tCI != null)
						{
							//Sum the preferred widths of all columns, unless one of them is not set.
							int autoWidthCount = 0;
							for (IndexBounds oColumn : tCI.items)
							{
								if (oColumn.maxIndex == Integer.MIN_VALUE)
								{
									// MIN_VALUE flags that some column has no preferred width; the
									// flag check below then keeps this value out of the division.
									autoWidthCount = Integer.MIN_VALUE;
									break;
								}
								autoWidthCount += oColumn.maxIndex;
							}
							for (int b = 0; b < colSpan; b++)
							{
								// Spanned columns past the declared list add nothing, and null
								// entries are skipped.
								if (j + b >= items.props.getCount())
								{
									break;
								}
								IndexBounds oCI = items.props.items.get(j + b);
								if (oCI == null)
								{
									continue;
								}
								int width = oCI.minIndex;

								//If the width does not exist, attempt to fall back to using the
								//preferred width or the default column width
								if (width == Integer.MIN_VALUE)
								{
									boolean flag = true;
									for (IndexBounds oC2 : items.props.items)
									{
										if (oC2.maxIndex == Integer.MIN_VALUE)
										{
											flag = false;
											break;
										}
									}
									if (flag)
									{
										// When every column has a preferred width, an unset fixed
										// width becomes a proportional share. Example: preferred
										// widths 1 and 3 in an 8000 table give the first column 1
										// * 8000 / 4 = 2000.
										width = oCI.maxIndex * items.rowIndex / autoWidthCount;
									}
									else
									{
										// Otherwise the auto-fit width computed earlier is used.
										width = items.columnIndex;
									}
								}

								expectedSum += width;
							}

						}
						oCurrentCell.content.properties.setPreferredWidth(PreferredWidth.of(expectedSum));
					}
				}
				// The cell's kind is stored through setTopMargin, and its span level is stored as
				// property 3030.
				oCurrentCell.content.properties.setTopMargin(oCurrentCell.kind);
				oCurrentCell.content.properties.setProperty(3030, oCurrentCell.level);
				newTable.getLastRow().getLocator().add(oCurrentCell.content);
				// The placed cell becomes the template for the next empty cell.
				lastParagraph = oCurrentCell.content;
			}
			if (oRow.getCell(0).level == 2 && matchRowStyles != null)
			{
				// A row whose first cell is a span placeholder takes the height of the row above.
				newTable.getLastRow().properties.setHeight(matchRowStyles.properties.getHeight());
			}
			for (int b = 1; b < oRow.repeatCount; b++)
			{
				// Repeated rows are deep copies of the row just built: repeatCount 3 yields two
				// copies, and 0 or 1 yields none.
				newTable.appendChild(newTable.getLastRow().copyNode(true));
			}
		}
		// Table-wide settings apply only when at least one row exists.
		if (newTable.getRows().getCount() != 0)
		{
			//Various table properties
			if ("rl-tb".equals(tableStyle.parentName))
			{
				// The style's parentName selects the floating setting; other values leave it
				// unchanged.
				newTable.setFloating(true);
			}
			else if ("lr-tb".equals(tableStyle.parentName))
			{
				newTable.setFloating(false);
			}

			newTable.setRowIndent(tableStyle.level);

			// The style's alignment is written to every row as property 4230.
			newTable.setAllRowsProperty(4230, tableStyle.alignment);

			IndexBounds defaultColumn = (IndexBounds)items.context.findByName(null, "table-column");
			// A default column style of depth 2 allows columns of depth 0. A column of depth 1, or
			// of depth 0 without that default, rules out a header row.
			boolean columnDefault = defaultColumn != null && defaultColumn.depth == 2;
			boolean isHeaderRow = true;
			for (IndexBounds oCI2 : items.props)
			{
				if (oCI2.depth == 1 || (!columnDefault && oCI2.depth == 0))
				{
					isHeaderRow = false;
					break;
				}
			}

			if (isHeaderRow)
			{
				CellInfo defaultRow = (CellInfo)items.context.findByName(null, "table-row");
				boolean rowDefault = defaultRow != null && defaultRow.depth == 2;
				for (TableRowModel oRow : items)
				{
					CellInfo rowStyle = oRow.cellStyle;
					// Each row must not have depth 1, and must have either the depth-2 default row
					// style or its own style of non-zero depth; any failing row clears the flag.
					if (!((rowStyle == null || rowStyle.depth != 1) && (rowDefault || (rowStyle != null && rowStyle.depth != 0))))
					{
						isHeaderRow = false;
						break;
					}
				}
			}
			// The setter is called only when the value differs.
			if (newTable.isHeaderRow() != isHeaderRow)
			{
				newTable.setHeaderRow(isHeaderRow);
			}
		}

		parent.insertChild(newTable, parent.lastChild, true);
		// A break named by the style's display name is added after the table.
		appendStyleNode(parent, items.owner.displayName);
		if (parent instanceof HeaderNode && ((HeaderNode)parent).getDocument2() != null && ((HeaderNode)parent).getDocument2().getHeadersFooters().getCount() == 0)
		{
			//Copy the nodes of the referenced style when the target list is still empty.
			FormNodeList forms = ConnectorUtil.findStyleOrDefault(c.fontRegistry, tableStyle.valueD).binding.getHeadersFooters();
			if (forms == null)
			{
				throw new NullPointerException();
			}
			// Each node is deep-copied, so the style's own list keeps its nodes.
			ElementIterator iterator = new ElementIterator<>(forms);
			while (iterator.hasNext())
			{
				Node2 o = (AlignedCell)iterator.next();
				((HeaderNode)parent).getDocument2().getHeadersFooters().add(o.copyNode(true));
			}
		}
	}

	/**
	 * Appends a paragraph holding a run of text to the specified parent node.
	 *
	 * @param parent -
	 *            The node to which to add the paragraph
	 * @param markup -
	 *            The text to add to the node
	 */
	public static void appendTextElement(ParentNode parent, String markup)
	{
		// A parent without children gets no break paragraph.
		if (parent.hasChildren() == false)
		{
			return;
		}

		Paragraph paraInserted = new Paragraph(parent.getDocument());
		// The paragraph gets property 130 set, like the separator paragraph in importTable, and
		// holds one span with the given text.
		paraInserted.textProps.setProperty(130, BoolExpression.TRUE_VALUE);
		TextSpan2 winsertedText = new TextSpan2(parent.getDocument(), markup);
		paraInserted.insertChild(winsertedText, paraInserted.lastChild, true);
		parent.insertChild(paraInserted, parent.lastChild, true);
	}

	/**
	 * Appends a page or column break for the specified break value to the
	 * specified parent node.
	 *
	 * @param parent -
	 *            The node to which to add the break
	 * @param node -
	 *            The break value ("page" or "column")
	 */
	public static void appendStyleNode(ParentNode parent, String node)
	{
		parent.getDocument();
		// Only page and column map to break characters; any other name adds nothing.
		switch (TABLE_ATTRIBUTES.indexOf(node))
		{
			case 33:
				appendTextElement(parent, ControlChars2.pageBreakChar);
				break;
			case 34:
				appendTextElement(parent, ControlChars2.shiftOutChar);
				break;
		}
	}

	/**
	 * Reads the child elements of a table into the specified list.
	 */
	public static void readTableContent(OdfDocumentImporter c, ShapeList items) throws Exception
	{
		AttributeReader reader = c.xmlReader;
		// Dispatches each direct child of the table by its position in TABLE_ATTRIBUTES.
		while (reader.moveToNextChild("table", 0))
		{
			switch (TABLE_ATTRIBUTES.indexOf(reader.getLocalName()))
			{
				// table-column
				case 0:
					// A bare table-column adds its definition to items.props, the list importTable
					// later uses for widths.
					TableColumnHandler.processTableColumns(c, items.props);
					break;

				// table-columns
				case 1:
				{
					ItemList2 columns = items.props;
					AttributeReader columnsReader = c.xmlReader;
					// Inside a column group only table-column children are read; others are
					// skipped.
					while (columnsReader.moveToNextChild("table-columns", 0))
					{
						if ("table-column".equals(columnsReader.getLocalName()))
						{
							TableColumnHandler.processTableColumns(c, columns);
							continue;
						}
						columnsReader.skip();
					}
					break;
				}

				// table-row
				case 2:
					// Rows outside a header group are parsed with the header flag false.
					TableRowsParser.parseRows(c, items, false);
					break;

				// table-rows, table-header-rows
				case 3:
				case 4:
				{
					AttributeReader rowsReader = c.xmlReader;
					String elementName = rowsReader.getLocalName();
					String prefix = rowsReader.getPrefix();
					// Both group kinds share this loop. The header flag is true only under
					// table-header-rows, and soft-page-break children are reported with the
					// group's prefixed name.
					while (rowsReader.moveToNextChildOf(elementName))
					{
						int index = TABLE_ATTRIBUTES.indexOf(rowsReader.getLocalName());
						if (index == 2)
						{
							TableRowsParser.parseRows(c, items, "table-header-rows".equals(elementName));
						}
						else if (index == 16)
						{
							c.warnUnsupported(1, true, StringUtils2.format("{0}:{1}", prefix, elementName));
						}
						else
						{
							rowsReader.skip();
						}
					}
					break;
				}

				// Unsupported elements
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
					// Other known child elements, from dde-source to soft-page-break, are reported
					// as unsupported.
					c.warnUnsupported(1, true, "table:table");
					break;

				default:
					// Unknown children are skipped so the walk moves to the next sibling.
					reader.skip();
					break;
			}
		}
	}
}
