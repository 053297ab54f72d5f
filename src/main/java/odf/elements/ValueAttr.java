/*
 * Holds one byte read from and written to a "val" attribute, defaulting to 2. readContent parses
 * val and steps over any child elements. writeContent always writes val, so a missing attribute
 * comes back as val 2.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class ValueAttr extends ElementBase
{
	public static abstract class ValueAttrBase extends MemberInfoBase
	{
		
	}
	public static final AttributeNames VAL_KEY = new AttributeNames("val");

	public byte value;
	
	public ValueAttr(XmlReader xlsReader)
	{
		// The reader constructor sets the default itself rather than through setDefaults, so both
		// places must keep the same value.
		value = 2;
		readContent(xlsReader);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String localName;
		String elName = reader.getLocalName();
		while (reader.nextAttribute())
		{
			localName = reader.getAttributeName();
			if ("xmlns".equals(localName)) continue;
			// Unlike the other attribute readers in this package, this one matches only the name
			// from resolvePrefixedName; the bare local name is not tried first.
			localName = this.resolvePrefixedName(reader);
			switch (VAL_KEY.indexOf(localName))
			{
			case 0:
				value = XmlValues.parseByte(reader.getAttributeValue());
				break;
				
			default:
				break;
			}
		}

		reader.finishAttributes();
		if (reader.isEmptyElement()) return;

		// node types: 1 = element, 15 = end element
		boolean contentHandled = false;
		MODE_BODY: while ((contentHandled && !reader.isAtEnd()) || reader.hasChildren())
		{
			// Compares local names, matching the elName taken with getLocalName above.
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elName)) break MODE_BODY;
			contentHandled = false;
			
			switch (reader.getNodeType())
			{
			case 1:
				localName = reader.getLocalName();
				switch (VAL_KEY.indexOf(localName))
				{
				
				default:
					reader.read();
					break;
				
				}
				contentHandled = true;
				break;
			
			default:
				break;
			}
		}		
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter xlsWriter, String elName)
	{
		xlsWriter.startElement(prefix, elName, null);
		
		xlsWriter.writeAttribute("val", XmlValues.formatByte(value));		
		
		xlsWriter.endElement(false);
	}

	public ValueAttr()
	{
		initialize();
	}

	@Override public void setDefaults() {
		value = 2;
	}
	@Override public void initDefaults() { }
	@Override public void initHandlers() { }
}
