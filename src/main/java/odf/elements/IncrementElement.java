/*
 * Reads and writes an element whose text:increment attribute is an unsigned 32-bit count, together
 * with any text content. The value 4294967295 marks the attribute as absent: the reader
 * constructor and setDefaults store it, and writeContent leaves the attribute out while it holds.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class IncrementElement extends ElementBase
{

	public static final AttributeNames TAG_NAME = 
		new AttributeNames("text:increment");

	public IncrementElement(XmlReader reader)
	{

		increment = 4294967295L;
		readContent(reader);
	}

	public long increment;
	public String text;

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

			// The raw qualified name is tried first, then the name rebuilt by resolvePrefixedName,
			// so the attribute matches under either form.
			switch(TAG_NAME.indexOf(reader.getName()))
			{
			case 0:
				// The mask keeps only the low 32 bits as a non-negative long.
				this.increment = XmlValues.toUInt32(reader.getValue())&0xffffffffL;
				continue;
			}

			switch(TAG_NAME.indexOf(this.resolvePrefixedName(reader)))
			{
			case 0:
				this.increment = XmlValues.toUInt32(reader.getValue())&0xffffffffL;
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

			if (reader.getNodeType() != 1)
			{
				// collect text and whitespace content
				if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) continue;
				// Text and whitespace pieces are appended in document order; text stays null when
				// none occur, so writeContent then writes no content.
				this.text = 
					StringUtils.concatNonNull(this.text, reader.getValue());
				continue;
			}

			switch(TAG_NAME.indexOf(reader.getLocalName()))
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
	
		// A parsed value of 4294967295 equals the absent marker, so it is dropped on output just
		// like an unset one.
		if ((this.increment & 0xffffffffL) != 4294967295L)
		{
			writer.writeAttribute("text:increment", XmlValues.formatUInt32(this.increment));
		}

		if (this.text != null)
		{
			writer.writeString(this.text);
		}
		
writer.writeEndElement(false);
	}

	@Override
	public void setDefaults()
	{
		this.increment = 4294967295L;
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
