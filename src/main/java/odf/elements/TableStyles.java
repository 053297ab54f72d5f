/*
 * Holds a name, pivot and table flags and a count from attributes, plus a list of
 * tableStyleElement children held as ConditionalRuleElement. setDefaults must run before
 * readContent, since it creates the list that readContent appends to and sets the defaults that
 * writeContent leaves out. On output, name and each list entry are always written under the ssml
 * prefix, and the other attributes only when they differ from their defaults.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableStyles extends ElementBase
{
	public String name;

	public boolean pivot;

	public boolean table;

	public long count;

	public ResizableArray<ConditionalRuleElement> styleElements;

	public static final AttributeNames attributeNames = new AttributeNames(
		"tableStyleElement",	// 0
		"name",		// 1
		"pivot",	// 2
		"table",	// 3
		"count");	// 4

	public TableStyles(XmlReader reader)
	{
		setDefaults();
		readContent(reader);
	}

	public TableStyles()
	{
		initialize();
	}

	@Override public void setDefaults()
	{
		pivot = true;
		table = true;
		// The default count is 4294967295, the largest unsigned 32-bit value, which writeContent
		// treats as omitted.
		count = 4294967295L;
		styleElements = new ResizableArray<>();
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
			case 1: // Name
				name = reader.getValue();
				recognized = true;
				break;
			case 2: // Pivot
				pivot = XmlValues.parseBoolean(reader.getValue());
				recognized = true;
				break;
			case 3: // Table
				table = XmlValues.parseBoolean(reader.getValue());
				recognized = true;
				break;
			case 4: // Count
				// Masking keeps the low 32 bits, so count stays within 0 to 4294967295 even if the
				// parse result is a negative signed value.
				count = XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
				recognized = true;
				break;
			}
			if (recognized)
				continue;

			switch (attributeNames.indexOf(resolvePrefixedName(reader)))
			{
			case 1: // Name
				name = reader.getValue();
				break;
			case 2: // Pivot
				pivot = XmlValues.parseBoolean(reader.getValue());
				break;
			case 3: // Table
				table = XmlValues.parseBoolean(reader.getValue());
				break;
			case 4: // Count
				count = XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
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

			switch (attributeNames.indexOf(reader.getLocalName()))
			{
			case 0: // TableStyleElement
				{
					// Each tableStyleElement child is appended in document order, so repeated
					// children accumulate rather than replace each other.
					ConditionalRuleElement element = new ConditionalRuleElement(reader);
					styleElements.appendItem(element);
				}
				continue;
			}
			// skip leaves the reader on the node after the unknown child, so readNext stops the
			// loop from advancing past it.
			reader.skip();
			readNext = true;
		}
	}

	@Override public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStart(prefix, localName, null);

		String attr;
		writer.writeAttribute("name", name);

		// Both flags default to true, so only false is written, and always as "0".
		if (!pivot)
		{
			attr = pivot ? "1" : "0";
			writer.writeAttribute("pivot", attr);
		}

		if (!table)
		{
			attr = !table ? "0" : "1";
			writer.writeAttribute("table", attr);
		}

		// Example: a count read as 3 is written as "3", while a count left at 4294967295 is
		// omitted.
		if ((count & 0xffffffffL) != 4294967295L)
		{
			attr = XmlValues.formatUnsignedInt(count);
			writer.writeAttribute("count", attr);
		}

		ResizableArray.ListEnumerator<ConditionalRuleElement> styleElementIterator = styleElements.iterator();
		try
		{
			while (styleElementIterator.hasNext())
			{
				styleElementIterator.next().writeContent("ssml", writer, "tableStyleElement");
			}
		}
		finally
		{
			Disposable.class.isInstance(styleElementIterator);
		}

		writer.writeEnd(false);
	}
}
