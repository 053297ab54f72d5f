/*
 * Reads and writes an element whose only kept data is its "text:name" attribute, stored in the
 * public name field. readContent takes that attribute from the open element, then walks to the
 * matching end tag and skips every child element. writeContent emits the element under the
 * caller's prefix and tag with just that one attribute.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class ColumnStyle extends ElementBase
{
    /**
     * The key is the qualified name, so an attribute written as text:name, whose local name is
     * only "name", is matched by the second lookup in readContent rather than the first.
     */
    public static final AttributeNames nameKeys = new AttributeNames("text:name");

    public ColumnStyle(XmlReader reader)
    {
        readContent(reader);
    }

    public ColumnStyle()
    {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        int index;
        boolean flag;

        // Remembered so that the child loop stops at the end tag carrying this same qualified
        // name.
        String str6 = reader.getName();
        while (reader.hasNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            flag = false;
            switch (index = nameKeys.indexOf(reader.getAttributeLocalName()))
            {
                case 0:
                    name = reader.getAttributeValue();
                    flag = true;
                    break;

            }
            // Runs only when the local-name lookup found nothing, repeating the lookup on the name
            // resolvePrefixedName returns so that prefixed keys can still match.
            if (!flag)
                switch (index = nameKeys.indexOf(resolvePrefixedName(reader)))
                {
                    case 0:
                        name = reader.getAttributeValue();
                        break;
                }
        }
        reader.moveToContent();
        // An empty element has no children or end tag to scan, so reading ends once the attributes
        // are taken.
        if (reader.isEmpty())
            return;
        // set after a skip, when the reader already stands on the next node
        flag = false;
        // Because && binds tighter than ||, after a skip that left the reader inside the document
        // the test succeeds without calling hasNextNode, so the node the skip landed on is
        // examined rather than passed over.
        while (flag && !reader.isEof() || reader.hasNextNode())
        {
            flag = false;
            switch (reader.nodeType())
            {
                case 15: // end element
                    if (StringUtils.equalsNullSafe(reader.getName(), str6))
                        return;
                    break;
                case 1: // element
                    index = nameKeys.indexOf(reader.getName());
                    // Children carry nothing this class keeps, so each one is skipped whole.
                    reader.skip();
                    flag = true;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String rootPrefix, OoxmlRelationshipWriter writer, String rootName)
    {
        writer.writeStartElement(rootPrefix, rootName, null);
        writer.writeAttribute("text:name", name);
        writer.writeEndElement(false);
    }

    @Override
    public void initHandlers() {}

    @Override
    public void setDefaults() {}

    @Override
    public void initDefaults() {}

    public String name;
}
