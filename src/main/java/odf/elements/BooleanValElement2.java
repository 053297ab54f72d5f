/*
 * Holds one boolean read from a val attribute and writes it back as an element. The reader
 * constructor sets value to false and calls readContent. readContent matches val first by local
 * name and then by the resolved prefixed name, then walks past every child element, since none is
 * kept. writeContent emits val="1" only when value is true, so a false value comes out as an
 * element with no attribute.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class BooleanValElement2 extends ElementBase
{
    /**
     * Lookup table holding the single name val; an index of 0 means a match.
     */
    public static final AttributeNames VAL_ATTR;

    public boolean value;

    public BooleanValElement2(XmlReader reader)
    {
        value = false;
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String localName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            boolean handled = false;
            if ("xmlns".equals(reader.getAttributePrefix()))
                continue;
            // Namespace declarations were skipped just above; any other attribute whose local name
            // is val sets value through XmlValues.toBoolean.
            if (VAL_ATTR.indexOf(reader.getAttributeLocalName()) == 0)
            {
                value = XmlValues.toBoolean(reader.getAttributeValue());
                handled = true;
            }
            if (!handled)
            {
                if (VAL_ATTR.indexOf(resolvePrefixedName(reader)) == 0)
                    value = XmlValues.toBoolean(reader.getAttributeValue());
            }
        }
        reader.skipToContent();
        if (reader.isEmptyElement())
            return;
        // after a skip the reader already stands on the next node, so it is not advanced again
        boolean skipPending = false;
        // Runs until advance fails or the reader reaches a node of type 15 carrying this element's
        // own local name; every child element met on the way is skipped whole.
        while (((skipPending && !reader.isEof()) || reader.advance())
            && !(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
        {
            skipPending = false;
            if (reader.getNodeType() == 1)
            {
                VAL_ATTR.indexOf(reader.getLocalName());
                reader.skipElement();
                skipPending = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // A false value writes no attribute at all, so "0" never reaches the output.
        if (this.value)
            writer.writeAttribute("val", this.value ? "1" : "0");
        writer.writeEndElement(false);
    }
    
    @Override
    public void setDefaults()
    {
        this.value = false;
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }

    static
    {
        VAL_ATTR = new AttributeNames("val");
    }
}
