/*
 * Carries four optional string attributes, size, height, width and units, kept as read with no
 * parsing or validation. readContent fills whichever are present, first by local name and then by
 * the resolved prefixed name, and skips all child elements. writeContent writes back only the
 * attributes that are non-null, in the order size, height, width, units. A read followed by a
 * write therefore keeps the attributes present but not their original order.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SizeSpecElement extends ElementBase
{
    /**
     * Indexes 0 to 3 map to size, height, width and units; the two switch blocks depend on this
     * order.
     */
    public static final AttributeNames SIZE_ATTRS;

    /**
     * null marks an attribute that was not read; setDefaults assigns nothing here, so the fields
     * start null.
     */
    public String size;
    public String height;
    public String width;
    public String units;

    public SizeSpecElement(XmlReader reader)
    {
        // No defaults are set before reading, so each attribute field stays null unless its
        // attribute is found.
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
            int index = SIZE_ATTRS.indexOf(reader.getAttributeLocalName());
            switch (index)
            {
                case 0:
                    size = reader.getAttributeValue();
                    handled = true;
                    break;
                case 1:
                    height = reader.getAttributeValue();
                    handled = true;
                    break;
                case 2:
                    width = reader.getAttributeValue();
                    handled = true;
                    break;
                case 3:
                    units = reader.getAttributeValue();
                    handled = true;
                    break;
            }
            if (!handled)
            {
                // Second lookup through resolvePrefixedName, only for attributes whose local name
                // matched none of the four.
                index = SIZE_ATTRS.indexOf(resolvePrefixedName(reader));
                switch (index)
                {
                    case 0:
                        size = reader.getAttributeValue();
                        break;
                    case 1:
                        height = reader.getAttributeValue();
                        break;
                    case 2:
                        width = reader.getAttributeValue();
                        break;
                    case 3:
                        units = reader.getAttributeValue();
                        break;
                }
            }
        }
        reader.skipToContent();
        if (reader.isEmptyElement())
            return;
        // after a skip the reader already stands on the next node, so it is not advanced again
        boolean skipPending = false;
        // Runs until advance fails or a type 15 node with this element's local name is reached;
        // every child element met is skipped whole.
        while (((skipPending && !reader.isEof()) || reader.advance())
            && !(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
        {
            skipPending = false;
            if (reader.getNodeType() == 1)
            {
                SIZE_ATTRS.indexOf(reader.getLocalName());
                reader.skipElement();
                skipPending = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // An empty string is still written, since only null suppresses the attribute.
        if (this.size != null)
        {
            writer.writeAttribute("size", this.size);
        }
        if (this.height != null)
        {
            writer.writeAttribute("height", this.height);
        }
        if (this.width != null)
        {
            writer.writeAttribute("width", this.width);
        }
        if (this.units != null)
        {
            writer.writeAttribute("units", this.units);
        }
        writer.writeEndElement(false);
    }

    public SizeSpecElement()
    {
        initialize();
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

    static
    {
        SIZE_ATTRS = new AttributeNames("size", "height", "width", "units");
    }

    public static abstract class SizeSpecElementBase extends MemberInfoBase
    {

    }
}
