/*
 * Reads one val attribute into an integer index and writes it back as the table name for that
 * index. Child elements are read past and dropped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Element with a single val attribute, mapped through VertAlignType.vertAlignNames. It has no children of
 * its own.
 */
public class ValueElement13 extends ElementBase
{
    /**
     * Index into VertAlignType.vertAlignNames; it is 0 when the attribute is absent or its text is
     * not in the table.
     */
    public int val;
    public static final AttributeNames VAL_KEYS = new AttributeNames("val");

    public ValueElement13(XmlReader reader)
    {
        val = 0;
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();

        while (true)
        {
            if (!reader.moveToNextAttribute())
            {
                break;
            }

            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            boolean matched = true;
            // The written name is tried first, and the resolved prefixed name only on a miss; both
            // paths map the text the same way.
            if (VAL_KEYS.indexOf(reader.getName()) == 0)
            {
                String valStr = reader.getValue();
                val = VertAlignType.vertAlignNames.containsName(valStr) ? VertAlignType.vertAlignNames.indexOf(valStr) : 0;
            }
            else
            {
                matched = false;
            }
            if (matched)
            {
                continue;
            }

            String fullName = resolvePrefixedName(reader);
            if (VAL_KEYS.indexOf(fullName) == 0)
            {
                String valStr = reader.getValue();
                val = VertAlignType.vertAlignNames.containsName(valStr) ? VertAlignType.vertAlignNames.indexOf(valStr) : 0;
            }
        }
        // Back on the element so the empty-element test below applies to it.
        reader.moveToElement();

        // With no content there is no closing node, so reading on would consume the next sibling.
        if (reader.isEmptyElement())
        {
            return;
        }

        // true once skip() has already moved the reader to the next node
        boolean endElement = false;
        // The loop ends on the type-15 node named like this element, leaving the reader where the
        // caller expects it.
        while ((endElement && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)))
        {

            if (reader.getNodeType() != 1)
            {
                endElement = false;
                continue;
            }

            VAL_KEYS.indexOf(reader.getLocalName());
            // Every child is skipped whole, and endElement tells the next pass that skip() has
            // already advanced the reader.
            reader.skip();
            endElement = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // val is always written; subtracting baseIndex turns the stored index into an array
        // position, so with a base of 1 a stored 2 reads names[1].
        writer.writeAttribute("val",
                VertAlignType.vertAlignNames.names[val - VertAlignType.vertAlignNames.baseIndex]);
        writer.writeEndElement(false);
    }

    public ValueElement13()
    {
        initialize();
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void setDefaults()
    {
        val = 0;
    }

    @Override
    public void initDefaults()
    {
    }
}
