/*
 * Reads and writes a shape element carrying an id, x and y coordinates and an optional alignment
 * code. Attributes are matched against prefixed names, first by local name and then by the
 * resolved prefixed name, and child elements are skipped. On output, id, x and y are always
 * written, while alignment is written only when nonzero.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DrawShapeElement3 extends ElementBase
{
	public static final AttributeNames
			shapeAttributeNames = new AttributeNames(
			"draw:id",
			"svg:x",
			"svg:y",
			"draw:align"
	);

	/**
	 * Holds an unsigned 32-bit id in a long so the full 0 to 4294967295 range stays positive.
	 */
	public long shapeId;
	public String shapeX;
	public String shapeY;
	/**
	 * 0 means unset or unrecognised; any other value is an index into ReferencePointValues.POINTS.
	 */
	public int alignment;

	public DrawShapeElement3(XmlReader reader)
	{
		alignment = 0;
		readContent(reader);
	} //ctor

	@Override
	public void readContent(XmlReader reader)
	{
		String rootName = reader.getName();
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName())) continue;

			boolean handled = false;
			switch (shapeAttributeNames.indexOf(reader.getAttributeLocalName()))
			{
				case 0:
					// Masking keeps the low 32 bits, so a parse result of -1 as an int is stored
					// as 4294967295.
					shapeId = XmlValues.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
					handled = true;
					break;

				case 1:
					shapeX = reader.getValue();
					handled = true;
					break;

				case 2:
					shapeY = reader.getValue();
					handled = true;
					break;

				case 3:
				{
					String alignValue = reader.getValue();
					// An alignment name missing from the table falls back to 0, which writeContent
					// then omits.
					alignment = ReferencePointValues.POINTS.containsName(alignValue) ? ReferencePointValues.POINTS.indexOf(alignValue) : 0;
					handled = true;
					break;
				}

			} //switch

			if (handled) continue;

			switch (shapeAttributeNames.indexOf(resolvePrefixedName(reader)))
			{
				case 0:
					shapeId = XmlValues.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
					break;

				case 1:
					shapeX = reader.getValue();
					break;

				case 2:
					shapeY = reader.getValue();
					break;

				case 3:
				{
					String alignValue = reader.getValue();
					alignment = ReferencePointValues.POINTS.containsName(alignValue) ? ReferencePointValues.POINTS.indexOf(alignValue) : 0;
					break;
				}

			} //switch
		} //while

		reader.finishStartTag();
		if (reader.isEmptyElement()) return;

		// reads up to the matching end element (node type 15), skipping child elements (node type 1)
		boolean skipped = false;
		// The end tag is compared by full name, matching the getName used for rootName.
		while (((skipped && !reader.isAtEnd()) || reader.next()) &&
				(reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), rootName)))
		{
			skipped = false;
			if (reader.getNodeType() != 1) continue;

			shapeAttributeNames.indexOf(reader.getName());
			reader.skip();
			skipped = true;
		} //while
	} //readContent

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String localName)
	{
		writer.startElement(ns, localName, null);
		writer.writeAttribute("draw:id", XmlValues.formatUInt32(shapeId));
		writer.writeAttribute("svg:x", shapeX);
		writer.writeAttribute("svg:y", shapeY);
		if (this.alignment != 0)
			writer.writeAttribute("draw:align",
				(ReferencePointValues.POINTS.names)[alignment - ReferencePointValues.POINTS.baseIndex]);
		writer.endElement(false);
	} //writeContent

	public DrawShapeElement3()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		alignment = 0;
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}
} //DrawShapeElement3
