/*
 * Holds an entry's id, two keys, three phonetic strings and a main-entry flag, all taken from
 * qualified "text:" attributes of one element. readContent copies the attributes, then skips every
 * child up to the element's end tag, which it finds by qualified name. writeContent writes the id
 * every time, each optional string only when it is set, and the flag only when it is true. The
 * reading constructor and setDefaults both start the flag at false.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class TextIndexEntry extends ElementBase
{
    /**
     * Positions 0 to 6 match the case labels used in both attribute switches of readContent.
     */
    public static final AttributeNames indexKeys = new AttributeNames("text:id", "text:key1", "text:key2", "text:string-value-phonetic",
        "text:key1-phonetic", "text:key2-phonetic", "text:main-entry");

    public TextIndexEntry(XmlReader reader)
    {
        // The reading constructor sets the default directly instead of calling setDefaults.
        mainEntry = false;
        readContent(reader);
    }

    public TextIndexEntry()
    {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        int index;
        boolean flag;

        // The qualified name is kept so the child loop stops only at an end tag with this same
        // qualified name.
        String str6 = reader.getName();
        while (reader.hasNextAttribute())
        {
            // Namespace declarations are passed over and never stored.
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            flag = false;
            switch (index = indexKeys.indexOf(reader.getAttributeLocalName()))
            {
                case 0:
                    id = reader.getAttributeValue();
                    flag = true;
                    break;
                case 1:
                    key1 = reader.getAttributeValue();
                    flag = true;
                    break;
                case 2:
                    key2 = reader.getAttributeValue();
                    flag = true;
                    break;
                case 3:
                    stringValuePhonetic = reader.getAttributeValue();
                    flag = true;
                    break;
                case 4:
                    key1Phonetic = reader.getAttributeValue();
                    flag = true;
                    break;
                case 5:
                    key2Phonetic = reader.getAttributeValue();
                    flag = true;
                    break;
                case 6:
                    // The text is turned into the flag; for example text:main-entry="true" makes
                    // writeContent emit the attribute again.
                    mainEntry = XmlValues.parseBoolean(reader.getAttributeValue());
                    flag = true;
                    break;

            }
            // Second lookup on the name from resolvePrefixedName, reached only when the local name
            // matched no key.
            if (!flag)
                switch (index = indexKeys.indexOf(resolvePrefixedName(reader)))
                {
                    case 0:
                        id = reader.getAttributeValue();
                        break;
                    case 1:
                        key1 = reader.getAttributeValue();
                        break;
                    case 2:
                        key2 = reader.getAttributeValue();
                        break;
                    case 3:
                        stringValuePhonetic = reader.getAttributeValue();
                        break;
                    case 4:
                        key1Phonetic = reader.getAttributeValue();
                        break;
                    case 5:
                        key2Phonetic = reader.getAttributeValue();
                        break;
                    case 6:
                        mainEntry = XmlValues.parseBoolean(reader.getAttributeValue());
                        break;
                }
        }
        reader.moveToContent();
        // An empty element ends reading after its attributes.
        if (reader.isEmpty())
            return;
        // set after a skip, when the reader already stands on the next node
        flag = false;
        // When flag is set and the reader is not at the end, hasNextNode is not called, so the
        // node reached by the last skip is examined next.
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
                    index = indexKeys.indexOf(reader.getName());
                    // Children are not kept; each is skipped whole.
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
        // The id is written with no null check, unlike the strings after it.
        writer.writeAttribute("text:id", id);
        if (key1 != null)
            writer.writeAttribute("text:key1", key1);
        if (key2 != null)
            writer.writeAttribute("text:key2", key2);
        if (stringValuePhonetic != null)
            writer.writeAttribute("text:string-value-phonetic", stringValuePhonetic);
        if (key1Phonetic != null)
            writer.writeAttribute("text:key1-phonetic", key1Phonetic);
        if (key2Phonetic != null)
            writer.writeAttribute("text:key2-phonetic", key2Phonetic);
        // Only a true flag is written, so the expression inside always gives "true"; false is the
        // default and stays implicit.
        if (mainEntry)
            writer.writeAttribute("text:main-entry", mainEntry ? "true" : "false");
        writer.writeEndElement(false);
    }

    @Override
    public void initHandlers() {}

    @Override
    public void setDefaults()
    {
        mainEntry = false;
    }

    @Override
    public void initDefaults() {}

    public String id;
    public String key1;
    public String key2;
    public String stringValuePhonetic;
    public String key1Phonetic;
    public String key2Phonetic;
    public boolean mainEntry;
}
