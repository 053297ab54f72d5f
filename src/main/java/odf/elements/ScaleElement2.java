/*
 * Reads and writes an element made of a scale child, an origin child and a varScale boolean
 * attribute. Reading sets varScale from the attribute, replaces scale and origin when those
 * children appear, and skips any other child. Writing emits varScale only when it is true, then
 * scale and then origin, both under the p prefix and always in that order.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ScaleElement2 extends ElementBase
{
	public ScaleElement scale;
	public PositionElement2 origin;
	/**
	 * False unless a varScale attribute reads as true; false is the default and is not written
	 * back.
	 */
	public boolean varScale;
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
	new String[] {
		"scale",
		"origin",
		"varScale"
	});

	public ScaleElement2(XmlReader reader)
	{
		varScale = false;
		readContent(reader);
	}

	public ScaleElement2()
	{
		super();
		initialize();
	}

	@Override
	public void setDefaults()
	{
		varScale = false;
	}

	@Override
	public void initDefaults()
	{
		// Creates empty scale and origin children, the two values that writeContent uses without a
		// null check.
		scale = new ScaleElement();
		origin = new PositionElement2();
	}

	@Override
	public void initHandlers()
	{
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String name = reader.getLocalName();
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix())) continue;
			boolean readNextAtFirst = false;
			// Only index 2 is an attribute here; indexes 0 and 1 name child elements and are
			// ignored while the attributes are scanned.
			if (ATTRIBUTES.indexOf(reader.getName()) == 2)
			{
				varScale = XmlValues.toBoolean(reader.getValue());
				readNextAtFirst = true;
			}

			if (!readNextAtFirst)
			{
				String resolvedName = resolvePrefixedName(reader);
				if (ATTRIBUTES.indexOf(resolvedName) == 2)
				{
					varScale = XmlValues.toBoolean(reader.getValue());
				}

			}

		}

		reader.moveToElement();
		if (reader.isEmptyElement())
		{
			return;
		}

		boolean readNextAtFirst = false;

		// after skip() the reader already stands on the next node
		while ((readNextAtFirst && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name)))
		{
			readNextAtFirst = false;
			if (reader.getNodeType() != 1)
			{
				continue;
			}

			switch (ATTRIBUTES.indexOf(reader.getLocalName()))
			{
				case 0:
				{
					scale = new ScaleElement(reader);
					break;
				}

				case 1:
				{
					origin = new PositionElement2(reader);
					break;
				}

				default:
				{
					reader.skip();
					readNextAtFirst = true;
					break;
				}

			}
		}
	}

	@Override
	public void writeContent(String tagPrefix, OoxmlRelationshipWriter writer, String elementName)
	{
		writer.writeStartElement(tagPrefix, elementName, null);

		if (varScale)
		{
			// varScale is true inside this branch, so the attribute always comes out as 1.
			writer.writeAttribute("varScale", varScale ? "1": "0");
		}

		scale.writeContent("p", writer, "scale");
		origin.writeContent("p", writer, "origin");
		writer.writeEndElement(false);
	}
}
