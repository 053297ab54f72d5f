/*
 * Builds a model of one worksheet part from its parsed XML: its column definitions, one StyledCell
 * per cell in sheet data, and one CellRef per table part the sheet refers to. loadSheetData first
 * replaces the cell collection, table list and style defaults, then stops if either argument is
 * null; this is how the constructor creates an empty part. Table parts are matched to the
 * worksheet's relationships by id and resolved through the owning collection's package relations.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;

public class WorksheetPart2 implements Token, ParentProvider {
	public long sequence;
	public String selector;
	public int version;
	public final SheetCollection owner;
	public ResizableArray<StyledText> columns;
	public CellLookup sheetRows;
	public CellCollection2 cellQueue;
	public TableDefinitionList tableHolder;
	public WorksheetNamespace worksheet;
	public StyleDefaults cellRefs;

	{
		selector = "*";
		columns = new ResizableArray<StyledText>();
	}

	public WorksheetPart2(SheetCollection selector) {
		owner = selector;
		sheetRows = new CellLookup(this);
		loadSheetData(null, null);
	}

	public final void loadSheetData(ShapeFactoryImpl2 sheetContent, SharedStringTable stringTable) {
		cellQueue = new CellCollection2(this);
		tableHolder = new TableDefinitionList(this);
		cellRefs = new StyleDefaults();
		if (sheetContent == null || stringTable == null)
			return;
		worksheet = (WorksheetNamespace) sheetContent.ownerDocument;
		// The worksheet's context points back to this part (a package entry's value is its model).
		worksheet.slideContext.value = this;
		// Elements are matched by local name within the SpreadsheetML main namespace; sheetData
		// holds the rows and cols holds the column definitions.
		GridCell sheetDataRow = sheetContent.findFirstByKeys("sheetData",
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main");
		GridCell colsElement = sheetContent.findFirstByKeys("cols",
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main");
		if (colsElement != null) {
			GridCell[] colElements = colsElement.findAllByKeys("col",
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main");
			int colCount = colElements.length;
			for (int i = 0; i < colCount; ++i) {
				GridCell node = colElements[i];
				// Each col element is stored as-is, so the parser must have created it as a
				// StyledText.
				columns.appendItem((StyledText) node);
			}
		}
		if (sheetDataRow != null) {
			CellCollection2 queue = cellQueue;
			GridCell[] rowElements = sheetDataRow.findAllByKeys("row",
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main");
			int rowCount = rowElements.length;
			// Cells are queued in document order, row by row, into the collection created above; a
			// row without c children adds nothing.
			for (int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
				GridCell rowElement = rowElements[rowIndex];
				GridCell[] cellElements = ((ShapeCreator) rowElement).findAllByKeys("c",
						"http://schemas.openxmlformats.org/spreadsheetml/2006/main");
				int cellCount = cellElements.length;
				for (int cellIndex = 0; cellIndex < cellCount; ++cellIndex) {
					CellElement cell = (CellElement) cellElements[cellIndex];
					StyledCell cellRef = new StyledCell(queue, cell);
					queue.addCell(cellRef);
				}
			}
		}
		GridCell tablePartsHolder = worksheet.getWorksheet().findFirstByKeys("tableParts",
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main");
		if (tablePartsHolder != null) {
			GridCell[] tableParts = tablePartsHolder.findAllByKeys("tablePart",
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main");
			int partCount = tableParts.length;
			for (int partIndex = 0; partIndex < partCount; ++partIndex) {
				GridCell tablePartElement = tableParts[partIndex];
				// The id is read from the relationships namespace and links the part to an entry
				// in the sheet's relationships.
				String tableRelId = tablePartElement.getAttribute("id",
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
				HxCollection sheetRelations = worksheet.relationships;
				HxCollection.FilteredIterator it = new HxCollection.FilteredIterator(sheetRelations);
				try {
					// find the table relationship with this id
					while (true) {
						if (!it.hasNext())
							break;
						Metadata col = (Metadata) it.next();
						// A relationship matches when its type is the table relationship type and
						// its name equals the part's id. Only the first match is used, and a part
						// with no match adds nothing.
						if (!StringUtils.equalsNullSafe(col.value,
								"http://schemas.openxmlformats.org/officeDocument/2006/relationships/table")
								|| !StringUtils.equalsNullSafe(tableRelId, col.name))
							continue;
						// col.unit is the key into the owning collection's package relation
						// entries, and the entry's owner is the deserialized table.
						ValueEntry deserializedTable = (ValueEntry) owner.owner.relations.entries.get(col.unit);
						CellRef tableDefinition = new CellRef(this, (SpreadsheetTable) deserializedTable.owner);
						tableHolder.tableItems.add2(tableDefinition);
						break;
					}
				} finally {
					Callback.class.isInstance(it);
				}
			}
		}
	}

	@Override
	public final ParentProvider getParent() {
		return owner;
	}
}
