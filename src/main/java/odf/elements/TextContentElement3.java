/*
 * Represents an element kept only for its name. readContent takes no attributes and skips every
 * child, and writeContent emits an empty element under the given prefix and name.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextContentElement3 extends ElementBase
{
    /**
     * Holds a single empty name. A child's local name is never empty in XML, so it cannot match,
     * and each child falls to the skip branch.
     */
    public static final AttributeNames TEXT_NAME = new AttributeNames("");

    public TextContentElement3(XmlReader reader)
    {
        readContent(reader);
    }

	public TextContentElement3()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		
	}


	@Override
	public void readContent(XmlReader reader)
	{
		String elementName = reader.getLocalName();
		if (reader.isEmptyElement()) {
			return;
		}


		boolean reuseElement = false;
		// reuseElement keeps the loop from advancing past the node that follows a skipped child;
		// the loop ends at this element's end tag or at end of input.
		while ((reuseElement && !reader.isEof()) || reader.advance())
		{
			// event type 15 is an end element, 1 a start element
			if (reader.getEventType() == 15 &&
				StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
				break;
			reuseElement = false;

			if (reader.getEventType() != 1)
				continue;

			switch (TEXT_NAME.indexOf(reader.getLocalName()))
			{
				default:
					reader.skipElement();
					reuseElement = true;
					break;
			}
			
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);
		writer.endElement(false);
	}


	@Override
	public void initDefaults() {
		
	}

	@Override
	public void initHandlers()
	{
		
	}

}
