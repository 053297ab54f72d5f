/*
 * Holds an element with two optional unsigned 32-bit size attributes, w:dxaOrig and w:dyaOrig,
 * plus an optional properties child and an optional control child. Reading fills the fields first
 * from the reader's attributes and then from its child elements, up to the matching end tag.
 * Writing emits them back in a fixed order: attributes, then properties, then control. The value
 * 4294967295 set by setDefaults marks a size as absent, so that size is left out on write.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ControlElement extends ElementBase
{
    // Fields
    public static final AttributeNames CONTROL_NAMES = new AttributeNames("control",
        /* Attribute */ "w:dxaOrig",
        /* Attribute */ "w:dyaOrig");
    /**
     * Index 0 of CONTROL_NAMES names the control child element, and indices 1 and 2 are the two
     * size attributes matched by the readContent cases. Both sizes are unsigned 32-bit values kept
     * in longs, with 4294967295 meaning not present.
     */
    public long origWidth;
    public long origHeight;
    /**
     * Any child element other than control is parsed into this field, so if there are several such
     * children the last one wins.
     */
    public ThemeElementHandler properties;
    public ControlReference control; // [id=control]

    // Constructors
    public ControlElement(XmlReader reader)
    {
        // Defaults must be in place before reading so that sizes missing from the input stay at
        // the absent marker.
        this.setDefaults();
        readContent(reader);
    }

    public ControlElement()
    {
        initialize();
    }

    // Methods
    @Override
    public void setDefaults()
    {
        origWidth = 4294967295L;
        origHeight = 4294967295L;
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();
        // Each attribute is matched first by its name as the reader reports it, then by the
        // prefixed name from resolvePrefixedName; attributes that match neither way are ignored.
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            boolean isProcessed = false;
            int index = CONTROL_NAMES.indexOf(reader.getAttributeName());

            switch (index)
            {
                case 1:
                    // The mask keeps only the low 32 bits, so the stored value always lies between
                    // 0 and 4294967295.
                    long longValue = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    this.origWidth = longValue;
                    isProcessed = true;
                    break;
                case 2:
                    longValue = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    this.origHeight = longValue;
                    isProcessed = true;
                    break;
            }
            if (!isProcessed)
            {
                String qname = resolvePrefixedName(reader);
                index = CONTROL_NAMES.indexOf(qname);
                switch (index)
                {
                    case 1:
                        long longValue = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                        this.origWidth = longValue;
                        break;
                    case 2:
                        longValue = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                        this.origHeight = longValue;
                        break;
                }
            }
        }
        // Moves the reader from the last attribute back to the element itself, so the
        // empty-element test and the child walk start from there.
        reader.moveToElement();

        if (reader.isEmptyElement())
        {
            return;
        }

        while (reader.hasMore())
        {
            // 15: end element node
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
            {
                break;
            }

            // 1: element node
            if (reader.getNodeType() != 1)
            {
                continue;
            }

            int index = CONTROL_NAMES.indexOf(reader.getLocalName());

            switch (index)
            {
                case 0:
                    ControlReference control = new ControlReference(reader);
                    this.control = control;
                    break;
                default:
                    // There is no skip here: every element that is not control is handed to
                    // ThemeElementHandler to read, and a later one replaces an earlier one.
                    ThemeElementHandler properties = new ThemeElementHandler(reader);
                    this.properties = properties;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // Example: an origWidth of 1440 is written as w:dxaOrig="1440", while the default
        // 4294967295 writes nothing.
        if ((this.origWidth & 0xFFFFFFFFL) != 4294967295L)
        {
            writer.writeAttribute("w:dxaOrig", XmlValues.formatUnsigned(this.origWidth));
        }

        if ((this.origHeight & 0xFFFFFFFFL) != 4294967295L)
        {
            writer.writeAttribute("w:dyaOrig", XmlValues.formatUnsigned(this.origHeight));
        }

        ThemeElementHandler properties = this.properties;
        if (properties != null)
        {
            // An empty prefix and name are passed, so ThemeElementHandler chooses its own element
            // naming.
            properties.writeContent("", writer, "");
        }

        ControlReference control = this.control;
        if (control != null)
        {
            control.writeContent("w", writer, "control");
        }

        writer.endElement(false);
    }

    @Override
    public void initHandlers()
    {
    }
}
