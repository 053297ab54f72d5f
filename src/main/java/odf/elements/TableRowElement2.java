/*
 * Reads and writes an optional soft-page-break marker followed by one table row. The marker
 * carries no data, so only its presence is kept, and writeContent emits it as an empty element
 * before the row.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Holds a table row with an optional preceding soft page break.
 */
public class TableRowElement2 extends ElementBase {

	public static final AttributeNames tableRowNames = new AttributeNames(
		"soft-page-break",
		"table-row"
	);

	public EmptyElement7 textElement;

	public TableRow rowElement;

	public TableRowElement2(XmlReader reader)
	{
		// No setDefaults call is made here, so rowElement stays null unless a table-row child is
		// read, and writeContent uses it without a check.
		readContent(reader);
	}

	@Override
	public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String tagName) {
		writer.writeStartElement(nsPrefix, tagName, null);

		if (textElement != null) {
			writer.writeStartElement("text", "soft-page-break", null);
			writer.endElement(false);
		}

		rowElement.writeContent("table", writer, "table-row");

		writer.endElement(false);
	}

	// creates an empty element without reading any input
	public TableRowElement2()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void readContent(XmlReader reader)
	{
		final String tagName = reader.getLocalName();
		if (reader.isEmptyElement())
			return;

		boolean skipIteration = false;
		while (true)
		{
			// after a skip the reader already stands on the next node
			if (skipIteration && !reader.isAtEnd())
				skipIteration = false;
			else if (reader.hasMore())
				skipIteration = false;
			else
				break;

			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tagName))
				break;

			if (reader.getNodeType() != 1)
				continue;

			switch (tableRowNames.indexOf(reader.getLocalName()))
			{
			// A repeated soft-page-break or table-row replaces the earlier one, so only the last
			// of each is kept.
			case 0:
				textElement = new EmptyElement7(reader);
				break;
			case 1:
				rowElement = new TableRow(reader);
				break;
			// unknown elements are skipped
			default:
				reader.skip();
				skipIteration = true;
			}
		}
	}

	@Override
	public void initDefaults()
	{
		// Supplies an empty row, which writeContent needs because it writes the row
		// unconditionally.
		rowElement = new TableRow();
	}

	@Override
	public void initHandlers()
	{
	}
}
