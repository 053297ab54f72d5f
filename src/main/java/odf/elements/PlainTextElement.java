/*
 * Represents an element with no attributes and no kept content. writeContent emits just an empty
 * start and end tag. readContent reads nothing from attributes and skips every child element until
 * it reaches its own end tag.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PlainTextElement extends ElementBase
{
	/**
	 * Only readContent runs, since the class has no fields to default.
	 */
	public PlainTextElement(XmlReader r)
	{
		readContent(r);
	}
	
	@Override
	public void writeContent(String nsuri, OoxmlRelationshipWriter wr, String lname)
	{
		wr.writeStartElement(nsuri, lname, null);
		wr.writeEndElement(false);
	}
	
	public PlainTextElement()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
	}

	public static final AttributeNames attributeNames;
	
	static
	{
		// The table has a single empty name and the child switch has only a default, so no child
		// name is ever handled.
		attributeNames = new AttributeNames("");
	}

	@Override
	public void readContent(XmlReader r)
	{
		String elementName = r.getLocalName();
		if (r.isEmptyElement())
			return;
		// after a skip the reader already stands on the next node
		boolean skipped = false;
		while ((skipped && !r.isEof()) || r.hasNext())
		{
			skipped = false;
			if (r.getNodeType() == 15 /*EndElement*/ &&
				StringUtils.equalsNullSafe(r.getLocalName(), elementName))
				break;

			if (r.getNodeType() != 1 /*Element*/)
				continue;

			switch (attributeNames.indexOf(r.getLocalName()))
			{
				default:
					r.skip();
					skipped = true;
					continue;
			}
		}
	}

	@Override
	public void initHandlers()
	{
	}

	@Override
	public void initDefaults()
	{
	}
}
