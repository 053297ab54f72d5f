/*
 * Reads and writes an element with a val string and an optional lang string, both taken from
 * attributes; any child elements are skipped. language uses the empty string as its absent marker,
 * and writeContent checks for it to leave out lang.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Value Of Language. Specifies the value for a language.
 *
 */
public class LanguageValue extends ElementBase
{
	public String value;

	public String language;

	public static final AttributeNames attributeNames = new AttributeNames(
		"lang",		// 0
		"val");	// 1

	public LanguageValue(XmlReader reader)
	{
		// This has the same effect as setDefaults: the empty string marks lang as absent unless
		// readContent finds the attribute.
		language = "";
		readContent(reader);
	}

	public LanguageValue()
	{
		initialize();
	}

	@Override public void setDefaults()
	{
		language = "";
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
			case 0: // Language
				language = reader.getValue();
				recognized = true;
				break;
			case 1: // Value
				value = reader.getValue();
				recognized = true;
				break;
			}
			if (recognized)
				continue;

			switch (attributeNames.indexOf(resolvePrefixedName(reader)))
			{
			case 0: // Language
				language = reader.getValue();
				break;
			case 1: // Value
				value = reader.getValue();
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

			attributeNames.indexOf(reader.getLocalName());
			reader.skip();
			// skip leaves the reader on the following node, so readNext tells the loop to examine
			// that node before it advances again.
			readNext = true;
		}
	}

	@Override public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStart(prefix, localName, null);

		// Example: a lang attribute of "" reads back as the absent marker and is dropped on
		// output.
		if (!"".equals(language))
			writer.writeAttribute("lang", language);

		// val is written unconditionally, even when no val attribute was read.
		writer.writeAttribute("val", value);

		writer.writeEnd(false);
	}
}
