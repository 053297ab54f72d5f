/*
 * Holds one integer read from a val attribute and written back as the same attribute. readContent
 * parses the attribute with XmlValues.parseInt, trying the full attribute name first and
 * resolvePrefixedName second. It then skips every child element up to its own end tag.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class ValElement2 extends ElementBase
{
    /**
     * Stays 0 when the val attribute is absent.
     */
    public int value;

    public ValElement2()
    {
        initialize();
    }

    public ValElement2(final XmlReader reader)
    {
        readContent(reader);
    }

    @Override
    public void setDefaults()
    {
    }

    public static final AttributeNames NAMES = new AttributeNames(
        "val"
    );

    @Override
    public void readContent(final XmlReader reader)
    {
        boolean __readAttrs;
        final String elemName = reader.getLocalName();
        attrs:
        while (reader.moveToNextAttribute())
        {
            __readAttrs = false;

            if ("xmlns".equals(reader.getAttributeLocalName()))
                continue;

            switch (NAMES.indexOf(reader.getAttributeName()))
            {
                case 0:
                    // If val appears more than once, the last one read wins.
                    value = XmlValues.parseInt(reader.getAttributeValue());
                    __readAttrs = true;
                    break;
            }

            if (!__readAttrs)
            {
                switch (NAMES.indexOf(resolvePrefixedName(reader)))
                {
                    case 0:
                        value = XmlValues.parseInt(reader.getAttributeValue());
                        continue attrs;
                }
            }
        }

        // Returns from the attribute nodes to the element, so the emptiness check and the child
        // loop start from it.
        reader.moveToElementContent();
        if (reader.isEmptyElement())
            return;

        boolean __elemRead = false;

        // after a skipped child the reader already stands on the next node
        el:
        while (__elemRead && !reader.isAtEnd() || reader.advance())
        {
            __elemRead = false;
            reader:
            switch (reader.getNodeType())
            {
                case 1: // element start
                    switch (NAMES.indexOf(reader.getLocalName()))
                    {
                        default:
                            reader.skipCurrent();
                            __elemRead = true;
                            break reader;
                    }

                case 15: // element end
                    if (StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
                        break el;
                    break reader;
            }
        }
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // val is written from the current value even when the input had none, so such an element
        // comes back out with the default 0.
        writer.writeAttribute("val", XmlValues.formatInt(value));
        writer.writeEndElement(false);
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }
}
