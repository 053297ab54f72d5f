/*
 * Reads a header/footer element made of three boolean attributes and up to six text children, and
 * writes it back. The reader constructor applies setDefaults before readContent, so absent
 * attributes keep their defaults. writeContent writes each attribute only when it differs from
 * that default, and each text child only when it is non-null, using the cx prefix.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class HeaderFooter extends ElementBase
{
    /**
     * Indexes 0 to 5 are child element names and 6 to 8 are attribute names. Each switch below has
     * cases only for its own range, so an attribute carrying a child's name is ignored, and a
     * child carrying an attribute's name is skipped.
     */
    public static final AttributeNames HEADER_FOOTER_NAMES = new AttributeNames(new String[] { "oddHeader", "oddFooter", "evenHeader", "evenFooter", "firstHeader", "firstFooter", "alignWithMargins", "differentOddEven", "differentFirst" });
    @Override
    public void writeContent(
        String nsPrefix,
        OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(nsPrefix, name, null);

        // alignWithMargins defaults to true, so it is written only when false, as 0.
        // differentOddEven and differentFirst default to false, so they are written only when
        // true, as 1. An element read with none of these attributes therefore writes none back.
        if (alignWithMargins != true)
            writer.writeAttribute("alignWithMargins", alignWithMargins ? "1" : "0");
        if (differentOddEven != false)
            writer.writeAttribute("differentOddEven", differentOddEven ? "1" : "0");
        if (differentFirst != false)
            writer.writeAttribute("differentFirst", differentFirst ? "1" : "0");
            // Text children use the cx prefix while the element itself takes nsPrefix, and a field
            // left null because its child was absent is omitted.
            if (oddHeader != null)
                writeStringElement("cx", writer, "oddHeader", oddHeader, false);
            if (oddFooter != null)
                writeStringElement("cx", writer, "oddFooter", oddFooter, false);
            if (evenHeader != null)
                writeStringElement("cx", writer, "evenHeader", evenHeader, false);
            if (evenFooter != null)
                writeStringElement("cx", writer, "evenFooter", evenFooter, false);
            if (firstHeader != null)
                writeStringElement("cx", writer, "firstHeader", firstHeader, false);
            if (firstFooter != null)
                writeStringElement("cx", writer, "firstFooter", firstFooter, false);

        writer.writeEndElement(false);
    }
    public String oddHeader;
    public String oddFooter;
    public String evenHeader;
    public String evenFooter;
    public String firstHeader;
    public String firstFooter;
    public boolean alignWithMargins;
    public boolean differentOddEven;

    /**
     * setDefaults runs first so that attributes missing from the input leave alignWithMargins true
     * and the other two flags false.
     */
    public HeaderFooter(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }
    public boolean differentFirst;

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
            // The raw attribute name is tried first, and the resolvePrefixedName form only when
            // that misses. skipAttr prevents the same attribute from being parsed twice.
            switch (HEADER_FOOTER_NAMES.indexOf(reader.getName()))
            {
                case 6: //alignWithMargins
                    {
                        alignWithMargins = XmlValues
                                          .toBoolean(reader.getValue());
                        skipAttr = true;
                        break;
                    }
                case 7: //differentOddEven
                    {
                        differentOddEven = XmlValues
                                          .toBoolean(reader.getValue());
                        skipAttr = true;
                        break;
                    }
                case 8: //differentFirst
                    {
                        differentFirst = XmlValues
                                          .toBoolean(reader.getValue());
                        skipAttr = true;
                        break;
                    }
            }
            if (!skipAttr)
            switch (HEADER_FOOTER_NAMES.indexOf(resolvePrefixedName(reader)))
            {
                case 6: //alignWithMargins
                    {
                        alignWithMargins = XmlValues
                                          .toBoolean(reader.getValue());
                        break;
                    }
                case 7: //differentOddEven
                    {
                        differentOddEven = XmlValues
                                          .toBoolean(reader.getValue());
                        break;
                    }
                case 8: //differentFirst
                    {
                        differentFirst = XmlValues
                                          .toBoolean(reader.getValue());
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
                continue;
            }

            switch (HEADER_FOOTER_NAMES.indexOf(reader.getLocalName()))
            {
                case 0: //oddHeader
                {
                                    // readString takes the text at the current position. For a
                                    // self-closed element the field keeps that result and the loop
                                    // below is skipped.
                                    oddHeader = reader.readString();
                    if (reader.isEmptyElement())
                        break;
                    // Otherwise reading continues node by node until the reader stands on an end
                    // element, appending each readString result, so text that arrives in pieces
                    // such as a and b ends up as ab. The outer loop's read then moves past that
                    // end tag.
                    while (reader.getNodeType() != 15)
                    {
                        reader.read();
                        oddHeader = StringUtils
                                        .concatNonNull(oddHeader, reader.readString());
                    }
                    break;
                 }
                case 1: //oddFooter
                {
                                    // Same pattern as oddHeader; the other text children below
                                    // follow it too.
                                    oddFooter = reader.readString();
                    if (reader.isEmptyElement())
                        break;
                    while (reader.getNodeType() != 15)
                    {
                        reader.read();
                        oddFooter = StringUtils
                                        .concatNonNull(oddFooter, reader.readString());
                    }
                    break;
                 }
                case 2: //evenHeader
                {
                                    evenHeader = reader.readString();
                    if (reader.isEmptyElement())
                        break;
                    while (reader.getNodeType() != 15)
                    {
                        reader.read();
                        evenHeader = StringUtils
                                        .concatNonNull(evenHeader, reader.readString());
                    }
                    break;
                 }
                case 3: //evenFooter
                {
                                    evenFooter = reader.readString();
                    if (reader.isEmptyElement())
                        break;
                    while (reader.getNodeType() != 15)
                    {
                        reader.read();
                        evenFooter = StringUtils
                                        .concatNonNull(evenFooter, reader.readString());
                    }
                    break;
                 }
                case 4: //firstHeader
                {
                                    firstHeader = reader.readString();
                    if (reader.isEmptyElement())
                        break;
                    while (reader.getNodeType() != 15)
                    {
                        reader.read();
                        firstHeader = StringUtils
                                        .concatNonNull(firstHeader, reader.readString());
                    }
                    break;
                 }
                case 5: //firstFooter
                {
                                    firstFooter = reader.readString();
                    if (reader.isEmptyElement())
                        break;
                    while (reader.getNodeType() != 15)
                    {
                        reader.read();
                        firstFooter = StringUtils
                                        .concatNonNull(firstFooter, reader.readString());
                    }
                    break;
                 }
                // Unknown children are skipped whole, and skipElement stops the next pass from
                // reading past the node that skip left the reader on.
                default:
                {
                    reader.skip();
                    skipElement = true;
                    continue;
                }
            }
            skipElement = false;
        }
    }
    @Override
    public void setDefaults()
    {
        // These must stay in step with the comparisons in writeContent, which leave an attribute
        // out when it equals the value set here.
        alignWithMargins = true;
        differentOddEven = false;
        differentFirst = false;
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
