/*
 * Models an element with a direction attribute and two boolean flags, isContent and isInverted.
 * readContent overwrites the defaults with any attributes found, matching by local name and then
 * by prefixed name, and skips all child elements. writeContent omits each attribute whose value
 * equals its default.
 */
package odf.elements;

public class DirectionalElement extends ElementBase
{
	/**
	 * Computed once at class load from the "l" direction name and compared against dir when
	 * writing.
	 */
	public static final int DEFAULT_DIR = DirectionValues3.parse("l");

	public static final app.registry.AttributeNames ATTRIBUTE_NAMES	= new app.registry.AttributeNames(
		"dir",
		"isContent",
		"isInverted"
	);

	public int dir;

	public boolean content;

	public boolean inverted;

	public DirectionalElement(final xml.namespace.writer.XmlReader reader)
	{
		// Defaults must be set before reading, because absent attributes are never assigned in
		// readContent.
		this.initDefaults();
		this.readContent(reader);
	}

	public DirectionalElement()
	{
		this.initialize();
	}

	@Override
	public void readContent(final xml.namespace.writer.XmlReader reader)
	{
		// Stored so the loop stops at the closing tag with this local name.
		String elementName	= reader.getLocalName();

		for(;reader.hasNextAttribute();)
		{
			if("xmlns".equals(reader.getAttributePrefix())) continue;

			boolean wasReadAttribute = false;

			switch(ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName()))
			{
				case 0:
				{
					this.dir = DirectionValues3.parse(reader.getValue());
					wasReadAttribute = true;
					break;
				}
				case 1:
				{
					this.content = xml.namespace.writer.XmlValues.parseBoolean(reader.getValue());
					wasReadAttribute = true;
					break;
				}
				case 2:
				{
					this.inverted = xml.namespace.writer.XmlValues.parseBoolean(reader.getValue());
					wasReadAttribute = true;
					break;
				}
			}

			// Attributes not matched by their local name are retried with the prefixed name
			if(!wasReadAttribute)
			{
				switch(ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)))
				{
					case 0:
					{
						this.dir = DirectionValues3.parse(reader.getValue());
						break;
					}
					case 1:
					{
						this.content = xml.namespace.writer.XmlValues.parseBoolean(reader.getValue());
						break;
					}
					case 2:
					{
						this.inverted = xml.namespace.writer.XmlValues.parseBoolean(reader.getValue());
						break;
					}
				}
			}
		}

		reader.moveToContent();

		if(reader.isEmptyElement()) return;

		// skipReadNext avoids an extra readNext after skip has already moved past a child element.
		for(boolean skipReadNext = false;skipReadNext && !reader.isAtEnd() || reader.readNext();)
		{
			skipReadNext	= false;

			if(reader.getNodeType() == 15 /* EndElement */ && app.text.StringUtils.equalsNullSafe(reader.getLocalName(),  elementName))	return;
			if(reader.getNodeType() != 1 /* StartElement */)	continue;

			switch(ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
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

		// A dir equal to DEFAULT_DIR is not written, so a parsed "l" and a missing dir produce the
		// same output.
		if(this.dir != DEFAULT_DIR) writer.writeAttribute("dir", DirectionValues3.nameOf(this.dir));
		// False flags are left out, and true ones are written as "1".
		if(this.content) writer.writeAttribute("isContent", this.content	? "1"	: "0");
		if(this.inverted) writer.writeAttribute("isInverted", this.inverted	? "1"	: "0");

		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults()
	{
		this.dir = DEFAULT_DIR;
		this.content = false;
		this.inverted = false;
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
