/*
 * Holds an outline level and the index-source-style children that belong to it. readContent takes
 * the level from the text:outline-level attribute and collects each index-source-style child as a
 * StyleNameRef. writeContent writes the level and then rebuilds each child from its style name
 * alone.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Outline level with its list of index source styles.
 */
public class IndexSourceStyles extends ElementBase {

	public ResizableArray<StyleNameRef> sources;

	public long outlineLevel;

	public static final AttributeNames indexNames = new AttributeNames(
		"index-source-style",
		"text:outline-level"
	);

	public IndexSourceStyles(XmlReader reader)
	{
		setDefaults();
		readContent(reader);
	}

	@Override
	public void setDefaults()
	{
		sources = new ResizableArray<StyleNameRef>();
	}

	@Override
	public void readContent(XmlReader reader)
	{
		final String tagName = reader.getLocalName();

		for (boolean haveAttr = reader.moveToNextAttribute(); haveAttr; haveAttr = reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeLocalName()))
				continue;
			boolean flag = true;
			// Position 0 names a child element, not an attribute, so only an outline-level match
			// at position 1 is acted on.
			int kindIdx = indexNames.indexOf(reader.getAttributeName());
			switch (kindIdx)
			{
			case 1:
				// Masking with 0xFFFFFFFFL keeps the 32-bit value non-negative in the long; if the
				// parse yields a negative int, for example the bit pattern of -1, it becomes
				// 4294967295.
				outlineLevel = XmlValues.parseUInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
				break;
			default:
				flag = false;
				break;
			}
			if (flag) continue;
			// Handle attributes with a namespace prefix:
			switch (indexNames.indexOf(super.resolvePrefixedName(reader)))
			{
			case 1:
				outlineLevel = XmlValues.parseUInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
				break;
			}
		}

		reader.moveToElement();
		if (reader.isEmptyElement())
			return;

		boolean skipIteration = false;
		while (true)
		{
			// after a skip the reader already stands on the next node
			if (skipIteration && !reader.isAtEnd())
				skipIteration = false;
			else if (reader.hasMore())
				skipIteration = false;
			else
				break;

			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tagName))
				break;

			if (reader.getNodeType() != 1)
				continue;

			int kindIdx = indexNames.indexOf(reader.getLocalName());
			switch (kindIdx)
			{
			case 0:
				{
					StyleNameRef item = new StyleNameRef(reader);
					sources.appendItem(item);
					break;
				}
			default:
				reader.skip();
				skipIteration = true;
			}
		}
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
	public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String tagName) {
		writer.writeStartElement(nsPrefix, tagName, null);

		// The level is written even when the attribute was absent, in which case it is 0.
		writer.writeAttribute("text:outline-level", XmlValues.formatUnsigned(outlineLevel));
		// Each child is rebuilt under the text prefix with only its style-name attribute, so any
		// other data in the StyleNameRef is not written.
		for (StyleNameRef item : sources) {
			writer.writeStartElement("text", "index-source-style", null);
			writer.writeAttribute("text:style-name", item.styleName);
			writer.endElement(false);
		}

		writer.endElement(false);
	}

	// creates an empty element without reading any input
	public IndexSourceStyles()
	{
		initialize();
	}
}
