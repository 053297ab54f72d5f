/*
 * Represents an element whose only data is a string id attribute. Child elements are skipped, and
 * the id is written back only when it is present.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class IdElement3 extends ElementBase
{
    // Fields
    public static final AttributeNames ID_NAMES = new AttributeNames("id");
    /**
     * Stays null when the input has no id attribute, because the reading constructor sets no
     * default.
     */
    public String id; // [string]

    @Override
    public void initHandlers()
    {
    }

    // Constructors
    public IdElement3(XmlReader reader)
    {
        // setDefaults is not called before reading here; it is empty in this class anyway.
        readContent(reader);
    }

    public IdElement3()
    {
        initialize();
    }

    // Methods
    @Override
    public void setDefaults()
    {
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            boolean isProcessed = false;
            // The attribute is matched first by local name, then by the prefixed name from
            // resolvePrefixedName; any other attribute is ignored.
            int index = ID_NAMES.indexOf(reader.getAttributeLocalName());

            switch (index)
            {
                case 0:
                    this.id = reader.getAttributeValue();
                    isProcessed = true;
                    break;
            }
            if (!isProcessed)
            {
                String qname = resolvePrefixedName(reader);
                index = ID_NAMES.indexOf(qname);
                switch (index)
                {
                    case 0:
                        this.id = reader.getAttributeValue();
                        break;
                }
            }
        }
        reader.moveToElement();

        if (reader.isEmptyElement())
        {
            return;
        }

        // Set after skipping an unknown child; cleared again by any other node
        boolean isProcessEmptyElements = false;
        // When the flag is set and input remains, hasMore() is not evaluated, so the node left by
        // skip() is checked directly.
        while ((isProcessEmptyElements && !reader.atEnd()) || reader.hasMore())
        {
            // 15: end element node
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
            {
                break;
            }

            // 1: element node
            if (reader.getNodeType() != 1)
            {
                isProcessEmptyElements = false;
                continue;
            }

            int index = ID_NAMES.indexOf(reader.getLocalName());

            switch (index)
            {
                // Every child element is skipped whatever its name, since no child case exists.
                default:
                    reader.skip();
                    isProcessEmptyElements = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // A null id omits the attribute; any other value is written unchanged.
        if (this.id != null)
        {
            writer.writeAttribute("id", this.id);
        }

        writer.endElement(false);
    }

}
