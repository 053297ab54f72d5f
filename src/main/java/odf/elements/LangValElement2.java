/*
 * Holds a lang and a val string taken from attributes of the same names and writes them back. lang
 * defaults to the empty string and is omitted on write while empty; val has no default and is
 * written every time. Child elements are not kept: readContent skips each one.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LangValElement2 extends ElementBase
{
    /**
     * lang sits at index 0 and val at index 1; both switch blocks depend on this order.
     */
    public static final AttributeNames LANG_VAL_ATTRS;

    public String lang;
    public String val;

    public LangValElement2(XmlReader reader)
    {
        // Only lang is preset; val stays null unless a val attribute is read.
        lang = "";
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
            int index = LANG_VAL_ATTRS.indexOf(reader.getAttributeLocalName());
            switch (index)
            {
                case 0:
                    lang = reader.getAttributeValue();
                    handled = true;
                    break;
                case 1:
                    val = reader.getAttributeValue();
                    handled = true;
                    break;
            }
            if (!handled)
            {
                // Fallback lookup using resolvePrefixedName, tried only when the local name
                // matched neither lang nor val.
                index = LANG_VAL_ATTRS.indexOf(resolvePrefixedName(reader));
                switch (index)
                {
                    case 0:
                        lang = reader.getAttributeValue();
                        break;
                    case 1:
                        val = reader.getAttributeValue();
                        break;
                }
            }
        }
        reader.skipToContent();
        if (reader.isEmptyElement())
            return;
        // after a skip the reader already stands on the next node, so it is not advanced again
        boolean skipPending = false;
        while (((skipPending && !reader.isEof()) || reader.advance())
            && !(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
        {
            skipPending = false;
            if (reader.getNodeType() == 1)
            {
                LANG_VAL_ATTRS.indexOf(reader.getLocalName());
                reader.skipElement();
                skipPending = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // An empty lang counts as absent, so lang="" read from the XML is also dropped on write.
        if ("".equals(this.lang) ? false : true)
        {
            writer.writeAttribute("lang", this.lang);
        }
        // Written without a check, passing whatever val holds, including null if no val attribute
        // was read.
        writer.writeAttribute("val", this.val);
        writer.writeEndElement(false);
    }
    
    public LangValElement2()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        lang = "";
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
        LANG_VAL_ATTRS = new AttributeNames("lang", "val");
    }
}
