/*
 * Reads and writes an element that holds one boolean taken from its val attribute. The reader
 * constructor parses the attributes first, then walks the child nodes and skips each one, because
 * the name table has no child entries. writeContent emits the element under a fixed p1710 prefix
 * and namespace and ignores the tagPrefix argument.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class BoolValueElement2 extends ElementBase
{
	/**
	 * Stays false, the Java default, when the element has no val attribute.
	 */
	public boolean value;
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
	new String[] {
		"val"
	});

	public BoolValueElement2(XmlReader reader)
	{
		readContent(reader);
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

	@Override
	public void readContent(XmlReader reader)
	{
		String name = reader.getLocalName();
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix())) continue;
			boolean readNextAtFirst = false;
			// The qualified name is matched first; only when that fails is the prefix resolved and
			// the result tried, so either spelling sets value.
			if (ATTRIBUTES.indexOf(reader.getName()) == 0)
			{
				value = XmlValues.toBoolean(reader.getValue());
				readNextAtFirst = true;
			}

			if (!readNextAtFirst)
			{
				String resolvedName = resolvePrefixedName(reader);
				if (ATTRIBUTES.indexOf(resolvedName) == 0)
				{
					value = XmlValues.toBoolean(reader.getValue());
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
		writer.writeStartElement("p1710", elementName, "http://schemas.microsoft.com/office/powerpoint/2017/10/main");
		// Booleans are written as 1 or 0, never as true or false.
		writer.writeAttribute("val", value ? "1": "0");
		writer.writeEndElement(false);
	}
}
