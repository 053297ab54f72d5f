/*
 * Gathers data-pilot-member children into a list of DatabaseTable objects and writes them back
 * inside an element with the caller's name. The reader constructor resets the list through
 * setDefaults before readContent fills it. writeContent then emits each entry in list order, with
 * the table prefix and the local name data-pilot-member.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DataPilotMembers extends ElementBase
{
    public static final AttributeNames ATTRIBUTE_NAMES = 
            (new AttributeNames(new String[]{ "data-pilot-member" }));

    /**
     * setDefaults replaces this with a new empty array, and readContent only appends to it.
     */
    public ResizableArray<DatabaseTable> members;

    public DataPilotMembers(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer,
            String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        ResizableArray.ListEnumerator<DatabaseTable> enumerator = 
                this.members.iterator();

        try
        {
            while (enumerator.hasNext())
                enumerator.next().writeContent("table", writer, 
                        "data-pilot-member");
        }
        finally
        {
            Callback.class.isInstance(enumerator);
        }

        writer.endElement(false);
    }

    @Override
    public void setDefaults()
    {
        this.members = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        // The full prefixed name is kept so the loop can recognise the closing type-15 node; an
        // empty element returns with members still empty.
        String name = reader.getName();

        if (reader.isEmptyElement())
            return;

        // after skip() the reader already stands on the next node
        boolean skipFlag = false;

        for ( ; ; )
        {
            if (!skipFlag || reader.isContentEnd())
            {
                if (!reader.hasNext())
                    break;
            }
            if (reader.getNodeType() == 15 
                    && StringUtils.equalsNullSafe(reader.getName(), name))
                return;
            if (reader.getNodeType() == 1)
            {
                skipFlag = false;

                // The prefix up to the first colon is dropped before lookup, so
                // table:data-pilot-member becomes data-pilot-member, which is index 0. A name
                // without a colon gives indexOf -1, and substring(0) keeps it whole.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName().substring(
                        reader.getName().indexOf(':') + 1)))
                {
                case 0:
                    DatabaseTable member = new DatabaseTable(reader);
                    this.members.appendItem(member);
                    break;
                default:
                    // Any other child is skipped and flagged, so the next pass checks the node
                    // skip() left the reader on instead of reading past it.
                    reader.skip();
                    skipFlag = true;
                }

                continue;
            }

            skipFlag = false;
        }
    }

    @Override
    public void initDefaults() { }

    @Override
    public void initHandlers() { }
}
