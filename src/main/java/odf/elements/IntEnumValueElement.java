package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Element with a single tick mark "val" attribute, "outer" by default.
 */
public class IntEnumValueElement extends ElementBase {

	/**
	 * The code for "outer" is computed once. It is the default value and is left out when writing.
	 */
	public static final int outerCode = TickMarkParser.parseTickMark("outer");
	public static final AttributeNames valueNames = new AttributeNames(
		"val"
	);

	public int value;

	public IntEnumValueElement(XmlReader reader)
	{
		// The default is set before reading, so a missing val keeps "outer" and is again omitted
		// on write.
		value = outerCode;
		readContent(reader);
	}

	@Override
	public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String tagName) {
		// The name lookup subtracts marks.baseIndex from value. The value must be a code
		// parseTickMark can return, or the array index goes out of range.
		writer.writeStartElement(nsPrefix, tagName, null);

		// the default value is not written
		if (value != outerCode)
			writer.writeAttribute("val", TickMarkParser.marks.names[value - TickMarkParser.marks.baseIndex]);

		writer.endElement(false);
	}

	// creates an empty element without reading any input
	public IntEnumValueElement()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		value = outerCode;
	}

	@Override
	public void readContent(XmlReader reader)
	{
		final String tagName = reader.getLocalName();
		for (boolean haveAttr = reader.moveToNextAttribute(); haveAttr; haveAttr = reader.moveToNextAttribute())
		{
			// Namespace declarations are passed over and never taken as a val attribute.
			if ("xmlns".equals(reader.getAttributeLocalName()))
				continue;
			boolean flag = true;
			int kindIdx = valueNames.indexOf(reader.getAttributeName());
			switch (kindIdx)
			{
			case 0:
				value = TickMarkParser.parseTickMark(reader.getAttributeValue());
				break;
			default:
				flag = false;
				break;
			}
			// When the plain name did not match, the name is tried again with its prefix resolved,
			// so a prefixed val is still read.
			if (flag) continue;
			// Handle attributes with a namespace prefix:
			switch (valueNames.indexOf(super.resolvePrefixedName(reader)))
			{
			case 0:
				value = TickMarkParser.parseTickMark(reader.getAttributeValue());
				break;
			}
		}
		// The reader returns from the attributes to the element before the emptiness check and the
		// child loop.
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

	public static abstract class EnumValueBase extends MemberInfoBase
	{

	}
}
