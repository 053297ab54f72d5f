/*
 * Stands for an element whose content is discarded: readContent consumes the element and every
 * child it contains, and writeContent writes back only an empty element with the given prefix and
 * name and no attributes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SkippedElement2 extends ElementBase
{

    public SkippedElement2(XmlReader xmlReader)
    {
        readContent(xmlReader);
    }

    public SkippedElement2()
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
        // A self-closing element has nothing to consume, so the reader stays on it.
        if(xmlReader.isEmptyElement())
            return;
label0:
        while(true)
        {
            // After each skip nextRead is true, so the following test uses the node skip left
            // behind instead of reading again; the scan ends at node type 15 carrying this
            // element's name or when reading fails.
            for(boolean nextRead = false; (nextRead && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)); nextRead = true)
            {
                if(xmlReader.getNodeType() != 1)
                    continue label0;
                String localname = xmlReader.getLocalName();
                skipKeys.lookup(localname);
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

    public static final AttributeNames skipKeys = new AttributeNames("");

}
