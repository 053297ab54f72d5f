/*
 * Reads an element and drops its content, then writes it back as an empty element with only the
 * given prefix and name. Every child element is consumed by skip, and other nodes between them are
 * passed over by reading on.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextOnlyElement extends ElementBase
{

    public TextOnlyElement(XmlReader xmlReader)
    {
        readContent(xmlReader);
    }

    public TextOnlyElement()
    {
        initialize();
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void readContent(XmlReader xmlReader)
    {
        String nodeName = xmlReader.getLocalName();
        // Self-closing elements return at once, leaving the reader on the element.
        if(xmlReader.isEmptyElement())
            return;
label0:
        while(true)
        {
            // nextRead becomes true after each skip, so the node skip moved to is tested without
            // another read; the loop stops when reading fails or at node type 15 with this
            // element's name.
            for(boolean nextRead = false; (nextRead && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)); nextRead = true)
            {
                if(xmlReader.getNodeType() != 1)
                    continue label0;
                String localname = xmlReader.getLocalName();
                ignoredKeys.lookup(localname);
                xmlReader.skip();
            }
            return;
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

    public static final AttributeNames ignoredKeys = new AttributeNames("");

}
