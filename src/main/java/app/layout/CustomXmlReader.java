/*
 * Reads a custom XML data store item into a BinaryPart. The root's itemID attribute becomes
 * part.label, and each uri attribute of a schemaRef under schemaRefs is appended to part.children.
 * Any exception while parsing is caught and reported to the visitor as one error message, and is
 * not rethrown.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.NameTable;
import app.chart2.ByteUtil;

public final class CustomXmlReader
{
	public static void read(ByteStream2 stream, BinaryPart part, Visitor3 visitor)
		throws Exception
	{
		// A null stream returns at once and leaves part untouched.
		if (stream == null)
			return;
		try
		{
			AttributeReader reader = new AttributeReader(stream, null, 14);
			while (reader.nextAttribute())
			{
				switch (ELEMENT_NAMES.lookup(reader.attributeName()))
				{
				case 0:
					String id = reader.attributeValue();
					ChartXmlWriter.checkNotNull(id, "id");
					part.label = id;
					break;
				}
			}
			reader.finishAttributes();

			// Of the children of datastoreItem, only schemaRefs is read; any other child is
			// reported as unsupported.
			while (reader.enterElement("datastoreItem", 0))
			{
				switch (ELEMENT_NAMES.lookup(reader.attributeName()))
				{
				case 1:
					readSchemaRefs(reader, part);
					break;
				default:
					reader.reportUnsupported();
					break;
				}
			}
		}
		catch (Exception e)
		{
			ChartXmlWriter.reportMessage(visitor, 0x1000000, 0, "Error is occurred while parsing Custom XML data.");
		}
	}

	public static void readSchemaRefs(AttributeReader reader, BinaryPart part)
	{
		while (reader.enterElement("schemaRefs", 0))
		{
			switch (ELEMENT_NAMES.lookup(reader.attributeName()))
			{
			case 2:
				while (reader.nextAttribute())
				{
					switch (ELEMENT_NAMES.lookup(reader.attributeName()))
					{
					case 3:
						StringList2 schemas = part.children;
						String uri = reader.attributeValue();
						// part.children must exist before a uri arrives. Otherwise this throws
						// NullPointerException, which read's catch turns into the report.
						if (schemas == null)
							throw null;
						ChartXmlWriter.checkNotNull(uri, "value");
						ByteUtil.addItem(schemas.items, uri);
						break;
					}
				}
				break;
			default:
				reader.reportUnsupported();
				break;
			}
		}
	}

	/**
	 * Lookup indexes follow this order: 0 itemID, 1 schemaRefs, 2 schemaRef, 3 uri. The case
	 * labels above depend on it.
	 */
	public static final NameTable ELEMENT_NAMES = new NameTable(
		"itemID", "schemaRefs", "schemaRef", "uri");
}
