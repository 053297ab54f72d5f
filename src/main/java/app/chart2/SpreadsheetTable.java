/*
 * SpreadsheetML element whose factory registry maps the table element to ShapeFactoryImpl, with
 * GridCell's factory as the namespace default; getTable returns the table child that findElement
 * locates.
 */
package app.chart2;

public class SpreadsheetTable extends PptxXmlBase
{
	public static FormatterRegistry namespaces;

	public final ShapeFactoryImpl getTable()
	{
		return (ShapeFactoryImpl) this.findElement("table",
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main");
	}

	@Override
	public FormatterRegistry getElementFactory()
	{
		return namespaces;
	}

	static
	{
		namespaces = new FormatterRegistry("http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				GridCell.newFactory());
		SpreadsheetTable.namespaces.registerEntry("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "table",
				ShapeFactoryImpl.newFactory());
	}
}
