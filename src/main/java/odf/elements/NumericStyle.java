/*
 * Reads and writes an element with two attributes, text:style-name and text:display, and ignores
 * its child elements. The display value is kept as an integer code from NumberingStyleCodec.
 * NUMBER_TYPE, the code for "number", is both the default and the value that writeContent leaves
 * out.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumericStyle extends ElementBase
{
	public String styleName;

	public int displayType = NUMBER_TYPE;

	public static final int NUMBER_TYPE = NumberingStyleCodec.parse("number");
	

	public static final AttributeNames ATTRIBUTE_KEYS = new AttributeNames(new String[] { "text:style-name", "text:display" });

	public NumericStyle(XmlReader xmlReader)
	{
		this.readContent(xmlReader);

	}

	@Override
	public void readContent(XmlReader xmlReader)
	{
		String elementName = xmlReader.getLocalName();

		// Each attribute is looked up first by local name and then by the name from
		// resolvePrefixedName; the keys carry prefixes, so a bare local name such as style-name
		// cannot match them on the first try.
		while (xmlReader.moveToNextAttribute())
		{
			if (!"xmlns".equals(xmlReader.getAttributeName()))
			{
				boolean matched = false;
				switch (ATTRIBUTE_KEYS.indexOf(xmlReader.getAttributeLocalName()))
				{
					case 0:
						styleName = xmlReader.getAttributeValue();
						matched = true;
						break;
					case 1:
						displayType = NumberingStyleCodec.parse(xmlReader.getAttributeValue());
						matched = true;
						break;
				}

				if (!matched)
					switch (ATTRIBUTE_KEYS.indexOf(resolvePrefixedName(xmlReader)))
					{
						case 0:
							styleName = xmlReader.getAttributeValue();
							break;
						case 1:
							displayType = NumberingStyleCodec.parse(xmlReader.getAttributeValue());
					}
			}
		}

		xmlReader.readStartTagEnd();
		if (!xmlReader.isEmptyElement())
		{
			// Skips all child elements up to the matching end tag.
			boolean skipped = false;
			while (((skipped && !xmlReader.isEof()) || xmlReader.hasNext()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)))
			{
				skipped = false;
				if (xmlReader.getNodeType() != 1)
					continue;

				ATTRIBUTE_KEYS.indexOf(xmlReader.getLocalName());
				xmlReader.skipElement();
				skipped = true;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (styleName != null)
			writer.writeAttribute("text:style-name", styleName);

		// The code is turned back into a name by subtracting the table's base index, so a code
		// equal to baseIndex maps to names[0].
		if (displayType != NUMBER_TYPE)
		{
			NameTable2 styles = NumberingStyleCodec.NUMBERING_STYLES;
			writer.writeAttribute("text:display", styles.names[displayType - styles.baseIndex]);
		}

		writer.endElement(false);
	}

	public NumericStyle()
	{
		this.initialize();
	}

	@Override
	public void setDefaults()
	{
		// Resetting to NUMBER_TYPE means writeContent will leave out text:display.
		displayType = NUMBER_TYPE;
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
