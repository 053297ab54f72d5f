/*
 * Holds one formula element: an optional boolean array attribute and the element's text content.
 * readContent fills both from a reader positioned on the element, and writeContent writes a start
 * tag, the array attribute only when it is true, the text and an end tag.
 */
package odf.elements;

public class ArrayFormulaElement extends ElementBase
{
	public static final app.registry.AttributeNames ARRAY_NAME	= new app.registry.AttributeNames(
		"array"
	);

	public String text;

	public boolean array = false;

	/**
	 * initDefaults is not called here, so array keeps its initializer value false unless the
	 * attribute is present.
	 */
	public ArrayFormulaElement(final xml.namespace.writer.XmlReader reader)
	{
		this.readContent(reader);
	}

	@Override
	public void readContent(final xml.namespace.writer.XmlReader reader)
	{
		reader.getName();

		for(;reader.hasNextAttribute();)
		{
			if("xmlns".equals(reader.getAttributePrefix())) continue;

			boolean wasReadAttribute = false;

			switch(ARRAY_NAME.indexOf(reader.getAttributeLocalName()))
			{
				case 0:
				{
					this.array = xml.namespace.writer.XmlValues.parseBoolean(reader.getValue());
					wasReadAttribute = true;
					break;
				}
			}

			// Attributes not matched by their local name are retried with the prefixed name
			if(!wasReadAttribute)
			{
				switch(ARRAY_NAME.indexOf(resolvePrefixedName(reader)))
				{
					case 0:
					{
						this.array = xml.namespace.writer.XmlValues.parseBoolean(reader.getValue());
						break;
					}
				}
			}
		}

		reader.moveToContent();

		if(reader.isEmptyElement()) return;

		// The element content is the formula text
		final String t;

		// Advances once onto the first content node and takes its value as the formula; an empty
		// element returns earlier and leaves text null.
		reader.readNext();
		t = reader.getValue();
		this.text = t;
	}

	@Override
	public void writeContent(String prefix, final app.media.chunks.OoxmlRelationshipWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		if(this.array) writer.writeAttribute("array", this.array	? "1"	: "0");
		writer.writeText(this.text);

		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults()
	{
		this.array = false;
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
