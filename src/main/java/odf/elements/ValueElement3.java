/*
 * Reads and writes an element whose only data is a val attribute holding an unsigned 16-bit
 * number. The number is parsed into an int, child elements are skipped, and writeContent omits val
 * while the number is 0.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class ValueElement3 extends ElementBase
{

	public abstract static class ValueElementFactory extends MemberInfoBase
	{
		public abstract ValueElement3 create();
	}
	public static final AttributeNames VAL_NAME = 
		new AttributeNames("val");

	public ValueElement3(XmlReader reader)
	{
		// 0 is both the default and the value meaning no attribute, so an explicit val="0" is not
		// written back.
		this.value = 0;
		readContent(reader);
	}

	public ValueElement3()
	{
		initialize();
	}

	public int value;

	@Override
	public void readContent(XmlReader reader)
	{	
		String parentTag = reader.getLocalName();
		
		for (;reader.moveToNextAttribute(); )
		{
			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}

			switch(VAL_NAME.indexOf(reader.getName()))
			{
			case 0:
				this.value = XmlValues.parseUnsignedShort(reader.getValue());
				continue;
			}

			// If the raw qualified name does not match, the name rebuilt by resolvePrefixedName is
			// tried.
			switch(VAL_NAME.indexOf(this.resolvePrefixedName(reader)))
			{
			case 0:
				this.value = XmlValues.parseUnsignedShort(reader.getValue());
				continue;
			}
		}

		reader.moveToElement();
		if (reader.isEmptyElement())
		{
			return;
		}

		// after a skip the reader already stands on the next node
		for (boolean skipped = false;
			(skipped && !reader.isEof()) || reader.read(); )
		{
			skipped = false;
			// stop at the closing tag of this element
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), parentTag))
			{
				break;
			}

			if (reader.getNodeType() != 1) continue;

			// Every child element is skipped whole, so only the attribute is kept.
			switch(VAL_NAME.indexOf(reader.getLocalName()))
			{
			default:
				reader.skip();
				skipped = true;
				continue;
			}
		}
	}

	@Override
	public void writeContent(
		String ___nsPrefix, OoxmlRelationshipWriter writer, String tagName)
	{
		writer.writeStartElement(___nsPrefix, tagName, null);
	
		// Only the low 16 bits are tested: a value of 65536 would have low bits 0 and be left out.
		if ((this.value & 0xffff) != 0)
		{
			writer.writeAttribute("val", XmlValues.formatUnsignedShort(this.value));
		}

writer.writeEndElement(false);
	}

	@Override
	public void setDefaults()
	{
		this.value = 0;
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}
}
