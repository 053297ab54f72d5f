/*
 * Reads and writes a table-index element with four optional attributes (style name, name,
 * protected flag and protection key) and two children, an index source and an index body. The
 * reading constructor marks the flag as absent and creates default children through initDefaults
 * before readContent runs, so both children exist even when the document lacks them.
 * ATTRIBUTE_NAMES holds the child names at positions 0 and 1 and the attribute names at 2 to 5.
 * writeContent emits the attributes, then the source, then the body.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Table index.
 */
public class TableIndex extends ElementBase
{
    /**
     * -1 when absent, 1 for true.
     */
    public byte protectedFlag;
    /**
     * null when absent; written only when set.
     */
    public String protectionKey;
    public String styleName;
    public String name;

    /**
     * Index source.
     */
    public AlphabeticalIndex2 tableSource;

    /**
     * Index body.
     */
    public TextBody indexBody;

    public TableIndex(XmlReader reader)
    {
        // Must be set before reading, so an absent text:protected can be told apart from one that
        // was parsed.
        protectedFlag = -1;
        // Creates both children up front; a document without them still writes back an empty
        // source and body.
        initDefaults();

        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();
        int attrIndex;

        // parse attributes

        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributePrefix()))
            {
                // skip xmlns and xmlns:* attributes
                continue;
            }

            boolean attrParsed = false;
            attrIndex = ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName());
            if (attrIndex == 2)
            {
                styleName = reader.getValue();
                attrParsed = true;
            }
            else if (attrIndex == 3)
            {
                name = reader.getValue();
                attrParsed = true;
            }
            else if (attrIndex == 4)
            {
                // A later occurrence overwrites an earlier one.
                protectedFlag = parseBoolean(reader.getValue());
                attrParsed = true;
            }
            else if (attrIndex == 5)
            {
                protectionKey = reader.getValue();
                attrParsed = true;
            }

            if (!attrParsed)
            {
                // The table holds prefixed names, so the prefix-resolved name is what usually
                // matches here.
                attrIndex = ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader));
                if (attrIndex == 2)
                {
                    styleName = reader.getValue();
                }
                else if (attrIndex == 3)
                {
                    name = reader.getValue();
                }
                else if (attrIndex == 4)
                {
                    protectedFlag = parseBoolean(reader.getValue());
                }
                else if (attrIndex == 5)
                {
                    protectionKey = reader.getValue();
                }
            }
        }

        // parse contents

        reader.moveToContent();
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean contentParsed = false;

        // read child nodes until the matching end tag
        while (((contentParsed && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)))
        {
            contentParsed = false;

            if (reader.getNodeType() != 1)
            {
                continue;
            }

            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
            {
            // Replaces the default child created by initDefaults; if the element repeats, the last
            // occurrence wins.
            case 0: tableSource = new AlphabeticalIndex2(reader); break;
            case 1: indexBody = new TextBody(reader); break;
            default: reader.skip(); contentParsed = true; break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localname)
    {
        writer.startElement(prefix, localname, null);

        // attributes

        if (styleName != null)
        {
            writer.writeAttribute("text:style-name", styleName);
        }

        writer.writeAttribute("text:name", name);

        if (protectedFlag != -1)
        {
            // Any stored value other than 1 and -1 goes out as "false", e.g. 0 writes "false".
            writer.writeAttribute("text:protected", (protectedFlag == 1) ? "true" : "false");
        }

        if (protectionKey != null)
        {
            writer.writeAttribute("text:protection-key", protectionKey);
        }

        // content

        tableSource.writeContent("text", writer, "table-index-source");
        // Written unconditionally, relying on initDefaults or readContent having set both
        // children.
        indexBody.writeContent("text", writer, "index-body");

        writer.endElement(false);
    }

    public TableIndex()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // Resets only the flag; the children and strings are left as they are.
        protectedFlag = -1;
    }

    @Override
    public void initDefaults()
    {
        // Fresh empty children so that writeContent always has both to write.
        tableSource = new AlphabeticalIndex2();
        indexBody = new TextBody();
    }

    @Override
    public void initHandlers() {}

    /**
     * Positions 0 and 1 are child names used by the child switch, and 2 to 5 are attribute names
     * checked in readContent; reordering them breaks both.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
        "table-index-source",
        "index-body",
        "text:style-name",
        "text:name",
        "text:protected",
        "text:protection-key");
}
