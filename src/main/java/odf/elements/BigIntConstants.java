/*
 * Reads and writes one element whose attributes r, i, s, l, t and a fill relId, alignment and four
 * flags. The reader constructor sets the defaults first. readContent then matches each attribute
 * by its local name, or else by its prefixed name, and skips child content up to this element's
 * close. writeContent always emits r, and emits each other attribute only when it differs from its
 * default.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class BigIntConstants extends ElementBase
{
	public static final AttributeNames attrNames;
	public String relId;
	/**
	 * Parsed from the i attribute; 0 is both the default and the value that writeContent leaves
	 * out.
	 */
	public int alignment;
	public boolean scaled;
	public boolean locked;
	public boolean hidden;
	public boolean autoFit;
	public BigIntConstants(final XmlReader reader)
	{
		// setDefaults runs before reading, so an attribute missing from the markup leaves its
		// field at the default.
		setDefaults();
		readContent(reader);
	}
	@Override
	public void readContent(final XmlReader reader)
	{
		final String elemName = reader.getElementName();
		while(reader.hasNextAttribute())
		{
			// Namespace declarations are passed over because they carry no element data.
			if("xmlns".equals(reader.getAttributePrefix())) continue;
			boolean done = false;
			switch(attrNames.indexOf(reader.getAttributeLocalName()))
			{
				case 0:
					relId = reader.getAttributeValue();
					done = true;
					break;
				case 1:
					alignment = XmlValues.parseInt(reader.getAttributeValue());
					done = true;
					break;
				case 2:
					scaled = XmlValues.parseBoolean(reader.getAttributeValue());
					done = true;
					break;
				case 3:
					locked = XmlValues.parseBoolean(reader.getAttributeValue());
					done = true;
					break;
				case 4:
					hidden = XmlValues.parseBoolean(reader.getAttributeValue());
					done = true;
					break;
				case 5:
					autoFit = XmlValues.parseBoolean(reader.getAttributeValue());
					done = true;
					break;
			}
			// A match on the local name ends this step; only unmatched attributes are tried again
			// under the prefixed name from resolvePrefixedName.
			if(done) continue;
			final String prefixedName = resolvePrefixedName(reader);
			switch(attrNames.indexOf(prefixedName))
			{
				case 0:
					relId = reader.getAttributeValue();
					break;
				case 1:
					alignment = XmlValues.parseInt(reader.getAttributeValue());
					break;
				case 2:
					scaled = XmlValues.parseBoolean(reader.getAttributeValue());
					break;
				case 3:
					locked = XmlValues.parseBoolean(reader.getAttributeValue());
					break;
				case 4:
					hidden = XmlValues.parseBoolean(reader.getAttributeValue());
					break;
				case 5:
					autoFit = XmlValues.parseBoolean(reader.getAttributeValue());
					break;
			}
		}
		reader.moveToContent();
		// A self-closing element has no content, so there is nothing to skip.
		if(reader.isEmptyElement()) return;
		// skip child elements up to the end tag of this element
		boolean inReadLoop = false;
		while((inReadLoop && !reader.isEndOfElement()) || reader.hasMoreContent())
		{
			inReadLoop = false;
			// Reading ends at an event of type 15 whose name equals the one saved on entry. Events
			// of type 1 are stepped over with next(). Right after that, the loop goes on without
			// calling hasMoreContent unless the reader is at an element end.
			if(reader.getEventType() == 15 && StringUtils.equalsNullSafe(reader.getElementName(), elemName))
				return;
			else if(reader.getEventType() == 1)
			{
				attrNames.indexOf(reader.getElementName());
				reader.next();
				inReadLoop = true;
			}
		}
	}
	@Override
	public void writeContent(final String namespacePrefix, final OoxmlRelationshipWriter writer, final String elementName)
	{
		writer.startElement(namespacePrefix, elementName, null);
		writer.writeAttribute("r", relId);
		if(alignment != 0) writer.writeAttribute("i", XmlValues.formatValue(alignment));
		if(scaled) writer.writeAttribute("s", scaled ? "1" : "0");
		if(locked) writer.writeAttribute("l", locked ? "1" : "0");
		if(hidden) writer.writeAttribute("t", hidden ? "1" : "0");
		if(autoFit) writer.writeAttribute("a", autoFit ? "1" : "0");
		writer.endElement(false);
	}
	public BigIntConstants()
	{
		initialize();
	}
	@Override
	public void setDefaults()
	{
		alignment = 0;
		scaled = false;
		locked = false;
		hidden = false;
		autoFit = false;
	}
	@Override
	public void initDefaults()
	{
	}
	@Override
	public void initHandlers()
	{
	}
	static
	{
		// The order fixes the case numbers in readContent: r is case 0 and a is case 5.
		attrNames = new AttributeNames("r", "i", "s", "l", "t", "a");
	}
}
