/*
 * Models an element whose st and end attributes give an unsigned 32-bit range. readContent reads
 * both attributes, matching by local name and then by prefixed name, and skips every child.
 * writeContent always writes both values back.
 */
package odf.elements;

public class IndexRangeElement extends ElementBase
{
	public static final app.registry.AttributeNames RANGE_NAMES	= new app.registry.AttributeNames(
		"st",
		"end"
	);

	public long start;

	public long end;

	/**
	 * No initDefaults call is made, so both fields start at 0, which is also what gets written
	 * when an attribute is missing.
	 */
	public IndexRangeElement(final xml.namespace.writer.XmlReader reader)
	{
		this.readContent(reader);
	}

	public IndexRangeElement()
	{
		this.initialize();
	}

	@Override
	public void readContent(final xml.namespace.writer.XmlReader reader)
	{
		String elementName	= reader.getLocalName();

		for(;reader.hasNextAttribute();)
		{
			if("xmlns".equals(reader.getAttributePrefix())) continue;

			boolean wasReadAttribute = false;

			switch(RANGE_NAMES.indexOf(reader.getAttributeLocalName()))
			{
				case 0:
				{
					// The mask keeps the low 32 bits as a non-negative long, so an int result of
					// -2 becomes 4294967294.
					this.start = xml.namespace.writer.XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
					wasReadAttribute = true;
					break;
				}
				case 1:
				{
					this.end = xml.namespace.writer.XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
					wasReadAttribute = true;
					break;
				}
			}

			// Attributes not matched by their local name are retried with the prefixed name
			if(!wasReadAttribute)
			{
				// Reached only when the local name did not match; the resolved prefixed name is
				// tried against the same two names.
				switch(RANGE_NAMES.indexOf(resolvePrefixedName(reader)))
				{
					case 0:
					{
						this.start = xml.namespace.writer.XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
						break;
					}
					case 1:
					{
						this.end = xml.namespace.writer.XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
						break;
					}
				}
			}
		}

		reader.moveToContent();

		if(reader.isEmptyElement()) return;

		// After skip, the reader already sits on the next node, so readNext runs again only if the
		// reader reports being at the end.
		for(boolean skipReadNext = false;skipReadNext && !reader.isAtEnd() || reader.readNext();)
		{
			skipReadNext	= false;

			if(reader.getNodeType() == 15 /* EndElement */ && app.text.StringUtils.equalsNullSafe(reader.getLocalName(),  elementName))	return;
			if(reader.getNodeType() != 1 /* StartElement */)	continue;

			switch(RANGE_NAMES.indexOf(reader.getLocalName()))
			{
				default:
				{
					reader.skip();
					skipReadNext	= true;
					break;
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, final app.media.chunks.OoxmlRelationshipWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		// No ordering check is made, so an st greater than end is written back as read.
		writer.writeAttribute("st", xml.namespace.writer.XmlValues.formatUnsignedInt(this.start));
		writer.writeAttribute("end", xml.namespace.writer.XmlValues.formatUnsignedInt(this.end));

		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}
}
