/*
 * Holds a sort description: flags and strings taken from the element's attributes, plus an ordered
 * list of "sort-by" keys taken from its children. readContent fills the attributes first, then
 * builds a TableSortKey for each sort-by child and skips any other child. writeContent writes the
 * attributes, leaving out unset strings and the default binding flag, then writes the keys with
 * the "table" prefix. The reading constructor calls setDefaults first, which sets
 * bindStylesToContent to true and creates the key list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class TableSort extends ElementBase
{
    /**
     * Position 0 is a child element name and positions 1 to 6 are qualified attribute names; the
     * attribute switches start at case 1, and the child loop tests only position 0.
     */
    public static final AttributeNames sortKeys = new AttributeNames("sort-by", "table:bind-styles-to-content", "table:target-range-address", "table:case-sensitive",
        "table:language", "table:country", "table:algorithm");

    public TableSort(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        int index;
        boolean flag;

        String str6 = reader.getLocalName();
        while (reader.hasNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            flag = false;
            // There is no case 0 here, so an attribute named sort-by is ignored.
            switch (index = sortKeys.indexOf(reader.getAttributeLocalName()))
            {
                case 1:
                    // For example table:bind-styles-to-content="false" turns the default off, and
                    // writeContent then writes it back.
                    bindStylesToContent = XmlValues.parseBoolean(reader.getAttributeValue());
                    flag = true;
                    break;
                case 2:
                    rangeAddress = reader.getAttributeValue();
                    flag = true;
                    break;
                case 3:
                    caseSensitive = XmlValues.parseBoolean(reader.getAttributeValue());
                    flag = true;
                    break;
                case 4:
                    language = reader.getAttributeValue();
                    flag = true;
                    break;
                case 5:
                    country = reader.getAttributeValue();
                    flag = true;
                    break;
                case 6:
                    algorithm = reader.getAttributeValue();
                    flag = true;
                    break;
            }
            // Second lookup on the name from resolvePrefixedName, needed because the keys are
            // qualified while the first lookup used the local name.
            if (!flag)
                switch (index = sortKeys.indexOf(resolvePrefixedName(reader)))
                {
                    case 1:
                        bindStylesToContent = XmlValues.parseBoolean(reader.getAttributeValue());
                        break;
                    case 2:
                        rangeAddress = reader.getAttributeValue();
                        break;
                    case 3:
                        caseSensitive = XmlValues.parseBoolean(reader.getAttributeValue());
                        break;
                    case 4:
                        language = reader.getAttributeValue();
                        break;
                    case 5:
                        country = reader.getAttributeValue();
                        break;
                    case 6:
                        algorithm = reader.getAttributeValue();
                        break;
                }
        }
        reader.moveToContent();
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
                    // Compares local names, so the end tag is found whatever its prefix.
                    if (StringUtils.equalsNullSafe(reader.getLocalName(), str6))
                        return;
                    break;
                case 1: // element
                    index = sortKeys.indexOf(reader.getLocalName());
                    if (index == 0)
                    {
                        // The key is built straight from the reader, and flag stays false so the
                        // loop moves on through hasNextNode.
                        var sortKey = new TableSortKey(reader);
                        sortItems.appendItem(sortKey);
                        break;
                    }
                    // Any other child is skipped whole, and flag tells the loop not to move past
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
        // Written only when false, its non-default value; a parsed "false" is written back as
        // "false", while true is left out.
        if (!bindStylesToContent)
            writer.writeAttribute("table:bind-styles-to-content", bindStylesToContent ? "true" : "false");
        if (rangeAddress != null)
            writer.writeAttribute("table:target-range-address", rangeAddress);
        // Unlike the other flag, this one is always written, so an element read without it comes
        // back with "false", the field's Java default.
        writer.writeAttribute("table:case-sensitive", caseSensitive ? "true" : "false");
        // Strings that were never read stay null and are left out.
        if (language != null)
            writer.writeAttribute("table:language", language);
        if (country != null)
            writer.writeAttribute("table:country", country);
        if (algorithm != null)
            writer.writeAttribute("table:algorithm", algorithm);
        ResizableArray.ListEnumerator<TableSortKey> enumerator = sortItems.iterator();
        try
        {
            // Keys are written in list order, which is the order their children appeared in.
            while (enumerator.hasNext())
                enumerator.next().writeContent("table", writer, "sort-by");
        }
        finally
        {
            Disposable.class.isInstance(enumerator);
        }
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults()
    {
        bindStylesToContent = true;
        sortItems = new ResizableArray<TableSortKey>();
    }

    @Override
    public void initHandlers() {}

    @Override
    public void initDefaults()
    {
    }

    public boolean bindStylesToContent;
    public String rangeAddress;
    public boolean caseSensitive;
    public String language;
    public String country;
    public String algorithm;
    public ResizableArray<TableSortKey> sortItems;
}
