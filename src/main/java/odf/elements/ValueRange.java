/*
 * Reads and writes an element with a type attribute and two optional numbers, val and maxVal. The
 * type is stored as an index into DynamicFilterTypes.FILTER_TYPE_NAMES. Each attribute is matched
 * by its plain name first and then by the prefixed name from resolvePrefixedName, and every child
 * element is skipped. NaN marks a number that was not given, so writing emits val and maxVal only
 * when they were read or set, while type is always emitted.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ValueRange extends ElementBase
{
	public static final AttributeNames axisNames = new AttributeNames
	(
		"type",
		"val",
		"maxVal"
	);

	// attributes

	public int type;
	/**
	 * Holds the "val" attribute, and stays NaN until one is read.
	 */
	public double value;
	public double maxVal;

	// construction

	public ValueRange(XmlReader reader)
	{
		setDefaults();
		readContent(reader);
	}

	public ValueRange()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		type = 0;
		value = Double.NaN;
		maxVal = Double.NaN;
	}

	@Override
	public void readContent
	(
		XmlReader reader
	)
	{
		// The name is taken before the attributes are visited, and it marks the end tag that stops
		// the element loop.
		String localName = reader.getName();
		String text;

		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributePrefix())) continue;
			boolean handled = true;

			switch (axisNames.indexOf(reader.getAttributeName()))
			{
				case 0:
					text = reader.getValue();
					// A type name the table does not contain sets type to 0.
					type = DynamicFilterTypes.FILTER_TYPE_NAMES.containsName(text) ? DynamicFilterTypes.FILTER_TYPE_NAMES.indexOf(text) : 0;
					
					break;

				case 1:
					value = parseDouble(reader.getValue());
					break;

				case 2:
					maxVal = parseDouble(reader.getValue());
					break;

				default:
					handled = false;
					break;
			}

			if (!handled)
			{
				switch (axisNames.indexOf(resolvePrefixedName(reader)))
				{
					case 0:
						text = reader.getValue();
						type = DynamicFilterTypes.FILTER_TYPE_NAMES.containsName(text) ? DynamicFilterTypes.FILTER_TYPE_NAMES.indexOf(text) : 0;
						break;

					case 1:
						value = parseDouble(reader.getValue());
						break;

					case 2:
						maxVal = parseDouble(reader.getValue());
						break;
				}
			}
		}

		// handle elements
		reader.moveToContent();
		boolean skipped = false;
		if (reader.isEmptyElement()) return;

		// node type 1 starts an element, 15 ends one; after a skip the reader is already on the next node
		while (((skipped && !reader.isEof()) || reader.hasMoreNodes()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), localName)))
		{
			if (reader.getNodeType() != 1)
			{
				skipped = false;
				continue;
			}

			switch (axisNames.indexOf(reader.getName()))
			{
				default:
					reader.skipElement();
					skipped = true;
					break;
			}
		}
	}

	@Override
	public void writeContent
	(
		String namespace,
		OoxmlRelationshipWriter writer,
		String localName
	)
	{
		writer.writeStartElement(namespace, localName, null);

		// The index is turned back into a name by subtracting the table's base index, so type must
		// hold an index produced by that table.
		writer.writeAttribute("type", DynamicFilterTypes.FILTER_TYPE_NAMES.names[type - DynamicFilterTypes.FILTER_TYPE_NAMES.baseIndex]);
		// For example, val="0.5" with no maxVal reads as 0.5 and NaN, and only val is written
		// back.
		if (!Double.isNaN(value)) writer.writeAttribute("val", XmlValues.formatDouble(value));
		if (!Double.isNaN(maxVal)) writer.writeAttribute("maxVal", XmlValues.formatDouble(maxVal));

		writer.writeEndElement(false);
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
