/*
 * Models a table formatting element with a required table:name, an optional text:style-name and up
 * to nine optional children for first and last rows and columns, even and odd rows and columns,
 * and the body. Attribute names and child names share one key table, ATTRIBUTE_NAMES: indexes 0 to
 * 8 are child elements, and 9 and 10 are attributes. readContent fills the fields, and
 * writeContent emits them in the key table's order.
 */
package odf.elements;

import app.logging.DebugLog;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableFormats extends ElementBase
{
	public String tableName;

	public String styleName;

	public TableStyleRefs2 firstRowFormat;

	public StyleNameAttributes2 lastRowFormat;

	public TableStyleRefElement firstColumnFormat;

	public TableStyleNames lastColumnFormat;

	public StyleNameAttributes evenRowsFormat;

	public StyleNameAttributes oddRowsFormat;

	public TableStyleElement3 evenColumnsFormat;

	public TableStyleNamesElement oddColumnsFormat;

	/**
	 * Stored as a ChildEntry named body whose value is a StyleNameAttributes3; writeContent writes
	 * it only while the name is still body.
	 */
	public ChildEntry bodyFormat;

	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(new String[] { "first-row", "last-row", "first-column", "last-column", "body", "even-rows", "odd-rows", "even-columns", "odd-columns", "table:name", "text:style-name" });

	public TableFormats(XmlReader xmlReader)
	{
		this.readContent(xmlReader);

	}

	@Override
	public void readContent(XmlReader xmlReader)
	{
		String elementName = xmlReader.getLocalName();

		while (xmlReader.moveToNextAttribute())
		{
			if (!"xmlns".equals(xmlReader.getAttributeName()))
			{
				boolean matched = false;
				// Only indexes 9 and 10 count here, so an attribute whose name equals a child name
				// such as body is ignored.
				switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getAttributeLocalName()))
				{
					case 9:
						tableName = xmlReader.getAttributeValue();
						matched = true;
						break;
					case 10:
						styleName = xmlReader.getAttributeValue();
						matched = true;
				}

				if (!matched)
					switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(xmlReader)))
					{
						case 9:
							tableName = xmlReader.getAttributeValue();
							break;
						case 10:
							styleName = xmlReader.getAttributeValue();
					}
			}
		}

		xmlReader.readStartTagEnd();
		if (xmlReader.isEmptyElement())
			return;

		// Reads child elements up to the matching end tag; after a skipped element the reader already stands on the next node.
		boolean skipped = false;
		while (((skipped && !xmlReader.isEof()) || xmlReader.hasNext()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)))
		{
			skipped = false;
			if (xmlReader.getNodeType() != 1)
				continue;

			// Indexes 9 and 10 have no case, so a child named table:name or text:style-name falls
			// to the default and is skipped; a repeated child replaces the earlier one.
			switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName()))
			{
				case 0:
					firstRowFormat = new TableStyleRefs2(xmlReader);
					break;
				case 1:
					lastRowFormat = new StyleNameAttributes2(xmlReader);
					break;
				case 2:
					firstColumnFormat = new TableStyleRefElement(xmlReader);
					break;
				case 3:
					lastColumnFormat = new TableStyleNames(xmlReader);
					break;
				case 4:
					bodyFormat = new ChildEntry("body", new StyleNameAttributes3(xmlReader));
					break;
				case 5:
					evenRowsFormat = new StyleNameAttributes(xmlReader);
					break;
				case 6:
					oddRowsFormat = new StyleNameAttributes(xmlReader);
					break;
				case 7:
					evenColumnsFormat = new TableStyleElement3(xmlReader);
					break;
				case 8:
					oddColumnsFormat = new TableStyleNamesElement(xmlReader);
					break;
				default:
					xmlReader.skipElement();
					skipped = true;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// A null tableName is reported through DebugLog, but the table:name attribute is written
		// regardless.
		DebugLog.checkWithMessage(tableName != null, "Required property \"Table_Name\" is uninitialized.");
		writer.writeAttribute("table:name", tableName);
		if (styleName != null)
			writer.writeAttribute("text:style-name", styleName);

		// Children go out in the order first-row, last-row, first-column, last-column, body,
		// even-rows, odd-rows, even-columns, odd-columns, matching the key table, each with the
		// table prefix.
		if (firstRowFormat != null)
			firstRowFormat.writeContent("table", writer, "first-row");

		if (lastRowFormat != null)
			lastRowFormat.writeContent("table", writer, "last-row");

		if (firstColumnFormat != null)
			firstColumnFormat.writeContent("table", writer, "first-column");

		if (lastColumnFormat != null)
			lastColumnFormat.writeContent("table", writer, "last-column");

		if (bodyFormat != null && ATTRIBUTE_NAMES.indexOf(bodyFormat.name) == 4)
			((StyleNameAttributes3) bodyFormat.value).writeContent("table", writer, bodyFormat.name);

		if (evenRowsFormat != null)
			evenRowsFormat.writeContent("table", writer, "even-rows");

		if (oddRowsFormat != null)
			oddRowsFormat.writeContent("table", writer, "odd-rows");

		if (evenColumnsFormat != null)
			evenColumnsFormat.writeContent("table", writer, "even-columns");

		if (oddColumnsFormat != null)
			oddColumnsFormat.writeContent("table", writer, "odd-columns");
		writer.endElement(false);
	}

	public TableFormats()
	{
		this.initialize();
	}

	@Override
	public void setDefaults()
	{

	}

	@Override
	public void initDefaults()
	{
		// Once initDefaults has run, these four fields are non-null, so writeContent emits
		// even-rows, odd-rows, even-columns and odd-columns children even if none was read.
		evenRowsFormat = new StyleNameAttributes();
		oddRowsFormat = new StyleNameAttributes();
		evenColumnsFormat = new TableStyleElement3();
		oddColumnsFormat = new TableStyleNamesElement();
	}

	@Override
	public void initHandlers()
	{

	}
}
