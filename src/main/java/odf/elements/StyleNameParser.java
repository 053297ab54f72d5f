/*
 * Parses and writes an element carrying an optional text:style-name attribute and plain text
 * content. readContent keeps the attribute and concatenates the text nodes directly inside the
 * element, skipping child elements. writeContent emits the attribute and then the text, so skipped
 * children are lost in a round trip.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class StyleNameParser extends ElementBase
{
	/**
	 * Both stay null when absent; writeContent tests each for null before writing it.
	 */
	public String styleName, textContent;

	public static final AttributeNames STYLE_NAME_ATTR = new AttributeNames("text:style-name");

	/**
	 * No setDefaults call is made, so both fields start null until readContent sets them.
	 */
	public StyleNameParser(XmlReader reader)
	{
		readContent(reader);
	}

	public StyleNameParser()
	{
		initialize();
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String tagName = reader.getLocalName();
		
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix())) continue;

			boolean handled = false;
			if (0 == STYLE_NAME_ATTR.indexOf(reader.getName()))
			{
				styleName = reader.getValue();
				handled = true;
			}
			if (!handled && 0 == STYLE_NAME_ATTR.indexOf(resolvePrefixedName(reader)))
			{
				styleName = reader.getValue();
			}
		}
		
		reader.moveToElement();

		
		if (reader.isEmptyElement())
		{
			return;
		}
		
		// walk the child nodes until the element's own end tag, collecting text and whitespace
		boolean consumed = false;
		while ((consumed && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), tagName)))
		{
			consumed = false;

			// Child elements are skipped whole, so their text is not collected. Text on both sides
			// of one, as in a<x/>b, is joined.
			if (reader.getNodeType() == 1)
			{
				STYLE_NAME_ATTR.indexOf(reader.getLocalName());
				reader.skip();
				consumed = true;
				continue;
			}

			if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) continue;
			
			
			// Pieces are appended in document order, starting from the null initial value.
			textContent = StringUtils.concatNonNull(textContent, reader.getValue());
		}
	}

	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (styleName != null) writer.writeAttribute("text:style-name", styleName);
		if (textContent != null) writer.writeString(textContent);
		
		writer.writeEndElement(false);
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
}
