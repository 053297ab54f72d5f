/*
 * Holds four side values read from the l, t, r and b attributes of an element and writes them back
 * as the same four attributes. readContent tries each attribute's local name first and, failing
 * that, the name from resolvePrefixedName, storing the raw string; child elements are read past
 * and dropped. The strings are kept unparsed, so whatever text the source held is written back
 * unchanged.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class Margins extends ElementBase
{
    /**
     * Order here is the case order: 0 left, 1 top, 2 right, 3 bottom.
     */
    public static final AttributeNames sideNames = new AttributeNames("l", "t", "r", "b");

    /**
     * Each side stays null when its attribute is absent, since the reading constructor assigns
     * nothing before readContent and setDefaults sets nothing.
     */
    public String left;
    public String top;
    public String right;
    public String bottom;

    public Margins(XmlReader reader)
    {
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String markupElementName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            String namespace = reader.getPrefix();
            if (!"xmlns".equals(namespace))
            {
                String attributeName = reader.getLocalName();
                boolean b_handled = false;
                if (!b_handled)
                {
                    switch (sideNames.indexOf(attributeName))
                    {

                        case 0:
                            left = reader.getValue();
                            b_handled = true;
                            break;

                        case 1:
                            top = reader.getValue();
                            b_handled = true;
                            break;

                        case 2:
                            right = reader.getValue();
                            b_handled = true;
                            break;

                        case 3:
                            bottom = reader.getValue();
                            b_handled = true;
                            break;
                    }
                }
                if (!b_handled)
                {
                    // Reached when the bare local name is not one of l, t, r or b; a later
                    // attribute for the same side overwrites an earlier one.
                    attributeName = resolvePrefixedName(reader);
                    switch (sideNames.indexOf(attributeName))
                    {

                        case 0:
                            left = reader.getValue();
                            break;

                        case 1:
                            top = reader.getValue();
                            break;

                        case 2:
                            right = reader.getValue();
                            break;

                        case 3:
                            bottom = reader.getValue();
                            break;
                    }
                }
            }
        }
        // Moves back from the attributes to the element so isEmptyElement reports on the element
        // itself.
        reader.moveToElement();
        if (reader.isEmptyElement())
        {
            return;
        }
        // after a skip the reader already stands on the next node, so it is only read on when at the end
        boolean b_handled = false;
        while ((b_handled && !reader.isEOF()) || reader.read())
        {
            // Only a type-15 node with the saved local name stops reading; an empty element has
            // already returned above.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), markupElementName))
            {
                return;
            }
            b_handled = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            // child elements are not kept; each one is skipped
            sideNames.indexOf(reader.getLocalName());
            reader.skip();
            b_handled = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName)
    {
        writer.writeStartElement(prefix, elementName, null);
        // All four attributes are written on every call, in l, t, r, b order, whatever was read.
        writer.writeAttribute("l", left);
        writer.writeAttribute("t", top);
        writer.writeAttribute("r", right);
        writer.writeAttribute("b", bottom);
        writer.writeEndElement(false);
    }

    //region --- Initializers ---
    public Margins()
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
    //endregion

    public static abstract class Adapter extends MemberInfoBase
    {
    }
}
