/*
 * Reads and writes an element with two attributes: spid, kept as an unsigned 32-bit value in a
 * long, and bmkName, kept as text. Attributes are matched by local name, then by the name from
 * resolvePrefixedName, and any child elements are skipped up to the element's end tag.
 * writeContent always emits both attributes, whatever they hold.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ShapeBookmark extends ElementBase
{
    /**
     * Index 0 is spid and index 1 is bmkName; both attribute switches rely on that order.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("spid", "bmkName");

    public long spid;
    public String bmkName;

    public ShapeBookmark(XmlReader reader)
    {
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            String prefix = reader.getPrefix();
            if ("xmlns".equals(prefix))
            {
                continue;
            }

            String localName = reader.getLocalName();
            boolean attributeProcessed = false;

            // Check attribute name without prefix
            switch (ATTRIBUTE_NAMES.indexOf(localName))
            {
                case 0:
                    // The mask keeps the low 32 bits, so spid never holds a negative value, e.g.
                    // 4294967295 rather than -1.
                    this.spid = XmlValues.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    attributeProcessed = true;
                    break;
                case 1:
                    this.bmkName = reader.getValue();
                    attributeProcessed = true;
                    break;
            }
            if (attributeProcessed)
            {
                continue;
            }

            // Check attribute name with prefix
            String fullName = this.resolvePrefixedName(reader);
            // Reached only when the local name matched nothing; a name that still matches nothing
            // is passed over by continue.
            switch (ATTRIBUTE_NAMES.indexOf(fullName))
            {
                case 0:
                    this.spid = XmlValues.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                case 1:
                    this.bmkName = reader.getValue();
                    break;
                default:
                    continue;
            }
        }
        // Returns from the attributes to the element, so a self-closing bookmark ends the read
        // here.
        reader.moveToElement();
        if (reader.isEmptyElement())
        { // empty element
            return;
        }

        // After a skip the reader already stands on the next node
        boolean skipped = false;
        // After a skip the loop tests isEof instead of calling read(), so the node the skip
        // stopped on is examined rather than passed over.
        while ((skipped && !reader.isEof()) || reader.read())
        {
            // Check for the end of the element
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
            {
                return;
            }
            skipped = false;

            if (reader.getNodeType() != 1)
            {
                continue;
            }

            String childName = reader.getLocalName();
            // No child elements are expected; skip them
            switch (ATTRIBUTE_NAMES.indexOf(childName))
            {
                // The switch has only a default branch, so every child element is skipped whole.
                default:
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter out, String elementName)
    {
        out.writeStartElement(prefix, elementName, null);

        // spid goes out as unsigned decimal text through uint32ToString.
        out.writeAttribute("spid", XmlValues.uint32ToString(this.spid));
        out.writeAttribute("bmkName", this.bmkName);

        out.writeEndElement(false);
    }

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }

    public ShapeBookmark() {
        this.initialize();
    }
}
