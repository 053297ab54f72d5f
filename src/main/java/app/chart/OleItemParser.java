/*
 * Reads the attributes of an OLE item element into a new NameEntry bound to a DefinedName. The
 * name attribute becomes the label, and three boolean attributes plus the isOclumn argument become
 * bits of record.count.
 */
package app.chart;

import xml.namespace.writer.XmlReader;

import app.registry.AttributeNames;
import java.util.HashMap;

public class OleItemParser
{
    public static final AttributeNames FALLBACK = new AttributeNames("Fallback", "oleItem");

    public WorkbookPart context = null;
    public HashMap options = null;

    public OleItemParser(WorkbookPart context, HashMap options)
    {
        this.context = context;
        this.options = options;
    }

    /**
     * Returns null when the reader has no element. The reader is closed either way unless an
     * exception escapes. Flag bits in record.count: 16 isOclumn, 8 ole, 2 advise, 4 preferPic.
     */
    public final NameEntry readItem(XmlReader reader, DefinedName target, boolean isOclumn) throws Exception
    {
        NameEntry item = null;

        if (reader.isStartElement())
        {
            item = new NameEntry(target);
            if (isOclumn)
            {
                // Bit 16 is set before the attributes are read, and no attribute clears it.
                item.record.count |= 16;
            }

            // Attributes other than the four names are ignored, and a repeated attribute
            // overwrites the earlier setting. For a count that starts at 0, isOclumn with ole and
            // preferPic true gives 16 + 8 + 4 = 28.
            while (reader.nextAttribute())
            {
                if ("name".equals(reader.getLocalName()))
                {
                    item.record.label = reader.getValue();
                }
                else if ("ole".equals(reader.getLocalName()))
                {
                    if (HashUtil.parseBoolean(reader.getValue()))
                    {
                        item.record.count |= 8;
                    }
                    else
                    {
                        // A false value clears bit 8 rather than leaving it as it was.
                        item.record.count &= 0xfff7;
                    }
                }
                else if ("advise".equals(reader.getLocalName()))
                {
                    if (HashUtil.parseBoolean(reader.getValue()))
                    {
                        item.record.count |= 2;
                    }
                    else
                    {
                        item.record.count &= ~2;
                    }
                }
                else if ("preferPic".equals(reader.getLocalName()))
                {
                    if (HashUtil.parseBoolean(reader.getValue()))
                    {
                        item.record.count |= 4;
                    }
                    else
                    {
                        item.record.count &= ~4;
                    }
                }
            }

            // Moves the reader from the attribute list back to the element itself before the
            // reader is closed.
            reader.moveToElement();
        }
        reader.close();

        return item;
    }
}
