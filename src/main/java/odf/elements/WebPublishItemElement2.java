/*
 * Parses and writes an element made only of attributes: a numeric id, four strings and the
 * autoRepublish flag. Child elements are skipped on read, and none are written. The constructor
 * sets autoRepublish to false before reading, so an absent attribute reads as false.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class WebPublishItemElement2 extends ElementBase
{
	/**
	 * All six names are attributes. The child switch below has only a default case, so none of
	 * these names selects a child.
	 */
	public static final AttributeNames publishAttributeNames =
		new AttributeNames("id", "divId", "sourceObject", "destinationFile", "title", "autoRepublish");
	/**
	 * Stored in a long so the full unsigned 32-bit range fits.
	 */
	public long itemId;
	public String divId;
	public String sourceObject;
	public String destinationFile;
	public String title;
	public boolean autoRepublish;


	public WebPublishItemElement2(XmlReader reader)
	{
		autoRepublish = false;
		readContent(reader);
	}


	@Override public void readContent(XmlReader reader)
	{
		String startName = reader.getName();
		while (reader.moveToNextAttribute())
		{
			boolean processed = false;
			if (!"xmlns".equals(reader.getAttributeName()))
			{
				switch (publishAttributeNames.find(reader.getAttributeLocalName()))
				{
					// The mask keeps the value between 0 and 4294967295. If the parse yields the
					// int -1, widening gives -1L, and the mask turns it into 4294967295.
					case 0: itemId = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL; processed = true; break;
					case 1: divId = reader.getAttributeValue(); processed = true; break;
					case 2: sourceObject = reader.getAttributeValue(); processed = true; break;
					case 3: destinationFile = reader.getAttributeValue(); processed = true; break;
					case 4: title = reader.getAttributeValue(); processed = true; break;
					case 5: autoRepublish = XmlValues.parseBoolean(reader.getAttributeValue()); processed = true; break;

					default: break;
				}
				if (processed) continue;

				switch (publishAttributeNames.find(resolvePrefixedName(reader)))
				{
					case 0: itemId = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL; break;
					case 1: divId = reader.getAttributeValue(); break;
					case 2: sourceObject = reader.getAttributeValue(); break;
					case 3: destinationFile = reader.getAttributeValue(); break;
					case 4: title = reader.getAttributeValue(); break;
					case 5: autoRepublish = XmlValues.parseBoolean(reader.getAttributeValue()); break;

					default: break;
				}
			}
		}
		reader.finishStartTag();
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

					switch (publishAttributeNames.find(reader.getName()))
					{
						// Every child element is skipped whole and not kept.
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
		// id, divId and destinationFile are written every time, with id formatted back as an
		// unsigned value. sourceObject and title are written only when non-null.
		stream.writeAttribute("id", XmlValues.formatUnsignedInt(itemId));
		stream.writeAttribute("divId", divId);
		if (sourceObject != null) stream.writeAttribute("sourceObject", sourceObject);
		stream.writeAttribute("destinationFile", destinationFile);
		if (title != null) stream.writeAttribute("title", title);
		// The flag is written only when true, so the value is always "1".
		if (autoRepublish) stream.writeAttribute("autoRepublish", autoRepublish ? "1" : "0");
		stream.endElement(false);
	}


	public WebPublishItemElement2()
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
		// Matches the default that the reading constructor sets before parsing.
		autoRepublish = false;
	}
}
