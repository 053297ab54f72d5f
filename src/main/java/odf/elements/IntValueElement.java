/*
 * Reads a single integer val attribute from an element and writes it back; the value is -1 when
 * the attribute is absent on read.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IntValueElement extends ElementBase
{
    public static final AttributeNames ATTRIBUTES = new AttributeNames("val");

    public int value;

    public IntValueElement()
    {
        initialize();
    }

    /**
     * Sets -1 directly and reads at once, without calling setDefaults or initHandlers, which has
     * nothing to set up here.
     */
    public IntValueElement(XmlReader reader)
    {
        value = -1;
        readContent(reader);
    }

    @Override
    public void setDefaults()
    {
        value = -1;
    }

    @Override
    public void readContent(XmlReader reader)
    {
        boolean isEndOfParent;
        String containerName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            isEndOfParent = false;
            // The raw name is tried first. Only on a miss is the name from resolvePrefixedName
            // tried, so a matching attribute is parsed once.
            if (ATTRIBUTES.indexOf(reader.getName()) == 0)
            {
                String tmp = reader.getValue();
                value = XmlValues.parseInt(tmp);
                isEndOfParent = true;
            }

            if (isEndOfParent)
            {
                continue;
            }

            String tmpElemName = resolvePrefixedName(reader);
            if (ATTRIBUTES.indexOf(tmpElemName) == 0)
            {
                String tmp = reader.getValue();
                value = XmlValues.parseInt(tmp);
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
        {
            return;
        }

        // child elements are not used; each one is skipped
        readChildren:
        while (true)
        {
            // skipped becomes true after each pass through the body, which always ends in skip(),
            // so the next test checks isEof instead of reading. A non-element node restarts the
            // outer loop with skipped false, so read() moves past it.
            for (boolean skipped = false;
                    (skipped && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), containerName));
                    skipped = true)
            {
                if (reader.getNodeType() != 1)
                {
                    continue readChildren;
                }

                ATTRIBUTES.indexOf(reader.getLocalName());
                reader.skip();
            }

            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Unlike optional attributes in the other elements, val is always written, so a value read
        // as -1 comes back out as val written from -1.
        writer.writeAttribute("val", XmlValues.formatInt(value));
        writer.writeEndElement(false);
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
