/*
 * Reads and writes an element whose single integer attribute val is kept in value, with -1 meaning
 * the attribute is absent. readContent takes val from the attributes at the current reader
 * position, then consumes the element's body up to its end tag, skipping any child elements.
 * writeContent emits the element again, with val only when it was set.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IntValue extends ElementBase
{
    public static final AttributeNames valAttr = new AttributeNames("val");

    /**
     * -1 marks "not set": writeContent leaves val out in that case, so an explicit val="-1" read
     * from input is not written back.
     */
    public int value = -1;

    public IntValue(XmlReader reader)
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

            // Parse attribute without prefix
            if (valAttr.indexOf(localName) == 0)
            {
                this.value = XmlValues.toInt32(reader.getValue());
                attributeProcessed = true;
            }
            if (attributeProcessed)
            {
                continue;
            }

            // Parse attribute with prefix
            String fullName = this.resolvePrefixedName(reader);
            // Reached only when the local name was not val; the name from resolvePrefixedName gets
            // a second chance to match.
            if (valAttr.indexOf(fullName) == 0)
            {
                this.value = XmlValues.toInt32(reader.getValue());
            }
        }
        // moveToElement returns from the last attribute to the element node, so isEmptyElement can
        // report a self-closing tag such as <x val="3"/>.
        reader.moveToElement();
        if (reader.isEmptyElement())
        { // empty element
            return;
        }

        // After a skip the reader already stands on the next node
        boolean skipped = false;
        // A pass after a skip tests isEof instead of calling read(), so the node the skip landed
        // on is examined rather than stepped over.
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
            valAttr.indexOf(childName);
            reader.skip();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter out, String elementName)
    {
        out.writeStartElement(prefix, elementName, null);

        // Write attribute for "val"
        if (this.value != -1)
        {
            // e.g. value 12 is written as val="12".
            out.writeAttribute("val", XmlValues.formatInt(this.value));
        }

        out.writeEndElement(false);
    }

    @Override
    public void setDefaults()
    {
        this.value = -1;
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
