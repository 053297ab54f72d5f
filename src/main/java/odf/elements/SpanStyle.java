/*
 * Keeps a span's text:style-name attribute and the text found directly inside it, and writes both
 * back as one element holding that text. Child elements are skipped, so any text nested inside
 * them is not kept.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SpanStyle extends ElementBase
{
	public String styleName;

	public String text;

	public static final AttributeNames STYLE_NAME_KEY = new AttributeNames(new String[] { "text:style-name" });

	public SpanStyle(XmlReader xmlReader)
	{
		this.readContent(xmlReader);
	}

	@Override
	public void readContent(XmlReader xmlReader)
	{
		String elementName = xmlReader.getLocalName();

		// An attribute is matched by local name first and by its resolvePrefixedName form second;
		// the only key is the prefixed text:style-name.
		while (xmlReader.moveToNextAttribute())
		{
			if (!"xmlns".equals(xmlReader.getAttributeName()))
			{
				boolean matched = false;
				switch (STYLE_NAME_KEY.indexOf(xmlReader.getAttributeLocalName()))
				{
					case 0:
						styleName = xmlReader.getAttributeValue();
						matched = true;
				}

				if (!matched)
					switch (STYLE_NAME_KEY.indexOf(resolvePrefixedName(xmlReader)))
					{
						case 0:
							styleName = xmlReader.getAttributeValue();
					}
			}
		}

		xmlReader.readStartTagEnd();
		if (xmlReader.isEmptyElement())
			return;

		// Collects text, whitespace and CDATA nodes up to the matching end tag; child elements are skipped.
		boolean skipped = false;
		while (((skipped && !xmlReader.isEof()) || xmlReader.hasNext()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)))
		{
			skipped = false;
			if (xmlReader.getNodeType() == 1)
			{
				STYLE_NAME_KEY.indexOf(xmlReader.getLocalName());
				xmlReader.skipElement();
				skipped = true;
				continue;
			}

			// Successive nodes of types 3, 13 and 14 are appended in document order through
			// concatNonNull, starting from a null text.
			if (xmlReader.getNodeType() == 3 || xmlReader.getNodeType() == 13 || xmlReader.getNodeType() == 14)
				text = StringUtils.concatNonNull(text, xmlReader.getAttributeValue());
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (styleName != null)
			writer.writeAttribute("text:style-name", styleName);

		// text stays null when the span held no such nodes, and then only the element's start and
		// end are written.
		if (text != null)
			writer.writeText(text);

		writer.endElement(false);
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
