/*
 * Reads and writes an element with a text:id attribute and an optional text:outline-level
 * attribute; child elements are skipped when read and are never written. The outline level is kept
 * as an unsigned 32-bit value in a long. The value 4294967295 marks it as not set, and both the
 * reader constructor and setDefaults put that marker in place before anything is parsed.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class Item2 extends ElementBase
{
	public String id;
	/**
	 * Holds a value in 0..4294967295; the top value means the attribute was absent and stops it
	 * from being written.
	 */
	public long outlineLevel;
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
	new String[] {
		"text:id",
		"text:outline-level"
	});

	public Item2(XmlReader reader)
	{
		outlineLevel = 4294967295L;
		readContent(reader);
	}

	public Item2()
	{
		super();
		initialize();
	}

	@Override
	public void setDefaults()
	{
		outlineLevel = 4294967295L;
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
		String name = reader.getLocalName();
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix())) continue;
			boolean readNextAtFirst = false;
			switch (ATTRIBUTES.indexOf(reader.getName()))
			{
				case 0:
				{
					id = reader.getValue();
					readNextAtFirst = true;
					break;
				}

				case 1:
				{
					// Masking keeps only the low 32 bits of the parsed number, so 7 stays 7 and
					// the stored value never leaves the unsigned 32-bit range.
					outlineLevel = XmlValues.parseInteger(reader.getValue()) & 4294967295L;
					readNextAtFirst = true;
					break;
				}

			}

			if (!readNextAtFirst)
			{
				String resolvedName = resolvePrefixedName(reader);
				switch (ATTRIBUTES.indexOf(resolvedName))
				{
					case 0:
					{
						id = reader.getValue();
						break;
					}

					case 1:
					{
						outlineLevel = XmlValues.parseInteger(reader.getValue()) & 4294967295L;
						break;
					}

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
		// text:id is written unconditionally, even when no id was read.
		writer.writeAttribute("text:id", id);

		if ((outlineLevel & 4294967295L) != 4294967295L)
		{
			writer.writeAttribute("text:outline-level", XmlValues.formatLong(outlineLevel));
		}

		writer.writeEndElement(false);
	}
}
