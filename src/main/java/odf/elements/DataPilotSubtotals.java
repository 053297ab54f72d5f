/*
 * Reads and writes a list of data-pilot subtotal functions. readContent turns each child whose
 * local name matches the single entry in ELEMENT_NAMES into a TableFunction appended to subtotals
 * and skips any other child; writeContent emits the list in the same order as
 * table:data-pilot-subtotal elements, each carrying its formula as table:function.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import xml.namespace.writer.XmlReader;

public class DataPilotSubtotals extends ElementBase
{
    public static final AttributeNames ELEMENT_NAMES = new AttributeNames("data-pilot-subtotal");

    /**
     * Filled in document order by readContent; an empty or childless source element leaves it
     * empty, so writeContent then emits only the outer start and end tags.
     */
    public ResizableArray<TableFunction> subtotals;

    public DataPilotSubtotals(XmlReader reader)
    {
        // setDefaults must run first because readContent appends to subtotals and would otherwise
        // meet a null list.
        setDefaults();
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName)
    {
        writer.writeStartElement(prefix, elementName, null);
        ResizableArray.ListEnumerator<TableFunction> iter = subtotals.iterator();
        try
        {
            while (iter.hasNext())
            {
                TableFunction subtotal = iter.next();
                {
                    // The prefix and name of each inner element are fixed here rather than taken
                    // from the method's arguments, which only shape the outer element.
                    writer.writeStartElement("table", "data-pilot-subtotal", null);
                    writer.writeAttribute("table:function", subtotal.formula);
                    writer.writeEndElement(false);
                }
            }
        }
        finally
        {
            Callback.class.isInstance(iter);
        }
        writer.writeEndElement(false);
    }

    //region --- Initializers ---
    public DataPilotSubtotals()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        subtotals = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String markupElementName = reader.getLocalName();
        if (reader.isEmptyElement())
        {
            return;
        }
        // after a skip the reader already stands on the next node, so it is only read on when at the end
        boolean b_handled = false;
        while ((b_handled && !reader.isEOF()) || reader.read())
        {
            if (reader.getNodeType() == 15 && app.text.StringUtils.equalsNullSafe(reader.getLocalName(), markupElementName))
            {
                return;
            }
            b_handled = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            String elementName = reader.getLocalName();
            // The table holds one name at position 0, so every other child name falls to the skip
            // branch.
            if (ELEMENT_NAMES.indexOf(elementName) == 0)
            {
                subtotals.appendItem(new TableFunction(reader));
            }
            else
            {
                reader.skip();
                b_handled = true;
            }
        }
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }
    //endregion
}
