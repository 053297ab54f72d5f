/*
 * Holds one change-info child as a CoreProperties object. It reads that child from an XmlReader
 * and writes it back as office:change-info inside an element whose prefix and name the caller
 * supplies. Attributes of the outer element are not read, and any other child is skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChangeInfoElement3 extends ElementBase
{
	public static final AttributeNames attributes = new AttributeNames(
		"change-info" /*0*/
	);

	public ChangeInfoElement3(XmlReader reader)
	{
		// initDefaults runs before reading so changeInfo is non-null even when no change-info
		// child appears; writeContent uses it without a null check.
		initDefaults();
		readContent(reader);
	}

	public ChangeInfoElement3()
	{
		initialize();
	}

	@Override
	public void writeContent(String space, OoxmlRelationshipWriter writer, String name)
	{
		writer.startElement(space, name, null);

		this.changeInfo.writeContent("office", writer, "change-info");
		writer.endElement(false);
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void readContent(final XmlReader reader)
	{
		String thisName = reader.getElementName();

		if (reader.isEmptyElement())
			return;

		// true after skip(), which already moves the reader to the next node
		boolean hasNodeToProcess = false;
		// node types: 1 = element, 15 = end element
		while (((hasNodeToProcess && !reader.isFinished()) || reader.hasNextNode())
			&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), thisName)))
		{
			hasNodeToProcess = false;
			if (reader.getNodeType() != 1)
				continue;
			String qn = reader.getElementName();
			int tgt = attributes.indexOf(qn);
			switch (tgt)
			{
				case 0:
					// A second change-info child replaces the first one.
					this.changeInfo = new CoreProperties(reader);
					break;
				default:
					// An unknown child is skipped whole, and the flag lets the loop handle the
					// node that skip left the reader on.
					reader.skip();
					hasNodeToProcess = true;
					break;
			}
		}
	}

	@Override
	public void initDefaults()
	{
		this.changeInfo = new CoreProperties();
	}

	@Override
	public void initHandlers()
	{
	}

	public CoreProperties changeInfo;
}
