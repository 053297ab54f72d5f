/*
 * Models an element with a single text:id attribute and no handled children. readContent stores
 * the attribute value and skips any children, and writeContent writes the element back with that
 * attribute.
 */
package odf.elements;

public class TextIdElement extends ElementBase
{
	public String textId;

	public static final app.registry.AttributeNames ATTRIBUTE_NAMES	= new app.registry.AttributeNames(
		"text:id"
	);

	public TextIdElement(final xml.namespace.writer.XmlReader reader)
	{
		this.readContent(reader);
	}

	public TextIdElement()
	{
		this.initialize();
	}

	@Override
	public void readContent(final xml.namespace.writer.XmlReader reader)
	{
		// Uses the qualified name, and the loop's end test also uses getName, so both comparisons
		// see the same form of the name.
		String elementName	= reader.getName();

		for(;reader.hasNextAttribute();)
		{
			if("xmlns".equals(reader.getAttributePrefix())) continue;

			boolean wasReadAttribute = false;

			// The table entry contains a prefix, so it is compared with the local name first and,
			// failing that, with the prefixed name.
			switch(ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName()))
			{
				case 0:
				{
					this.textId = reader.getValue();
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
						this.textId = reader.getValue();
						break;
					}
				}
			}
		}

		reader.moveToContent();

		if(reader.isEmptyElement()) return;

		for(boolean skipReadNext = false;skipReadNext && !reader.isAtEnd() || reader.readNext();)
		{
			skipReadNext	= false;

			if(reader.getNodeType() == 15 /* EndElement */ && app.text.StringUtils.equalsNullSafe(reader.getName(),  elementName))	return;
			if(reader.getNodeType() != 1 /* StartElement */)	continue;

			switch(ATTRIBUTE_NAMES.indexOf(reader.getName()))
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

		// The attribute is written unconditionally; when the input had none, textId is still null
		// here.
		writer.writeAttribute("text:id", this.textId);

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
