/*
 * Represents an element that carries no data. Reading consumes the element and discards every
 * child without looking at attributes. Writing emits an empty element under the caller's prefix
 * and name. The reader constructor parses immediately, while the no-argument constructor goes
 * through initialize() instead.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class BareElement extends ElementBase
{
    public BareElement(XmlReader reader)
    {
        readContent(reader);
    }

    public static final AttributeNames blankAttrs = new AttributeNames(
        "");

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        {
            // No attributes or children are written, so the output is always a bare element named
            // by the caller.
            writer.writeStartElement(prefix, name, null);

            writer.writeEndElement(false);

        }
    }

    public BareElement()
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
        var outerElement = reader.getLocalName();
        // An empty element has no children and no matching closing node, so returning here leaves
        // the reader on the element itself.
        if (reader.isEmptyElement())
            return;
        // state 1: skip() has already moved the reader to the next node
        int state = 0;
        // With state 1, read() is called only if the reader is at end of file; with state 0 every
        // pass calls read(), and the loop ends when read() returns false.
        while (state != 0 && !reader.isEof() || reader.read())
        {
            state = 0;
            switch (reader.getNodeType())
            {
                case 15:
                    if (StringUtils.equalsNullSafe(reader.getLocalName(), outerElement))
                        return;

                    break;

                case 1:
                    var name = reader.getLocalName();
                    blankAttrs.indexOf(name);

                    reader.skip();
                    state = 1;
                    break;

            }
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
}
