/*
 * Holds a min, mid and max trio of scale entries plus an optional count, read from XML and written
 * back under the cx prefix. readContent takes count from the attributes and skips unknown
 * children. It builds min and max as ColorScaleValue and mid as NumberOrPercent from child
 * elements. writeContent writes count only when it is not 2, then whichever of the three are set,
 * in min, mid, max order.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CfvoGroup extends ElementBase
{
	public ColorScaleValue minValue;
	public NumberOrPercent midValue;
	public ColorScaleValue maxValue;
	/**
	 * The initializer supplies the default of 2 because the reader constructor never calls
	 * setDefaults; 2 is also the value that writeContent leaves out.
	 */
	public int count = 2;

	public static final AttributeNames attributeNames = new AttributeNames(
		"min",		// 0
		"mid",		// 1
		"max",		// 2
		"count");	// 3

	public CfvoGroup(XmlReader reader)
	{
		readContent(reader);
	}

	@Override public void setDefaults()
	{
		count = 2;
	}

	@Override public void initDefaults() 
	{
	}

	@Override public void initHandlers() 
	{
	}


	@Override public void readContent(XmlReader reader)
	{
		String rootName = reader.getLocalName();
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			boolean recognized = false;
			switch (attributeNames.indexOf(reader.getAttributeLocalName()))
			{
			case 3: // Count
				count = XmlValues.parseInt(reader.getValue());
				recognized = true;
				break;
			}
			if (recognized)
				continue;

			switch (attributeNames.indexOf(resolvePrefixedName(reader)))
			{
			case 3: // Count
				count = XmlValues.parseInt(reader.getValue());
				break;
			}
		}
		reader.moveToElementContent();
		if (reader.isEmptyElement()) return;
		boolean readNext = false;
		// node type 1 is an element, 15 an end element
		while ((readNext && !reader.isAtEnd()) || reader.readNext())
		{
			readNext = false;
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), rootName)) return;
			if (reader.getNodeType() != 1) continue;

			// Child names are looked up in the same table as attributes, and a repeated min, mid
			// or max replaces the earlier one. These cases continue without setting readNext, so
			// the loop calls readNext before it examines another node.
			switch (attributeNames.indexOf(reader.getLocalName()))
			{
			case 0: // Min
				minValue = new ColorScaleValue(reader);
				continue;
			case 1: // Mid
				midValue = new NumberOrPercent(reader);
				continue;
			case 2: // Max
				maxValue = new ColorScaleValue(reader);
				continue;
			}
			reader.skip();
			readNext = true;
		}
	}

	@Override public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStart(prefix, localName, null);

		if (count != 2)
			writer.writeAttribute("count", XmlValues.formatInt(count));
		if (minValue != null) minValue.writeContent("cx", writer, "min");
		if (midValue != null) midValue.writeContent("cx", writer, "mid");
		if (maxValue != null) maxValue.writeContent("cx", writer, "max");

		writer.writeEnd(false);
	}
}
