/*
 * Reads and writes an element carrying an optional text:fixed flag and its text content. fixed is
 * three-valued: -1 means the attribute is absent, set by the reader constructor and setDefaults,
 * and otherwise it holds whatever parseBoolean returns for the attribute value.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class TextFixedElement extends ElementBase
{
	public static final AttributeNames TAG_NAME = 
		new AttributeNames("text:fixed");

	public TextFixedElement(XmlReader reader)
	{
		this.fixed = -1;
		readContent(reader);
	}

	public TextFixedElement()
	{
		initialize();
	}

	public String text;
	public byte fixed;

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

			switch(TAG_NAME.indexOf(reader.getName()))
			{
			case 0:
				this.fixed = parseBoolean(reader.getValue());
				continue;
			}

			switch(TAG_NAME.indexOf(this.resolvePrefixedName(reader)))
			{
			case 0:
				this.fixed = parseBoolean(reader.getValue());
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
				// Text and whitespace pieces are appended in order; text stays null when none
				// occur, so nothing is written for it.
				this.text = 
					StringUtils.concatNonNull(this.text, reader.getValue());
				continue;
			}

			switch(TAG_NAME.indexOf(reader.getLocalName()))
			{
			// Every child element is skipped, since the table holds only the attribute name.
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
	
		// Writing maps 1 to "true" and any other value but -1 to "false"; for example, fixed = 0
		// gives text:fixed="false", and -1 writes no attribute.
		if (this.fixed != -1)
		{
			writer.writeAttribute("text:fixed", (this.fixed == 1) ? "true" : "false");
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
		this.fixed = -1;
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
