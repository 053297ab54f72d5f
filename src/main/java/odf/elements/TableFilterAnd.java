/*
 * Holds a filter group whose "filter-and" and "filter-condition" children are kept together in one
 * list in document order. readContent wraps each child in a ChildEntry tagged with its element
 * name. writeContent reads that tag back to choose the cast and writes each child with the "table"
 * prefix under the same name. The tag string is what links the two methods, so a key in filterKeys
 * and the names given to entries have to change together.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class TableFilterAnd extends ElementBase
{
    /**
     * Position 0 is a nested group and position 1 a condition, in readContent and writeContent
     * alike.
     */
    public static final AttributeNames filterKeys = new AttributeNames("filter-and", "filter-condition");

    public TableFilterAnd(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }

    public TableFilterAnd()
    {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        int index;
        // set after a skip, when the reader already stands on the next node
        boolean flag = false;

        String str6 = reader.getLocalName();
        // An empty element has no children, leaving conditions as it was.
        if (reader.isEmpty())
            return;
        while (flag && !reader.isEof() || reader.hasNextNode())
        {
            flag = false;
            switch (reader.nodeType())
            {
                case 15: // end element
                    if (StringUtils.equalsNullSafe(reader.getLocalName(), str6))
                        return;
                    break;
                case 1: // element
                    switch (index = filterKeys.indexOf(reader.getLocalName()))
                    {
                        case 0:
                            var filterList = new FilterList(reader);
                            // Sharing one list with the conditions keeps the interleaving, so
                            // condition, group, condition is written back in that same order.
                            conditions.appendItem(new ChildEntry("filter-and", filterList));
                            break;
                        case 1:
                            var condition = new FilterCondition(reader);
                            conditions.appendItem(new ChildEntry("filter-condition", condition));
                            break;

                        default:
                            // Unknown children are skipped and not stored.
                            reader.skip();
                            flag = true;
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public void writeContent(String rootPrefix, OoxmlRelationshipWriter writer, String rootName)
    {
        writer.writeStartElement(rootPrefix, rootName, null);
        ResizableArray.ListEnumerator<ChildEntry> enumerator = conditions.iterator();
        try
        {
            while (enumerator.hasNext())
            {
                ChildEntry entry = enumerator.next();
                // An entry whose name is neither key matches no case and produces no output.
                switch (filterKeys.indexOf(entry.name))
                {
                    case 0:
                        ((FilterList) entry.value).writeContent("table", writer, entry.name);
                        break;
                    case 1:
                        ((FilterCondition) entry.value).writeContent("table", writer, entry.name);
                        break;
                }
            }
        }
        finally
        {
            Disposable.class.isInstance(enumerator);
        }
        writer.writeEndElement(false);
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void setDefaults()
    {
        // The reading constructor calls this first so the list exists before readContent appends
        // to it.
        conditions = new ResizableArray<ChildEntry>();
    }

    @Override
    public void initDefaults() {}

    public ResizableArray<ChildEntry> conditions;
}
