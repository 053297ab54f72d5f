/*
 * Parses and writes an element whose only data is the double "val" attribute. readContent takes
 * the value from that attribute, ignores namespace declarations and skips any child elements,
 * while writeContent always writes val back.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Element with a single double "val" attribute, NaN when not set.
 */
public class DoubleValueElement extends ElementBase {

	public static final AttributeNames valueNames = new AttributeNames(
		"val"
	);

	public double value;

	public DoubleValueElement(XmlReader reader)
	{
		// NaN marks a value that was never set; if there is no val attribute it stays NaN and is
		// still written out through formatDouble.
		value = Double.NaN;
		readContent(reader);
	}

	@Override
	public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String tagName) {
		writer.writeStartElement(nsPrefix, tagName, null);

		writer.writeAttribute("val", XmlValues.formatDouble(value));

		writer.endElement(false);
	}

	// creates an empty element without reading any input
	public DoubleValueElement()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		value = Double.NaN;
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
			// The plain attribute name is tried first. Only when it misses is the name resolved
			// through its namespace prefix and matched again, so both val and a prefixed val set
			// the value.
			int kindIdx = valueNames.indexOf(reader.getAttributeName());
			switch (kindIdx)
			{
			case 0:
				value = parseDouble(reader.getAttributeValue());
				break;
			default:
				flag = false;
				break;
			}
			if (flag) continue;
			// Handle attributes with a namespace prefix:
			switch (valueNames.indexOf(super.resolvePrefixedName(reader)))
			{
			case 0:
				value = parseDouble(reader.getAttributeValue());
				break;
			}
		}
		// Moves back from the attributes to the element, so that isEmptyElement and the child loop
		// see the element node.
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

			// child elements are not expected and are skipped
			int kindIdx = valueNames.indexOf(reader.getLocalName());
			reader.skip();
			skipIteration = true;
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

	public static abstract class ValueBase extends MemberInfoBase
	{
	}
}
