/*
 * Reads and writes an element holding one unsigned 32-bit number in its v attribute. readContent
 * looks v up by local name, then by prefixed name, and skips any child content. writeContent
 * always writes v, so an element that was never read gives 0.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ShapeIdElement2 extends ElementBase
{
	public static final AttributeNames valAttr;
	/**
	 * Kept in a long so values above the int range stay positive.
	 */
	public long value;
	public ShapeIdElement2(final XmlReader reader)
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
			switch(valAttr.indexOf(reader.getAttributeLocalName()))
			{
				case 0:
					// The mask keeps the low 32 bits as a non-negative long, so an int of -1
					// becomes 4294967295.
					value = (XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL);
					done = true;
					break;
			}
			if(done) continue;
			final String prefixedName = resolvePrefixedName(reader);
			if(valAttr.indexOf(prefixedName) == 0) value = (XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL);
		}
		reader.moveToContent();
		// A self-closing element ends here; otherwise events run until the type-15 event carrying
		// this element's name.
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
				valAttr.indexOf(reader.getElementName());
				reader.next();
				inReadLoop = true;
			}
		}
	}
	@Override
	public void writeContent(final String namespacePrefix, final OoxmlRelationshipWriter writer, final String elementName)
	{
		writer.startElement(namespacePrefix, elementName, null);
		// formatUnsignedInt turns the long back into text, with no default check.
		writer.writeAttribute("v", XmlValues.formatUnsignedInt(value));
		writer.endElement(false);
	}
	public ShapeIdElement2()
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
		valAttr = new AttributeNames("v");
	}
}
