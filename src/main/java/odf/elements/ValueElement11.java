package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Element with one w:val attribute. The name is stored as its number in
 * SelectionEffectType.VALUES.
 */
public class ValueElement11 extends ElementBase
{
	public static final AttributeNames valAttr;
	public int value;
	public ValueElement11(final XmlReader reader)
	{
		value = 0;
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
					final String name = reader.getAttributeValue();
					// A name not found in the table leaves value at 0 instead of failing.
					value = (SelectionEffectType.VALUES.containsName(name) ? SelectionEffectType.VALUES.indexOf(name) : 0);
					done = true;
					break;
			}
			if(done) continue;
			final String prefixedName = resolvePrefixedName(reader);
			if(valAttr.indexOf(prefixedName) == 0)
			{
				final String name2 = reader.getAttributeValue();
				value = (SelectionEffectType.VALUES.containsName(name2) ? SelectionEffectType.VALUES.indexOf(name2) : 0);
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
		final NameTable2 table = SelectionEffectType.VALUES;
		// value is a table number, so baseValue is subtracted to reach the array slot. With base
		// 1, value 3 reads names[2]. The value 0, from a name the table lacks or the default, is
		// left out, as it reads back as 0.
		if (value != 0)
			writer.writeAttribute("w:val", table.names[value - table.baseIndex]);
		writer.endElement(false);
	}
	public ValueElement11()
	{
		initialize();
	}
	@Override
	public void setDefaults()
	{
		value = 0;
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
		valAttr = new AttributeNames("val");
	}
}
