/*
 * Carries a shape number, an r:id relationship and an optional name for one element. readContent
 * fills the three fields from attributes matched by local or prefixed name and skips child
 * content. writeContent always emits shapeId and r:id, and adds name only when it is set.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class EdgeSegment extends ElementBase
{
	public static final AttributeNames attrNames;
	/**
	 * Held as a long so the full unsigned 32-bit range fits without turning negative.
	 */
	public long shapeId;
	public String relId;
	public String name;
	public EdgeSegment(final XmlReader reader)
	{
		readContent(reader);
	}
	@Override
	public void readContent(final XmlReader reader)
	{
		final String elemName = reader.getElementName();
		while(reader.hasNextAttribute())
		{
			if("xmlns".equals(reader.getAttributePrefix())) continue;
			boolean done = false;
			switch(attrNames.indexOf(reader.getAttributeLocalName()))
			{
				case 0:
					// The mask keeps only the low 32 bits as a non-negative long, so a parse
					// result of the int -1 becomes 4294967295.
					shapeId = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
					done = true;
					break;
				case 1:
					relId = reader.getAttributeValue();
					done = true;
					break;
				case 2:
					name = reader.getAttributeValue();
					done = true;
					break;
			}
			// Prefixed attributes such as r:id match the table only through the name that
			// resolvePrefixedName builds.
			if(done) continue;
			final String prefixedName = resolvePrefixedName(reader);
			switch(attrNames.indexOf(prefixedName))
			{
				case 0:
					shapeId = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
					break;
				case 1:
					relId = reader.getAttributeValue();
					break;
				case 2:
					name = reader.getAttributeValue();
					break;
			}
		}
		reader.moveToContent();
		if(reader.isEmptyElement()) return;
		// skip child elements up to the end tag of this element
		boolean inReadLoop = false;
		while((inReadLoop && !reader.isEndOfElement()) || reader.hasMoreContent())
		{
			inReadLoop = false;
			if(reader.getEventType() == 15 && StringUtils.equalsNullSafe(reader.getElementName(), elemName))
				return;
			else if(reader.getEventType() == 1)
			{
				attrNames.indexOf(reader.getElementName());
				reader.next();
				inReadLoop = true;
			}
		}
	}
	@Override
	public void writeContent(final String namespacePrefix, final OoxmlRelationshipWriter writer, final String elementName)
	{
		writer.startElement(namespacePrefix, elementName, null);
		// formatUnsignedInt writes the stored long back as text; a field never read stays 0 and is
		// still written.
		writer.writeAttribute("shapeId", XmlValues.formatUnsignedInt(shapeId));
		// The r prefix is declared on this element when the strictToTransitional lookup of the
		// relationships namespace gives null.
		if(writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		writer.writeAttribute("r:id", relId);
		if(name != null) writer.writeAttribute("name", name);
		writer.endElement(false);
	}
	public EdgeSegment()
	{
		initialize();
	}
	@Override
	public void setDefaults()
	{
	}
	@Override
	public void initDefaults()
	{
	}
	@Override
	public void initHandlers()
	{
	}
	static
	{
		attrNames = new AttributeNames("shapeId", "r:id", "name");
	}
}
