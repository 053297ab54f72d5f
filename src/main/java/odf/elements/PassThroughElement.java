/*
 * Consumes an element and its whole subtree from an XmlReader without keeping anything, and writes
 * it back as an empty element under the caller's prefix and name. Attributes are not read, and
 * each start-element child is skipped whole.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PassThroughElement extends ElementBase
{
	/**
	 * The switch over this table has only a default case, so the lookup result never changes the
	 * outcome.
	 */
	public static final AttributeNames unknownNames =
		new AttributeNames("");


	public PassThroughElement(XmlReader stream)
	{
		readContent(stream);
	}


	@Override public void readContent(XmlReader reader)
	{
		String startName = reader.getName();
		// There is no attribute walk or finishStartTag call here; reading begins directly with the
		// empty-element check.
		if (reader.isEmptyElement()) return;

		// node type 15 is an end element, 1 a start element
		boolean processed = false;
		while (true)
		{
			if (processed && !reader.isEndOfElement() || reader.hasNext())
			{
				if (!(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), startName)))
				{
					processed = false;
					if (reader.getNodeType() != 1) continue;

					switch (unknownNames.find(reader.getName()))
					{
						default: processed = true; reader.skipElement(); continue;
					}
				}
			}
			break;
		}
	}


	@Override public void writeContent(String prefix, OoxmlRelationshipWriter stream, String name)
	{
		stream.writeStartElement(prefix, name, null);
		// Nothing is stored, so any content that was read is not written back.
		stream.endElement(false);
	}


	public PassThroughElement()
	{
		initialize();
	}


	@Override public void initDefaults()
	{
	}


	@Override public void initHandlers()
	{
	}


	@Override public void setDefaults()
	{
	}
}
