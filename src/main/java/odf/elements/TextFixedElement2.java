/*
 * Reads an element with an optional text:fixed flag and its direct text content, and writes both
 * back. The flag is kept in three states so that an absent attribute stays absent on output. Child
 * elements are skipped, and only text nodes at this element's own level are gathered into text.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextFixedElement2 extends ElementBase
{
    /**
     * Null until a text node is read; writeContent writes no text while it is null.
     */
    public String text;
    public static final AttributeNames attributeNames = new AttributeNames("text:fixed");
    /**
     * -1 when text:fixed was absent, 1 for true, and any other value for false.
     */
    public byte fixed;

    public TextFixedElement2(XmlReader reader)
    {
        // Set directly before reading, since this constructor does not call setDefaults.
        this.fixed = -1;
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String element = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            boolean flag = false;

            String attrName = reader.getName();
            int attrIdx = attributeNames.indexOf(attrName);
            // First tries the reader's full name; only if that did not match is the name from
            // resolvePrefixedName tried.
            if (attrIdx == 0)
            {
                this.fixed = parseBoolean(reader.getValue());
                flag = true;
            }

            if (flag)
            {
                continue;
            }

            attrName = resolvePrefixedName(reader);
            attrIdx = attributeNames.indexOf(attrName);
            if (attrIdx != 0)
            {
                continue;
            }

            this.fixed = parseBoolean(reader.getValue());
        }

        reader.moveToElement();
        if (reader.isEmptyElement())
        {
            return;
        }

        // after skip() the reader already stands on the next node, so no read is needed then
        boolean flag2 = false;
        while ((flag2 && !reader.isEOF()) || reader.read())
        {
            flag2 = false;
            if (reader.getNodeType() == 15)
            {
                String endName = reader.getLocalName();
                if (!StringUtils.equalsNullSafe(endName, element))
                {
                    continue;
                }
                return;
            }
            if (reader.getNodeType() == 1)
            {
                String childName = reader.getLocalName();
                int childIndex = attributeNames.indexOf(childName);
                // A child element is skipped whole, so any text inside it is not collected into
                // text.
                reader.skip();
                flag2 = true;
                continue;
            }
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
            {
                // Nodes of type 3, 13 or 14 are joined in order, so text split around a skipped
                // child ends up as one string without that child's content.
                this.text = StringUtils.concatNonNull(this.text, reader.getValue());
                continue;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        if (this.fixed != -1)
        {
            // 1 gives "true", any other value except -1 gives "false", and -1 writes no attribute.
            writer.writeAttribute("text:fixed", (this.fixed == 1) ? "true" : "false");
        }
        if (this.text != null)
        {
            writer.writeString(this.text);
        }
        writer.writeEndElement(false);
    }

    public TextFixedElement2()
    {
        this.initialize();
    }

    @Override
    public void setDefaults()
    {
        this.fixed = -1;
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
