/*
 * Reads and writes an element with a chart:repeated count and a chart:style-name, skipping any
 * children on read. repeatedCount is held as an unsigned 32-bit value in a long, and 4294967295
 * (0xFFFFFFFF) marks it as unset, so writeContent leaves the attribute out.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class RepeatedStyleElement extends ElementBase {

	public static final AttributeNames attributeNames = new AttributeNames(
			// 0-1: attributes
			"chart:repeated", "chart:style-name");
	
	// chart:style-name
	public String styleName;
	
	// chart:repeated
	public long repeatedCount;

	public RepeatedStyleElement(XmlReader reader)
	{
		// Sets the unset marker directly rather than calling setDefaults, which assigns the same
		// value.
		repeatedCount = 0xFFFFFFFFL;
		readContent(reader);
	}
	
	@Override
	public void readContent(XmlReader reader)
	{
		String parentName = reader.getLocalName();
		boolean found;
		while(reader.moveToNextAttribute())
		{
			// namespace declarations are skipped
			if("xmlns".equals(reader.getPrefix()))
				continue;

			found = false;
			switch(attributeNames.indexOf(reader.getName()))
			{
			// The mask keeps the count within 0..4294967295; a parsed count equal to that maximum
			// matches the unset marker and so is not written back.
			case 0: repeatedCount = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL; found = true; break;
			case 1: styleName = reader.getValue(); found = true; break;
			default:
				break;
			}

			if(!found)
			{
				// retry with the resolved prefix
				switch(attributeNames.indexOf(resolvePrefixedName(reader)))
				{
				case 0: repeatedCount = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL; break;
				case 1: styleName = reader.getValue(); break;
				default:
					break;
				}
			}
		} // loop attributes
		reader.moveToElement();

		// skip any child elements (node types: 1 = element, 15 = end element);
		// after a skip the reader already stands on the next node
		if(reader.isEmptyElement());
		else
			for(found = false; ((found && !reader.isEof()) || reader.read()) &&
				(reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), parentName)) ;)
			{
				found = false;
				if(reader.getNodeType() == 1)
				{
					// The lookup result is not used; every child element is skipped whole, and
					// found stops the loop from reading past where skip left the reader.
					attributeNames.indexOf(reader.getLocalName());
					reader.skip();
					found = true;
				}
			}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// Example: repeatedCount 3 writes chart:repeated="3", while the marker value writes
		// nothing.
		if((repeatedCount & 0xFFFFFFFFL) != 4294967295L) { writer.writeAttribute("chart:repeated", XmlValues.formatLong(repeatedCount)); }
		if(styleName != null) { writer.writeAttribute("chart:style-name", styleName); }
		writer.writeEndElement(false);
	}

	public RepeatedStyleElement()
	{
		initialize();
	}
	
	@Override
	public void setDefaults()
	{
		repeatedCount = 4294967295L;
	}

	@Override
	public void initHandlers()
	{
	}
	@Override
	public void initDefaults()
	{
	}
	
}
