/*
 * Reads and writes a number element that carries a style and a count of decimal places.
 * readContent fills both fields from number:style and number:decimal-places and skips any child
 * elements. writeContent writes each attribute only when it differs from its default. The reader
 * constructor calls setDefaults first, so absent attributes leave style at DEFAULT_STYLE and
 * decimalPlaces at 0.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class NumberDecimalStyleElement extends ElementBase
{
	/**
	 * The ShortLongValues value for "short", which an absent number:style leaves in place.
	 */
	public static final int DEFAULT_STYLE = ShortLongValues.valueOf("short");
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("number:style", "number:decimal-places");

	public NumberDecimalStyleElement(XmlReader reader)
	{
		setDefaults();
		readContent(reader);
	}

	public NumberDecimalStyleElement()
	{
		initialize();
	}

    @Override
	public void setDefaults()
    {
		this.style = DEFAULT_STYLE;
		this.decimalPlaces = 0;
		
	}
    @Override
	public void initDefaults()
    {
		
	}
    @Override
	public void initHandlers()
    {
		
	}

    @Override
	public void readContent(XmlReader reader)
    {
		String elementName = reader.getName();
		while (reader.hasNextAttribute())
        {
			boolean processed = false;
			if ("xmlns".equals(reader.getAttributePrefix())) {
				continue;
			}
			switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName())) {
				case 0:
					this.style = ShortLongValues.valueOf(reader.getAttributeValue());
					processed = true;
					break;
				case 1:
					this.decimalPlaces = XmlValues.parseInt(reader.getAttributeValue());
					processed = true;
					break;
			}
			if (processed) {
				continue;
			}
			// Retry with the name resolvePrefixedName gives, since the table holds prefixed names.
			switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
				case 0:
					this.style = ShortLongValues.valueOf(reader.getAttributeValue());
					break;
				case 1:
					this.decimalPlaces = XmlValues.parseInt(reader.getAttributeValue());
					break;
			}
		}
		// Called once, after every attribute is read and before the empty-element check.
		reader.finishStartTag();
		if (reader.isEmptyElement()) {
			return;
		}

		boolean reuseElement = false;
		while ((reuseElement && !reader.isEof()) || reader.advance())
		{
			// event type 15 is an end element, 1 a start element
			if (reader.getEventType() == 15 &&
				StringUtils.equalsNullSafe(reader.getName(), elementName))
				break;
			reuseElement = false;
			
			if (reader.getEventType() != 1)
				continue;

			// No child names are listed, so every child element is skipped.
			switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
			{
				default:
					reader.skipElement();
					reuseElement = true;
					break;
			}
			
		}
	}

    @Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);
		// A style of 0 is omitted as well as the default "short" value.
		int style = this.style;
		// Style
		if (style != DEFAULT_STYLE && style != 0) {
			writer.writeAttribute("number:style", ShortLongValues.nameOf(style));
		}
		// Zero is the default and is not written. For example, decimalPlaces 2 is written as
		// number:decimal-places="2". The odftext prefix is declared for the text namespace URI
		// only when the writer has no prefix for that URI.
		if (this.decimalPlaces != 0) {
			String prefix0 = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			if (prefix0 == null) {
				writer.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttribute("number:decimal-places", XmlValues.formatInt(this.decimalPlaces));
		}
		writer.endElement(false);
	}

	public int style;
	public int decimalPlaces;

}
