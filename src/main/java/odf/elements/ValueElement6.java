/*
 * Reads an element whose single "val" attribute names a type, stores it as an integer code from
 * XLinkTypes.parseType, and writes the name back from the XLinkTypes.TYPES table. Child elements
 * are skipped on read, and output always carries exactly one "val" attribute.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValueElement6 extends ElementBase
{
    public static final AttributeNames VAL_KEY = new AttributeNames("val");

    /**
     * Integer code from XLinkTypes; writeContent subtracts the table's baseIndex from it to find
     * the name.
     */
    public int value;

    public ValueElement6(XmlReader xmlReader)
    {
        setDefaults();
        readContent(xmlReader);
    }

    public ValueElement6()
    {
        initialize();
    }


    @Override
    public void setDefaults()
    {
        // The default is the code of the name "pie", so an element without "val" still writes one.
        value = XLinkTypes.parseType("pie");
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
            // A local-name match is tried first, then the name resolvePrefixedName returns. A
            // repeated "val" overwrites the earlier value.
            if (VAL_KEY.indexOf(xmlReader.getAttributeLocalName()) == 0)
            {
                value = XLinkTypes.parseType(xmlReader.getAttributeValue());
                flag = true;
            }

            if (flag)
            {
                continue;
            }

            if (VAL_KEY.indexOf(resolvePrefixedName(xmlReader)) == 0)
            {
                value = XLinkTypes.parseType(xmlReader.getAttributeValue());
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

            // Only a default branch exists, so every child element is skipped.
            switch (VAL_KEY.indexOf(xmlReader.getElementName()))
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
        ooxmlRelationshipWriter.startElement(string, string1, null);
        NameTable2 types = XLinkTypes.TYPES;
        // "val" is always written, even when it holds the default. The code must lie within the
        // table once baseIndex is subtracted.
        ooxmlRelationshipWriter.writeAttribute("val", types.names[value - types.baseIndex]);
        ooxmlRelationshipWriter.endElement(false);
    }

}
