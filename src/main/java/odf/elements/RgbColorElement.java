/*
 * Reads and writes a color element whose only attribute, rgb, is a hexadecimal value held in a
 * long. The all-ones 32-bit value 0xFFFFFFFF marks the color as unset and suppresses the attribute
 * on output; child elements are ignored.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RgbColorElement extends ElementBase
{
	public static final AttributeNames
			rgbAttributes = new AttributeNames("rgb");

	public long rgbValue;

	public RgbColorElement(XmlReader reader)
	{
		// Set before reading so an element without rgb keeps the unset marker.
		rgbValue = 0xFFFFFFFFL;
		readContent(reader);
	} //ctor

	@Override
	public void readContent(XmlReader reader)
	{
		String rootName = reader.getLocalName();
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName())) continue;

			// 515: hexadecimal number style
			if (rgbAttributes.indexOf(reader.getAttributeLocalName()) == 0)
			{
				rgbValue = ShapeRenderUtil.parseLongRadix(reader.getValue(), 515);
				continue;
			} //if

			if (rgbAttributes.indexOf(resolvePrefixedName(reader)) == 0)
				rgbValue = ShapeRenderUtil.parseLongRadix(reader.getValue(), 515);
		} //while

		reader.finishStartTag();
		if (reader.isEmptyElement()) return;

		// reads up to the matching end element (node type 15), skipping child elements (node type 1)
		boolean skipped = false;
		while (((skipped && !reader.isAtEnd()) || reader.next()) &&
				(reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), rootName)))
		{
			skipped = false;
			if (reader.getNodeType() != 1) continue;

			rgbAttributes.indexOf(reader.getLocalName());
			reader.skip();
			skipped = true;
		} //while
	} //readContent

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String localName)
	{
		writer.startElement(ns, localName, null);

		// Only the low 32 bits count: rgb=FF0000 parses to 0xFF0000, differs from the marker and
		// is written with the X8 spec, while FFFFFFFF equals the marker and is dropped.
		if ((rgbValue & 0xFFFFFFFFL) != 0xFFFFFFFFL)
			writer.writeAttribute("rgb",
				ShapeRenderUtil.formatInt64WithSpec(((rgbValue & 0xFFFFFFFFL)) & 0xFFFFFFFFL, "X8"));
		writer.endElement(false);
	} //writeContent

	public RgbColorElement()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		// Restores the same unset marker that the reader constructor uses.
		rgbValue = 0xFFFFFFFFL;
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}
} //RgbColorElement
