/*
 * Reads and writes a table-styles element with three optional attributes (count, defaultTableStyle
 * and defaultPivotStyle) and any number of tableStyle children written with the ssml prefix. One
 * name list serves both passes of readContent: attributes first, then children. writeContent
 * writes the attributes before the children, in list order. count is an unsigned 32-bit value held
 * in a long, and 4294967295 stands for absent.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableStyles2 extends ElementBase
{
    /**
     * Index 0 names the child element and indices 1 to 3 name attributes. The attribute switches
     * handle only 1 to 3 and the child loop handles only 0, so a name used in the wrong role is
     * ignored or skipped.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
        "tableStyle",
        "count",
        "defaultTableStyle",
        "defaultPivotStyle"
    );

    public long count;
    public String defaultTableStyleId;
    public String defaultPivotStyleId;
    public ResizableArray<TableStyles> tableStyles;

    @Override
    public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String elemName)
    {
        writer.writeStartElement(nsPrefix, elemName, null);

        // Masks to the low 32 bits before comparing. A count of 3 is not equal, so count="3" is
        // written. The default 4294967295 writes no attribute, and so does a value of 4294967295
        // read from the input.
        if (((count & 4294967295L)) != 4294967295L)
        {
            writer.writeAttribute("count", XmlValues.formatUInt(count));
        }

        if (defaultTableStyleId != null)
        {
            writer.writeAttribute("defaultTableStyle", defaultTableStyleId);
        }

        if (defaultPivotStyleId != null)
        {
            writer.writeAttribute("defaultPivotStyle", defaultPivotStyleId);
        }

        ResizableArray.ListEnumerator<TableStyles> items = tableStyles.iterator();

        while (items.hasNext())
        {
            items.next().writeContent("ssml", writer, "tableStyle");
        }

        writer.writeEndElement(false);
    }


    /**
     * setDefaults must come first so tableStyles exists and count starts as absent.
     */
    public TableStyles2(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }

    /** An empty list: no table styles, count absent. */
    public TableStyles2()
    {
        setDefaults();
    }


    @Override
    public void setDefaults()
    {
        tableStyles = new ResizableArray<>();
        // 4294967295 is 2^32 - 1, the largest unsigned 32-bit value, and marks count as not given.
        count = 4294967295L;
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
    public void readContent(XmlReader reader)
    {
        String container = reader.getLocalName();

        while (reader.moveToNextAttribute())
        {
            boolean shouldAdvance = false;

            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            String attrName = reader.getLocalName();
            int index = ATTRIBUTE_NAMES.indexOf(attrName);

            switch (index)
            {
            case 1:
                // The & 4294967295L keeps only the low 32 bits of what parseUInt returns, so count
                // stays in the unsigned 32-bit range that writeContent compares against.
                count = XmlValues.parseUInt(reader.getValue()) & 4294967295L;

                shouldAdvance = true;
                break;
            case 2:
                defaultTableStyleId = reader.getValue();

                shouldAdvance = true;
                break;
            case 3:
                defaultPivotStyleId = reader.getValue();

                shouldAdvance = true;
                break;
            }

            if (shouldAdvance)
            {
                continue;
            }

            // Retry with the prefix-resolved name when the local name did not match.
            attrName = resolvePrefixedName(reader);
            // Reached only when the local-name lookup matched none of cases 1 to 3 in the first
            // switch.
            index = ATTRIBUTE_NAMES.indexOf(attrName);

            switch (index)
            {
            case 1:
                count = XmlValues.parseUInt(reader.getValue()) & 4294967295L;
                break;
            case 2:
                defaultTableStyleId = reader.getValue();
                break;
            case 3:
                defaultPivotStyleId = reader.getValue();
                break;
            }
        }

        // Moves the reader back onto the element before isEmptyElement is checked, since the
        // attribute loop left it on the last attribute.
        reader.moveToElement();

        if (reader.isEmptyElement())
        {
            return;
        }

        boolean skipped = false;

        // After skip() the reader already sits on the next node, so read() is not called again.
        while ((skipped && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), container)))
        {
            skipped = false;

            if (reader.getNodeType() != 1)
            {
                continue;
            }

            String elemName = reader.getLocalName();
            int index = ATTRIBUTE_NAMES.indexOf(elemName);

            // Every tableStyle child is appended, duplicates included. Anything else is skipped
            // with its content.
            if (index == 0)
            {
                TableStyles item = new TableStyles(reader);
                tableStyles.appendItem(item);
            }
            else
            {
                reader.skip();

                skipped = true;
            }
        }
    }


    public abstract static class Adapter extends MemberInfoBase
    {
    }
}
