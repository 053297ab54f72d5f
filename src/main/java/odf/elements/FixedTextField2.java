/*
 * Reads a text field element with an optional text:fixed flag and text content, and writes both
 * back. The flag is kept as a byte, with -1 meaning absent. readContent joins the text nodes into
 * text and skips every child element.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FixedTextField2 extends ElementBase
{
    public static final AttributeNames ATTRIBUTES = new AttributeNames(new String[] { "text:fixed" });
    @Override
    public void writeContent(
        String nsPrefix,
        OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(nsPrefix, name, null);

        // The flag is written only when it was set. A value of 1 gives true and any other value
        // gives false, so a parsed 0 round-trips as false.
        if (fixed != Fixed_Unset)
            writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
        if (text != null)
            writer.writeString(text);

        writer.writeEndElement(false);
    }
    public String text;

    public FixedTextField2()
    {
        initialize();
    }

    /**
     * Sets fixed to the unset marker before reading, the same as setDefaults does, so an element
     * without the attribute writes none back.
     */
    public FixedTextField2(XmlReader reader)
    {
        fixed = Fixed_Unset;
        readContent(reader);
    }
    public byte fixed;
    private static final byte Fixed_Unset = -1;

    @Override
    public void readContent(
        XmlReader reader)
    {
        String endElement = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            boolean skipAttr = false;
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // The qualified name text:fixed is tried first. The second switch, which uses
            // resolvePrefixedName, runs only when that lookup fails.
            switch (ATTRIBUTES.indexOf(reader.getName()))
            {
                case 0: //text:fixed
                    {
                        fixed = parseBoolean(reader.getValue());
                        skipAttr = true;
                        break;
                    }
            }
            if (!skipAttr)
            switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader)))
            {
                case 0: //text:fixed
                    {
                        fixed = parseBoolean(reader.getValue());
                        break;
                    }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
        {
            return;
        }
        boolean skipElement = false;

        // after a skipped element the reader already stands on the next node
        while ((skipElement && !reader.isEOF()) || reader.read())
        {
            // node type 15: end element, 1: element
            if (reader.getNodeType() == 15 && StringUtils
                    .equalsNullSafe(reader.getLocalName(), endElement))
            {
                break;
            }
            if (reader.getNodeType() != 1)
            {
                skipElement = false;
                {
                    // text and whitespace nodes
                    switch (reader.getNodeType())
                    {
                        case 3:
                        case 13:
                        case 14:
                        {
                            // Appends each text node's value, so content split across several
                            // nodes ends up as one string. With no text nodes, text stays null and
                            // writeContent writes no text.
                            text = StringUtils.concatNonNull(text, reader
                                                              .getValue());
                        }
                        break;
                     }
                }
                continue;
            }

            // The switch has only a default case, so every child element is skipped along with any
            // text inside it.
            switch (ATTRIBUTES.indexOf(reader.getLocalName()))
            {
                default:
                {
                    reader.skip();
                    skipElement = true;
                    continue;
                }
            }

        }
    }
    @Override
    public void setDefaults()
    {
        fixed = Fixed_Unset;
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
