/*
 * Holds a type code and a string value read from the attributes of one element. readContent
 * matches attributes against NAMES, converts the type through TextTypeParser.parseTextType, keeps
 * the value as text, and then skips every child element. writeContent writes them back as w:type
 * and w:val, leaving out each one that is unset.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;

public class WTypeValElement extends ElementBase
{
    /**
     * A code from TextTypeParser; 0 is treated as unset and suppresses the w:type attribute on
     * output.
     */
    public int wType;

    /**
     * Null when no value attribute was read, in which case w:val is not written.
     */
    public String wVal;

    /**
     * Default constructor.
     */
    public WTypeValElement()
    {
        initialize();
    }

    public WTypeValElement(final XmlReader reader)
    {
        // Sets the unset state before reading, since this path doesn't run initialize.
        this.wType = 0;
        readContent(reader);
    }

    @Override
    public void setDefaults()
    {
        this.wType = 0;
    }

    /**
     * These are the names matched when reading; writeContent emits w:type and w:val instead.
     */
    public static final AttributeNames NAMES = new AttributeNames(
        "w_Type", "w_Val"
    );

    @Override
    public void readContent(final XmlReader reader)
    {
        boolean __readAttrs;
        final String elemName = reader.getLocalName();
        attrs:
        while (reader.moveToNextAttribute())
        {
            __readAttrs = false;

            if ("xmlns".equals(reader.getAttributeLocalName()))
                continue;

            switch (NAMES.indexOf(reader.getAttributeName()))
            {
                case 0:
                    this.wType = TextTypeParser.parseTextType(reader.getAttributeValue());
                    __readAttrs = true;
                    break;
                case 1:
                    this.wVal = reader.getAttributeValue();
                    __readAttrs = true;
                    break;
            }

            if (!__readAttrs)
            {
                switch (NAMES.indexOf(resolvePrefixedName(reader)))
                {
                    case 0:
                        this.wType = TextTypeParser.parseTextType(reader.getAttributeValue());
                        continue attrs;
                    case 1:
                        this.wVal = reader.getAttributeValue();
                        continue attrs;
                }
            }
        }

        reader.moveToElementContent();
        if (reader.isEmptyElement())
            return;

        boolean __elemRead = false;

        // after a skipped child the reader already stands on the next node
        el:
        while (__elemRead && !reader.isAtEnd() || reader.advance())
        {
            __elemRead = false;
            reader:
            switch (reader.getNodeType())
            {
                case 1: // element start
                    switch (NAMES.indexOf(reader.getLocalName()))
                    {
                        default:
                            reader.skipCurrent();
                            __elemRead = true;
                            break reader;
                    }

                case 15: // element end
                    if (StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
                        break el;
                    break reader;
            }
        }
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        if (this.wType != 0)
        {
            final NameTable2 table = TextTypeParser.TEXT_TYPE_MAP;
            // Converts the code back to a name by subtracting the table's base index; with base 1,
            // code 1 gives names[0].
            writer.writeAttribute("w:type", table.names[this.wType - table.baseIndex]);
        }
        if (this.wVal != null)
            writer.writeAttribute("w:val", this.wVal);
        writer.writeEndElement(false);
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
