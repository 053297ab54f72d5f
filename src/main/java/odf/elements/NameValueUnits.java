/*
 * Holds three string attributes, name, value and units, read from and written back to one element.
 * readContent copies each matching attribute and skips namespace declarations. It then skips any
 * child elements up to the element's own end tag. writeContent always writes name and value, and
 * writes units only when it is set.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class NameValueUnits extends ElementBase
{
    public String name;

    public String value;

    public String units;

    /**
     * Default constructor.
     */
    public NameValueUnits()
    {
        initialize();
    }

    public NameValueUnits(final XmlReader reader)
    {
        readContent(reader);
    }

    @Override
    public void setDefaults()
    {
    }

    public static final AttributeNames NAMES = new AttributeNames(
        "name", "value", "units"
    );

    @Override
    public void readContent(final XmlReader reader)
    {
        // Set per attribute when the first lookup matched, so the fallback lookup runs only on
        // misses.
        boolean __readAttrs;
        final String elemName = reader.getLocalName();
        attrs:
        while (reader.moveToNextAttribute())
        {
            __readAttrs = false;

            // Namespace declarations named xmlns are passed over and never stored.
            if ("xmlns".equals(reader.getAttributeLocalName()))
                continue;

            // Matches the attribute's full name first; an attribute that fails here gets a second
            // try through resolvePrefixedName.
            switch (NAMES.indexOf(reader.getAttributeName()))
            {
                case 0:
                    name = reader.getAttributeValue();
                    __readAttrs = true;
                    break;
                case 1:
                    value = reader.getAttributeValue();
                    __readAttrs = true;
                    break;
                case 2:
                    units = reader.getAttributeValue();
                    __readAttrs = true;
                    break;
            }

            if (!__readAttrs)
            {
                switch (NAMES.indexOf(resolvePrefixedName(reader)))
                {
                    case 0:
                        name = reader.getAttributeValue();
                        continue attrs;
                    case 1:
                        value = reader.getAttributeValue();
                        continue attrs;
                    case 2:
                        units = reader.getAttributeValue();
                        continue attrs;
                }
            }
        }

        // Returns from the attribute nodes to the element, so isEmptyElement reports on the
        // element itself.
        reader.moveToElementContent();
        if (reader.isEmptyElement())
            return;

        boolean __elemRead = false;

        // after a skipped child the reader already stands on the next node
        el:
        while (__elemRead && !reader.isAtEnd() || reader.advance())
        {
            __elemRead = false;
            reader:
            switch (reader.getNodeType())
            {
                case 1: // element start
                    // The switch has only a default branch, so every child element is skipped
                    // whatever its name.
                    switch (NAMES.indexOf(reader.getLocalName()))
                    {
                        default:
                            reader.skipCurrent();
                            __elemRead = true;
                            break reader;
                    }

                case 15: // element end
                    if (StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
                        break el;
                    break reader;
            }
        }
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // name and value are passed to the writer even when null; only units is checked.
        writer.writeAttribute("name", this.name);
        writer.writeAttribute("value", this.value);
        if (this.units != null)
            writer.writeAttribute("units", this.units);
        writer.writeEndElement(false);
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
