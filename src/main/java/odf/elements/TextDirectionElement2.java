/*
 * Reads a text direction element's thruBlk and dir attributes into a flag and an integer code, and
 * writes them back, leaving out any attribute that is still at its default. Child elements are
 * skipped unread. The reader constructor calls setDefaults first, so a missing attribute leaves
 * false or DEFAULT_DIRECTION in place.
 */
package odf.elements;

import app.registry.AttributeNames;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;

public class TextDirectionElement2 extends ElementBase
{
    /**
     * This is the code DirectionValues.parseValue gives for "l", fixed when the class is
     * initialised. setDefaults uses it as the starting value, and writeContent uses it to decide
     * whether to leave out dir.
     */
    public static final int DEFAULT_DIRECTION = DirectionValues.parseValue("l");
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("thruBlk", "dir");
    public boolean throughBlock;
    public int direction;

    public TextDirectionElement2(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        final String startLocalName = reader.getLocalName();
        // Declarations with the xmlns prefix are skipped. Each attribute is matched on its raw
        // name, and on the name from resolvePrefixedName only when the first lookup finds neither
        // thruBlk nor dir.
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            boolean handled = false;
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
            {
                case 0:
                    this.throughBlock = XmlValues.toBoolean(reader.getValue());
                    handled = true;
                    break;
                case 1:
                    this.direction = DirectionValues.parseValue(reader.getValue());
                    handled = true;
                    break;
            }
            if (!handled)
            {
                switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)))
                {
                    case 0:
                        this.throughBlock = XmlValues.toBoolean(reader.getValue());
                        break;
                    case 1:
                        this.direction = DirectionValues.parseValue(reader.getValue());
                        break;
                }
            }
        }

        // Moves the reader back to the element, so the empty check and the child loop start from
        // the element rather than from its last attribute.
        reader.moveToElement();
        if (reader.isEmptyElement())
        {
            return;
        }

        // "read" is set when skip() has already moved the reader to the next node
        for (boolean read = false; ; )
        {
            if ((!read) || reader.isEof())
            {
                if (!reader.read())
                {
                    return;
                }
            }
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startLocalName))
            {
                return;
            }
            read = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
            // Every child element is skipped. read is set because skip() has already moved the
            // reader to the next node.
            reader.skip();
            read = true;
        }
    }

    @Override
    public void writeContent(String w, OoxmlRelationshipWriter ew, String localName)
    {
        ew.writeStartElement(w, localName, null);
        // Only true is written, always as "1".
        if (throughBlock)
        {
            ew.writeAttribute("thruBlk", throughBlock ? "1" : "0");
        }
        // The code is turned back into its name by subtracting the table's baseIndex. For example,
        // an explicit dir="l" is read as DEFAULT_DIRECTION and is left out on write, so a round
        // trip drops it.
        if (direction != DEFAULT_DIRECTION)
        {
            NameTable2 directions = DirectionValues.VALUES;
            ew.writeAttribute("dir", directions.names[direction - directions.baseIndex]);
        }
        ew.writeEndElement(false);
    }

    public TextDirectionElement2()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // These are the values writeContent compares against to leave attributes out.
        this.throughBlock = false;
        this.direction = DEFAULT_DIRECTION;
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
