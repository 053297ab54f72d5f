/*
 * Holds a presentation:name attribute and the element's text content. Reading takes the attribute,
 * then gathers all text and whitespace nodes into text while skipping every child element. Writing
 * emits the attribute and, when present, the gathered text.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PresentationNameElement extends ElementBase
{
	/**
	 * Written without a null check.
	 */
	public String name;
	/**
	 * Null until the first text node is read; each further piece is added with concatNonNull.
	 */
	public String text;
	public static final AttributeNames NAME_KEYS = new AttributeNames("presentation:name");

	public PresentationNameElement()
	{
		initialize();
	}
	
	@Override
	public void setDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}

	@Override
	public void initDefaults()
	{
	}

	/**
	 * No defaults are set before reading, so name and text stay null when the input lacks them.
	 */
	public PresentationNameElement(XmlReader reader)
	{
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String elemLocalName = reader.getLocalName();
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
			String localName = reader.getName();
            boolean isReadedContentLocalName = true;
            switch (NAME_KEYS.indexOf(localName))
			{
			case 0: 
				name = reader.getValue();
				break;
			default: 
                isReadedContentLocalName = false;
                break;
            }
            if (isReadedContentLocalName) {
                continue;
            }
			localName = resolvePrefixedName(reader);
			switch (NAME_KEYS.indexOf(localName))
			{
			case 0: 
				name = reader.getValue();
			}
		}
		reader.moveToElement();
		if (reader.isEmptyElement()) {
            return;
        }
        // after a skip the reader already stands on the next node and is not read again
        boolean completed = false;
        while ((completed && !reader.isEof()) || reader.read())
        {
            completed = false;
            int nodeType = reader.getNodeType();
            if (nodeType != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemLocalName))
            {
                if (nodeType == 1)
                {
                    String localName = reader.getLocalName();
                    // NAME_KEYS holds only an attribute name, so every child element falls to
                    // default and is skipped, and its text is not gathered.
                    switch (NAME_KEYS.indexOf(localName))
                    {
                        default: 
                            reader.skip();
                            completed = true;
                    }
                    continue;
                }
                // only text and whitespace nodes make up the element's text
                else if (nodeType != 3 && nodeType != 13 && nodeType != 14) {
                    continue;
                }
                // Adds each piece to what was gathered so far, so text split around skipped
                // children ends up in one string.
                text = StringUtils.concatNonNull(text, reader.getValue());
            } else {
                return;
            }
        }
        return;
	}

	@Override
	public void writeContent(String localName, OoxmlRelationshipWriter result, String elementLocalName)
	{
		result.writeStartElement(localName, elementLocalName, null);
		result.writeAttribute("presentation:name", name);
		if (text != null) {
            result.writeString(text);
        }
		result.writeEndElement(false);
	}
}
