/*
 * Reads past an element without storing anything: attributes are not examined, and every child
 * element is skipped until the type-15 node with the element's local name. writeContent emits an
 * empty element with no attributes, so any content read is dropped on output.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class UnusedElement extends ElementBase 
{
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
        new String[] { "" });

    public UnusedElement(XmlReader reader) 
    {
        // No setDefaults or initialize call is made here, since the class has no fields to set.
        readContent(reader);
    }

    public UnusedElement()
    {
        initialize();
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer,
            String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        writer.endElement(false);
    }

    @Override
    public void setDefaults() { }

    @Override
    public void readContent(XmlReader reader)
    {
        String name = reader.getLocalName();

        if (reader.isEmptyElement())
            return;

        // after skip() the reader already stands on the next node
        boolean skipFlag = false;

        // Once a child has been skipped and content has not ended, the current node is checked
        // without calling hasNext, because skip() already moved past that child.
        while ((skipFlag && !reader.isContentEnd())
                || (reader.hasNext()))
        {
            if (reader.getNodeType() == 15
                && StringUtils.equalsNullSafe(reader.getLocalName(), name))
                return;
            if (reader.getNodeType() != 1)
            {
                skipFlag = false;
                continue;
            }

            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
            {
            case 0:
            default:
                reader.skip();
                skipFlag = true;
                break;
            }
        }
    }

    @Override
    public void initDefaults() { }

    @Override
    public void initHandlers() { }
}
