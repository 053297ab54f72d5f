/*
 * Reads and writes one SpreadsheetML worksheet part, moving its content into and out of a
 * WorksheetPart2. readWorksheet walks the parsed XML. It turns rows and cells into StyledCell
 * objects in wp.cellQueue, records per-row and per-column hidden flags, links shared-formula
 * dependents to their master cells, loads each related table part into wp.tableHolder and keeps
 * the remaining sub-elements on wp.cellRefs. writeWorksheet runs the reverse path: it creates a
 * table part and relationship for each qualifying table, emits cells grouped by row and column,
 * copies the kept sub-elements back and serializes the element as "worksheet". The two methods
 * share state only through wp, so what read stores on cellRefs is what write emits.
 */
package app.chart2;

import app.wmf.math.ValueConverter;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.logging.DebugLog;
import app.contenttype.ContentPart;
import app.contenttype.DocumentLoader;
import app.contenttype.OpcPackage2;
import app.contenttype.PackageRelationship;
import app.contenttype.RelationshipCollection;
import app.contenttype.TableContentType;
import java.util.Objects;
import odf.elements.Cell;
import odf.elements.Column;
import odf.elements.ColumnList;
import odf.elements.ConditionalFormatting;
import odf.elements.RelationshipRef;
import odf.elements.RowElement;
import odf.elements.TablePart;
import odf.elements.TableParts;
import odf.elements.WorksheetElementData;
import app.text.Disposable;
import app.registry.ObjectConverter;
import app.text.StringUtils;

/**
 * Part wrapper whose inherited parsedTree, xmlStream and read and write contexts carry the
 * worksheet XML; the worksheet model itself lives in the WorksheetPart2 passed to each method.
 */
public class WorksheetPart extends StyledElement2
{
	// number of columns in a worksheet as defined by the SpreadsheetML format (A to XFD)
	private static final long MAX_COLUMN_COUNT = 16384L;

	public WorksheetPart(ContentPart c, PresentationContext context)
	{
		super(c, context);
	}
	
	public WorksheetPart(ContentPart c, DrawingContext drawingContext, WorksheetPart2 wp)
	{
		super(c, drawingContext);
		// Gives this part the relationships the worksheet kept from reading whose targets are kept
		// parts of the owning workbook, as the workbook part gets the workbook's.
		PackagePartHelper.addRelationships(c, wp.owner.owner.workbookSettings.parts, wp.cellRefs.pendingChanges);
	}

	/**
	 * Scans the whole part and handles each worksheet element it finds. Cells, rows and columns go
	 * into wp.cellQueue, tables into wp.tableHolder, and every other element into wp.cellRefs so
	 * writeWorksheet can emit it again.
	 */
	public final void readWorksheet(WorksheetPart2 wp)
	{
		loadVmlDrawing();
		// The loop visits every node, but only element nodes (type 1) named worksheet are handled,
		// so a part without such an element leaves wp untouched.
		while (this.parsedTree.read())
		{
			if (this.parsedTree.getNodeType() == 1 && "worksheet".equals(this.parsedTree.getLocalName()))
			{
				// WorksheetElementData is built from the reader at this point, and everything
				// below works on its typed fields rather than on the reader.
				WorksheetElementData data = new WorksheetElementData(this.parsedTree);

				RelationshipCollection relations = this.readContext().relationships;
				CellCollection2 cc = wp.cellQueue;
				PresentationContext c = this.readContext();

				// Each row's cells are handled in document order, and every entry, null or not,
				// ends up in cc through addCell.
				for (final RowElement row : data.sheetData.rows.toArray(new RowElement[0]))
				{
					// XML row numbers are 1-based and stored keys are 0-based, so r="5" becomes
					// key 4. The arithmetic is unsigned: a row index of 0 wraps to 4294967295
					// rather than -1. The first entry for a row keeps its hidden flag.
					if (!cc.rowFlags.containsKey((row.rowIndex & 0xFFFFFFFFL) - 1L & 0xFFFFFFFFL))
						cc.rowFlags.add((row.rowIndex & 0xFFFFFFFFL) - 1L & 0xFFFFFFFFL, row.hidden);

					for (final Cell cell : row.cells.toArray(new Cell[0]))
					{
						// A StyledCell is created even for a null entry, so a null cell is still
						// added as an empty cell with no reference, value or format, and with
						// notified left unset.
						StyledCell sc = new StyledCell(cc, StringUtils.EMPTY);
						if (cell != null)
						{
							sc.reference = cell.ref;
							// The raw style number becomes the value type first, and the value
							// branch below may change it. cell.type selects the named style
							// record, while cell.style selects how the value is decoded.
							sc.cellData.state.valueType = (byte) cell.style;
							sc.setStyleRecord(sc.getStylesTable().namedStyles.getItem((int)cell.type));
							// A number format is looked up only when the style record's elapsed
							// value is at least 164 and stateE is non-zero; otherwise formatString
							// keeps its default. A found format with a null name throws instead of
							// clearing the format.
							if ((sc.styleRecord.elapsed & 0xFFFFFFFFL) >= 164L && sc.styleRecord.stateE != 0)
							{
								ShapeKey r = sc.findCellFormat();
								if (r != null)
								{
									String format = r.name;
									if (format == null)
										throw new ArgumentNullException("Can't be null. To reset format use empty string.");
									sc.formatString = format;
								}
							}

							// Decoding by cell.style: 0 gives true only for the integer 1, so "0"
							// and "2" both become false; 1 gives a Double; 3 looks up a shared
							// string by index; 6 parses a number; any other style keeps the raw
							// string. A null value stays null whatever the style.
							if (cell.value == null)
								sc.cellData.state.value = null;
							else if (cell.style == 0)
								sc.cellData.state.value = app.text.ValueConverter.toInt32(cell.value) == 1;
							else if (cell.style == 1)
								sc.cellData.state.value = app.text.ValueConverter.toDouble(cell.value);
							else if (cell.style == 3)
							{
								// A shared string that can't be loaded leaves the value null and
								// reports a message through applyNamedStyle instead of failing the
								// whole read; any other exception still propagates.
								try
								{
									int sharedStringId = app.text.ValueConverter.toInt32(cell.value);
									sc.cellData.state.value = sc.getStylesTable().sharedStrings.getString(sharedStringId);
								}
								catch (NotImplementedException ex)
								{
									sc.cellData.state.value = null;
									c.applyNamedStyle(StringUtils.concat("SharedString ", cell.value, " has unknown type and is not loaded"), 1);
								}
							}
							else if (cell.style == 6)
							{
								// The parsed number replaces the text, and valueType is reset to
								// 1, the same type the numeric branch keeps for style 1.
								Double d = DateConverter.parseNumber(cell.value);
								sc.cellData.state.value = d;
								sc.cellData.state.valueType = 1;
							}
							else
								sc.cellData.state.value = cell.value;

							DebugLog.check(true);

							if (cell.formula != null)
							{
								// Type 0 formulas and shared-formula masters follow the same rule.
								// Text that isSimpleFormula accepts is stored as formulaText with
								// index 0, and anything else keeps the whole formula object in
								// sharedFormula. Types other than 0 and 3 always go to
								// sharedFormula.
								if (cell.formula.type == 0)
								{
									if (CellLabels.isSimpleFormula(sc, cell.formula.formulaText))
									{
										sc.cellData.state.formulaText = cell.formula.formulaText;
										sc.cellData.state.formulaIndex = 0;
									}
									else
										sc.cellData.state.sharedFormula = cell.formula;
								}
								else if (cell.formula.type == 3)
								{
									// a shared formula with a reference is the master, the others point to it
									if (!StringUtils.isNullOrEmpty(cell.formula.reference))
									{
										if (CellLabels.isSimpleFormula(sc, cell.formula.formulaText))
										{
											sc.cellData.state.formulaText = cell.formula.formulaText;
											sc.cellData.state.formulaIndex = 0;
										}
										else
											sc.cellData.state.sharedFormula = cell.formula;

										// Registers the master's range under its shared index so
										// that dependent cells with the same index can find it
										// when they are read.
										c.trackedStyles.registerReference(sc, cell.formula.sharedIndex, cell.formula.reference);
									}
									else
									{
										// A dependent has no range of its own and is resolved
										// right now, against the ranges registered so far under
										// this sheet's sequence number, so a master not yet
										// registered cannot be found.
										long sharedIndex = cell.formula.sharedIndex;
										int sheetIndex = (int) sc.sheet.sheet.sequence;
										StyledCell f = null;
										if (c.trackedStyles.entries.containsKey(sheetIndex))
										{
											ResizableArray.ListEnumerator<PositionInfo> ranges = c.trackedStyles.entries.get(sheetIndex).getEnumerator();
											// only the first range with the same shared index is checked
											while (ranges.hasNext())
											{
												PositionInfo range = ranges.next();
												if (range.offset != sharedIndex)
													continue;

												// Range bounds are compared after shifting column()
												// and row() by one: a cell with column() 2 and row()
												// 4 matches when left <= 3 <= right and top <= 5 <=
												// bottom.
												int column = sc.column() + 1;
												int rowNumber = sc.row() + 1;
												if (column < 0)
													throw new ArgumentOutOfRangeException("column");
												if (rowNumber < 0)
													throw new ArgumentOutOfRangeException("row");
												if (column >= range.left && column <= range.right
														&& rowNumber >= range.top && rowNumber <= range.bottom)
													f = range.shape;
												break;
											}
										}
										// f is still null here when the sheet has no entry, no
										// range carries this shared index, or the first range with
										// that index doesn't contain the cell.
										if (f == null)
											throw new InvalidDataException(StringUtils.format("A master formula cell is not found for the cell {0}.", cell.ref));

										// The link runs both ways: the dependent points to the
										// master's cellData, and the master's dependents list,
										// created on first use, collects each dependent in reading
										// order.
										sc.cellData.state.parentCell = f.cellData;
										if (f.cellData.state.dependents == null)
											f.cellData.state.dependents = new ResizableArray<LabelSource>();
										f.cellData.state.dependents.add(sc.cellData);
									}
								}
								else
									sc.cellData.state.sharedFormula = cell.formula;

								// Only cells with a formula get dirty set, copied from
								// alwaysCalculate; other cells keep their default.
								sc.cellData.state.dirty = cell.formula.alwaysCalculate;
							}

							sc.notified = true;
						}

						cc.addCell(sc);
					}
				}

				for (final ColumnList cl : data.cols.toArray(new ColumnList[0]))
				{
					for (final Column column : cl.columns.toArray(new Column[0]))
					{
						// A col entry covers min..max in 1-based numbers and is stored per column
						// under 0-based keys, capped at the sheet width. For example, min=2 and
						// max=4 give keys 1, 2 and 3, while max=20000 stops at key 16383.
						long first = column.min & 0xFFFFFFFFL;
						long last = Math.min(column.max & 0xFFFFFFFFL, MAX_COLUMN_COUNT);
						// A min of 0 would produce key -1, so such entries are skipped. A max
						// below min runs no iterations, and as with rows the first entry seen for
						// a column wins.
						if (first < 1L)
							continue;
						for (long col = first - 1L; col <= last - 1L; col++)
							if (!cc.colFlags.containsKey(col))
								cc.colFlags.add(col, column.hidden);
					}
				}

				if (data.tableParts != null)
				{
					// Each tableParts entry names a relationship of this part. Its target is read
					// with a separate reader, and every table element inside becomes one CellRef
					// appended to wp.tableHolder.tableItems.
					for (final RelationshipRef relation : data.tableParts.tableParts.toArray(new RelationshipRef[0]))
					{
						ShapeWrapper3 chartContentReader = new ShapeWrapper3(relations.getById(relation.relId).getTargetPart(), this.readContext());
						chartContentReader.beginRead();

						while (chartContentReader.parsedTree.read())
						{
							if (chartContentReader.parsedTree.getNodeType() == 1 && "table".equals(chartContentReader.parsedTree.getLocalName()))
							{
								final TablePart _data = new TablePart(chartContentReader.parsedTree);
								final CellRef tcr = new CellRef(wp, _data.ref);
								// Each table attribute is parked in a tokenSet field whose name
								// does not match it, so this pairing is what ties each field to
								// its attribute when changing either side.
								tcr.tokenSet.encoderSettings = _data.autoFilter;
								tcr.tokenSet.subject = _data.comment;
								tcr.tokenSet.marginRight = _data.connectionId;
								tcr.tokenSet.creator = _data.dataCellStyle;
								tcr.tokenSet.rowLimit = _data.dataDxfId;
								tcr.tokenSet.author = _data.displayName;
								tcr.tokenSet.marginTop = _data.headerRowBorderDxfId;
								tcr.tokenSet.keywords = _data.headerRowCellStyle;
								tcr.tokenSet.revision = _data.headerRowCount;
								tcr.tokenSet.sizeLimit = _data.headerRowDxfId;
								tcr.tokenSet.lastModified = _data.tableId;
								tcr.tokenSet.hidden = _data.insertRow;
								tcr.tokenSet.locked = _data.insertRowShift;
								tcr.tokenSet.title = _data.tableName;
								tcr.tokenSet.enabled = _data.published;
								tcr.tokenSet.fontSettings = _data.sortState;
								tcr.tokenSet.marginBottom = _data.tableBorderDxfId;
								tcr.tokenSet.stylesheet = _data.tableStyleInfo;
								tcr.tokenSet.format = _data.tableType;
								tcr.tokenSet.marginLeft = _data.totalsRowBorderDxfId;
								tcr.tokenSet.producer = _data.totalsRowCellStyle;
								tcr.tokenSet.startOffset = _data.totalsRowCount;
								tcr.tokenSet.columnLimit = _data.totalsRowDxfId;
								tcr.tokenSet.visible = _data.totalsRowShown;
								tcr.tokenSet.imageSettings = _data.extLst;
								wp.tableHolder.tableItems.add(tcr);
							}
						}

						chartContentReader.endRead();
					}
				}

				// The kept sub-elements are stored as the parsed objects themselves and handed
				// back unchanged by writeWorksheet.
				wp.cellRefs.autoFilter = data.autoFilter;
				wp.cellRefs.cellWatches = data.cellWatches;
				wp.cellRefs.columnBreaks = data.colBreaks;
				// cols and conditionalFormatting are copied into new arrays, so later changes to
				// data's lists don't reach cellRefs.
				wp.cellRefs.columns = data.cols.toArray(new ColumnList[0]);
				wp.cellRefs.conditionalFormattings = data.conditionalFormatting.toArray(new ConditionalFormatting[0]);
				wp.cellRefs.controls = data.controls;
				wp.cellRefs.customProperties = data.customProperties;
				wp.cellRefs.customSheetViews = data.customSheetViews;
				wp.cellRefs.dataConsolidation = data.dataConsolidate;
				wp.cellRefs.dataValidations = data.dataValidations;
				wp.cellRefs.dimension = data.dimension;
				wp.cellRefs.drawing = data.drawing;
				wp.cellRefs.headerFooter = data.headerFooter;
				wp.cellRefs.hyperlinks = data.hyperlinks;
				wp.cellRefs.ignoredErrors = data.ignoredErrors;
				wp.cellRefs.legacyDrawing = data.legacyDrawing;
				wp.cellRefs.legacyDrawingHeaderFooter = data.legacyDrawingHF;
				wp.cellRefs.mergeCells = data.mergeCells;
				wp.cellRefs.oleObjects = data.oleObjects;
				wp.cellRefs.pageMargins = data.pageMargins;
				wp.cellRefs.pageSetup = data.pageSetup;
				wp.cellRefs.phoneticPr = data.phoneticPr;
				wp.cellRefs.picture = data.picture;
				wp.cellRefs.printOptions = data.printOptions;
				wp.cellRefs.protectedRanges = data.protectedRanges;
				wp.cellRefs.rowBreaks = data.rowBreaks;
				wp.cellRefs.scenarios = data.scenarios;
				wp.cellRefs.sheetCalcPr = data.sheetCalcPr;
				wp.cellRefs.sheetFormatPr = data.sheetFormatPr;
				wp.cellRefs.sheetPr = data.sheetPr;
				wp.cellRefs.sheetProtection = data.sheetProtection;
				wp.cellRefs.sheetViews = data.sheetViews;
				wp.cellRefs.smartTags = data.smartTags;
				wp.cellRefs.sortState = data.sortState;
				wp.cellRefs.webPublishItems = data.webPublishItems;
				wp.cellRefs.extensionList = data.extLst;
			}
		}

		// endRead runs once after the whole tree has been scanned, whether or not a worksheet
		// element was found.
		this.endRead();
	}

	/**
	 * Builds a fresh WorksheetElementData from wp and writes it between beginWrite and endWrite.
	 * Tables come first because they add relationships to this part, then the rows and cells, then
	 * the sub-elements kept by readWorksheet.
	 */
	public final void writeWorksheet(WorksheetPart2 wp)
	{
		this.beginWrite();
		WorksheetElementData data = new WorksheetElementData();

		// Table parts are written only when the sheet holds at least one cell; otherwise
		// data.tableParts stays unset and no table in wp.tableHolder is written.
		if (wp.cellQueue.cells.count > 0)
		{
			if (data.tableParts != null)
				throw new com.aspose.slides.exceptions.Exception("Only one <tableParts> element can be added.");
			TableParts parts = data.tableParts = new TableParts();

			ResizableArray.ListEnumerator<CellRef> tableRanges = (ResizableArray.ListEnumerator<CellRef>)wp.tableHolder.getEnumerator();
			while (tableRanges.hasNext())
			{
				final CellRef tableRange = tableRanges.next();
				// a table is written only if every header cell after the first has value type 3
				boolean flag = true;
				for (int col = tableRange.startCol; col <= tableRange.endCol; col++)
				{
					// The check reads the table's start row through the table's own sheet
					// cellQueue rather than through wp.
					if (col != tableRange.startCol && tableRange.sheet.cellQueue.getCell(tableRange.startRow, col).cellData.state.valueType != 3)
					{
						flag = false;
						break;
					}
				}
				if (flag)
				{
					// getCount pre-increments the write context's endIndex, so successive calls
					// yield 1, 2, 3 from an endIndex of 0, and the counter is shared by every
					// table written through that context. getText mixes the context's identity
					// hash into fixed text, so its value differs between write contexts.
					ContentPart tablePart = ((OpcPackage2)this.writeContext().owner).createPart("/xl/tables/table{0}.xml", new DocumentLoader.ParseContext()
					{
						@Override
						public int getCount() { return ++WorksheetPart.this.writeContext().endIndex; }

						@Override
						public String getText() { return System.identityHashCode(WorksheetPart.this.writeContext()) + "Aspose.Slides.XlsxSerialization.XlsxSerializationContext.GetNextTableFileNumber()"; }
					}, new TableContentType(), null);
					(new TableWriter(tablePart, this.writeContext())).writeRows(tableRange);
					// TableWriter has filled the new part from the CellRef. The relationship is
					// added from this worksheet part, and its id is what the tableParts entry
					// refers to.
					PackageRelationship relation = ((ContentPart)this.part).relationships.addRelationship(tablePart);
					RelationshipRef tablePartsRef = new RelationshipRef();
					parts.tableParts.add(tablePartsRef);
					tablePartsRef.relId = relation.relId;
				}
			}
		}

		// Cells sit three levels deep in wp.cellQueue.cells. They are flattened here into a map
		// keyed by 1-based row number and then by column, so the write loop below walks rows and
		// cells in that map's key order.
		SortedDictionary<Integer, SortedDictionary<Integer, StyledCell>> sortedIndex = new SortedDictionary<Integer, SortedDictionary<Integer, StyledCell>>();

		SortedDictionary.ValueEnumerator sheetRows = (SortedDictionary.ValueEnumerator)((SortedDictionary.ValueCollection)wp.cellQueue.cells.values()).getEnumerator();
		try
		{
			while (sheetRows.hasNext())
			{
				SortedDictionary.ValueEnumerator rowGroups = (SortedDictionary.ValueEnumerator)((SortedDictionary.ValueCollection)((SortedDictionary)sheetRows.current).values()).getEnumerator();
				try
				{
					while (rowGroups.hasNext())
					{
						SortedDictionary.ValueEnumerator cells = (SortedDictionary.ValueEnumerator)((SortedDictionary.ValueCollection)((SortedDictionary)rowGroups.current).values()).getEnumerator();
						try
						{
							while (cells.hasNext())
							{
								StyledCell cell = (StyledCell)cells.current;
								if (!sortedIndex.containsKey(cell.row() + 1))
									sortedIndex.add(cell.row() + 1, new SortedDictionary<Integer, StyledCell>());

								((SortedDictionary<Integer, StyledCell>) sortedIndex.get(cell.row() + 1)).add(cell.column(), cell);
							}
						}
						finally
						{
							// Each enumerator is disposed in a finally block when it implements
							// Disposable, so an exception inside the nested walk still releases
							// all three levels.
							if (cells instanceof Disposable)
								cells.dispose();
						}
					}
				}
				finally
				{
					if (rowGroups instanceof Disposable)
						rowGroups.dispose();
				}
			}
		}
		finally
		{
			if (sheetRows instanceof Disposable)
				sheetRows.dispose();
		}

		// One row element is written per distinct row key. Rows without any cell are never
		// written, even when readWorksheet recorded a hidden flag for them.
		SortedDictionary.KeyEnumerator rowKeys = (SortedDictionary.KeyEnumerator)((SortedDictionary.KeyCollection)sortedIndex.keys()).getEnumerator();
		try
		{
			while (rowKeys.hasNext())
			{
				Object key = rowKeys.current;
				Objects.requireNonNull(key);
				final int rowIndex = (Integer)key;
				RowElement re = new RowElement();
				data.sheetData.rows.add(re);
				// The key already is the 1-based row number; masking widens it to long as an
				// unsigned value.
				re.rowIndex = rowIndex & 0xFFFFFFFFL;
				// A row is marked customFormat when its lowest-column cell is hidden, and hidden when
				// its own row flag, stored per row on read, is set.
				if (((SortedDictionary<Integer, StyledCell>) sortedIndex.get(rowIndex)).count > 0 && ((SortedDictionary<Integer, StyledCell>) sortedIndex.get(rowIndex)).values.get(0).isHidden())
				{
					re.customFormat = true;
					StyledCell firstCell = ((SortedDictionary<Integer, StyledCell>) sortedIndex.get(rowIndex)).values.get(0);
					// rowFlags was filled on read with r minus 1 keys, so the lookup uses the
					// cell's stored row rather than the 1-based rowIndex. A row absent from
					// rowFlags is written as not hidden.
					Long rowKey = Long.valueOf(firstCell.cellData.state.row & 0xffffffffL);
					re.hidden = firstCell.sheet.sheet.cellQueue.rowFlags.containsKey(rowKey) && ((Boolean)firstCell.sheet.sheet.cellQueue.rowFlags.get(rowKey)).booleanValue();
				}

				SortedDictionary.ValueEnumerator cells = (SortedDictionary.ValueEnumerator)((SortedDictionary<Integer, StyledCell>) sortedIndex.get(rowIndex)).values.getEnumerator();
				try
				{
					while (cells.hasNext())
					{
						StyledCell cell = (StyledCell)cells.current;
						// Cells are appended in the inner map's key order, and each one is fully
						// serialized by CellLabels.writeCell using the write context.
						Cell cellData = new Cell();
						re.cells.add(cellData);
						CellLabels.writeCell(cell, cellData, this.writeContext());
					}
				}
				finally
				{
					if (cells instanceof Disposable)
						cells.dispose();
				}
			}
		}
		finally
		{
			if (rowKeys instanceof Disposable)
				rowKeys.dispose();
		}

		// The sub-elements kept by readWorksheet are put back as-is. A sheet that was never read
		// leaves them null.
		data.autoFilter = wp.cellRefs.autoFilter;
		data.cellWatches = wp.cellRefs.cellWatches;
		data.colBreaks = wp.cellRefs.columnBreaks;

		// The null guards leave the new data object's cols and conditionalFormatting lists as
		// created when nothing was kept.
		if (wp.cellRefs.columns != null)
			for (final ColumnList col : wp.cellRefs.columns)
				data.cols.add(col);

		if (wp.cellRefs.conditionalFormattings != null)
			for (final ConditionalFormatting cf : wp.cellRefs.conditionalFormattings)
				data.conditionalFormatting.add(cf);

		data.controls = wp.cellRefs.controls;
		data.customProperties = wp.cellRefs.customProperties;
		data.customSheetViews = wp.cellRefs.customSheetViews;
		data.dataConsolidate = wp.cellRefs.dataConsolidation;
		data.dataValidations = wp.cellRefs.dataValidations;
		data.dimension = wp.cellRefs.dimension;
		data.drawing = wp.cellRefs.drawing;
		data.headerFooter = wp.cellRefs.headerFooter;
		data.hyperlinks = wp.cellRefs.hyperlinks;
		data.ignoredErrors = wp.cellRefs.ignoredErrors;
		data.legacyDrawing = wp.cellRefs.legacyDrawing;
		data.legacyDrawingHF = wp.cellRefs.legacyDrawingHeaderFooter;
		data.mergeCells = wp.cellRefs.mergeCells;
		data.oleObjects = wp.cellRefs.oleObjects;
		data.pageMargins = wp.cellRefs.pageMargins;
		data.pageSetup = wp.cellRefs.pageSetup;
		data.phoneticPr = wp.cellRefs.phoneticPr;
		data.picture = wp.cellRefs.picture;
		data.printOptions = wp.cellRefs.printOptions;
		data.protectedRanges = wp.cellRefs.protectedRanges;
		data.rowBreaks = wp.cellRefs.rowBreaks;
		data.scenarios = wp.cellRefs.scenarios;
		data.sheetCalcPr = wp.cellRefs.sheetCalcPr;
		data.sheetFormatPr = wp.cellRefs.sheetFormatPr;
		data.sheetPr = wp.cellRefs.sheetPr;
		data.sheetProtection = wp.cellRefs.sheetProtection;
		data.sheetViews = wp.cellRefs.sheetViews;
		data.smartTags = wp.cellRefs.smartTags;
		data.sortState = wp.cellRefs.sortState;
		data.webPublishItems = wp.cellRefs.webPublishItems;
		data.extLst = wp.cellRefs.extensionList;

		// Serialization happens only here, after every field is set. The table parts and their
		// relationships were created earlier, before the worksheet XML that references them is
		// written.
		data.writeContent(null, this.xmlStream, "worksheet");

		this.endWrite();
	}
}
