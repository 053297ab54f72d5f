/*
 * Holds a DDE link description made of a name, the application, topic and item strings, and an
 * automatic-update flag. readContent copies these from the element's attributes, then skips ahead
 * to its end tag and ignores children. writeContent writes them back under the caller's prefix and
 * tag. automaticUpdate starts as true both in the reading constructor and in setDefaults, and
 * writeContent omits it while it is true, so the default survives a round trip without being
 * spelled out.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class DdeLink extends ElementBase
{
    /**
     * Positions 0 to 4 line up with the case labels in both attribute switches of readContent; all
     * five are qualified office: names.
     */
    public static final AttributeNames ddeKeys = new AttributeNames("office:name", "office:dde-application", "office:dde-topic", "office:dde-item",
        "office:automatic-update");

    public DdeLink(XmlReader reader)
    {
        // Set before reading because an element without office:automatic-update must mean true,
        // and this constructor does not call setDefaults.
        automaticUpdate = true;
        readContent(reader);
    }

    public DdeLink()
    {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        int index;
        boolean flag;

        String str6 = reader.getName();
        while (reader.hasNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            flag = false;
            switch (index = ddeKeys.indexOf(reader.getAttributeLocalName()))
            {
                case 0:
                    name = reader.getAttributeValue();
                    flag = true;
                    break;
                case 1:
                    application = reader.getAttributeValue();
                    flag = true;
                    break;
                case 2:
                    topic = reader.getAttributeValue();
                    flag = true;
                    break;
                case 3:
                    item = reader.getAttributeValue();
                    flag = true;
                    break;
                case 4:
                    // The attribute text becomes the flag; for example
                    // office:automatic-update="false" leaves automaticUpdate false, which
                    // writeContent then writes back.
                    automaticUpdate = XmlValues.parseBoolean(reader.getAttributeValue());
                    flag = true;
                    break;

            }
            // Second lookup on the name from resolvePrefixedName, reached only when the local name
            // matched no key.
            if (!flag)
                switch (index = ddeKeys.indexOf(resolvePrefixedName(reader)))
                {
                    case 0:
                        name = reader.getAttributeValue();
                        break;
                    case 1:
                        application = reader.getAttributeValue();
                        break;
                    case 2:
                        topic = reader.getAttributeValue();
                        break;
                    case 3:
                        item = reader.getAttributeValue();
                        break;
                    case 4:
                        automaticUpdate = XmlValues.parseBoolean(reader.getAttributeValue());
                        break;
                }
        }
        reader.moveToContent();
        // An empty element ends reading here, so the child loop below never runs for it.
        if (reader.isEmpty())
            return;
        // set after a skip, when the reader already stands on the next node
        flag = false;
        while (flag && !reader.isEof() || reader.hasNextNode())
        {
            flag = false;
            switch (reader.nodeType())
            {
                case 15: // end element
                    if (StringUtils.equalsNullSafe(reader.getName(), str6))
                        return;
                    break;
                case 1: // element
                    index = ddeKeys.indexOf(reader.getName());
                    // Children are not kept; each is skipped and flag makes the next pass look at
                    // the node the skip reached.
                    reader.skip();
                    flag = true;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String rootPrefix, OoxmlRelationshipWriter writer, String rootName)
    {
        writer.writeStartElement(rootPrefix, rootName, null);
        // The four strings are written unconditionally, unlike the flag.
        writer.writeAttribute("office:name", name);
        writer.writeAttribute("office:dde-application", application);
        writer.writeAttribute("office:dde-topic", topic);
        writer.writeAttribute("office:dde-item", item);
        // Only the non-default value is written, so inside this branch the expression always gives
        // "false"; true stays implicit.
        if (!automaticUpdate)
            writer.writeAttribute("office:automatic-update", automaticUpdate ? "true" : "false");
        writer.writeEndElement(false);
    }

    @Override
    public void initHandlers() {}

    @Override
    public void setDefaults()
    {
        // Matches the reading constructor, so a fresh instance and a parsed one that lacked the
        // attribute agree.
        automaticUpdate = true;
    }

    @Override
    public void initDefaults() {}

    public String name;
    public String application;
    public String topic;
    public String item;
    public boolean automaticUpdate;
}
