/*
 * Holds a worksheet's table cell references next to a table XML string and exposes the references
 * through the enumeration interfaces.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.StringUtils;

import java.util.Iterator;

public final class TableDefinitionList implements IEnumerable<CellRef>
{
	public final ResizableArray<CellRef> tableItems;
	public final WorksheetPart2 sheet;
	public String tableXml;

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
	public final ObjectIterator<CellRef> objectIterator()
	{
		return tableItems.objectIterator();
	}

	public TableDefinitionList(WorksheetPart2 worksheet)
	{
		super();
		// The starting XML is a SpreadsheetML table with the totals row hidden, an empty
		// tableColumns element and row stripes on; no range or columns are set yet.
		tableXml = StringUtils.concat("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><table xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" totalsRowShown=\"0\">", "<tableColumns/><tableStyleInfo showFirstColumn=\"0\" showLastColumn=\"0\" showRowStripes=\"1\" showColumnStripes=\"0\" /></table>");
		tableItems = new ResizableArray<>();
		sheet = worksheet;
	}
}
