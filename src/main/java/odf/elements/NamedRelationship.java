/*
 * Holds a name and a relationship id taken from an element's attributes and writes them back as
 * name and r:id. readContent fills the two fields, ignores other attributes and skips every child
 * element up to the closing tag; writeContent emits the start tag, both attributes and, when
 * needed, a declaration for the r prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NamedRelationship extends ElementBase
{

	public String nameValue;
	public String relationId;

	public NamedRelationship(XmlReader src)
	{
		readContent(src);
	}

	public NamedRelationship()
	{
		initialize();
	}

	@Override public void setDefaults()
	{
	}

	@Override public void readContent(XmlReader src)
	{
		String end = src.getLocalName();
		while (src.hasNextAttribute())
		{
			if ("xmlns".equals(src.getPrefix()))
				continue;
			boolean found = true;
			// The bare local name can only match "name", because "r:id" is listed with its prefix;
			// an r:id attribute is matched only by the second lookup, on the name
			// resolvePrefixedName returns.
			switch (attributeNames.indexOf(src.getAttributeLocalName()))
			{
				case 0:
					nameValue = src.getAttributeValue();
					break;
				case 1:
					relationId = src.getAttributeValue();
					break;
				default:
					found = false;
			}
			if (found)
			{
				continue;
			}
			String attrName = resolvePrefixedName(src);
			switch (attributeNames.indexOf(attrName))
			{
				case 0:
					nameValue = src.getAttributeValue();
					break;
				case 1:
					relationId = src.getAttributeValue();
					break;
			}
		}
		src.finishAttributes();
		if (src.isEmpty())
			return;
		// after a skipped child the reader may already stand on the next event
		boolean skipped = false;
		while ((skipped && !src.isDone()) || src.hasChildren())
		{
			// event 15 closing the element named end stops reading
			if (src.getEventType() == 15 && StringUtils.equalsNullSafe(src.getLocalName(), end))
				return;
			skipped = false;
			// only event 1 starts a child element
			if (src.getEventType() != 1)
				continue;
			// The switch has only a default, so every child element is skipped whatever its name,
			// and none is kept.
			switch (attributeNames.indexOf(src.getLocalName()))
			{
				default:
					src.skip();
					skipped = true;
			}
		}
	}

	@Override public void writeContent(String pfx, OoxmlRelationshipWriter dst, String local)
	{
		dst.writeStartElement(pfx, local, null);
		dst.writeAttribute("name", nameValue);
		// The r prefix is declared here only when strictToTransitional returns null for the
		// relationships namespace; otherwise r:id is written with no declaration of its own.
		if (dst.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			dst.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		dst.writeAttribute("r:id", relationId);
		dst.writeEndElement(false);
	}

	/**
	 * Index order is what readContent relies on: position 0 fills nameValue and position 1 fills
	 * relationId.
	 */
	public static final AttributeNames attributeNames = new AttributeNames("name", "r:id");

	@Override public void initHandlers()
	{
	}

	@Override public void initDefaults()
	{
	}

}
