/*
 * Models an ODF table sort key with a field number, a data type and a sort order that defaults to
 * ascending. Reading parses the three attributes and skips any child content. Writing always emits
 * the field number and data type, and emits the order only when it is not ascending.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableSortKey extends ElementBase
{
    /**
     * Parsed once and used both as the default order and as the value that writeContent omits.
     */
    public static final int ASCENDING_ORDER = SortOrder.parse("ascending");
    public static final AttributeNames FIELD_ATTRIBUTES = new AttributeNames(
        "table:field-number",
        "table:data-type",
        "table:order");

    /**
     * Stored as a long so the full unsigned 32-bit range fits.
     */
    public long fieldNumber;
    public String dataType;
    public int order;
    
    @Override
    public void setDefaults()
    {
        order = ASCENDING_ORDER;
    }
    
    @Override
    public void initHandlers()
    {
    }

    @Override
    public void initDefaults()
    {
    }
    
    /**
     * Sets only the default order before reading; fieldNumber starts at 0 and dataType at null
     * unless the attributes supply them.
     */
    public TableSortKey(XmlReader reader)
    {
        order = ASCENDING_ORDER;
        readContent(reader);
    }

    public TableSortKey()
    {
        initialize();
    }
    
    @Override
    public void readContent(XmlReader reader)
    {
        String endTagName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            boolean has = false;
            // The qualified name is tried first, then the name from resolvePrefixedName.
            int index = FIELD_ATTRIBUTES.indexOf(reader.getName());
            switch (index)
            {
                case 0:
                    // If toUInt32 yields a Java int, values above 2147483647 arrive negative; the
                    // mask restores the unsigned value, so -1 becomes 4294967295.
                    fieldNumber = XmlValues.toUInt32(reader.getValue()) & 0xffffffffL;
                    has = true;
                    break;
                case 1:
                    dataType = reader.getValue();
                    has = true;
                    break;
                case 2:
                    order = SortOrder.parse(reader.getValue());
                    has = true;
                    break;
            }
            if (has)
                continue;
            String name = this.resolvePrefixedName(reader);
            index = FIELD_ATTRIBUTES.indexOf(name);
            switch (index)
            {
                case 0:
                    fieldNumber = XmlValues.toUInt32(reader.getValue()) & 0xffffffffL;
                    break;
                case 1:
                    dataType = reader.getValue();
                    break;
                case 2:
                    order = SortOrder.parse(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
            return;

        // Child elements are not used; skip them until the matching end tag.
        readLoop:
        while (true)
        {
            boolean lastReadSucceeded = false;
            // skip already moves the reader to the next node, so the flag suppresses read;
            // continuing the outer loop clears it.
            while (lastReadSucceeded && !reader.isEOF() || reader.read())
            {
                if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), endTagName))
                    return;

                if (reader.getNodeType() != 1)
                    continue readLoop;
                // The table holds only attribute names, so every child element reaches the default
                // case and is skipped whole.
                int index = FIELD_ATTRIBUTES.indexOf(reader.getLocalName());
                switch (index)
                {
                    default:
                    	reader.skip();
                        lastReadSucceeded = true;
                        continue;
                }
            }
            return;
        }
    }
    
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Field number and data type are written unconditionally, even when the input did not
        // contain them.
        writer.writeAttribute("table:field-number", XmlValues.toString(fieldNumber));
        writer.writeAttribute("table:data-type", dataType);
        if (order != ASCENDING_ORDER)
            writer.writeAttribute("table:order", SortOrder.toName(order));
        writer.writeEndElement(false);
    }
}
