/*
 * Reads a single "m:val" attribute naming a text style, stores it as that name's index in
 * TextStyleType.TEXT_STYLES, and writes the name back from that index. A name not in the table, or
 * a missing attribute, leaves the value at 0, and writeContent omits the attribute for 0. Unlike
 * most elements here it compares qualified names from getName rather than local names. Child
 * elements are always skipped.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MathValue3 extends ElementBase
{
    public static final AttributeNames VAL_ATTRIBUTE = new AttributeNames(
        "m:val");

    /**
     * 0 means unset; any other value is an index into TextStyleType.TEXT_STYLES, on that table's
     * baseIndex.
     */
    public int value;


    public MathValue3(XmlReader reader)
    {
        // Set directly rather than through setDefaults, to the same value 0.
        value = 0;
        readContent(reader);
    }



    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getName();

        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            boolean read = false;

            switch (VAL_ATTRIBUTE.indexOf(reader.getAttributeLocalName()))
            {
                case 0:
                    read = true;
                    String text = reader.readValue();
                    // containsName is checked first, so unknown text maps to 0 instead of whatever
                    // indexOf returns for a name it lacks.
                    value = (!TextStyleType.TEXT_STYLES.containsName(text)) ?
                        0 :
                        TextStyleType.TEXT_STYLES.indexOf(text);
                    break;
            }

            // Fall back to the prefixed attribute name
            if (!read)
            {
                // Tried only when the first lookup found nothing, using the name
                // resolvePrefixedName builds.
                String name = resolvePrefixedName(reader);

                switch (VAL_ATTRIBUTE.indexOf(name))
                {
                    case 0:
                        String text = reader.readValue();

                        value = (!TextStyleType.TEXT_STYLES.containsName(text)) ?
                            0 :
                            TextStyleType.TEXT_STYLES.indexOf(text);

                        break;
                }
            }
        }

        reader.moveToElement();

        if (reader.isEmptyElement())
            return;

        // Skip all child nodes up to this element's end tag (node type 15); node type 1 is an element
        SkipElement:
        {
            boolean skip = false;

            // When skip is set, the reader already rests on the node after a skipped element, so
            // that node is tested without another read.
            while ((skip && !reader.isEof()) || reader.read())
            {
                if (reader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(reader.getName(), elementName))
                {
                    break SkipElement;
                }
                else if (reader.getNodeType() != 1)
                {
                    skip = false;
                    continue;
                }

                // Only a default branch exists, so any child element is skipped and nothing is
                // kept.
                switch (VAL_ATTRIBUTE.indexOf(reader.getName()))
                {

                    default:
                        skip = true;
                        reader.skipElement();
                        break;
                }
            }
        }
    }



    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tagName)
    {
        writer.writeStartElement(prefix, tagName, null);

        // Skipped for 0, so an unrecognised style name read earlier produces no attribute on
        // output.
        if (this.value != 0)
            writer.writeAttribute("m:val",
                TextStyleType.TEXT_STYLES.names[this.value -
                    TextStyleType.TEXT_STYLES.baseIndex]);

        writer.endElement(false);
    }

    /**
     * The no-argument form goes through initialize from ElementBase and reads nothing.
     */
    public MathValue3()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        this.value = 0;
    }



    @Override
    public void initDefaults()
    {
    }



    @Override
    public void initHandlers()
    {
    }



    public abstract static class MathValueBase extends MemberInfoBase
    {
    }
}
