/*
 * Reads an element that carries only an optional text:style-name attribute and writes it back with
 * just that attribute. Any child elements are read past and discarded, so they do not survive a
 * read/write round trip.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PathTokens extends ElementBase
{
    /**
     * Index 0 is the only valid key, so every lookup below tests for 0.
     */
    public static final AttributeNames STYLE_NAME_KEYS = new AttributeNames("text:style-name");

    public String styleName;

    public PathTokens(XmlReader xmlReader)
    {
        readContent(xmlReader);
    }

    public PathTokens()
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


    @Override
    public void readContent(XmlReader xmlReader)
    {
        String string = xmlReader.getElementName();
        while (xmlReader.moveToNextAttribute())
        {
            if ("xmlns".equals(xmlReader.getAttributeName()))
            {
                continue;
            }

            boolean flag = false;
            // A match on the local name sets the field; otherwise the name from
            // resolvePrefixedName is tried. An attribute that matches neither is ignored.
            if (STYLE_NAME_KEYS.indexOf(xmlReader.getAttributeLocalName()) == 0)
            {
                styleName = xmlReader.getAttributeValue();
                flag = true;
            }

            if (flag)
            {
                continue;
            }

            if (STYLE_NAME_KEYS.indexOf(resolvePrefixedName(xmlReader)) == 0)
            {
                styleName = xmlReader.getAttributeValue();
                continue;
            }

        }

        xmlReader.finishStartElement();
        if (xmlReader.isEmptyElement())
        {
            return;
        }

        // Skips all child elements until the matching end element (node type 15).
        boolean flag = false;
        while ((flag && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.nodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getElementName(), string)))
        {
            flag = false;
            if (xmlReader.nodeType() != 1)
            {
                continue;
            }

            // The switch has only a default branch, so every child element is skipped.
            switch (STYLE_NAME_KEYS.indexOf(xmlReader.getElementName()))
            {
                default:
                    xmlReader.skipElement();
                    flag = true;
                    break;
            }
        }
    }


    @Override
    public void writeContent(String string, OoxmlRelationshipWriter ooxmlRelationshipWriter, String string1)
    {
        // With styleName null, the output is a bare element with no attributes.
        ooxmlRelationshipWriter.startElement(string, string1, null);
        if (styleName != null)
        {
            ooxmlRelationshipWriter.writeAttribute("text:style-name", styleName);
        }

        ooxmlRelationshipWriter.endElement(false);
    }




}
